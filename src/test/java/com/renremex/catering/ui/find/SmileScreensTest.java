/*
 * Drives the smile-card screens under Robolectric against BackendStandIn's seeded data for store
 * 1001, and checks both what each screen shows and what it writes back into the backend model.
 * BackendStandIn is started before each test and stopped after it, which brackets the model
 * changes a test makes, such as added teams, saved settings or entered cards. Screens are opened
 * through open, which puts the store extras their callers put, or are built directly with
 * Robolectric when a test needs other extras or the controller. The helpers settings and openTeams
 * inspect the model, and read lets debounced card input fire. The last test drives
 * SmileCardInputPresenter directly, with a Recorder view that logs each callback as a string the
 * test waits for.
 */
package com.renremex.catering.ui.find;

import static com.renremex.catering.ScreenKit.await;
import static com.renremex.catering.ScreenKit.find;
import static com.renremex.catering.ScreenKit.login;
import static com.renremex.catering.ScreenKit.tapDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renremex.catering.ScreenKit;
import com.renremex.catering.app.App;
import com.renremex.catering.backend.BackendStandIn;
import com.renremex.catering.bean.EmployeeBean;
import com.renremex.catering.bean.HistorySmileCardModel;
import com.renremex.catering.bean.MySmileHistoryModel;
import com.renremex.catering.bean.RankingModel;
import com.renremex.catering.bean.SmileCurrentInputBean;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.media.Speaker;
import com.renremex.catering.common.widget.dialog.CardDialog;
import com.renremex.catering.ui.find.activity.smile.PunishCardHistoryActivity;
import com.renremex.catering.ui.find.activity.smile.SmileCardInputActivity;
import com.renremex.catering.ui.find.activity.smile.SmileCardSupplementInputActivity;
import com.renremex.catering.ui.find.activity.smile.SmileServiceActivity;
import com.renremex.catering.ui.find.activity.smile.SmileServiceManageActivity;
import com.renremex.catering.ui.find.activity.smile.SmileHistoryCardActivity;
import com.renremex.catering.ui.find.activity.smile.SmileMyHistoryActivity;
import com.renremex.catering.ui.find.activity.smile.SmileSettingActivity;
import com.renremex.catering.ui.find.activity.smile.SmileStoreRankActivity;
import com.renremex.catering.ui.find.presenter.SmileCardInputPresenter;
import com.renremex.catering.ui.find.view.SmileCardInputView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The smile service screens (Find tab) as the store ranking and the management menu open them,
 * against the backend stand-in's seeded store 1001.
 */
@RunWith(RobolectricTestRunner.class)
public class SmileScreensTest {

    /**
     * Store id passed as the STORE_ID extra and used as the bizId filter in settings and
     * openTeams, so every lookup here is confined to this one seeded store.
     */
    private static final int STORE = 1001;
    /**
     * Scanned into CardDialog to open a session, which this card is allowed to do; the input tests
     * also scan it as an employee card to switch the current employee.
     */
    private static final String ADMIN_CARD = "110101198807207788";   // 张领班, admin
    /**
     * Refused when scanned to open or end a session, but accepted on the input screens as the
     * employee whose cards are being entered.
     */
    private static final String WAITER_CARD = "110101199203154321";  // 李服务员

    @Before
    public void startBackend() throws Exception {
        BackendStandIn.start();
    }

    @After
    public void stopBackend() {
        BackendStandIn.stop();
    }

    /**
     * Puts STORE_ID and STORE_NAME on every intent; the time range is added only when exactly two
     * strings are given, so a call with zero, one or three strings opens the screen with no range
     * extras at all. The activity returned by ScreenKit.open is typed by the class passed in.
     */
    private static <T extends Activity> T open(Class<T> screen, String... timeRange) {
        Intent intent = new Intent(App.getAppContext(), screen);
        intent.putExtra("STORE_ID", STORE);
        intent.putExtra("STORE_NAME", "示范餐厅");
        if (timeRange.length == 2) {
            intent.putExtra("START_TIME", timeRange[0]);
            intent.putExtra("END_TIME", timeRange[1]);
        }
        return ScreenKit.open(intent);
    }

