/*
 * Renders a stored robot chat transcript as a fully expanded list inside one message item.
 * initView parses the "message" array from the message content into RobotMessageBean objects and
 * hands them to a RobotMsgItemAdapter on the AllOpenListView. Any malformed entry throws, the
 * whole list is dropped, and no adapter is set.
 */
package com.renremex.catering.app.nim.msgview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.renremex.catering.app.robot.RobotMsgItemAdapter;
import com.renremex.catering.bean.RobotMessageBean;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.widget.AllOpenListView;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MsgRobotHistoryItemView extends LinearLayout {

    private Context mContext;
    private IMMessage mImMessage;
    private AllOpenListView listView;

    public MsgRobotHistoryItemView(Context context) {
        super(context);
    }

    /**
     * Only this constructor builds content, and unlike the sibling views it takes no
     * MsgItemAdapter.
     */
    public MsgRobotHistoryItemView(Context context, IMMessage iMMessage) {
        super(context);
        this.mContext = context;
        this.mImMessage = iMMessage;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.nim_message_item_robot_history, this, true);
        listView = findViewById(R.id.lv_history);

        try {
            JSONObject js = new JSONObject(mImMessage.getContent());
            JSONArray array = js.getJSONArray("message");
            List<RobotMessageBean> messageBeanList = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                RobotMessageBean bean = new RobotMessageBean();
                // isRobot, contentText and localTime are required in every entry; a missing one
                // throws and stops parsing of all entries.
                bean.setRobot(object.getBoolean("isRobot"));
                bean.setContent(object.getString("contentText"));
                // Video and manual links are optional. When a key is absent, neither its URL nor
                // its flag is set. When it is present, a non-empty value sets the flag to 1 and an
                // empty string sets it to 0.
                if (object.has("contentVideo")) {
                    bean.setVideoUrl(object.getString("contentVideo"));
                    if (object.getString("contentVideo") != null && !object.getString("contentVideo").isEmpty()) {
                        bean.setVideoEnable(1);
                    } else {
                        bean.setVideoEnable(0);
                    }
                }
                if (object.has("contentManual")) {
                    bean.setManualUrl(object.getString("contentManual"));
                    if (object.getString("contentManual") != null && !object.getString("contentManual").isEmpty()) {
                        bean.setManualEnable(1);
                    } else {
                        bean.setManualEnable(0);
                    }
                }
                bean.setLocalTime(object.getLong("localTime"));
                // Every history entry gets an artificial flag of 0, whatever the JSON holds.
                bean.setArtificialEnable(0);
                messageBeanList.add(bean);
            }
            // The adapter receives the context, the parsed list and null as its third argument.
            RobotMsgItemAdapter itemAdapter = new RobotMsgItemAdapter(mContext, messageBeanList, null);
            listView.setAdapter(itemAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
