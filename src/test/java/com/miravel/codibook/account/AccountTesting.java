package com.miravel.codibook.account;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import app.api.ApiCall;
import app.api.CodibookApi;
import app.api.JsonPayload;
import app.core.SessionManager;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import okhttp3.Request;

import org.json.JSONObject;

import stubserver.StubServer;

/** What the account tests share: the server stand-in, waiting for replies, typing, a fresh account. */
final class AccountTesting {
    private AccountTesting() {
    }

    static void startServer() {
        StubServer.start(18080);
    }

    /** SessionManager keeps its preferences in a static lazy, so a session outlives its test: each test starts logged out. */
    static void loggedOut() {
        SessionManager.logout();
    }

    /** Replies arrive on the main looper from OkHttp's threads: idles it until cond holds (5 s at most). */
    static void awaitUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 5000;
        while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A blocking call to the server, off the main thread. */
    static JSONObject call(Request request) throws Exception {
        Callable<JsonPayload> task = () -> ApiCall.execute(request);
        JsonPayload payload = Executors.newSingleThreadExecutor().submit(task).get();
        return payload == null ? null : payload.toJsonObject();
    }

    /** Signs a new account up on the server and stores its session; returns its id. */
    static String loggedInNewAccount(String prefix) throws Exception {
        String id = prefix + System.nanoTime() % 100000000L;
        JSONObject reply = call(CodibookApi.instance.signUp(id, "pass1234", id + "@example.com", "Nick " + id, null));
        SessionManager.saveToken(reply.getString("token"));
        SessionManager.saveUserId(id);
        return id;
    }
}
