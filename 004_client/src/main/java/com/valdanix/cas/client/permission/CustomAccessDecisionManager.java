/*
 * Grants access when any attribute the request needs equals, as a string, any authority the user
 * holds, and throws AccessDeniedException otherwise. It claims support for every attribute and
 * every secured type.
 */
package com.valdanix.cas.client.permission;

import java.util.Collection;

import org.springframework.security.access.AccessDecisionManager;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.access.ConfigAttribute;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;

/**
 * 用户拥有与所需功能码相同的权限时放行，否则拒绝
 */
public class CustomAccessDecisionManager implements AccessDecisionManager {

    @Override
    public void decide(Authentication authentication, Object object, Collection<ConfigAttribute> configAttributes) {
        // For example, if the request needs [ROLE_ADMIN] and the user holds [ROLE_USER], no pair
        // matches and the exception follows; an empty attribute collection also ends in the
        // exception.
        for (ConfigAttribute attribute : configAttributes) {
            for (GrantedAuthority authority : authentication.getAuthorities()) {
                if (attribute.getAttribute().equals(authority.getAuthority())) {
                    return;
                }
            }
        }
        throw new AccessDeniedException("无权限访问。");
    }

    @Override
    public boolean supports(ConfigAttribute attribute) {
        return true;
    }

    @Override
    public boolean supports(Class<?> clazz) {
        return true;
    }
}
