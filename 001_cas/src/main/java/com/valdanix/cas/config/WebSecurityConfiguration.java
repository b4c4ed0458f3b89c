/*
 * Builds the web access rules at startup. The configure method asks the PermissionProvider for the
 * permissions of this application, which is named by spring.application.name. It adds one URL rule
 * for each permission, then falls back to the adapter's default setup.
 */
package com.valdanix.cas.config;

import com.valdanix.cas.dto.Permission;
import com.valdanix.cas.permission.PermissionProvider;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;

@Configuration
public class WebSecurityConfiguration extends WebSecurityConfigurerAdapter {

    @Autowired
    private PermissionProvider permissionProvider;

    @Value("${spring.application.name}")
    private String systemCode;

    private final Log logger = LogFactory.getLog(WebSecurityConfiguration.class);

    /**
     * Each granted permission URL (an Ant pattern) is reached only with its permission tag as
     * authority; every other request keeps the adapter's defaults.
     */
    @Override
    protected void configure(HttpSecurity http) throws Exception {
        // When the provider returns an empty list, no rule is added and only the adapter's
        // defaults apply.
        for (Permission permission : permissionProvider.grantRolePermission(systemCode)) {
            logger.info("grant " + permission.getPermissionUrl() + " to " + permission.getPermissionTag());
            http.authorizeRequests().antMatchers(permission.getPermissionUrl()).hasAuthority(permission.getPermissionTag());
        }
        // This runs after the loop, so the permission rules are registered ahead of the adapter's
        // own catch-all rule, and rules match in the order they were added.
        super.configure(http);
    }
}
