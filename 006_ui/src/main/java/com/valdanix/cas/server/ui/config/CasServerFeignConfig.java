package com.valdanix.cas.server.ui.config;

import com.valdanix.cas.server.ui.support.CasServerFeignConstants;

import feign.Request;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Configuration of ICasServerFeignClient only; it must stay out of component scanning, or its
 * timeouts apply to every Feign client.
 */
@Configuration
public class CasServerFeignConfig {

    @Bean
    public Request.Options options() {
        return new Request.Options(CasServerFeignConstants.connectTimeoutMillis, CasServerFeignConstants.readTimeoutMillis);
    }
}
