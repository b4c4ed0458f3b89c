/*
 * Enables Feign clients in this package and the server UI service package, along with a Zuul proxy
 * and Hystrix, which backs the Feign fallbacks.
 */
package com.valdanix.cas.aps.service;

import org.springframework.cloud.netflix.feign.EnableFeignClients;
import org.springframework.cloud.netflix.hystrix.EnableHystrix;
import org.springframework.cloud.netflix.zuul.EnableZuulProxy;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableFeignClients(basePackages = {"com.valdanix.cas.aps.service", "com.valdanix.cas.server.ui.service"})
@EnableZuulProxy
@EnableHystrix
public class ApsCasFeignConfig {
}
