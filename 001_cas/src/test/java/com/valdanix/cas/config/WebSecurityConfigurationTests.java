package com.valdanix.cas.config;

import static org.junit.Assert.assertEquals;

import com.valdanix.cas.dto.Permission;
import com.valdanix.cas.permission.PermissionProvider;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Primary;
import org.springframework.test.context.junit4.SpringRunner;

@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class WebSecurityConfigurationTests {

    @TestConfiguration
    static class AdminOnlyPermissions {
        @Bean
        @Primary
        public PermissionProvider adminOnly() {
            return new PermissionProvider() {
                @Override
                public List<Permission> grantRolePermission(String systemCode) {
                    Permission permission = new Permission();
                    permission.setPermissionUrl("/oauth2/**");
                    permission.setPermissionTag("ROLE_ADMIN");
                    // Any other system code gets an empty list, so only the CAS's own lookup sees
                    // the rule.
                    return "cas-server".equals(systemCode) ? Collections.singletonList(permission) : Collections.<Permission>emptyList();
                }
            };
        }
    }

    @Autowired
    private TestRestTemplate rest;

    @Test
    public void grantedUrlIsRefusedToAUserWithoutItsTag() {
        // The account passes HTTP basic authentication, so the 403 shows that the refusal comes
        // from the missing tag and not from a failed login.
        assertEquals(403, rest.withBasicAuth("admin", "admin123").getForEntity("/oauth2/ooo", String.class).getStatusCodeValue());
    }
}
