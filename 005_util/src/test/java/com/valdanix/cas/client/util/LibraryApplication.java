package com.valdanix.cas.client.util;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.netflix.feign.EnableFeignClients;

/**
 * An application that wires the client library as the README says.
 */
@SpringBootApplication(scanBasePackages = {"com.valdanix.cas.client", "com.valdanix.cas.server.ui.fallcallback"})
@EnableFeignClients(basePackages = "com.valdanix.cas.server.ui.service")
public class LibraryApplication {
}
