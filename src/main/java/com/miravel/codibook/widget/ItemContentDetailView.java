/*
 * Renders item description HTML in a WebView. setContents removes inline style attributes,
 * collapses runs of line breaks, makes images lazy-load, and optionally drops images beyond a
 * limit. It then adds a viewport tag, a bundled stylesheet, jQuery, and a script that switches a
 * failing external image to its internal source, and loads the result against the app's asset
 * folder. The constructor sets the background, blocks long presses, forces dark rendering on some
 * Android versions in night mode, enables JavaScript and installs the item web client.
 */
package com.miravel.codibook.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.miravel.codibook.R;

import kotlin.sequences.SequencesKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import java.util.List;

@SuppressLint("SetJavaScriptEnabled")
public final class ItemContentDetailView extends WebView {
    /**
     * Holds the processed page that was loaded, not the raw input, and becomes null after
     * setContents(null).
     */
    private String contents;
    /**
     * Maximum number of img tags to keep, where null means no limit. It is read only inside
     * setContents, so it must be set before setContents to have any effect.
     */
    private Integer imageCount;

    public final String getContents() {
        return this.contents;
    }

    public final Integer getImageCount() {
        return this.imageCount;
    }

    public final boolean getZoomControlsEnabled() {
        return getSettings().getBuiltInZoomControls();
    }

    public final void setContents(String contents) {
        // Null clears the stored value but does not reload, so the WebView keeps showing the last
        // page.
        if (contents == null) {
            this.contents = null;
            return;
        }
        // Removes every double-quoted style attribute, so <p style="color:red">x</p> becomes <p
        // >x</p> and the bundled stylesheet decides the look.
        String html = new Regex("style=\"[^\"]*\"").replace(contents, "");
        // A run such as "<br><br/><br />" becomes a single "<br>", and every "<img "
        // (case-sensitive) gains loading="lazy".
        String page = StringsKt.replace(
                new Regex("(<br\\s?/?>)+").replace(html, "<br>"),
                "<img ",
                "<img loading=\"lazy\" ",
                false);
        Integer imageCount = this.imageCount;
        if (imageCount != null) {
            int imageLimit = imageCount.intValue();
            // The non-greedy pattern matches each img tag up to its first '>'. With a limit of 2
            // and five matches, matches 2, 3 and 4 are cut from the page by their exact text. A
            // limit of 0 removes every image, and an equal count leaves an empty sublist.
            List<MatchResult> all = SequencesKt.toList(new Regex("<img .*?>").findAll(page, 0));
            if (all.size() >= imageLimit) {
                for (MatchResult match : all.subList(imageLimit, all.size())) {
                    page = StringsKt.replace(page, match.getValue(), "", false);
                }
            }
        }
        // A page that already has a head gets the block just before </head>, and any other page is
        // wrapped in an html, head and body skeleton carrying the same block.
        if (StringsKt.contains(page, "<head>", false)) {
            page = StringsKt.replace(page, "</head>", "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,minimum-scale=1.0,maximum-scale=1.0\">\n<link rel=\"stylesheet\" type=\"text/css\" href=\"./css/item_content_detail.css\">\n<script src=\"./js/jquery-3.4.1.min.js\"></script>\n<script>\n    $(() => {\n        $('img.cdbkExternalImage').on('error', function() {\n            const img = $(this);\n            const internalSrc = img.data('cdbk-internal-src');\n            if (internalSrc && img.attr('src') !== internalSrc) {\n                img.attr('src', internalSrc);\n                img.removeClass('cdbkExternalImage');\n            }\n        });\n    })\n</script>", false);
        } else {
            page = "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,minimum-scale=1.0,maximum-scale=1.0\">\n<link rel=\"stylesheet\" type=\"text/css\" href=\"./css/item_content_detail.css\">\n<script src=\"./js/jquery-3.4.1.min.js\"></script>\n<script>\n    $(() => {\n        $('img.cdbkExternalImage').on('error', function() {\n            const img = $(this);\n            const internalSrc = img.data('cdbk-internal-src');\n            if (internalSrc && img.attr('src') !== internalSrc) {\n                img.attr('src', internalSrc);\n                img.removeClass('cdbkExternalImage');\n            }\n        });\n    })\n</script></head><body>" + page + "</body></html>";
        }
        // The base URL makes the relative ./css and ./js paths resolve to files under the bundled
        // www assets.
        loadDataWithBaseURL("file:///android_asset/www/", page, "text/html", "utf-8", null);
        this.contents = page;
    }

    public final void setImageCount(Integer imageCount) {
        this.imageCount = imageCount;
    }

    public final void setZoomControls(boolean enabled) {
        getSettings().setBuiltInZoomControls(enabled);
    }

    public ItemContentDetailView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.background));
        // Returning true marks each long press as handled, so it goes no further.
        setOnLongClickListener(view -> {
            return true;
        });
        // Forced dark is applied only from API 29 up to, but not including, API 33, and only when
        // the system night-mode flag is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            getSettings().setForceDark(WebSettings.FORCE_DARK_ON);
        }
        setLongClickable(false);
        setHapticFeedbackEnabled(false);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new ItemContentWebViewClient(this));
    }
    public static final class Companion {
        private Companion() { }
    }
    public static final Companion Companion = new Companion();
}
