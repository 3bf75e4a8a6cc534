/*
 * QR code categories 1 to 4 plus two share-method codes; both groups reuse 1 and 2, so a value
 * means something only together with its group.
 */
package com.renremex.catering.common.constant;

public class QrType {
    public static final int TYPE_TEAM = 1;//组二维码
    public static final int TYPE_CONTACT = 2;//个人名片二维码
    public static final int TYPE_WORK_TEAM = 3;//抢单组二维码
    public static final int TYPE_ORGANIZATIONAL = 4; //组织架构二维码

    public static final int SHARE_TYPE_DOWNLOAD = 1;
    public static final int SHARE_TYPE_WEIXIN = 2;
}
