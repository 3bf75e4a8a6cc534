/*
 * Opens the talk tab's table screen, the urge screen and the urge management screen from
 * hand-built intents against BackendStandIn, which every case starts and logs into before and
 * stops after. Setup also waits for the single store to load and writes store settings and an urge
 * preference, so food timing, ratings and dish urging are on. Cases act through ScreenKit's tap,
 * tapDialog and texts, wait on screen state with await, and then read arrays of
 * BackendStandIn.model() such as resetStates, urgedDishes, dishes and callerDevices, through dish
 * and urgedAt, to see what the screens sent. One case also logs into NimServer and delivers team
 * notifications with push, finding page grids and cells with grid and cell.
 */
package com.renremex.catering.ui.talk;

import static com.renremex.catering.ScreenKit.await;
import static com.renremex.catering.ScreenKit.open;
import static com.renremex.catering.ScreenKit.tap;
import static com.renremex.catering.ScreenKit.tapDialog;
import static com.renremex.catering.ScreenKit.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.team.model.Team;
import com.renremex.catering.ScreenKit;
import com.renremex.catering.app.App;
import com.renremex.catering.app.AppOptions;
import com.renremex.catering.app.itk.StoreDataCache;
import com.renremex.catering.app.itk.StoreSettingDataCache;
import com.renremex.catering.app.nim.NimAccount;
import com.renremex.catering.app.nim.NimController;
import com.renremex.catering.backend.BackendStandIn;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.widget.PullToRefreshView.PullToRefreshGridView;
import com.renremex.catering.ui.common.UrgeDishesActivity;
import com.renremex.catering.ui.talk.activity.TalkTableDataActivity;
import com.renremex.catering.ui.talk.activity.UrgeDishesManageActivity;
import com.renremex.catering.ui.talk.data.TableStatusHelper;
import com.renremex.catering.ui.talk.fragment.PageEvaluateTableStatusFragment;
import com.renremex.catering.ui.talk.fragment.PageFoodTableStatusFragment;
import com.renremex.catering.ui.talk.fragment.PageServiceTableStatusFragment;
import com.renremex.catering.utils.kit.DateKit;
import com.renremex.ui.widget.QMUITabSegment;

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
 * The talk tab's table screen and the urge screens as the app opens them, against the backend
 * stand-in (store 1001 of the seeded owner).
 */
@RunWith(RobolectricTestRunner.class)
public class TalkScreensTest {

    /**
     * Store 1001 is the seeded owner's one store; TEAM is only passed through as an extra and is
     * not a team created on NimServer.
     */
    private static final int STORE = 1001;
    private static final String TEAM = "team-intercom-1001";

    @Before
    public void login() throws Exception {
        BackendStandIn.start();
        ScreenKit.login("13800000001");
        // The store list must be loaded before the settings below are written for it.
        await(() -> StoreDataCache.getInstance().getAllStores(true).size() == 1);
        // Enabling food timing, ratings and urged dishes gives the five-page table screen most
        // cases expect.
        StoreSettingDataCache.getInstance().setStoreSetting(STORE,
                "{\"foodEnable\":1,\"evaluateEnable\":1,\"urgedOrderDishes\":1}");
        // This preference and the urgedOrderDishes setting together make the urge entry visible.
        SharedPref.getInstance(App.getAppContext()).putBoolean("KEY_URGE_DISHES_ENABLE", true);
    }

