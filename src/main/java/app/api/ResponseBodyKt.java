/*
 * Extension helpers that read an OkHttp ResponseBody fully into a string and can wrap that string
 * as a JsonPayload.
 */
package app.api;

import app.extensions.StringKt;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

import okhttp3.ResponseBody;

public abstract class ResponseBodyKt  {

    public static final String bodyToString(ResponseBody responseBody) throws IOException {
        Intrinsics.checkNotNullParameter(responseBody, "<this>");
        // Decodes the body bytes as UTF-8.
        return new String(responseBody.bytes(), kotlin.text.Charsets.UTF_8);
    }

    public static final JsonPayload bodyToJsonPayload(ResponseBody body) throws IOException {
        Intrinsics.checkNotNullParameter(body, "<this>");
        String bodyStrings = bodyToString(body);
        // Returns null when StringKt.isJson rejects the text. The body is read in full either way,
        // and an OkHttp body can't be read again afterwards.
        return StringKt.isJson(bodyStrings) ? new JsonPayload(bodyStrings) : null;
    }
}
