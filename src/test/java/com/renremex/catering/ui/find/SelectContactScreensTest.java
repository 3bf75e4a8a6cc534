/*
 * Tests the contact picker that offers IM friends to add as employees of store 1001. Before each
 * test the NimServer is reset and the backend started. The same number is signed into the app and
 * into IM, and NimServer gets that account's friends: 李服务员 and twenty guests named Aguest to
 * Tguest. Each test then builds SelectContactActivity with SELECT_TYPE_CONTACT and checks the
 * listed contacts against the backend's employees. The first test also uses the side index bar and
 * checks the result handed back.
 */
package com.renremex.catering.ui.find;

import static com.renremex.catering.ScreenKit.await;
import static com.renremex.catering.ScreenKit.awaitAnswers;
import static com.renremex.catering.ScreenKit.findText;
import static com.renremex.catering.ScreenKit.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NimServer;
import com.renremex.catering.app.App;
import com.renremex.catering.app.AppOptions;
import com.renremex.catering.app.nim.NimAccount;
import com.renremex.catering.app.nim.NimController;
import com.renremex.catering.backend.BackendStandIn;
import com.renremex.catering.bean.ContactModel;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.ui.find.activity.SelectContactActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Choosing a contact to add as an employee, as the organisation's add menu opens the picker for
 * store 1001: the IM friends who are not yet employees, the side index bar, the chosen contact.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectContactScreensTest {

    /**
     * IM accounts are the phone number with this prefix, while the result intent returns the bare
     * number.
     */
    private static final String PREFIX = AppOptions.getNimPhonePrefix();
    /**
     * The side bar's letters in order; a touch's y is mapped to a letter by its index here.
     */
    private static final String LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    @Before
    public void start() throws Exception {
        NimServer.get().reset();
        BackendStandIn.start();
        // Signed into the backend and into IM as the same number before NimServer's friends are
        // added for that account.
        login("13800000001");
        NimAccount.getInstance().imLogin(App.getAppContext(), "13800000001");
        String me = PREFIX + "13800000001";
        // an employee of the store and twenty friends who are not, one per letter A..T
        NimServer.get().addAccount(PREFIX + "13800000002", "t", "李服务员");
        NimServer.get().addFriends(me, PREFIX + "13800000002");
        for (int i = 0; i < 20; i++) {
            // i from 0 to 19 gives 13900000000 to 13900000019 and names Aguest to Tguest; 'P' is i
            // = 15, number 13900000015.
            String account = PREFIX + String.format("139000000%02d", i);
            NimServer.get().addAccount(account, "t", (char) ('A' + i) + "guest");
            NimServer.get().addFriends(me, account);
        }
        // Idling runs work posted by the IM login and friend changes before a test opens the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() {
        NimController.clear();
        NimAccount.getInstance().imExit();
        BackendStandIn.stop();
    }

    @Test
    public void theIndexBarJumpsToALetterAndTheChosenContactGoesBack() throws Exception {
        Intent intent = new Intent(App.getAppContext(), SelectContactActivity.class)
                .putExtra("TYPE", SelectContactActivity.SELECT_TYPE_CONTACT).putExtra("STORE_ID", 1001);
        SelectContactActivity screen = Robolectric.buildActivity(SelectContactActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.lv_contacts);
        await(() -> list.getAdapter() != null);
        // the friend who is already an employee is left out
        assertEquals(20, list.getAdapter().getCount());
        assertEquals("Aguest", ((ContactModel) list.getAdapter().getItem(0)).getContact_name());

        // touching "P" on the side bar shows the letter and scrolls the list until the P contact
        // can be seen; that row is tapped
        View bar = screen.findViewById(R.id.side_index_bar);
        // '#' comes first, so P has index 16; y = 16.5 * height / 27 lands in the middle of P's
        // band.
        float y = (LETTERS.indexOf('P') + 0.5f) * bar.getHeight() / LETTERS.length();
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals("P", ((TextView) screen.findViewById(R.id.text_dialog)).getText().toString());
        // The list scrolls after the touch, so the test polls until it has moved and the Pguest
        // row is on screen.
        await(() -> list.getFirstVisiblePosition() > 0 && shown(list, "Pguest"));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));

        View row = findText(list, "Pguest");
        // Position and id both come to 15, the index of Pguest in the list.
        list.performItemClick(row, list.getPositionForView(row), 15);
        // The picker answers with result code 11, the chosen contact's bare number and name, and
        // then finishes.
        assertEquals(11, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("13900000015", result.getStringExtra("MEMBER_ID"));
        assertEquals("Pguest", result.getStringExtra("MEMBER_NAME"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anEmployeeWithoutAContactWayStillLeavesTheFriendsListed() throws Exception {
        // An employee row with ids, name, regType and role only, without any phone or account
        // field.
        JsonObject employee = new JsonObject();
        employee.addProperty("id", 99);
        employee.addProperty("bizId", 1001);
        employee.addProperty("userId", 10099);
        employee.addProperty("userName", "钱帮厨");
        employee.addProperty("regType", 0);
        employee.addProperty("role", 3);
        BackendStandIn.model().getAsJsonArray("employees").add(employee);
        Intent intent = new Intent(App.getAppContext(), SelectContactActivity.class)
                .putExtra("TYPE", SelectContactActivity.SELECT_TYPE_CONTACT).putExtra("STORE_ID", 1001);
        SelectContactActivity screen = Robolectric.buildActivity(SelectContactActivity.class, intent).setup().get();
        // awaitAnswers lets the employees and friends requests finish before the list is checked.
        awaitAnswers();
        ListView list = screen.findViewById(R.id.lv_contacts);
        assertNotNull(list.getAdapter());
        // The odd employee matches no friend, so all twenty guests are still listed.
        assertEquals(20, list.getAdapter().getCount());
    }

    private static boolean shown(View list, String text) {
        View row = findText(list, text);
        // getGlobalVisibleRect is false when the row is fully clipped, so only a row actually on
        // screen counts.
        return row != null && row.getGlobalVisibleRect(new Rect());
    }
}
