package com.valdanix.cas.config;

import org.springframework.context.annotation.Configuration;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.oauth2.config.annotation.web.configuration.ResourceServerConfigurerAdapter;

/**
 * 令牌保护的接口：/user、/checkToken、/logout（登出由 AuthController 处理，不用 Spring Security 的登出）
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
