/*
 * Reads query parameters from an Android UrlQuerySanitizer and returns them URL-decoded as UTF-8.
 * getDecodedParameter returns one trimmed value, or null when the name is absent.
 * getDecodedParameterValues collects every matching pair, untrimmed, and returns null instead of
 * an empty list. Both go through decodeUtf8, which rethrows the checked encoding exception via
 * sneakyThrow so neither method has to declare it.
 */
package app.extensions;

import android.net.UrlQuerySanitizer;

import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/** Extensions methods for {@link UrlQuerySanitizer}. */
public abstract class QueryParams {

  public static final @Nullable String getDecodedParameter(
      UrlQuerySanitizer $this$getDecodedParameter, String parameter) {
    Intrinsics.checkNotNullParameter($this$getDecodedParameter, "<this>");
    Intrinsics.checkNotNullParameter(parameter, "parameter");
    String value = $this$getDecodedParameter.getValue(parameter);
    // Null when the parameter is absent; otherwise the value is URL-decoded, then trimmed.
    return value != null ? kotlin.text.StringsKt.trim(decodeUtf8(value)).toString() : null;
  }

  public static final @Nullable List<String> getDecodedParameterValues(
      UrlQuerySanitizer $this$getDecodedParameterValues, String parameter) {
    Intrinsics.checkNotNullParameter($this$getDecodedParameterValues, "<this>");
    Intrinsics.checkNotNullParameter(parameter, "parameter");

    ArrayList result = new ArrayList();

    // Scans every parsed pair instead of calling getValue, so a repeated name such as a=1&a=2
    // yields both values, in the order the sanitizer stored them.
    for (UrlQuerySanitizer.ParameterValuePair item : $this$getDecodedParameterValues.getParameterList()) {
      if (Intrinsics.areEqual(item.mParameter, parameter)) {
        result.add(decodeUtf8(item.mValue));
      }
    }

    return !result.isEmpty() ? result : null;
  }

  /** Decodes a UTF-8 URL-encoded value, rethrowing encoding errors without declaring them. */
  private static String decodeUtf8(String value) {
    try {
      return URLDecoder.decode(value, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw QueryParams.<RuntimeException>sneakyThrow(e);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the original checked exception propagates unchanged.
    throw (T) thrown;
  }
}
