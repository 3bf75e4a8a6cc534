/*
 * Holds one OkHttpClient with 60-second connect, read and write timeouts and a cookie jar kept in
 * memory, plus a Handler on the main looper. The static get, post, put, delete and patch methods
 * only create request builders. The shared client and handler are reached through getInstance, for
 * example by FileCallback when it posts progress to the main thread. Cookies are kept by host only
 * for the life of the process.
 */
package com.renremex.http;

import android.os.Handler;
import android.os.Looper;

import com.renremex.http.request.DeleteRequest;
import com.renremex.http.request.GetRequest;
import com.renremex.http.request.PatchRequest;
import com.renremex.http.request.PostRequest;
import com.renremex.http.request.PutRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Entry point of the HTTP library: starts requests of each method over one shared okhttp client,
 * which keeps the server's session cookies for the life of the process, and delivers results on
 * the main thread.
 */
public class OkGo {

    private static final long TIMEOUT_SECONDS = 60;

    private final OkHttpClient okHttpClient;
    private final Handler delivery;

    private OkGo() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .cookieJar(new MemoryCookieJar())
                .build();
        delivery = new Handler(Looper.getMainLooper());
    }

    /**
     * The holder class is loaded on the first getInstance call, so the instance is built once,
     * under the JVM's class-loading lock.
     */
    private static class Holder {
        private static final OkGo INSTANCE = new OkGo();
    }

    public static OkGo getInstance() {
        return Holder.INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static <T> PutRequest<T> put(String url) {
        return new PutRequest<>(url);
    }

    public static <T> DeleteRequest<T> delete(String url) {
        return new DeleteRequest<>(url);
    }

    public static <T> PatchRequest<T> patch(String url) {
        return new PatchRequest<>(url);
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** The main-thread handler that callbacks are posted to. */
    public Handler getDelivery() {
        return delivery;
    }

    /** Cancels every queued and running call; their callbacks are not called. */
    public void cancelAll() {
        okHttpClient.dispatcher().cancelAll();
    }

    /** Keeps the cookies each host sets, by name, until they expire or the process ends. */
    private static class MemoryCookieJar implements CookieJar {

        /**
         * Keyed by the exact host name, so a cookie stored for one host is never sent to another,
         * even a subdomain of it.
         */
        private final Map<String, List<Cookie>> cookiesByHost = new HashMap<>();

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            List<Cookie> stored = cookiesByHost.get(url.host());
            if (stored == null) {
                stored = new ArrayList<>();
                cookiesByHost.put(url.host(), stored);
            }
            for (Cookie cookie : cookies) {
                Iterator<Cookie> it = stored.iterator();
                while (it.hasNext()) {
                    Cookie old = it.next();
                    // A cookie with the same name and path replaces the stored one, so a new
                    // session id overwrites the old one rather than being sent next to it.
                    if (old.name().equals(cookie.name()) && old.path().equals(cookie.path())) {
                        it.remove();
                    }
                }
                stored.add(cookie);
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> result = new ArrayList<>();
            List<Cookie> stored = cookiesByHost.get(url.host());
            if (stored == null) {
                return result;
            }
            long now = System.currentTimeMillis();
            Iterator<Cookie> it = stored.iterator();
            while (it.hasNext()) {
                Cookie cookie = it.next();
                // Expired cookies are dropped while reading, so a server that clears a cookie by
                // sending it with a past expiry first replaces the stored copy, which is then
                // removed here.
                if (cookie.expiresAt() < now) {
                    it.remove();
                } else if (cookie.matches(url)) {
                    result.add(cookie);
                }
            }
            return result;
        }
    }
}
