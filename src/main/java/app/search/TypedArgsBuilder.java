/*
 * Fills a Bundle with keyword and user_id strings for a given MenuLabel. build stores that label
 * under "type" and returns the same Bundle each time, so with* calls made after build still change
 * it.
 */
package app.search;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

import app.model.MenuLabel;

public final class TypedArgsBuilder {
    private final Bundle args;
    private final MenuLabel type;

    public TypedArgsBuilder(MenuLabel type) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
        this.args = new Bundle();
    }

    /**
     * The type is written here, not in the constructor, so each build call writes it again.
     */
    public final Bundle build() {
        this.args.putSerializable("type", this.type);
        return this.args;
    }

    public final TypedArgsBuilder withKeyword(String keyword) {
        Intrinsics.checkNotNullParameter(keyword, "keyword");
        this.args.putString("keyword", keyword);
        return this;
    }

    public final TypedArgsBuilder withUserId(String userId) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        this.args.putString("user_id", userId);
        return this;
    }
}
