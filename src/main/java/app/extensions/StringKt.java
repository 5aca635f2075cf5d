/*
 * String helpers for casing, URL encoding, HTML parsing, relative-time text, JSON checks, MD5
 * hashing, host-and-path extraction and whitespace cleanup. Checked exceptions from URLEncoder and
 * MessageDigest are rethrown unchecked by sneakyThrow. An omitted toHtml flags argument goes
 * through the mask bridges before the API-level check. Date parsing and formatting are handed to
 * the shared TimeAgoFormatter instance.
 */
package app.extensions;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Date;

import app.core.Logger;
import app.core.TimeAgoFormatter;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;
import kotlin.text.Charsets;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class StringKt {
	
	public static final String capitalize(String $this$capitalize) {
		Intrinsics.checkNotNullParameter($this$capitalize, "<this>");
		
		String result = $this$capitalize;
		if (result.length() > 0) {
			// Only a lowercase first character is changed, and it is title-cased, which may give
			// more than one character: "ßa" becomes "Ssa". An empty string comes back unchanged.
			StringBuilder builder = (new StringBuilder()).append((Character.isLowerCase(result.charAt(0))
				? CharsKt.titlecase(result.charAt(0))
				: String.valueOf(result.charAt(0))));
			result = result.substring(1);
			Intrinsics.checkNotNullExpressionValue(result, "this as java.lang.String).substring(startIndex)");
			result = builder.append(result).toString();
		}
		
		return result;
	}
	
	public static final String capitalizeWords(String $this$capitalizeWords) {
		Intrinsics.checkNotNullParameter($this$capitalizeWords, "<this>");
		
		// Splits on single spaces only, so a run of spaces gives empty parts that are joined back
		// with their spacing kept: "a  b" gives "A  B". Tabs and newlines do not start a new word.
		return CollectionsKt.joinToString(StringsKt.split($this$capitalizeWords, new String[]{" "}, false, 0),
			" ", "", "", -1, "...", CapitalizeFirst.INSTANCE);
	}
	
	public static final String urlEncode(final String $this$urlEncode, String enc) {
		try {
			Intrinsics.checkNotNullParameter($this$urlEncode, "<this>");
			Intrinsics.checkNotNullParameter(enc, "enc");
			
			// URLEncoder uses form encoding, so spaces become "+". An unknown enc throws
			// UnsupportedEncodingException, which is rethrown unchecked.
			String encoded = URLEncoder.encode($this$urlEncode, enc);
			Intrinsics.checkNotNullExpressionValue(encoded, "encode(this, enc)");
			return encoded;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}
	
	public static String urlEncodeDefault(String $this$urlEncode, String enc, int mask, Object marker) {
		// Mask bit 1 means enc was omitted, so ("a b", null, 1, null) encodes with UTF-8 and gives
		// "a+b".
		return urlEncode($this$urlEncode, (mask & 1) != 0 ? "UTF-8" : enc);
	}
	
	public static Spanned toHtmlDefault(String $this$toHtml$default, Integer flags, int mask, Object marker) {
		// Mask bit 1 turns omitted flags into null, which toHtml maps to legacy mode from API 24
		// on.
		return toHtml($this$toHtml$default, (mask & 1) != 0 ? null : flags);
	}
	
	public static Spanned toHtml(String $this$toHtml, Integer flags) {
		Intrinsics.checkNotNullParameter($this$toHtml, "<this>");
		
		// From API 24 a mode is required, and null flags means FROM_HTML_MODE_LEGACY. Earlier,
		// flags are ignored.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			Spanned spanned = Html.fromHtml($this$toHtml, flags != null ? flags.intValue() : Html.FROM_HTML_MODE_LEGACY);
			Intrinsics.checkNotNullExpressionValue(spanned, "fromHtml(this, flags ?: …ml.FROM_HTML_MODE_LEGACY)");
			return spanned;
		} else {
			Spanned spanned = Html.fromHtml($this$toHtml);
			Intrinsics.checkNotNullExpressionValue(spanned, "fromHtml(this)");
			return spanned;
		}
	}
	
	public static final String toDisplayText(String $this$toDisplayText) {
		Intrinsics.checkNotNullParameter($this$toDisplayText, "<this>");
		// By this package's bridge convention, mask 2 marks the null second argument as omitted,
		// so TimeAgoFormatter's own default applies.
		return TimeAgoFormatter.formatTimeAgo(TimeAgoFormatter.instance, $this$toDisplayText, null, 2, null);
	}
	
	public static final Date parseDate(String $this$parseDate) {
		Intrinsics.checkNotNullParameter($this$parseDate, "<this>");
		return TimeAgoFormatter.instance.parseDate($this$parseDate);
	}
	
	public static final boolean isJson(String $this$isJson) {
		Intrinsics.checkNotNullParameter($this$isJson, "<this>");
		
		try {
			// Only a JsonSyntaxException counts as "not JSON".
			JsonParser.parseString($this$isJson);
			return true;
		} catch (JsonSyntaxException e) {
			return false;
		}
	}
	
	public static final byte[] md5Bytes(final String $this$md5Bytes) {
		try {
			Intrinsics.checkNotNullParameter($this$md5Bytes, "<this>");
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// The UTF-8 bytes of the string are hashed into 16 bytes; BytesKt.toHex turns them
			// into the 32-character hex form.
			byte[] bytes = $this$md5Bytes.getBytes(Charsets.UTF_8);
			Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
			byte[] hash = digest.digest(bytes);
			Intrinsics.checkNotNullExpressionValue(hash, "getInstance(\"MD5\").diges…yteArray(Charsets.UTF_8))");
			return hash;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}
	
	public static final String replaceNewlines(String $this$replaceNewlines) {
		Intrinsics.checkNotNullParameter($this$replaceNewlines, "<this>");
		
		// Each CR or LF becomes its own space, so a CRLF pair turns into two spaces.
		return (new Regex("[\\r\\n]")).replace($this$replaceNewlines, " ");
	}
	
	public static final String extractHostAndPath(String $this$extractHostAndPath) {
		Intrinsics.checkNotNullParameter($this$extractHostAndPath, "<this>");
		
		String hostAndPath;
		try {
			URI url = new URI($this$extractHostAndPath);
			hostAndPath = url.getHost() != null ? url.getHost() + url.getPath() : url.getPath();
		} catch (URISyntaxException e) {
			// Malformed input is logged and gives null, so callers must handle a null result.
			Logger.instance.logException("StringExtension", e);
			hostAndPath = null;
		}
		
		return hostAndPath;
	}
	
	public static final String removeWhitespace(String $this$removeWhitespace) {
		Intrinsics.checkNotNullParameter($this$removeWhitespace, "<this>");
		
		// Removes every whitespace run, inner ones included, so "a b\n c" gives "abc".
		return (new Regex("\\s+")).replace($this$removeWhitespace, "");
	}
	
	// Rethrows a checked exception unchanged without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The erased cast lets checked exceptions from URLEncoder and MessageDigest pass through
		// unchanged.
		throw (T) thrown;
	}

	// The other spelling of the default bridge that callers use
	public static Spanned toHtml$default(String $this$toHtml, Integer flags, int mask, Object marker) {
		// The $default spelling; a pass-through to toHtmlDefault.
		return toHtmlDefault($this$toHtml, flags, mask, marker);
	}
}
