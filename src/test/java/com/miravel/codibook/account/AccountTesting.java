package com.miravel.codibook.account;

import android.app.Activity;
import android.widget.EditText;

import app.api.CodibookApi;
import app.core.SessionManager;

import org.json.JSONObject;

import testing.Net;

/** What the account tests share besides testing.Net: typing, a logged-out start, a fresh account. */
final class AccountTesting {
    private AccountTesting() {
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** SessionManager keeps its preferences in a static lazy, so a session outlives its test: each test starts logged out. */
    static void loggedOut() {
        SessionManager.logout();
    }

    /** Signs a new account up on the server and stores its session; returns its id. */
    static String loggedInNewAccount(String prefix) throws Exception {
        String id = prefix + System.nanoTime() % 100000000L;
        JSONObject reply = Net.send(CodibookApi.instance.signUp(id, "pass1234", id + "@example.com", "Nick " + id, null)).toJsonObject();
        SessionManager.saveToken(reply.getString("token"));
        SessionManager.saveUserId(id);
        return id;
    }
}
