package com.miravel.codibook.people;

import app.api.CodibookApi;
import app.core.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

import testing.Net;

/** What the search and people tests share: fresh accounts on the server, a session, the server's counts. */
final class People {
    final String id;
    final String token;

    private People(String id, String token) {
        this.id = id;
        this.token = token;
    }

    /** Signs a new account up on the server (its nickname is "Nick " + its id), without logging in. */
    static People signUp(String prefix) throws JSONException {
        String id = prefix + System.nanoTime() % 100000000L;
        JSONObject reply = Net.send(CodibookApi.instance.signUp(id, "pass1234", id + "@example.com", "Nick " + id, null)).toJsonObject();
        return new People(id, reply.getString("token"));
    }

    People logIn() {
        SessionManager.saveToken(token);
        SessionManager.saveUserId(id);
        return this;
    }

    void follow(String userId) {
        Net.send(CodibookApi.instance.followUser(token, userId));
    }

    static int followers(String userId) throws JSONException {
        return Net.send(CodibookApi.instance.getUser(userId)).toJsonObject().getInt("follower");
    }
}
