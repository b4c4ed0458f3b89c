package com.valdanix.cas.permission;

import com.valdanix.cas.dto.SimpleRolePermission;

import java.util.List;

public interface PermissionProvider {

    /**
     * Looks up role permissions for a system code; DefaultPermissionProvider returns none.
     */
    List<SimpleRolePermission> grantRolePermission(String systemCode);

}
