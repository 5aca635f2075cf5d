// Stand-in for the Facebook SDK (vendor cloud service; not available here): no network; executeAsync() answers at once
// with a connection error, unless a test set a "/me" object with setNextMeResult(...).
package com.facebook;

import android.os.Bundle;

import org.json.JSONObject;

public final class GraphRequest {
    public static final Companion Companion = new Companion();

    private static JSONObject nextMeResult;

    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(GraphJSONObjectCallback callback) {
        this.callback = callback;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** Delivers the reply synchronously (the stand-in has no network thread). */
    public void executeAsync() {
        JSONObject object;
        synchronized (GraphRequest.class) {
            object = nextMeResult;
            nextMeResult = null;
        }
        GraphResponse response = object != null
                ? new GraphResponse(object, null)
                : new GraphResponse(null, new FacebookRequestError(-1, "NetworkError", "Facebook is not available"));
        if (callback != null) {
            callback.onCompleted(object, response);
        }
    }

    /** Test hook: the next executed request answers with this object (null = error reply). */
    public static synchronized void setNextMeResult(JSONObject object) {
        nextMeResult = object;
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public static final class Companion {
        private Companion() {
        }

        public GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
            return new GraphRequest(callback);
        }
    }
}
