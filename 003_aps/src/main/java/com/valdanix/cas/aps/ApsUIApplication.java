package com.valdanix.cas.aps;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.netflix.eureka.EnableEurekaClient;

/**
 * Registers with Eureka so that Feign clients can resolve service names like "aps".
 */
@EnableEurekaClient
@SpringBootApplication
public class ApsUIApplication {
    public static void main( String[] args ) {
        SpringApplication.run(ApsUIApplication.class, args);
    }
}
