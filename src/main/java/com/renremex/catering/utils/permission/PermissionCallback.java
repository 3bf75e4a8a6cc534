package com.renremex.catering.utils.permission;

/**
 * What the permission sheet reports back.
 */
public interface PermissionCallback {

    /** The user closed the sheet while some permissions are still denied. */
    void onClose();

    /** Every listed permission is granted. */
    void onFinish();

    /** The permission at this position of the list was denied. */
    void onDeny(String permission, int position);

    /** The permission at this position of the list was granted. */
    void onGuarantee(String permission, int position);
}
