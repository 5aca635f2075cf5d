/*
 * Binds the fourteen views of the user page from activity_user, including the counts, follow
 * button, tabs and pager. It looks each id up in a fixed order and stores the results by position.
 * inflate passes no parent and hands over to bind, which fails on the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.miravel.codibook.R;
import com.miravel.codibook.widget.FollowButton;
import com.miravel.codibook.widget.LevelBadge;

/** The user page's views (activity_user). */
public final class ActivityUserBinding implements ViewBinding {
    private final CoordinatorLayout rootView;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final ImageView coverImage;
    public final FollowButton followButton;
    public final View follower;
    public final TextView followerCount;
    public final TextView followingCount;
    public final View friend;
    public final LevelBadge levelBadge;
    public final TextView likeCount;
    public final TextView nickname;
    public final ViewPager2 pager;
    public final ProgressBar progress;
    public final TabLayout tabLayout;
    public final ImageView thumbnail;

    /**
     * Each index here must match the same position in the ids array in bind. For example,
     * views[10] is the pager because ids[10] is R.id.pager. A view whose class differs from what
     * the field expects throws ClassCastException here.
     */
    private ActivityUserBinding(CoordinatorLayout rootView, View[] views) {
        this.rootView = rootView;
        this.collapsingToolbar = (CollapsingToolbarLayout) views[0];
        this.coverImage = (ImageView) views[1];
        this.followButton = (FollowButton) views[2];
        this.follower = views[3];
        this.followerCount = (TextView) views[4];
        this.followingCount = (TextView) views[5];
        this.friend = views[6];
        this.levelBadge = (LevelBadge) views[7];
        this.likeCount = (TextView) views[8];
        this.nickname = (TextView) views[9];
        this.pager = (ViewPager2) views[10];
        this.progress = (ProgressBar) views[11];
        this.tabLayout = (TabLayout) views[12];
        this.thumbnail = (ImageView) views[13];
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ActivityUserBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_user, null, false));
    }

    public static ActivityUserBinding bind(View rootView) {
        // Order matters: inserting or moving an id here shifts every later index the constructor
        // reads.
        int[] ids = {R.id.collapsingToolbar, R.id.coverImage, R.id.followButton, R.id.follower, R.id.followerCount,
                R.id.followingCount, R.id.friend, R.id.levelBadge, R.id.likeCount, R.id.nickname, R.id.pager,
                R.id.progress, R.id.tabLayout, R.id.thumbnail};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // The loop stops at the first null, so any views found earlier are discarded, and only
            // that one id is named in the exception.
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // The root must be a CoordinatorLayout, or the cast throws.
        return new ActivityUserBinding((CoordinatorLayout) rootView, views);
    }
}
