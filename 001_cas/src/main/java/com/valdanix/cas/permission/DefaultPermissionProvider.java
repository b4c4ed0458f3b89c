/*
 * Supplies permissions for any system code by returning a new empty list, so no URL-specific
 * access rule is added.
 */
package com.valdanix.cas.permission;

import com.google.common.collect.Lists;
import com.valdanix.cas.dto.Permission;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class DefaultPermissionProvider implements PermissionProvider {
    @Override
    public List<Permission> grantRolePermission(String systemCode) {
        return Lists.newArrayList();
    }
}
