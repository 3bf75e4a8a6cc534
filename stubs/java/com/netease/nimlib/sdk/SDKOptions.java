// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which is not served: an in-process IM.
package com.netease.nimlib.sdk;

/** Options of NIMClient.init; the in-process IM needs none of them. */
public class SDKOptions {
}