    private static JsonObject settings() {
        // Scans smilingSettings for the entry whose bizId is STORE and returns that model object
        // itself, so a read made after a save sees the saved award and punish values; if no entry
        // matches, the result is null.
        for (JsonElement element : BackendStandIn.model().getAsJsonArray("smilingSettings")) {
            if (element.getAsJsonObject().get("bizId").getAsInt() == STORE) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void totalRankingSortsByScoreAndOpensAnEmployeesHistory() throws Exception {
        // Opened with no range extras, so the screen starts on its default tab, whose figures the
        // next lines expect to be all zero.
        SmileStoreRankActivity activity = open(SmileStoreRankActivity.class);
        ListView list = activity.findViewById(R.id.lv_rank);
        await(() -> list.getAdapter() != null);  // today's ranking: no cards yet
        assertEquals("录入总数:0个(笑脸:0  哭脸:0)", ((TextView) activity.findViewById(R.id.tv_ranking)).getText().toString());

        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Selects the fourth tab, the one that covers all the seeded cards, as the totals asserted
        // below show.
        tabs.getTabAt(3).select();
        // the list is cleared (header only) until the total ranking arrives
        await(() -> list.getAdapter().getCount() > 1);
        // 李服务员: 4 smiles x 2 points - 1 cry x 1 point
        RankingModel first = (RankingModel) list.getAdapter().getItem(1);
        // Position 0 of the adapter is the header row, so position 1 is the highest-ranked
        // employee.
        assertEquals("李服务员", first.getUserName());
        assertEquals(7, first.getRewardTotal());
        // The totals label sums every seeded card of the store: 10 cards, of which 8 are smiles
        // and 2 are cries.
        assertEquals("录入总数:10个(笑脸:8  哭脸:2)", ((TextView) activity.findViewById(R.id.tv_ranking)).getText().toString());

        // an employee's cards in a range, as a row of the ranking opens them
        Intent intent = new Intent(App.getAppContext(), SmileMyHistoryActivity.class);
        intent.putExtra("START_TIME", "2024-05-20 00:00:00");
        intent.putExtra("END_TIME", "2024-05-20 23:59:59");
        intent.putExtra("STORE_ID", STORE);
        intent.putExtra("EXTRA_EMPLOYEE_USER_ID", "10002");
        // Built directly rather than through open because this screen takes EXTRA_EMPLOYEE_USER_ID
        // and needs no STORE_NAME.
        SmileMyHistoryActivity history = Robolectric.buildActivity(SmileMyHistoryActivity.class, intent).setup().get();
        ListView teams = history.findViewById(R.id.lv_history);
        // Waiting for more than one row skips the state where only the header is present.
        await(() -> teams.getAdapter() != null && teams.getAdapter().getCount() > 1);
        // header + the two teams of that day, newest first: 1 smile; 2 smiles and 1 cry
        assertEquals(3, teams.getAdapter().getCount());
        MySmileHistoryModel second = (MySmileHistoryModel) teams.getAdapter().getItem(2);
        // Score is 2 points per smile minus 1 per cry, so the second team's 2 smiles and 1 cry
        // give 2 + 2 - 1 = 3.
        assertEquals(2 + 2 - 1, second.getScoreTotal());
    }

    @Test
    public void settingsAreSavedAndAnEmptyValueIsRefused() throws Exception {
        SmileSettingActivity activity = open(SmileSettingActivity.class);
        TextView reward = activity.findViewById(R.id.tv_reward);
        // The seeded award of 2 appearing shows that the settings request has completed and the
        // screen is filled.
        await(() -> reward.getText().toString().equals("2"));
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_punishment)).getText().toString());

        // Tapping the reward row opens an input dialog; confirming it while its field is still
        // empty must show a toast and leave the dialog open.
        activity.findViewById(R.id.rl_reward).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        tapDialog(activity.getString(R.string.common_confirm));
        assertEquals("参数不能为空!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // The dialog's first EditText is the value field; after a non-empty confirm the label
        // updates and the model is written.
        find(dialog.getWindow().getDecorView(), EditText.class).setText("5");
        tapDialog(activity.getString(R.string.common_confirm));
        await(() -> reward.getText().toString().equals("5"));
        // Read from the model after the save: the award becomes 5 while the punish value keeps its
        // seeded 1, so only the edited field is sent.
        assertEquals(5, settings().get("award").getAsInt());
        assertEquals(1, settings().get("punish").getAsInt());
    }

