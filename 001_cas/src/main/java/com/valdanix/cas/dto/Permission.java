/*
 * Pairs a URL pattern with the authority tag needed to reach it, and WebSecurityConfiguration
 * turns each pair into one access rule.
 */
package com.valdanix.cas.dto;

public class Permission {
    private String permissionUrl;
    private String permissionTag;

    public String getPermissionUrl() {
        return permissionUrl;
    }

    public void setPermissionUrl(String permissionUrl) {
        this.permissionUrl = permissionUrl;
    }

    public String getPermissionTag() {
        return permissionTag;
    }

    public void setPermissionTag(String permissionTag) {
        this.permissionTag = permissionTag;
    }
}
