/*
 * Displays a user tier as a badge whose text is the enum constant's name, with a GradientDrawable
 * background tinted per tier and a star shown only for Celeb. The constructor inflates the binding
 * into this frame and shows Rookie until a caller sets a level. The String overload parses a tier
 * name and logs names it cannot match.
 */
package com.miravel.codibook.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import app.core.Logger;
import app.databinding.WidgetLevelBadgeBinding;
import app.extensions.ViewExtensions;
import app.model.UserTier;

import com.miravel.codibook.R;

public final class LevelBadge extends FrameLayout {
    private UserTier level;
    private final WidgetLevelBadgeBinding binding;

    public UserTier getLevel() {
        return this.level;
    }

    public void setLevel(UserTier level) {
        int color;
        boolean visible;
        // Crew gets the basic color, and Celeb gets its own background plus the star. Every other
        // tier, Rookie included, falls to black with no star.
        switch (level) {
            case Crew:
                color = R.color.basic;
                visible = false;
                break;
            case Celeb:
                color = R.color.background_celeb;
                visible = true;
                break;
            default:
                color = R.color.black;
                visible = false;
                break;
        }
        WidgetLevelBadgeBinding binding = this.binding;
        binding.levelStar.setVisibility(visible ? VISIBLE : GONE);
        // The text is the constant's name as written, for example "Celeb", not a localized label.
        binding.levelText.setText(level.name());
        Drawable rawBackground = binding.container.getBackground();
        // The tint is applied only when the container background is a GradientDrawable; otherwise
        // the text and star still update and the color is left as it was.
        GradientDrawable background = (rawBackground instanceof GradientDrawable ? (GradientDrawable) rawBackground : null);
        if (background != null) {
            background.setColor(ContextCompat.getColor(getContext(), color));
        }
        this.level = level;
    }

    /**
     * The name must match a constant exactly, case included. "Celeb" works, while "celeb" makes
     * valueOf throw, which is logged, and the badge keeps its previous level; null is ignored.
     */
    public void setLevel(String levelName) {
        if (levelName == null) {
            return;
        }
        try {
            setLevel(UserTier.valueOf(levelName));
        } catch (IllegalArgumentException ex) {
            Logger.instance.logException("LevelBadge", ex);
        }
    }

    public LevelBadge(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LevelBadge(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing true attaches the inflated layout to this frame, so the binding's views become
        // children of this badge.
        WidgetLevelBadgeBinding inflate = WidgetLevelBadgeBinding.inflate(
                ViewExtensions.getLayoutInflater(this),
                this, true);
        this.binding = inflate;
        // Init view
        setLevel(UserTier.Rookie);
    }
    public static final class Companion {
        private Companion() { }
    }
    public static final LevelBadge.Companion Companion = new LevelBadge.Companion();
}