    @Test
    public void cardHistoryListsTeamsNewestFirstAndPunishHistoryOnlyCries() throws Exception {
        SmileHistoryCardActivity activity = open(SmileHistoryCardActivity.class);
        ListView list = activity.findViewById(R.id.lv_card);
        await(() -> list.getAdapter() != null);
        // 3 teams with 10 cards
        assertEquals(13, list.getAdapter().getCount());
        HistorySmileCardModel flag = (HistorySmileCardModel) list.getAdapter().getItem(0);
        // The first row belongs to team 3, the highest team id, which shows the list is ordered
        // newest first.
        assertEquals("3", flag.getAuthInfoModel().getFlagId());

        // The two-string range fills START_TIME and END_TIME; the punish screen then lists only
        // the cry cards inside it.
        PunishCardHistoryActivity punish = open(PunishCardHistoryActivity.class, "2024-05-20 00:00:00", "2024-05-21 23:59:59");
        ListView cries = punish.findViewById(R.id.lv_history);
        await(() -> cries.getAdapter() != null);
        // Two rows, matching the 2 cries counted in the total ranking, with no header rows in this
        // list.
        assertEquals(2, cries.getAdapter().getCount());
        assertEquals("S0007", ((HistorySmileCardModel) cries.getAdapter().getItem(0)).getSmileCardId());
        assertEquals("上菜慢，客人催了两次", ((HistorySmileCardModel) cries.getAdapter().getItem(1)).getRemark());
    }

