/*
 * Store relationship codes 1 to 3: sub-store, owner, or not authorized.
 */
package com.renremex.catering.common.constant;

public class StoreType {
    public static final int TYPE_STORE_SUB = 1;
    public static final int TYPE_STORE_OWNER = 2;
    public static final int TYPE_STORE_NOT_AUTH = 3;
}
