package com.valdanix.cas.aps;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.netflix.eureka.EnableEurekaClient;

/**
 * Registers with Eureka so that Feign clients can resolve service names like "aps". Also scans the
 * client library (HttpHelper, CasServerConfig, CasServerFallCallback), not its Feign configuration.
 */
@EnableEurekaClient
@SpringBootApplication(scanBasePackages = {"com.valdanix.cas.aps", "com.valdanix.cas.client", "com.valdanix.cas.server.ui.fallcallback"})
public class ApsUIApplication {
    public static void main( String[] args ) {
        SpringApplication.run(ApsUIApplication.class, args);
    }
}
