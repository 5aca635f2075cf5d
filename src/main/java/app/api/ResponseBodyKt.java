package app.api;

import app.extensions.StringKt;

import kotlin.jvm.internal.Intrinsics;

import k4.x_2;

public abstract class ResponseBodyKt  {

    public static final String bodyToString(x_2 responseBody) {
        Intrinsics.checkNotNullParameter(responseBody, "<this>");
        // Decodes the body bytes from e() with the charset ld.d_2.b.
        return new String(responseBody.e(), kotlin.text.Charsets.UTF_8);
    }

    public static final JsonPayload bodyToJsonPayload(x_2 body) {
        Intrinsics.checkNotNullParameter(body, "<this>");
        String bodyStrings = bodyToString(body);
        // Returns null unless StringKt.isJson accepts the text.
        return StringKt.isJson(bodyStrings) ? new JsonPayload(bodyStrings) : null;
    }
}
