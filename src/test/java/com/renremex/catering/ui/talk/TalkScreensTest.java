package com.renremex.catering.ui.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renremex.catering.api.Api;
import com.renremex.catering.app.App;
import com.renremex.catering.app.itk.StoreDataCache;
import com.renremex.catering.app.itk.StoreSettingDataCache;
import com.renremex.catering.backend.BackendStandIn;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.ui.common.UrgeDishesActivity;
import com.renremex.catering.ui.talk.activity.TalkTableDataActivity;
import com.renremex.catering.ui.talk.activity.UrgeDishesManageActivity;
import com.renremex.catering.ui.talk.data.TableStatusHelper;
import com.renremex.http.OkGo;

import java.util.function.BooleanSupplier;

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

    private static final int STORE = 1001;
    private static final String TEAM = "team-intercom-1001";

    @Before
    public void login() throws Exception {
        BackendStandIn.start();
        OkGo.<String>get(Api.getApiPrefix() + Api.USERS_LOGIN).params("phone", "13800000001")
                .params("state", "123456").execute().close();
        SharedPref.getInstance(App.getAppContext()).putString("KEY_USER_PHONE", "13800000001");
        StoreDataCache.getInstance().fetchAllStores();
        until(() -> StoreDataCache.getInstance().getAllStores(true).size() == 1);
        StoreSettingDataCache.getInstance().setStoreSetting(STORE,
                "{\"foodEnable\":1,\"evaluateEnable\":1,\"urgedOrderDishes\":1}");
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
        until(() -> TableStatusHelper.getInstance().getTableList().size() == 12);
        // both paid services are open: the urge entry shows and the out-of-stock page is added
        until(() -> screen.findViewById(R.id.imv_urge).getVisibility() == View.VISIBLE);
        android.support.v4.view.ViewPager pager = screen.findViewById(R.id.view_pager);
        until(() -> pager.getAdapter().getCount() == 5);

        click(screen.findViewById(R.id.imv_urge));
        Intent manage = shadowOf(screen).getNextStartedActivity();
        assertEquals(UrgeDishesManageActivity.class.getName(), manage.getComponent().getClassName());
        assertEquals(STORE, manage.getIntExtra("STORE_ID", 0));
        assertEquals(TEAM, manage.getStringExtra("TEAM_ID"));

        // the owner clears the store's tables after confirming
        click(screen.findViewById(R.id.imv_clean));
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.common_confirm)));
        until(() -> "一键清台成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, BackendStandIn.model().getAsJsonArray("resetStates").size());
        assertEquals(0, urgedAt(2002).size());
    }

    @Test
    public void urgeScreenShowsUrgedDishesAndCommitsANewOne() throws Exception {
        Intent intent = new Intent(App.getAppContext(), UrgeDishesActivity.class)
                .putExtra("STORE_ID", STORE).putExtra("TABLE_ID", 2002L)
                .putExtra("TABLE_NAME", "02").putExtra("TEAM_ID", TEAM);
        UrgeDishesActivity screen = Robolectric.buildActivity(UrgeDishesActivity.class, intent).setup().get();
        AbsListView urged = screen.findViewById(R.id.gv_urge);
        AbsListView results = screen.findViewById(R.id.lv_search_result);
        until(() -> urged.getAdapter() != null && urged.getAdapter().getCount() == 2);
        // the ordered-dishes tab opens first and lists what table 02 ordered
        until(() -> results.getAdapter() != null && results.getAdapter().getCount() == 3);

        // nothing chosen yet
        click(screen.findViewById(R.id.bt_commit));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请先选择菜品"));

        // 麻婆豆腐 (304) is ordered but not urged yet
        int position = 0;
        while (!texts(results.getAdapter().getView(position, null, results)).contains("麻婆豆腐")) {
            position++;
        }
        results.performItemClick(null, position, 0);
        click(screen.findViewById(R.id.bt_commit));
        until(() -> urgedAt(2002).size() == 3);
        assertTrue(urgedAt(2002).toString().contains("304"));
    }

    @Test
    public void urgeManageScreenListsUrgedTablesAndCancelsAll() throws Exception {
        Intent intent = new Intent(App.getAppContext(), UrgeDishesManageActivity.class)
                .putExtra("STORE_ID", STORE).putExtra("TEAM_ID", TEAM);
        UrgeDishesManageActivity screen = Robolectric.buildActivity(UrgeDishesManageActivity.class, intent).setup().get();
        until(() -> texts(screen.getWindow().getDecorView()).contains("鱼香肉丝"));
        assertTrue(texts(screen.getWindow().getDecorView()).contains("西红柿炒鸡蛋"));

        click(screen.findViewById(R.id.bt_common_top_finish));
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "全部取消"));
        until(() -> BackendStandIn.model().getAsJsonArray("urgedDishes").size() == 0);
        AbsListView tables = screen.findViewById(R.id.lv_data);
        until(() -> tables.getAdapter().getCount() == 0);
    }

    @Test
    public void outOfStockPageWantsAChoiceThenMarksTheDish() throws Exception {
        Intent intent = new Intent(App.getAppContext(), TalkTableDataActivity.class)
                .putExtra("STORE_ID", STORE).putExtra("STORE_NAME", "示范餐厅").putExtra("TEAM_ID", TEAM);
        TalkTableDataActivity screen = Robolectric.buildActivity(TalkTableDataActivity.class, intent).setup().get();
        android.support.v4.view.ViewPager pager = screen.findViewById(R.id.view_pager);
        until(() -> pager.getAdapter().getCount() == 5);
        ((com.renremex.ui.widget.QMUITabSegment) screen.findViewById(R.id.tabs)).selectTab(3);
        AbsListView dishes = screen.findViewById(R.id.lv_search_result);
        until(() -> dishes != null && dishes.getAdapter() != null && dishes.getAdapter().getCount() == 10);

        click(screen.findViewById(R.id.bt_commit));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请先选择需要沽清的菜品"));
        dishes.performItemClick(null, 0, 0);
        click(screen.findViewById(R.id.bt_commit));
        until(() -> dish(301).get("outOfStock").getAsInt() == 1);
    }

    private static JsonObject dish(int id) {
        for (JsonElement element : BackendStandIn.model().getAsJsonArray("dishes")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray urgedAt(long deviceId) {
        for (JsonElement element : BackendStandIn.model().getAsJsonArray("urgedDishes")) {
            JsonObject urge = element.getAsJsonObject();
            if (urge.get("deviceId").getAsLong() == deviceId) {
                return urge.getAsJsonArray("dishIds");
            }
        }
        return new JsonArray();
    }

    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** A click, then the main looper's due work (ButterKnife takes one click per looper turn). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last view showing text (a dialog's action comes after a title of the same text). */
    public static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
