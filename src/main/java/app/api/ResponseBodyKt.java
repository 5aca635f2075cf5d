package app.api;

import app.extensions.StringKt;

import support.m_2;

import k4.x_2;

public abstract class ResponseBodyKt  {

    public static final String bodyToString(x_2 responseBody) {
        m_2.f(responseBody, "<this>");
        // Decodes the body bytes from e() with the charset ld.d_2.b.
        return new String(responseBody.e(), ld.d_2.b);
    }

    public static final JsonPayload bodyToJsonPayload(x_2 body) {
        m_2.f(body, "<this>");
        String bodyStrings = bodyToString(body);
        // Returns null unless StringKt.isJson accepts the text.
        return StringKt.isJson(bodyStrings) ? new JsonPayload(bodyStrings) : null;
    }
}
