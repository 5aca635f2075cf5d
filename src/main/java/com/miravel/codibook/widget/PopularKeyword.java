/*
 * Shows popular keywords as tags, either for items or for styles depending on the keywordType
 * attribute. The constructor builds a TagList and a progress bar, then loads keywords at once. A
 * cached JSONArray stored under the type's name is used synchronously; otherwise an API request
 * for 20 entries is enqueued and its callback fills the tags. populateTags hides the progress bar
 * and adds one tag per entry, with the Type as its tag object. It then writes the array to the
 * cache, so later instances of the same type skip the request.
 */
package com.miravel.codibook.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.api.ApiCallKt;
import app.api.JsonPayload;
import app.api.CodibookApi;
import app.core.CacheStore;
import app.extensions.JsonArrayKt;
import app.extensions.ViewExtensions;

import com.miravel.codibook.R;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@SuppressWarnings("unused")
public final class PopularKeyword extends FrameLayout {
	public static final Companion Companion = new Companion();

	public enum Type {
		Item, Style
	}

	private final Type source;
	private final com.miravel.codibook.widget.TagList tagList;
	private final Lazy<ProgressBar> progressBar;

	public PopularKeyword(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public PopularKeyword(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.PopularKeyword);
		// keywordType is an index into Type.values(): 0 (the default) is Item and 1 is Style.
		int index = attributes.getInt(R.styleable.PopularKeyword_keywordType, 0);
		source = Type.values()[index];
		attributes.recycle();

		// Init tagList
		tagList = new com.miravel.codibook.widget.TagList(context, null);
		tagList.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
		tagList.clearPadding(7, 7);
		tagList.setStyle(R.style.Keyword);
		tagList.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));

		addView(tagList);

		// Add progress bar
		progressBar = LazyKt.lazy(new ProgressBarFactory(this));
		// getProgress forces the lazy value here, so the progress bar exists from construction and
		// is shown until populateTags runs.
		addView(getProgress());

		setBackgroundResource(R.drawable.background_container);
		ViewExtensions.setPaddingDp(this, 12, 16, 12, 8);
		// Must come last, because the cached path completes inside this call and uses source,
		// tagList and the progress bar.
		loadKeywords();
	}

	public final ProgressBar getProgress() {
		return progressBar.getValue();
	}

	private void loadKeywords() {
		JSONArray cachedKeywords = (JSONArray) CacheStore.get(source.name(), JSONArray.class);
		switch (source) {
			case Item:
				if (cachedKeywords != null) {
					populateTags(cachedKeywords, "keyword");
					return;
				}
				Function1<JsonPayload, Unit> callback = payload -> {
					// A null payload leaves the tags empty and the progress bar visible, since
					// populateTags is never reached.
					if (payload == null) {
						return Unit.INSTANCE;
					}
					JSONObject response = payload.toJsonObject();
					JSONArray keywords;
					// Item responses hold the list under "keywords" with each entry's text under
					// "keyword"; the style callback below uses "rows" and "title" instead.
					if (response != null && (keywords = response.optJSONArray("keywords")) != null) {
						populateTags(keywords, "keyword");
					}
					return Unit.INSTANCE;
				};
				ApiCallKt.enqueue(CodibookApi.INSTANCE.getItemKeywords(20), callback);
				break;
			case Style:
				if (cachedKeywords != null) {
					populateTags(cachedKeywords, "title");
					return;
				}
				Function1<JsonPayload, Unit> styleCallback = payload -> {
					if (payload == null) {
						return Unit.INSTANCE;
					}
					JSONObject response = payload.toJsonObject();
					JSONArray keywords;
					if (response != null && (keywords = response.optJSONArray("rows")) != null) {
						populateTags(keywords, "title");
					}
					return Unit.INSTANCE;
				};
				ApiCallKt.enqueue(CodibookApi.INSTANCE.getStyleKeywords(20), styleCallback);
				break;
			default:
				break;
		}
	}

	private void populateTags(@Nullable JSONArray keywords, String key) {
		getProgress().setVisibility(GONE);

		if (keywords == null) return;

		Iterator iterator = JsonArrayKt.iterator(keywords);
		while (iterator.hasNext()) {
			JSONObject keyword = (JSONObject) iterator.next();
			// optString returns an empty string when an entry lacks the key, so such an entry
			// still adds an empty tag.
			tagList.addTag(keyword.optString(key), null, null, source);
		}
		CacheStore.put(source.name(), keywords);
	}

	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		tagList.setOnClickListener(listener);
	}

	public static final class Companion {
		private Companion() {
		}
	}
}
