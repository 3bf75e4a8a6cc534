package com.renremex.catering.utils.permission;

import java.io.Serializable;

/**
 * One permission on the permission sheet: the Android permission, its name shown to the user and
 * its icon.
 */
public class PermissionItem implements Serializable {

    private String permission;
    private String permissionName;
    private int permissionIconRes;

    public PermissionItem(String permission, String permissionName, int permissionIconRes) {
        this.permission = permission;
        this.permissionName = permissionName;
        this.permissionIconRes = permissionIconRes;
    }

    public String getPermission() {
        return permission;
    }

    public String getPermissionName() {
        return permissionName;
    }

    public int getPermissionIconRes() {
        return permissionIconRes;
    }
}
