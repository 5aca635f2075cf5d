/*
 * Profile screen for one user, taken from a deep link's last path segment, a userId extra, or else
 * the logged-in user. onCreate resolves that id or closes with a toast, then shows the lazily
 * inflated binding, builds the tabs, and requests the profile and, for other users, the follow
 * status; each response fills the binding when it arrives. The pager has three list tabs, or four
 * on one's own profile, each an EntryListFragment with a search query for that user. Restarting
 * puts a forceReload extra on the intent, which the next instance copies into the tab queries and
 * then removes.
 */
package com.miravel.codibook.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.api.ApiCall;
import app.api.CodibookApi;
import app.databinding.ActivityUserBinding;
import app.extensions.ContextKt;
import app.extensions.ImageViewKt;
import app.extensions.NumberKt;
import app.model.EntityType;
import app.model.MenuLabel;
import app.core.SessionManager;
import app.screens.EntryListFragment;
import app.search.SearchQueryBuilder;
import app.search.TypedArgsBuilder;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.miravel.codibook.R;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;

import org.json.JSONObject;

public final class UserActivity extends BaseActivity {

    public static final Companion Companion = new Companion();

    /**
     * Inflated on the first getBinding call; NONE does no locking, so that first call must not
     * race with another thread.
     */
    private final Lazy binding = LazyKt.lazy(
            LazyThreadSafetyMode.NONE,
            new LayoutInflaterSupplier(this)
    );