    @After
    public void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void tableScreenShowsTablesOpensUrgeAndClearsStore() throws Exception {
        Intent intent = new Intent(App.getAppContext(), TalkTableDataActivity.class)
                .putExtra("STORE_ID", STORE).putExtra("STORE_NAME", "示范餐厅").putExtra("TEAM_ID", TEAM);
        TalkTableDataActivity screen = Robolectric.buildActivity(TalkTableDataActivity.class, intent).setup().get();
        assertEquals("示范餐厅", ((TextView) screen.findViewById(R.id.tv_common_top_title)).getText().toString());
        // The table list lives in the TableStatusHelper singleton, filled from the backend's 12
        // seeded tables.
        await(() -> TableStatusHelper.getInstance().getTableList().size() == 12);
        // both paid services are open: the urge entry shows and the out-of-stock page is added
        await(() -> screen.findViewById(R.id.imv_urge).getVisibility() == View.VISIBLE);
        android.support.v4.view.ViewPager pager = screen.findViewById(R.id.view_pager);
        // Five pages with the out-of-stock page; four without it, as the rebuild case shows.
        await(() -> pager.getAdapter().getCount() == 5);

        tap(screen.findViewById(R.id.imv_urge));
        // The urge manage intent must carry the store and the team id given to this screen.
        Intent manage = shadowOf(screen).getNextStartedActivity();
        assertEquals(UrgeDishesManageActivity.class.getName(), manage.getComponent().getClassName());
        assertEquals(STORE, manage.getIntExtra("STORE_ID", 0));
        assertEquals(TEAM, manage.getStringExtra("TEAM_ID"));

        // the owner clears the store's tables after confirming
        tap(screen.findViewById(R.id.imv_clean));
        // The confirm button text comes from the app's resources, so the dialog is matched by that
        // string.
        tapDialog(screen.getString(R.string.common_confirm));
        await(() -> "一键清台成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // One reset request reaches the backend, and urgedAt finds no urged dish left for table
        // 2002.
        assertEquals(1, BackendStandIn.model().getAsJsonArray("resetStates").size());
        assertEquals(0, urgedAt(2002).size());
    }

    @Test
    public void rebuiltPagesShowTheTables() throws Exception {
        TalkTableDataActivity screen = open(new Intent(App.getAppContext(), TalkTableDataActivity.class)
                .putExtra("STORE_ID", STORE).putExtra("STORE_NAME", "示范餐厅").putExtra("TEAM_ID", TEAM));
        android.support.v4.view.ViewPager pager = screen.findViewById(R.id.view_pager);
        await(() -> pager.getAdapter().getCount() == 5 && TableStatusHelper.getInstance().getTableList().size() == 12);
        // turning the out-of-stock page off and on rebuilds the pages; the new food page shows the tables
        for (int count : new int[] {4, 5}) {
            tap(screen.findViewById(R.id.imv_more));
            tapDialog("在线沽清开关");
            assertEquals(count, pager.getAdapter().getCount());
        }
        // The food page is item 0 of the pager adapter; its table grid must refill with all 12
        // tables after the rebuild.
        Fragment food = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        GridView tables = ((PullToRefreshGridView) food.getView().findViewById(R.id.gv_table)).getRefreshableView();
        await(() -> tables.getAdapter() != null && tables.getAdapter().getCount() == 12);
    }

    @Test
    public void aStoreWithoutFoodTimingSwitchesItsMenuItemsAndItsReportHasNoFoodLines() throws Exception {
        // This overrides setup's settings for this store with food timing off and no dish urging.
        StoreSettingDataCache.getInstance().setStoreSetting(STORE, "{\"foodEnable\":0,\"evaluateEnable\":1}");
        TalkTableDataActivity screen = open(new Intent(App.getAppContext(), TalkTableDataActivity.class)
                .putExtra("STORE_ID", STORE).putExtra("STORE_NAME", "示范餐厅").putExtra("TEAM_ID", TEAM));
        tap(screen.findViewById(R.id.imv_more));
        tapDialog("桌位显示模式");
        // The show-mode preference is read with a default of 1; after the menu item it must be 2.
        assertEquals(2, SharedPref.getInstance(App.getAppContext()).getInt("KEY_FOOD_TABLE_SHOW_MODE", 1));
        // the sound item turns the sound off, and the bar's sound icon with it
        tap(screen.findViewById(R.id.imv_more));
        tapDialog("对讲声音开关");
        assertFalse(SharedPref.getInstance(App.getAppContext()).getBoolean("KEY_PLAY_SOUND_ENABLE", true));
        ImageView sound = screen.findViewById(R.id.imv_sound);
        // getCreatedFromResId proves the sound icon was set from the muted drawable resource.
        assertEquals(R.mipmap.voice_unplay_icon, shadowOf(sound.getDrawable()).getCreatedFromResId());

        // the report page leaves out the food lines of today and of yesterday
        android.support.v4.view.ViewPager pager = screen.findViewById(R.id.view_pager);
        // The report is the last page, whichever count the disabled food timing leaves.
        int last = pager.getAdapter().getCount() - 1;
        ((QMUITabSegment) screen.findViewById(R.id.tabs)).selectTab(last);
        View report = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(last).getView();
        // Awaited first because the report fills in after its page is selected; the other food
        // lines are then checked at once.
        await(() -> report.findViewById(R.id.tv_yesterday_food_count).getVisibility() == View.GONE);
        assertEquals(View.GONE, report.findViewById(R.id.tv_today_food_count).getVisibility());
        assertEquals(View.GONE, report.findViewById(R.id.tv_today_food_avg_time).getVisibility());
    }

    @Test
    public void urgeScreenShowsUrgedDishesAndCommitsANewOne() throws Exception {
        Intent intent = new Intent(App.getAppContext(), UrgeDishesActivity.class)
                .putExtra("STORE_ID", STORE).putExtra("TABLE_ID", 2002L)
                .putExtra("TABLE_NAME", "02").putExtra("TEAM_ID", TEAM);
        // The extras name table 2002, shown as 02, of the store.
        UrgeDishesActivity screen = Robolectric.buildActivity(UrgeDishesActivity.class, intent).setup().get();
        AbsListView urged = screen.findViewById(R.id.gv_urge);
        AbsListView results = screen.findViewById(R.id.lv_search_result);
        // The backend holds two urged dishes for table 2002 before this case touches anything.
        await(() -> urged.getAdapter() != null && urged.getAdapter().getCount() == 2);
        // the ordered-dishes tab opens first and lists what table 02 ordered
        await(() -> results.getAdapter() != null && results.getAdapter().getCount() == 3);

        // nothing chosen yet
        tap(screen.findViewById(R.id.bt_commit));
        // Committing with nothing chosen only shows a dialog asking for a dish first.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请先选择菜品"));

        // 麻婆豆腐 (304) is ordered but not urged yet
        int position = 0;
        // Scans the result rows by rendered text to find the dish's position rather than assuming
        // an order.
        while (!texts(results.getAdapter().getView(position, null, results)).contains("麻婆豆腐")) {
            position++;
        }
        // performItemClick with a null view selects the row through the list's item click
        // listener.
        results.performItemClick(null, position, 0);
        tap(screen.findViewById(R.id.bt_commit));
        // Three urged dishes: the two seeded ones plus the one just committed.
        await(() -> urgedAt(2002).size() == 3);
        assertTrue(urgedAt(2002).toString().contains("304"));
    }

    @Test
    public void urgeManageScreenListsUrgedTablesAndCancelsAll() throws Exception {
        Intent intent = new Intent(App.getAppContext(), UrgeDishesManageActivity.class)
                .putExtra("STORE_ID", STORE).putExtra("TEAM_ID", TEAM);
        UrgeDishesManageActivity screen = Robolectric.buildActivity(UrgeDishesManageActivity.class, intent).setup().get();
        // Both seeded urged dishes appear in the table list once it loads.
        await(() -> texts(screen.getWindow().getDecorView()).contains("鱼香肉丝"));
        assertTrue(texts(screen.getWindow().getDecorView()).contains("西红柿炒鸡蛋"));

        // The top-right button opens the menu holding the cancel-all item.
        tap(screen.findViewById(R.id.bt_common_top_finish));
        tapDialog("全部取消");
        // The backend's urged list is emptied first, then the screen's table list empties too.
        await(() -> BackendStandIn.model().getAsJsonArray("urgedDishes").size() == 0);
        AbsListView tables = screen.findViewById(R.id.lv_data);
        await(() -> tables.getAdapter().getCount() == 0);
    }

    @Test
    public void outOfStockPageWantsAChoiceThenMarksTheDish() throws Exception {
        Intent intent = new Intent(App.getAppContext(), TalkTableDataActivity.class)
                .putExtra("STORE_ID", STORE).putExtra("STORE_NAME", "示范餐厅").putExtra("TEAM_ID", TEAM);
        TalkTableDataActivity screen = Robolectric.buildActivity(TalkTableDataActivity.class, intent).setup().get();
        android.support.v4.view.ViewPager pager = screen.findViewById(R.id.view_pager);
        // Waiting for five pages ensures index 3 below is the out-of-stock page.
        await(() -> pager.getAdapter().getCount() == 5);
        ((com.renremex.ui.widget.QMUITabSegment) screen.findViewById(R.id.tabs)).selectTab(3);
        AbsListView dishes = screen.findViewById(R.id.lv_search_result);
        // The out-of-stock page lists the backend's 10 dishes.
        await(() -> dishes != null && dishes.getAdapter() != null && dishes.getAdapter().getCount() == 10);

        tap(screen.findViewById(R.id.bt_commit));
        // Committing with no dish selected only shows this prompt and changes nothing.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请先选择需要沽清的菜品"));
        dishes.performItemClick(null, 0, 0);
        tap(screen.findViewById(R.id.bt_commit));
        // The case expects row 0 to be dish 301, which the backend then marks out of stock.
        await(() -> dish(301).get("outOfStock").getAsInt() == 1);
    }

    @Test
    public void statusPagesShowTheCloudsPushesAuthoriseARatingAndPullReloads() throws Exception {
        String me = AppOptions.getNimPhonePrefix() + "13800000001";
        // Setup logs into the backend only, so this case resets NimServer and logs into it itself;
        // the finally block undoes the login.
        NimServer.get().reset();
        NimServer.get().addAccount("biz1001", "t", "示范餐厅");
        NimAccount.getInstance().imLogin(App.getAppContext(), "13800000001");
        shadowOf(Looper.getMainLooper()).idle();
        Team team = NimServer.get().createTeam("biz1001", "示范餐厅对讲",
                "{\"team_type\":0,\"store_id\":1001}", Collections.singletonList(me));
        try {
            Intent intent = new Intent(App.getAppContext(), TalkTableDataActivity.class)
                    .putExtra("STORE_ID", STORE).putExtra("STORE_NAME", "示范餐厅").putExtra("TEAM_ID", team.getId());
            TalkTableDataActivity screen = Robolectric.buildActivity(TalkTableDataActivity.class, intent).setup().get();
            await(() -> TableStatusHelper.getInstance().getTableList().size() == 12);
            QMUITabSegment tabs = screen.findViewById(R.id.tabs);
            // The current time, quoted in DateKit's format, is sent as localTime so each pushed
            // status counts as recent.
            String now = "\"" + DateKit.getYmdhms(System.currentTimeMillis()) + "\"";

            // the cloud pushes table 02's food timeout, its call and its bad rating to the team
            push(team, "{\"type\":1001,\"data\":[{\"deviceId\":2002,\"deviceName\":\"02\",\"status\":12,"
                    + "\"duration\":0,\"servingSpeed\":0,\"pauseDuration\":0,\"servingSpeedTime\":\"\",\"localTime\":" + now + "}]}");
            // The food page is showing from the start; the other two pushes first select their
            // page through the tabs.
            await(() -> cell(grid(screen, PageFoodTableStatusFragment.class), "2号").contains("超时"));
            tabs.selectTab(1);
            push(team, "{\"type\":1010,\"data\":[{\"deviceId\":2002,\"deviceName\":\"02\",\"status\":1,\"localTime\":" + now + "}]}");
            await(() -> cell(grid(screen, PageServiceTableStatusFragment.class), "2号").contains("呼叫"));
            tabs.selectTab(2);
            push(team, "{\"type\":1011,\"data\":[{\"deviceId\":2002,\"deviceName\":\"02\",\"status\":5,\"localTime\":" + now + "}]}");
            PullToRefreshGridView evaluate = grid(screen, PageEvaluateTableStatusFragment.class);
            await(() -> cell(evaluate, "2号").contains("差评"));

            // authorising a new rating of table 02 tells the store's account
            int position = 0;
            // Assumes the grid's rows follow TableStatusHelper's list order, so the list index of
            // table 2002 is its grid position.
            while (TableStatusHelper.getInstance().getTableList().get(position).getTableId() != 2002) {
                position++;
            }
            evaluate.getRefreshableView().performItemClick(null, position, 0);
            tapDialog(screen.getString(R.string.common_authority));
            // Authorising sends a custom notification to the store account rather than to the
            // team.
            CustomNotification sent = NimServer.get().sentNotifications.get(0);
            assertEquals("biz1001", sent.getSessionId());
            assertTrue(sent.getContent().contains("\"type\":8") && sent.getContent().contains("2002"));
            // After authorising, the cell changes to the authorising state.
            await(() -> cell(evaluate, "2号").contains("正在授权"));

            // a pull reloads the tables from the server, where one was added
            JsonObject added = BackendStandIn.model().getAsJsonArray("callerDevices").get(0).getAsJsonObject().deepCopy();
            added.addProperty("deviceId", 2099);
            added.addProperty("deviceName", "99");
            BackendStandIn.model().getAsJsonArray("callerDevices").add(added);
            // The pull moves 1.5 and then 3 header heights of 56 dp below the press; at density 1
            // that is y 10, 94, 178 and 178.
            float header = 56 * screen.getResources().getDisplayMetrics().density;
            int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
            float[] ys = {10, 10 + header * 1.5f, 10 + header * 3, 10 + header * 3};
            for (int i = 0; i < actions.length; i++) {
                MotionEvent event = MotionEvent.obtain(0, 0, actions[i], 10, ys[i], 0);
                evaluate.dispatchTouchEvent(event);
                event.recycle();
            }
            await(() -> evaluate.getRefreshableView().getAdapter().getCount() == 13);
            // The added table appears in the reloaded grid as idle.
            assertTrue(cell(evaluate, "99号").contains("空闲"));
        } finally {
            NimController.clear();
            NimAccount.getInstance().imExit();
        }
    }

    private static void push(Team team, String content) {
        // Every push comes from the store account into the given team's session.
        NimServer.get().receiveCustomNotification("biz1001", SessionTypeEnum.Team, team.getId(), content);
    }

    /** The table grid of the status page of this class. */
    private static PullToRefreshGridView grid(TalkTableDataActivity screen, Class<?> page) {
        // Only a fragment of the class whose view exists counts; an AssertionError follows when
        // none is on screen.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.gv_table);
            }
        }
        throw new AssertionError(page.getSimpleName() + " not shown");
    }

    /** The texts of the grid's cell that names this table ("" if none). */
    private static String cell(PullToRefreshGridView grid, String table) {
        // Each cell is rendered through the adapter and its texts joined; the first cell
        // containing the table name wins, and an empty string means none matched or the adapter is
        // not set yet.
        GridView view = grid.getRefreshableView();
        for (int i = 0; view.getAdapter() != null && i < view.getAdapter().getCount(); i++) {
            String texts = texts(view.getAdapter().getView(i, null, view));
            if (texts.contains(table)) {
                return texts;
            }
        }
        return "";
    }

    private static JsonObject dish(int id) {
        // Looks up a dish in the backend model by id, returning null when none matches.
        for (JsonElement element : BackendStandIn.model().getAsJsonArray("dishes")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray urgedAt(long deviceId) {
        // Returns the urged dish ids of the first entry for this device, or a new empty array when
        // the device has no entry.
        for (JsonElement element : BackendStandIn.model().getAsJsonArray("urgedDishes")) {
            JsonObject urge = element.getAsJsonObject();
            if (urge.get("deviceId").getAsLong() == deviceId) {
                return urge.getAsJsonArray("dishIds");
            }
        }
        return new JsonArray();
    }
}
