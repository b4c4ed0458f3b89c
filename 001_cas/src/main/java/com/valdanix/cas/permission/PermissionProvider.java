/*
 * Contract for looking up the URL permissions granted to a system code.
 */
package com.valdanix.cas.permission;

import com.valdanix.cas.dto.Permission;

import java.util.List;

public interface PermissionProvider {

    List<Permission> grantRolePermission(String systemCode);

}
