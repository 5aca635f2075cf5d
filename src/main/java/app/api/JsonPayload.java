/*
 * Holds raw response text and parses it into org.json values on request, building a new JSONArray
 * or JSONObject from the same text on every call.
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonPayload {

  private final String content;

  public JsonPayload(String content) {
    Intrinsics.checkNotNullParameter(content, "content");
    this.content = content;
  }

  /**
   * Text that parses only as an object, such as "{}", gives null here, while toJsonObject succeeds
   * on it.
   */
  public final JSONArray toJsonArray() {
    JSONArray result = null;
    try {
      result = new JSONArray(content);
    } catch (JSONException e) {
      // not a JSON array: null is returned
    }
    return result;
  }

  public final JSONObject toJsonObject() {
    JSONObject result = null;
    try {
      result = new JSONObject(content);
    } catch (JSONException e) {
      // not a JSON object: null is returned
    }
    return result;
  }

  @Override
  public String toString() {
    return content;
  }
}
