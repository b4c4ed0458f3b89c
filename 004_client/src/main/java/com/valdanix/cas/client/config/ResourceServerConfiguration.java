/*
 * Sets this application up as an OAuth2 resource server. Each request first passes a hand-built
 * security interceptor placed ahead of Spring's FilterSecurityInterceptor, and no HTTP session is
 * kept. GET and POST on /cas/login stay open to everyone. Bearer tokens are checked by calling the
 * authorization server's token-info endpoint through RemoteTokenServices, whose user part is
 * converted by CustomUserAuthenticationConverter.
 */
package com.valdanix.cas.client.config;

import com.valdanix.cas.client.convertor.CustomUserAuthenticationConverter;
import com.valdanix.cas.client.permission.CustomAccessDecisionManager;
import com.valdanix.cas.client.permission.CustomFilterInvocationSecurityMetadataSource;
import com.valdanix.cas.client.permission.CustomSecurityInterceptor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.security.oauth2.resource.ResourceServerProperties;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.HttpMethod;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.oauth2.config.annotation.web.configuration.EnableResourceServer;
import org.springframework.security.oauth2.config.annotation.web.configuration.ResourceServerConfigurerAdapter;
import org.springframework.security.oauth2.config.annotation.web.configurers.ResourceServerSecurityConfigurer;
import org.springframework.security.oauth2.provider.token.DefaultAccessTokenConverter;
import org.springframework.security.oauth2.provider.token.RemoteTokenServices;
import org.springframework.security.web.access.intercept.FilterSecurityInterceptor;

@Configuration
@EnableResourceServer
public class ResourceServerConfiguration extends ResourceServerConfigurerAdapter {

    @Autowired
    private ResourceServerProperties resource;

    @Override
    public void configure(HttpSecurity http) throws Exception {
        // The interceptor is wired by hand: the metadata source supplies the attributes a request
        // needs, and the decision manager rules on them.
        CustomFilterInvocationSecurityMetadataSource cfisms = new CustomFilterInvocationSecurityMetadataSource();
        CustomSecurityInterceptor customSecurityInterceptor = new CustomSecurityInterceptor();
        customSecurityInterceptor.setSecurityMetadataSource(cfisms);
        customSecurityInterceptor.setAccessDecisionManager(new CustomAccessDecisionManager());
        // Placing it before FilterSecurityInterceptor makes the custom check run ahead of the
        // standard URL authorization. STATELESS means Spring Security neither creates nor uses an
        // HTTP session, so each request must carry its own token.
        http.addFilterBefore(customSecurityInterceptor, FilterSecurityInterceptor.class).sessionManagement().sessionCreationPolicy(SessionCreationPolicy.STATELESS);
        // Login is opened so that clients without a token can reach the endpoint that issues one.
        http.authorizeRequests().antMatchers(HttpMethod.GET, "/cas/login").permitAll().antMatchers(HttpMethod.POST, "/cas/login").permitAll();
    }

    @Override
    public void configure(ResourceServerSecurityConfigurer resources) throws Exception {
        // Replaces the default token services, so each access token is validated by the remote
        // check endpoint rather than a local store.
        resources.tokenServices(remoteTokenServices());
    }

    /**
     * Not declared as a bean, so each call builds a new instance. The check URL, client id and
     * secret all come from the injected ResourceServerProperties.
     */
    public RemoteTokenServices remoteTokenServices() {
        final RemoteTokenServices tokenServices = new RemoteTokenServices();
        // 令牌校验地址
        tokenServices.setCheckTokenEndpointUrl(resource.getTokenInfoUri());
        // 客户端id
        tokenServices.setClientId(resource.getClientId());
        // 密钥
        tokenServices.setClientSecret(resource.getClientSecret());
        DefaultAccessTokenConverter accessTokenConverter = new DefaultAccessTokenConverter();
        // The default converter reads the check-token response map; the custom user converter
        // decides how the user part of that map becomes the Authentication principal.
        accessTokenConverter.setUserTokenConverter(new CustomUserAuthenticationConverter());
        tokenServices.setAccessTokenConverter(accessTokenConverter);
        return tokenServices;
    }

}
