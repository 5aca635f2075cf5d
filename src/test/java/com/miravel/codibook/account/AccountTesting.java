package com.miravel.codibook.account;

import android.app.Activity;
import android.widget.EditText;

import app.core.SessionManager;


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

}
