/*
 * Runs real OkGo requests under Robolectric against a local backend that is started before and
 * stopped after each test. The tests check both what the app parses from answers and how failures
 * are reported. body() and errorsInto() turn the asynchronous callbacks into values: each collects
 * into a list, and await() pumps the main looper until a result arrives. The first test walks the
 * login flow and relies on the session cookie kept between calls. The second covers an HTTP error
 * status and a connection that never opens.
 */
package com.renremex.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Looper;

import com.renremex.catering.ScreenKit;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.app.App;
import com.renremex.catering.backend.BackendStandIn;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.ui.user.LoginHelper;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;
import com.renremex.http.request.base.Request;

import org.json.JSONObject;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OkGoTest {

    private static final String API = "http://idc.catering.example/api/v4/";

    @Before
    public void startBackend() throws IOException {
        BackendStandIn.start();
    }

    @After
    public void stopBackend() {
        BackendStandIn.stop();
    }

    /** Runs the main looper until the callback has been called. */
    static <T> T await(List<T> results) throws InterruptedException {
        ScreenKit.await(() -> !results.isEmpty());
        // Exactly one result is expected by then, so a request that reports twice fails here.
        assertEquals(1, results.size());
        return results.get(0);
    }

    private static StringCallback errorsInto(final List<Response<String>> errors) {
        return new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                fail("succeeded: " + response.body());
            }

            @Override
            public void onError(Response<String> response) {
                // Callbacks are expected on the main thread, which is also why await has to pump
                // the main looper rather than just wait.
                assertTrue(Looper.getMainLooper().isCurrentThread());
                errors.add(response);
            }
        };
    }

    /** Sends the request and returns the body it answered. */
    private static String body(Request<String, ?> request) throws InterruptedException {
        final List<String> bodies = new ArrayList<>();
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                bodies.add(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                // An error becomes text instead of failing the test, so callers can parse or
                // compare whatever came back.
                bodies.add("onError " + response.code());
            }
        });
        return await(bodies);
    }

    @Test
    public void loginAnswerIsReadByTheAppAndKeepsTheSession() throws Exception {
        String phone = "13800000001";
        // before a login the session-bound path answers "session expired"
        assertEquals(3, new CommonHttpParse(body(OkGo.<String>patch(API + "users/info").params("nickName", "x"))).getErrorCode());

        CommonHttpParse wrong = new CommonHttpParse(body(OkGo.<String>get(API + "users/login/new")
                .params("phone", phone).params("state", "wrong")));
        assertEquals(2, wrong.getErrorCode());
        assertEquals("密码错误", wrong.getErrorMsg());

        String answer = body(OkGo.<String>get(API + "users/login/new").params("phone", phone).params("state", "123456"));
        CommonHttpParse right = new CommonHttpParse(answer);
        assertEquals(0, right.getErrorCode());
        assertEquals("10001", new JSONObject(right.getData()).getString("userId"));
        // parseLoginBody gets the same raw answer; 0 means it accepted it, and it is expected to
        // have stored the nickname that the next line reads back.
        assertEquals(0, LoginHelper.parseLoginBody(answer, phone));
        assertEquals("王店长", SharedPref.getInstance(App.getAppContext()).getString("KEY_NICK_NAME", ""));

        // the session cookie of the login is sent along now
        assertEquals(0, new CommonHttpParse(body(OkGo.<String>patch(API + "users/info").params("nickName", "新名"))).getErrorCode());
    }

    @Test
    public void failedCallsReachOnErrorOnTheMainThread() throws Exception {
        // a path the server does not know: answered 404
        List<Response<String>> errors = new ArrayList<>();
        OkGo.<String>get(API + "noSuchPath").tag(this).execute(errorsInto(errors));
        // A 404 still reaches onError, with the HTTP status as the response code.
        assertEquals(404, await(errors).code());

        // no answer at all: the proxy port is closed
        int closedPort;
        // Binding port 0 picks a free port, and the try closes it again, so nothing listens there
        // afterwards.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The backend is stopped so that nothing could answer the request even if it bypassed the
        // proxy.
        BackendStandIn.stop();
        // Java's default proxy selector reads these properties, so plain-HTTP requests are sent to
        // the closed port and the connection is refused.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(closedPort));
        try {
            errors.clear();
            OkGo.<String>get(API + "users/login/new").params("phone", "1").execute(errorsInto(errors));
            Response<String> response = await(errors);
            // With no HTTP answer at all, the code is -1 and the connection's IOException is kept
            // on the response.
            assertEquals(-1, response.code());
            assertTrue(response.getException() instanceof IOException);
        } finally {
            // System properties are process-wide; clearing them in finally keeps them from
            // rerouting the requests of later tests even when an assertion fails.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }
}
