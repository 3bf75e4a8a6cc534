package com.renremex.catering.ui.im.activity;

import com.renremex.catering.ui.setting.activity.ScanActivity;

/**
 * 扫描二维码 (群组, 好友, 员工, 组织). 与 ScanActivity 相同: 扫到的文字以结果码 14 放在 "QR_CONTENT"
 * 里交回给打开本页的联系人页或组织员工页, 由它们解析.
 */
public class NimCaptureActivity extends ScanActivity {
}
