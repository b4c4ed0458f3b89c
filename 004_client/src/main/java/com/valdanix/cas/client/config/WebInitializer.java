/*
 * Lets the application run as a WAR in an external servlet container by pointing the builder at
 * CasClientApplication, the same source that main starts.
 */
package com.valdanix.cas.client.config;

import com.valdanix.cas.client.CasClientApplication;

import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.web.support.SpringBootServletInitializer;

public class WebInitializer extends SpringBootServletInitializer {

    @Override
    protected SpringApplicationBuilder configure(SpringApplicationBuilder application) {
        return application.sources(CasClientApplication.class);
    }

}
