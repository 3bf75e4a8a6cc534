/*
 * Search scope codes 0 to 2 choosing between store, work team and organization.
 */
package com.renremex.catering.common.constant;

public class SearchType {
    public static final int TYPE_STORE = 0;//门店
    public static final int TYPE_WORK_TEAM = 1;//工作组
    public static final int TYPE_ORGANIZATION = 2;//组织架构
}
