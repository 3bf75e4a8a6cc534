package com.renremex.catering.ui.talk;

import static com.renremex.catering.ui.talk.TalkScreensTest.click;
import static com.renremex.catering.ui.talk.TalkScreensTest.texts;
import static com.renremex.catering.ui.talk.TalkScreensTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.renremex.catering.app.App;
import com.renremex.catering.app.AppOptions;
import com.renremex.catering.app.nim.NimAccount;
import com.renremex.catering.app.nim.NimController;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.ui.talk.activity.NimCommonChatActivity;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The talk tab (hosted here in a plain activity, as MainActivity holds it) with the IM stand-in:
 * the user's team becomes the active one, and its history screen sends to that team.
 */
@RunWith(RobolectricTestRunner.class)
public class TabTalkTest {

    private static final String PHONE = "13800000001";
    private static final String ME = AppOptions.getNimPhonePrefix() + PHONE;
    private static final String COLLEAGUE = AppOptions.getNimPhonePrefix() + "13800000002";

    @Before
    public void login() {
        NimServer.get().reset();
        NimAccount.getInstance().imLogin(App.getAppContext(), PHONE);
    }

    @After
    public void logout() {
        NimController.clear();
        NimAccount.getInstance().imExit();
    }

    @Test
    public void activeTeamIsShownAndItsChatSendsToIt() throws Exception {
        NimServer.get().addAccount(ME, "t", "王店长");
        NimServer.get().addAccount(COLLEAGUE, "t", "李服务员");
        Team team = NimServer.get().createTeam(COLLEAGUE, "前厅组", "", Collections.singletonList(ME));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(host);
        frame.setId(android.R.id.custom);
        host.setContentView(frame);
        TabTalkFragment tab = new TabTalkFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, tab).commitNow();
        TextView teamName = host.findViewById(R.id.tv_team_name);
        until(() -> "前厅组".equals(teamName.getText().toString()));

        click(host.findViewById(R.id.tv_message_history));
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(NimCommonChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(team.getId(), ((Team) open.getSerializableExtra("TEAM")).getId());

        NimCommonChatActivity chat = Robolectric.buildActivity(NimCommonChatActivity.class, open).setup().get();
        assertEquals("前厅组", ((TextView) chat.findViewById(R.id.tv_common_top_title)).getText().toString());
        // an empty box sends nothing
        click(chat.findViewById(R.id.bt_send));
        assertEquals(0, sentTo(team.getId()));
        ((EditText) chat.findViewById(R.id.et_input_text)).setText("三号桌加水");
        click(chat.findViewById(R.id.bt_send));
        until(() -> sentTo(team.getId()) == 1);
        assertTrue(texts(chat.findViewById(R.id.et_input_text)).trim().isEmpty());
    }

    private static int sentTo(String teamId) {
        int count = 0;
        for (IMMessage m : NimServer.get().messagesOf(ME)) {
            if (teamId.equals(m.getSessionId()) && m.getContent() != null && m.getContent().contains("三号桌加水")) {
                count++;
            }
        }
        return count;
    }
}
