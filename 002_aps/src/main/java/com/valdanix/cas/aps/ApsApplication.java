package com.valdanix.cas.aps;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.security.oauth2.config.annotation.web.configuration.EnableResourceServer;

/**
 * Scanning all of com.valdanix, not just this package, registers beans from sibling packages too.
 */
@SpringBootApplication
@EnableResourceServer
@ComponentScan("com.valdanix")
public class ApsApplication {
    public static void main(String[] args) {
        SpringApplication.run(ApsApplication.class, args);
    }
}
