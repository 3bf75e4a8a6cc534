// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which is not served: an in-process IM.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageService {
    /** The logged-in account's system messages, newest first, from offset, at most limit. */
    public List<SystemMessage> querySystemMessagesBlock(int offset, int limit) {
        List<SystemMessage> all = new ArrayList<>(NimServer.get().systemMessages);
        int end = Math.min(all.size(), offset + limit);
        return offset >= end ? new ArrayList<SystemMessage>() : new ArrayList<>(all.subList(offset, end));
    }
}
