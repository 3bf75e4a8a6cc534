package com.renremex.catering.ui.common;

import static com.renremex.catering.ScreenKit.await;
import static com.renremex.catering.ScreenKit.find;
import static com.renremex.catering.ScreenKit.findText;
import static com.renremex.catering.ScreenKit.idle;
import static com.renremex.catering.ScreenKit.open;
import static com.renremex.catering.ScreenKit.tap;
import static com.renremex.catering.ScreenKit.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.renremex.catering.ScreenKit;
import com.renremex.catering.app.App;
import com.renremex.catering.app.AppOptions;
import com.renremex.catering.app.itk.StoreDataCache;
import com.renremex.catering.app.nim.NimAccount;
import com.renremex.catering.app.nim.NimController;
import com.renremex.catering.backend.BackendStandIn;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.constant.SearchType;
import com.renremex.catering.common.pay.PayIntercept;
import com.renremex.catering.common.widget.PullToRefreshView.PullToRefreshListView;
import com.renremex.catering.ui.find.activity.announcement.AnnouncementActivity;
import com.renremex.catering.utils.kit.DateKit;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The shared screens as their callers open them: store search, choosing several stores, the web
 * page, the Alipay screen (the billing stand-in answers unpaid), the staff satisfaction survey
 * that a login queues, and the team's history search over the IM stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonScreensTest {

    @Before
    public void login() throws Exception {
        BackendStandIn.start();
        ScreenKit.login("13800000001");
        await(() -> StoreDataCache.getInstance().getAllStores(true).size() == 1);
    }

    @After
    public void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void storeSearchMatchesByNameAndReturnsTheStore() {
        Activity screen = Robolectric.buildActivity(SearchActivity.class,
                new Intent(App.getAppContext(), SearchActivity.class).putExtra("TYPE", SearchType.TYPE_ORGANIZATION)).setup().get();
        AbsListView list = screen.findViewById(R.id.lv_data);
        ((EditText) screen.findViewById(R.id.et_keyword)).setText("火锅");
        assertEquals(0, list.getAdapter().getCount());
        ((EditText) screen.findViewById(R.id.et_keyword)).setText("示范");
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertEquals(102, shadowOf(screen).getResultCode());
        assertEquals(1001, shadowOf(screen).getResultIntent().getIntExtra("STORE_ID", 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void multipleStoreChoiceWithNothingChosenStaysOpen() {
        Activity screen = Robolectric.buildActivity(SelectMultipleStoreActivity.class,
                new Intent(App.getAppContext(), SelectMultipleStoreActivity.class)).setup().get();
        tap(screen.findViewById(R.id.bt_common_top_finish));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请选择店铺"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void moreThanThirtyStoresArePickedRowByRowForAnAnnouncement() throws Exception {
        String colleague = AppOptions.getNimPhonePrefix() + "13800000002";
        NimServer.get().reset();
        NimServer.get().addAccount(colleague, "t", "李服务员");
        NimAccount.getInstance().imLogin(App.getAppContext(), "13800000001");
        try {
            for (int i = 0; i < 31; i++) {
                NimServer.get().createTeam(colleague, "门店" + i, "{\"team_type\":2,\"store_id\":" + (2000 + i)
                        + ",\"is_main\":true}", Collections.singletonList(AppOptions.getNimPhonePrefix() + "13800000001"));
            }
            idle();
            // 通知公告 > + > 点击选择: more than 30 stores open the picker screen
            Activity notices = open(new Intent(App.getAppContext(), AnnouncementActivity.class));
            tap(notices.findViewById(R.id.iv_common_top_add));
            tap(notices.findViewById(R.id.tv_select_count));
            Intent pick = shadowOf(notices).getNextStartedActivity();
            Activity screen = open(pick);
            ListView stores = screen.findViewById(R.id.lv_store);
            View row = stores.getAdapter().getView(0, null, stores);
            stores.performItemClick(row, 0, 0);
            assertTrue(((CheckBox) row.findViewById(R.id.checkbox)).isChecked());
            assertEquals("完成(1)", ((TextView) screen.findViewById(R.id.bt_common_top_finish)).getText().toString());

            tap(screen.findViewById(R.id.bt_common_top_finish));
            shadowOf(notices).receiveResult(pick, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
            assertEquals("已选1家门店", ((TextView) notices.findViewById(R.id.tv_select_count)).getText().toString());
        } finally {
            NimController.clear();
            NimAccount.getInstance().imExit();
        }
    }

    @Test
    public void webPageLoadsTheGivenAddressUnderTheGivenTitle() {
        String url = "http://www.vendor.example/html/intro/privacy.html";
        Activity screen = Robolectric.buildActivity(CommonWebviewActivity.class,
                new Intent(App.getAppContext(), CommonWebviewActivity.class)
                        .putExtra("TITLE", "用户隐私政策").putExtra("DATA", url)).setup().get();
        assertTrue(texts(screen.findViewById(R.id.tv_common_top_title)).contains("用户隐私政策"));
        WebView web = find(screen.findViewById(R.id.layout_content), WebView.class);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // no earlier page: back closes the screen
        tap(screen.findViewById(R.id.iv_common_top_back));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void alipayPaymentEndsUnpaid() throws Exception {
        PayIntercept intercept = new com.google.gson.Gson().fromJson(
                "{\"payMode\":2,\"orderInfo\":\"app_id=1&biz_content=test\"}", PayIntercept.class);
        Robolectric.buildActivity(PayTaskActivity.class,
                new Intent(App.getAppContext(), PayTaskActivity.class).putExtra("data", intercept)).setup();
        await(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("支付失败"));
    }

    @Test
    public void satisfactionSurveyWantsEveryAnswerThenPosts() throws Exception {
        SatisfactionHelper.getInstance().addStore(1001);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SatisfactionHelper.getInstance().init(host);
        await(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RatingBar.class) != null);
        Dialog survey = ShadowDialog.getLatestDialog();
        View root = survey.getWindow().getDecorView();
        assertTrue(texts(root).contains("示范餐厅"));
        // the questions get room on the screen
        assertTrue(find(root, RatingBar.class).getHeight() > 0);

        tap(root.findViewById(R.id.bt_commit));
        assertEquals("第 1 题未填写，请填写后再提交", ShadowToast.getTextOfLatestToast());

        tap(findText(root, "满意"));
        find(root, RatingBar.class).setRating(4);
        tap(root.findViewById(R.id.bt_commit));
        await(() -> !survey.isShowing());
        JsonObject result = BackendStandIn.model().getAsJsonArray("satisfactionSurveyResults").get(0).getAsJsonObject();
        assertEquals(4, result.get("surveyLevel").getAsInt());
        assertTrue(result.get("satisfactionSurveyResult").toString().contains("满意"));
        assertEquals(0, BackendStandIn.model().getAsJsonArray("users").get(0).getAsJsonObject()
                .getAsJsonArray("satisfactionSurvey").size());
    }

    @Test
    public void searchHistoryListsTheTeamsTextsOfItsPeriodOnly() throws Exception {
        String colleague = AppOptions.getNimPhonePrefix() + "13800000002";
        NimServer.get().reset();
        NimServer.get().addAccount(colleague, "t", "李服务员");
        NimAccount.getInstance().imLogin(App.getAppContext(), "13800000001");
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Team team = NimServer.get().createTeam(colleague, "前厅组", "",
                    Collections.singletonList(AppOptions.getNimPhonePrefix() + "13800000001"));
            Team other = NimServer.get().createTeam(colleague, "后厨组", "",
                    Collections.singletonList(AppOptions.getNimPhonePrefix() + "13800000001"));
            receive(team, "2020-05-01 12:00:00", "三号桌加一副碗筷");
            receive(team, "2021-03-01 12:00:00", "七号桌结账");
            receive(other, "2020-05-01 12:00:00", "后厨备菜");
            Activity screen = Robolectric.buildActivity(SearchHistoryActivity.class,
                    new Intent(App.getAppContext(), SearchHistoryActivity.class).putExtra("DATA", team.getId())).setup().get();
            AbsListView list = ((PullToRefreshListView) screen.findViewById(R.id.lv_history_message)).getRefreshableView();
            await(() -> list.getAdapter().getCount() == 1);
            assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("三号桌加一副碗筷"));
        } finally {
            NimController.clear();
            NimAccount.getInstance().imExit();
        }
    }

    @Test
    public void searchHistoryPullDownAddsTheOlderMessagesInOrder() throws Exception {
        String colleague = AppOptions.getNimPhonePrefix() + "13800000002";
        NimServer.get().reset();
        NimServer.get().addAccount(colleague, "t", "李服务员");
        NimAccount.getInstance().imLogin(App.getAppContext(), "13800000001");
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Team team = NimServer.get().createTeam(colleague, "前厅组", "",
                    Collections.singletonList(AppOptions.getNimPhonePrefix() + "13800000001"));
            for (int i = 1; i <= 103; i++) {
                receive(team, String.format("2020-05-01 %02d:%02d:00", 10 + i / 60, i % 60), "第" + i + "条");
            }
            Activity screen = Robolectric.buildActivity(SearchHistoryActivity.class,
                    new Intent(App.getAppContext(), SearchHistoryActivity.class).putExtra("DATA", team.getId())).setup().get();
            PullToRefreshListView pull = screen.findViewById(R.id.lv_history_message);
            AbsListView list = pull.getRefreshableView();
            await(() -> list.getAdapter().getCount() == 100);
            // a pull-down at the top loads the three older messages
            long now = SystemClock.uptimeMillis();
            int[][] moves = {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60},
                    {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}};
            for (int[] move : moves) {
                pull.dispatchTouchEvent(MotionEvent.obtain(now, now, move[0], 50, move[1], 0));
            }
            await(() -> list.getAdapter().getCount() > 100);
            assertEquals(103, list.getAdapter().getCount());
            for (int i = 0; i < 103; i++) {
                assertTrue(texts(list.getAdapter().getView(i, null, list)).contains("第" + (i + 1) + "条"));
            }
        } finally {
            NimController.clear();
            NimAccount.getInstance().imExit();
        }
    }

    private static void receive(Team team, String time, String text) {
        IMMessage m = new IMMessage(team.getId(), SessionTypeEnum.Team, MsgTypeEnum.text);
        m.setFromAccount(team.getCreator());
        m.setContent("{\"type\":0,\"message\":\"" + text + "\"}");
        m.setTime(DateKit.strToDate(time).getTime());
        NimServer.get().receiveMessage(m);
    }
}