    /**
     * Launches the profile editor; an OK result goes to onProfileUpdated, which restarts the
     * screen so profile and tabs reload.
     */
    private final ActivityResultLauncher reloadLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            (ActivityResult result) -> onProfileUpdated(this, result)
    );

    private static void onFollowerClicked(final UserActivity activity, final View v) {
        activity.openUserList(MenuLabel.FOLLOWER);
    }

    private static void onFriendClicked(final UserActivity activity, final View v) {
        activity.openUserList(MenuLabel.FRIEND);
    }

    private void openUserList(@NonNull final MenuLabel menuLabel) {
        final Intent intent = new Intent(this, UserListActivity.class);
        final TypedArgsBuilder builder = new TypedArgsBuilder(menuLabel);
        final Bundle args = builder.withUserId(this.userId).build();
        // userListParams is the key UserListActivity.createFragment reads back.
        intent.putExtra("userListParams", args);
        startActivity(intent);
    }

    private void bindUser(final JSONObject result) {
        final ActivityUserBinding binding = this.getBinding();
        // The loading indicator is hidden first; missing fields fall back to optString and optInt
        // defaults, so a partial response still fills every view, with the nickname in both header
        // and collapsing toolbar.
        binding.progress.setVisibility(View.GONE);
        binding.nickname.setText(result.optString("nick_name"));
        binding.followerCount.setText(NumberKt.formatCount(result.optInt("follower")));
        binding.followingCount.setText(NumberKt.formatCount(result.optInt("following")));
        binding.likeCount.setText(NumberKt.formatCount(result.optInt("likes")));
        binding.levelBadge.setLevel(result.optString("level_name"));
        binding.levelBadge.setVisibility(View.VISIBLE);

        binding.collapsingToolbar.setTitle(result.optString("nick_name"));
        binding.collapsingToolbar.setCollapsedTitleTextColor(Color.WHITE);
        ImageViewKt.loadImageDefault(binding.thumbnail, this, result.optString("profile_image_name"), null, null, 12, null);
        ImageViewKt.loadImageDefault(binding.coverImage, this, result.optString("cover_image"), null, null, 12, null);
    }

    /**
     * Order: URI last path segment, then userId extra, then logged-in user. A source that exists
     * but yields null returns false instead of trying the next, so a URI with no path segments
     * fails even when a userId extra is also set.
     */
    private boolean readUserId() {
        // Get user id
        if (this.getIntent().getData() != null) {
            final Uri uri = this.getIntent().getData();
            final String lastSegment = uri != null ? uri.getLastPathSegment() : null;
            if (lastSegment == null) {
                return false;
            }
            this.userId = lastSegment;
        } else if (this.getIntent().hasExtra("userId")) {
            final String userId = this.getIntent().getStringExtra("userId");
            if (userId == null) {
                return false;
            }
            this.userId = userId;
        } else {
            if (!SessionManager.isLoggedIn()) {
                return false;
            }
            // Fall back to the logged-in user
            final String userId = SessionManager.getCodibookId();
            if (userId == null) {
                return false;
            }
            this.userId = userId;
        }
        return true;
    }

    private void setupTabs() {
        // Titles are indexed by tab position, so the array needs as many entries as getItemCount
        // can return, which is four.
        final String[] tabs = getResources().getStringArray(R.array.tab_user);
        final UserPagerAdapter adapter = new UserPagerAdapter(this);
        final ActivityUserBinding binding = this.getBinding();
        // Scrollable mode only for the four-tab own profile.
        if (adapter.getItemCount() > 3) {
            // only current user has 4 tabs
            binding.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        binding.pager.setAdapter(adapter);
        new TabLayoutMediator(binding.tabLayout, binding.pager, (tab, position) -> {
            tab.setText(tabs[position]);
        }).attach();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize data
        if (!this.readUserId()) {
            ContextKt.showToastRes(this, R.string.toast_not_found_profile, 0, 2, null);
            this.finish();
            return;
        }
        // Shown before the tabs and listeners touch its views; BaseActivity's setContentView(View)
        // also sets up the toolbar and up arrow.
        this.setContentView(this.getBinding().getRoot());
        // Do not show default title (UserId)
        final ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }

        this.setupTabs();
        this.loadProfile();

        // Follow status is fetched only for other users when a token exists; the button is set
        // only once the response has a JSON body, and a missing result field means not following.
        if (!SessionManager.instance.isCurrentUser(this.userId)) {
            final String token = SessionManager.getToken();
            if (token != null) {
                ApiCall.execute(
                        CodibookApi.instance.getFollowStatus(token, this.userId),
                        payload -> {
                            if (payload != null) {
                                final JSONObject result = payload.toJsonObject();
                                if (result != null) {
                                    getBinding().followButton.setUserId(this.userId);
                                    getBinding().followButton.setFollowing(result.optBoolean("result", false));
                                }
                            }
                            return Unit.INSTANCE;
                        }
                );
            }
        }

        // The indicator shown below stays until bindUser hides it, so a failed profile request
        // leaves it showing.
        final ActivityUserBinding binding = this.getBinding();
        // User profile loading
        binding.progress.setVisibility(View.VISIBLE);

        // Add listeners
        binding.follower.setOnClickListener(v -> onFollowerClicked(this, v));
        // Follower and friend rows both open UserListActivity, differing only in MenuLabel.
        binding.friend.setOnClickListener(v -> onFriendClicked(this, v));

        // Keeps the flag set by restart for the tab queries, built later when the pager lays out
        // its pages, and clears it so it is not carried into later launches of this same intent.
        this.forceReload = this.getIntent().getBooleanExtra("forceReload", false);
        this.getIntent().removeExtra("forceReload");
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull final Menu menu) {
        // The update_profile menu exists only on one's own profile; true is returned either way.
        if (this.userId != null && SessionManager.instance.isCurrentUser(this.userId)) {
            getMenuInflater().inflate(R.menu.action_user, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull final MenuItem item) {
        // Checked before falling through to BaseActivity's home handling.
        if (item.getItemId() == R.id.update_profile) {
            this.reloadLauncher.launch(new Intent(this, UpdateProfileActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 400 and 500 reaching here restart the screen, after BaseActivity has passed them
        // to visible fragments.
        if (resultCode == 400 || resultCode == 500) {
            this.restart();
        }
    }

    @Override
    public void restart() {
        // Unlike BaseActivity.restart, marks the intent first so the new instance builds its tab
        // queries with reload on.
        this.getIntent().putExtra("forceReload", true);
        this.finish();
        startActivity(this.getIntent());
    }

    private ActivityUserBinding getBinding() {
        return (ActivityUserBinding) this.binding.getValue();
    }

    private void loadProfile() {
        // A null payload or a body with no JSON object leaves the views untouched.
        ApiCall.execute(
                CodibookApi.instance.getUser(this.userId),
                payload -> {
                    if (payload != null) {
                        final JSONObject result = payload.toJsonObject();
                        if (result != null) {
                            this.bindUser(result);
                        }
                    }
                    return Unit.INSTANCE;
                }
        );
    }

    private static void onProfileUpdated(final UserActivity activity, final ActivityResult result) {
        // Only RESULT_OK restarts; a cancelled edit leaves the screen as is.
        if (result.getResultCode() == Activity.RESULT_OK) {
            activity.restart();
        }
    }

    /**
     * Set by readUserId before anything else in onCreate reads it.
     */
    private String userId;
    /**
     * Read by the pager adapter when it creates each page.
     */
    private boolean forceReload;

    /**
     * Each page is a refreshable EntryListFragment whose query always carries the logged-in user's
     * id and the reload flag.
     */
    private final class UserPagerAdapter extends FragmentStateAdapter {

        public UserPagerAdapter(@NonNull final FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(final int position) {
            final EntryListFragment.Builder builder = new EntryListFragment.Builder()
                    .setRefreshable(true);
            final SearchQueryBuilder searchBuilder = new SearchQueryBuilder()
                    .withUserId(SessionManager.getCodibookId())
                    .withReload(UserActivity.this.forceReload);
            // Positions 0 to 2 filter by the shown user (0 through withUserQuery, 1 and 2 through
            // withLikerId); 3 adds no filter and exists only on one's own profile.
            switch (position) {
                case 0:
                    builder.setType(EntityType.USER);
                    searchBuilder.withUserQuery(UserActivity.this.userId);
                    break;
                case 1:
                    builder.setType(EntityType.USER_LIKED);
                    searchBuilder.withLikerId(UserActivity.this.userId);
                    break;
                case 2:
                    builder.setType(EntityType.USER_LIKED_ITEM);
                    searchBuilder.withLikerId(UserActivity.this.userId);
                    break;
                case 3:
                    builder.setType(EntityType.USER_VIEWED_ITEM);
                    break;
            }
            builder.setParams(searchBuilder.build());
            return builder.build();
        }

        @Override
        public int getItemCount() {
            // Compared by value, so four pages only when the shown id equals the logged-in user's
            // id.
            return Objects.equals(UserActivity.this.userId, SessionManager.getCodibookId()) ? 4 : 3;
        }
    }

    public static final class Companion {
    }
}