    @Test
    public void cardHistoryLoadsTheNextPageWhenScrolledToItsEnd() throws Exception {
        // three newer teams: the first page holds five teams, the oldest comes with the next page
        for (int team = 4; team <= 6; team++) {
            // Each added team has a non-empty endTime, so openTeams would count it as ended; the
            // day in its start and end strings is built from the team number, so a higher number
            // sorts as a newer team.
            JsonObject row = new JsonObject();
            row.addProperty("teamId", team);
            row.addProperty("bizId", STORE);
            row.addProperty("startAuthUserName", "王店长");
            row.addProperty("startTime", "2024-05-2" + team + " 11:00:00");
            row.addProperty("endAuthUserName", "王店长");
            row.addProperty("endTime", "2024-05-2" + team + " 14:00:00");
            BackendStandIn.model().getAsJsonArray("smilingTeams").add(row);
        }
        Intent intent = new Intent(App.getAppContext(), SmileHistoryCardActivity.class).putExtra("STORE_ID", STORE);
        // visible() attaches the window so the list is laid out with a real width and height,
        // which the touch coordinates below are derived from.
        Activity activity = Robolectric.buildActivity(SmileHistoryCardActivity.class, intent).setup().visible().get();
        ListView list = activity.findViewById(R.id.lv_card);
        await(() -> list.getAdapter() != null);
        // The row count of the first page, which holds the five newest teams and their cards; rows
        // from the next page start at this index.
        int firstPage = list.getAdapter().getCount();

        // a finger drags the list up past its end, holds still and lets go
        long now = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() - 10;
        // The drag starts 10 px above the list's bottom edge and moves 100 px up every 10 ms for
        // 40 steps, 4000 px in all.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 40; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE, x, y - step * 100, 0));
        }
        // Holding the finger at the same place until 2000 ms leaves no velocity, so the lift that
        // follows scrolls the list past its end without a fling.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_MOVE, x, y - 4000, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 2010, MotionEvent.ACTION_UP, x, y - 4000, 0));
        // the next page is asked for half a second after the list comes to rest
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A footer count of zero means the loading footer has been removed, and the larger row
        // count shows the next page's rows were appended.
        await(() -> list.getFooterViewsCount() == 0 && list.getAdapter().getCount() > firstPage);
        // the next page begins with the oldest team
        HistorySmileCardModel flag = (HistorySmileCardModel) list.getAdapter().getItem(firstPage);
        // The first appended row is the header of team 1, the oldest seeded team.
        assertEquals("1", flag.getAuthInfoModel().getFlagId());
    }

    @Test
    public void bossPicksTheStoreAndACardEnteredOnTheInputScreenReachesTheStandIn() throws Exception {
        // Logs in with this phone number; the store picker then lists the stores of that account,
        // one in the seeded data.
        login("13800000001");
        SmileServiceActivity picker = Robolectric.buildActivity(SmileServiceActivity.class,
                new Intent(App.getAppContext(), SmileServiceActivity.class)).setup().get();
        ListView stores = picker.findViewById(R.id.lv_data);
        await(() -> stores.getAdapter() != null && stores.getAdapter().getCount() == 1);
        // Clicking position 0 with a null view is enough for the picker to start the management
        // screen for that store.
        stores.performItemClick(null, 0, 0);
        Intent manage = shadowOf(picker).getNextStartedActivity();
        assertEquals(SmileServiceManageActivity.class.getName(), manage.getComponent().getClassName());
        Activity menu = Robolectric.buildActivity(SmileServiceManageActivity.class, manage).setup().get();
        ((ListView) menu.findViewById(R.id.lv_menu)).performItemClick(null, 0, 0);
        Intent input = shadowOf(menu).getNextStartedActivity();
        // The input screen receives the store id that the picker put on the management intent.
        assertEquals(STORE, input.getIntExtra("STORE_ID", 0));

        Speaker.getInstance().init();   // as the main screen does at start
        SmileCardInputActivity screen = Robolectric.buildActivity(SmileCardInputActivity.class, input).setup().get();
        // On start the input screen shows CardDialog asking for a card to open the session; the
        // test waits until it is showing before scanning.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // only an admin's card opens the session
        read(() -> CardDialog.getInstance().setText(WAITER_CARD));
        assertEquals("此身份卡不是管理员", ShadowToast.getTextOfLatestToast());
        read(() -> CardDialog.getInstance().setText(ADMIN_CARD));
        // the stand-in holds the session before its answer reaches the screen (the loading tip goes)
        await(() -> openTeams() == 1 && !ShadowDialog.getLatestDialog().isShowing());

        EditText card = screen.findViewById(R.id.et_card_number);
        // A smile card scanned before any employee card is refused with a toast and is not saved.
        read(() -> card.setText("S0010"));
        assertEquals("请先刷员工卡!", ShadowToast.getTextOfLatestToast());
        // Scanning an identity card sets the current employee, whose name is then shown.
        read(() -> card.setText(WAITER_CARD));
        assertEquals("李服务员", ((TextView) screen.findViewById(R.id.tv_employee_name)).getText().toString());
        read(() -> card.setText("S0010"));
        TextView count = screen.findViewById(R.id.tv_count);
        // The count is per employee within the session; it reaches 1 once the card has been saved.
        await(() -> "1".equals(count.getText().toString()));
        JsonObject saved = null;
        // Keeps the last row in smilingData whose smilingCard matches, which is the row this
        // session saved.
        for (JsonElement element : BackendStandIn.model().getAsJsonArray("smilingData")) {
            if ("S0010".equals(element.getAsJsonObject().get("smilingCard").getAsString())) {
                saved = element.getAsJsonObject();
            }
        }
        assertEquals("李服务员", saved.get("userName").getAsString());
        assertEquals(1, saved.get("smilingType").getAsInt());
        // the same card twice in a session is refused
        read(() -> card.setText("S0010"));
        assertEquals("重复的卡片!", ShadowToast.getTextOfLatestToast());
        // The refused duplicate leaves the count unchanged at 1.
        assertEquals("1", count.getText().toString());
        // another employee's card shows that employee's count
        read(() -> card.setText(ADMIN_CARD));
        assertEquals("张领班", ((TextView) screen.findViewById(R.id.tv_employee_name)).getText().toString());
        assertEquals("0", count.getText().toString());
    }

    @Test
    public void aSupplementedCardJoinsTheLastEndedSession() throws Exception {
        // Built with the same extras the store picker puts, so the test starts straight at the
        // management menu.
        Intent manage = new Intent(App.getAppContext(), SmileServiceManageActivity.class)
                .putExtra("STORE_ID", STORE).putExtra("STORE_NAME", "示范餐厅");
        Activity menu = Robolectric.buildActivity(SmileServiceManageActivity.class, manage).setup().get();
        ((ListView) menu.findViewById(R.id.lv_menu)).performItemClick(null, 1, 1);
        Intent input = shadowOf(menu).getNextStartedActivity();
        assertEquals(SmileCardSupplementInputActivity.class.getName(), input.getComponent().getClassName());

        Speaker.getInstance().init();
        SmileCardSupplementInputActivity screen =
                Robolectric.buildActivity(SmileCardSupplementInputActivity.class, input).setup().get();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        read(() -> CardDialog.getInstance().setText(ADMIN_CARD));
        // the admin's card opens the store's last ended session (team 3) for cards entered late
        TextView section = screen.findViewById(R.id.tv_section);
        // The section label shows the start and end of the store's last ended team, which the
        // admin card selected.
        await(() -> section.getText().toString().equals("05-21 11:00:00 — 05-21 14:10:00"));
        // Entering cards late does not open a new team: no team of the store has an empty endTime.
        assertEquals(0, openTeams());

        EditText card = screen.findViewById(R.id.et_card_number);
        read(() -> card.setText(WAITER_CARD));
        assertEquals("李服务员", ((TextView) screen.findViewById(R.id.tv_employee_name)).getText().toString());
        read(() -> card.setText("S0011"));
        TextView count = screen.findViewById(R.id.tv_count);
        // the waiter's count goes on from the card the session already holds for them
        await(() -> "2".equals(count.getText().toString()));
        JsonObject saved = null;
        for (JsonElement element : BackendStandIn.model().getAsJsonArray("smilingData")) {
            if ("S0011".equals(element.getAsJsonObject().get("smilingCard").getAsString())) {
                saved = element.getAsJsonObject();
            }
        }
        // The late card is stored under team 3, the ended team, and not under a new one.
        assertEquals(3, saved.get("teamId").getAsInt());
        assertEquals("李服务员", saved.get("userName").getAsString());
    }

    @Test
    public void anEmployeesCardShowsTheCountTheSessionHoldsForThem() throws Exception {
        Intent manage = new Intent(App.getAppContext(), SmileServiceManageActivity.class)
                .putExtra("STORE_ID", STORE).putExtra("STORE_NAME", "示范餐厅");
        Activity menu = Robolectric.buildActivity(SmileServiceManageActivity.class, manage).setup().get();
        ((ListView) menu.findViewById(R.id.lv_menu)).performItemClick(null, 1, 1);
        Speaker.getInstance().init();
        SmileCardSupplementInputActivity screen = Robolectric.buildActivity(SmileCardSupplementInputActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        read(() -> CardDialog.getInstance().setText(ADMIN_CARD));
        TextView section = screen.findViewById(R.id.tv_section);
        await(() -> section.getText().toString().equals("05-21 11:00:00 — 05-21 14:10:00"));

        // the last ended session already holds one card for 李服务员
        read(() -> ((EditText) screen.findViewById(R.id.et_card_number)).setText(WAITER_CARD));
        // The count shown when the employee card is scanned comes from the session's existing card
        // for that employee, so it reads 1 before anything is entered.
        assertEquals("1", ((TextView) screen.findViewById(R.id.tv_count)).getText().toString());
    }

    /** A card reader types the number; the screen reads it 300 ms after the last character. */
    private static void read(Runnable type) {
        type.run();
        // Advances the main looper clock by the same 300 ms, which runs the pending delayed read;
        // without it the screen would not yet have processed the typed number.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Counts the teams of STORE whose endTime is an empty string, which is how an open session is
     * stored in the model.
     */
    private static int openTeams() {
        int open = 0;
        for (JsonElement element : BackendStandIn.model().getAsJsonArray("smilingTeams")) {
            JsonObject team = element.getAsJsonObject();
            if (team.get("bizId").getAsInt() == STORE && team.get("endTime").getAsString().isEmpty()) {
                open++;
            }
        }
        return open;
    }

    /** The presenter's rules for the card input session. */
    @Test
    public void cardInputSessionOpensTakesCardsAndEndsOnlyWithAnAdminCard() throws Exception {
        // A plain activity serves as the Context the presenter's calls need; no smile screen is
        // involved in this test.
        Context context = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder view = new Recorder();
        // The presenter reports every result to Recorder, and each step waits for the matching
        // recorded event before going on.
        SmileCardInputPresenter presenter = new SmileCardInputPresenter(view);

        // With no open session in the seeded data, the last data reports ended, recorded as
        // "lastEnded true".
        presenter.getLastData(context, STORE);
        await(() -> view.events.contains("lastEnded true"));
        presenter.authStartInput(context, STORE, WAITER_CARD);
        // The waiter's card cannot open a session; the presenter reports error code 5 through
        // getError.
        await(() -> view.events.contains("error 5"));
        presenter.authStartInput(context, STORE, ADMIN_CARD);
        // authStartInputDone stores the new team id, which the later uploads and the end call pass
        // back.
        await(() -> view.teamId > 0);
        presenter.getLastData(context, STORE);
        // Once a session is open, the last data reports it as not ended and carries that team's
        // id.
        await(() -> view.events.contains("lastEnded false " + view.teamId));

        // A card number absent from the backend is reported through cardNotExist instead of being
        // saved.
        presenter.uploadRewardSmileCard(context, STORE, WAITER_CARD, "X9999", view.teamId);
        await(() -> view.events.contains("cardNotExist"));
        presenter.uploadNotRewardSmileCard(context, STORE, WAITER_CARD, "S0009", "汤洒了", view.teamId);
        // uploadNotRewardSmileCard reports type 2 for the saved card in uploadSmileCardDone.
        await(() -> view.events.contains("done S0009 2"));
        presenter.getAllSmileCardByFlag(context, STORE);
        // The current-input query returns one entry, the cry card just saved for the waiter.
        await(() -> view.current.size() == 1);
        assertEquals("李服务员", view.current.get(0).getUserName());

        presenter.authEndInput(context, view.teamId, STORE, WAITER_CARD);
        // Ending also requires the admin card; the waiter's card gets authFail with code 5, and
        // the session stays open.
        await(() -> view.events.contains("authFail 5"));
        presenter.authEndInput(context, view.teamId, STORE, ADMIN_CARD);
        await(() -> view.events.contains("ended"));
        presenter.getLastData(context, STORE);
        // Two "lastEnded true" events are expected: one from before the session was opened and one
        // after it was ended.
        await(() -> view.events.stream().filter("lastEnded true"::equals).count() == 2);
    }

    /**
     * Test double for the view: callbacks the test waits on are appended to events as strings,
     * while teamId and current keep the last values reported; the loading and employee callbacks
     * are ignored.
     */
    private static final class Recorder implements SmileCardInputView {
        final List<String> events = new ArrayList<>();
        List<SmileCurrentInputBean> current = new ArrayList<>();
        int teamId;

        @Override
        public void getAllEmployeeDone(List<EmployeeBean> list) {
        }

        @Override
        public void getCurrentInputCardDone(List<SmileCurrentInputBean> list) {
            current = list;
        }

        @Override
        public void cardNotExist() {
            events.add("cardNotExist");
        }

        @Override
        public void uploadSmileCardDone(String card, int type) {
            events.add("done " + card + " " + type);
        }

        @Override
        public void isFlagOfLastData(boolean ended, int team) {
            // The team id is appended only when the session is not ended, so an ended report
            // always reads exactly "lastEnded true".
            events.add("lastEnded " + ended + (ended ? "" : " " + team));
        }

        @Override
        public void authStartInputDone(int team) {
            teamId = team;
        }

        @Override
        public void authEndInputDone() {
            events.add("ended");
        }

        @Override
        public void authFail(int code, String message) {
            events.add("authFail " + code);
        }

        @Override
        public void getError(int code, String message) {
            events.add("error " + code);
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void hideLoading() {
        }
    }
}
