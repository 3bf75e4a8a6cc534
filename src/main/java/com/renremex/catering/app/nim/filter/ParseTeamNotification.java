/*
 * Routes group custom notifications by the numeric type in their JSON content. Types 100 and 101
 * keep the team member status cache in step: a 101 asks this client to send its status to the
 * group, and a 100 is such a reply, recorded with its sender and send time. The 1000-range types
 * hand the raw content to the matching ParsePushData parser, and 1012 goes to the work-order
 * notifications. Unknown types are ignored, and invalid JSON or a missing type is logged with
 * nothing dispatched.
 */
package com.renremex.catering.app.nim.filter;

import com.renremex.catering.app.nim.NimController;
import com.renremex.catering.app.nim.cache.TeamMemberStatusCache;
import com.renremex.catering.common.constant.ItkTeamTypeEnum;
import com.renremex.catering.ui.work.helper.WorkNotificationHelper;
import com.renremex.catering.utils.LogUtil;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import org.json.JSONObject;

/**
 * 群通知解析器，解析群通知为对应的控制消息
 */
public class ParseTeamNotification {

    private static final String TAG = "ParseTeamNotification";
    private static ParseTeamNotification mInstance = null;

    private ParseTeamNotification() {
    }

    public static ParseTeamNotification getInstance() {
        if (mInstance == null) {
            mInstance = new ParseTeamNotification();
        }
        return mInstance;
    }

    /**
     * 解析群通知
     * @param message
     */
    public void parseNotification(CustomNotification message) {
        LogUtil.d(TAG, message.getContent());
        LogUtil.d(TAG, message.getFromAccount());
        try {
            JSONObject jsonObj = new JSONObject(message.getContent());
            int type = jsonObj.getInt("type");
            // The session id identifies the group; it keys the status cache calls below.
            String sessionId = message.getSessionId();
            switch (type) {
                case 100:
                    //100应答，更新维护缓存
                    String fromAccount = message.getFromAccount();
                    long sendTime = message.getTime();
                    TeamMemberStatusCache.getInstance().parseMemberStatus(sessionId, fromAccount, sendTime);
                    break;
                case 101:
                    //收到101，应答
                    TeamMemberStatusCache.getInstance().sendMyStatus(sessionId);
                    break;
                case 1000:
                    // Paired codes select key style: 1000, 1002 and 1009 use the snake_case
                    // parsers, while 1010, 1011 and 1001 use the camelCase ones.
                    ParsePushData.getInstance().parseTableRequestData(message.getContent());
                    break;
                case 1001:
                    ParsePushData.getInstance().parseTableFoodDataNew(message.getContent());
                    break;
                case 1002: //桌台点评事件
                    ParsePushData.getInstance().parseTableEvaluateData(message.getContent());
                    break;
                case 1003: //订单更新同步
                    ParsePushData.getInstance().parseOrderData(message.getContent());
                    break;
                case 1004: //上菜进度同步
                    ParsePushData.getInstance().parseDishesServedData(message.getContent());
                    break;
                case 1005: //桌台信号更新暂不使用
                    ParsePushData.getInstance().parseTableSignalData(message.getContent());
                    break;
                case 1006: //系统设置更新
                    ParsePushData.getInstance().parseSystemSettingData(message.getContent());
                    break;
                case 1007: //桌台电量更新
                    ParsePushData.getInstance().parseTableElectricData(message.getContent());
                    break;
                // Code 1008 has no case and, like any other unlisted code, reaches default.
                case 1009:
                    ParsePushData.getInstance().parseTableFoodData(message.getContent());
                    break;
                case 1010:
                    ParsePushData.getInstance().parseTableRequestDataNew(message.getContent());
                    break;
                case 1011:
                    ParsePushData.getInstance().parseTableEvaluateDataNew(message.getContent());
                    break;
                // 1012 is acted on only when the team's type equals the work-order team value;
                // otherwise it is dropped.
                case 1012:
                    //仅工单群才会有工单系统消息
                    if (NimController.getTeamProvider().getTeamTypeById(message.getSessionId()) == ItkTeamTypeEnum.TEAM_TYPE_WORK.getValue()) {
                        //插入到工单消息
                        WorkNotificationHelper.getInstance().addNotification(message);
                    }
                    break;
                // Reservation data arrives as a single object and is handled by
                // parseItkReserveData.
                case 1017:
                    //插入预订信息
                    ParsePushData.getInstance().parseItkReserveData(message.getContent());
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
