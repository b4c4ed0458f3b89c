package com.valdanix.cas.config;

import org.springframework.context.annotation.Configuration;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.oauth2.config.annotation.web.configuration.ResourceServerConfigurerAdapter;

/**
 * Bearer-token endpoints: /user, /checkToken, /logout. AuthController serves /logout, so Spring
 * Security's own logout is off here.
 */
@Configuration
public class ResourceServerConfiguration extends ResourceServerConfigurerAdapter {

    @Override
    public void configure(HttpSecurity http) throws Exception {
        http.requestMatchers().antMatchers("/user", "/checkToken", "/logout")
                .and().authorizeRequests().anyRequest().authenticated()
                .and().logout().disable();
    }
}
