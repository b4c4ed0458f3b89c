/*
 * Boots the client application with OAuth2 single sign-on and a Zuul proxy enabled. Database and
 * JPA auto-configuration are left out, so it starts without a data source.
 */
package com.valdanix.cas.client;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.boot.autoconfigure.orm.jpa.HibernateJpaAutoConfiguration;
import org.springframework.boot.autoconfigure.security.oauth2.client.EnableOAuth2Sso;
import org.springframework.cloud.netflix.zuul.EnableZuulProxy;

/**
 * Excluding these two auto-configurations means no DataSource or JPA entity manager is set up, so
 * no database settings are needed to start.
 */
@SpringBootApplication(exclude = {DataSourceAutoConfiguration.class, HibernateJpaAutoConfiguration.class})
@EnableOAuth2Sso
@EnableZuulProxy
public class CasClientApplication  {

	public static void main(String[] args) {
		SpringApplication.run(CasClientApplication.class, args);
	}

}
