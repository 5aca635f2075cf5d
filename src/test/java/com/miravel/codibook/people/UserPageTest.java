/*
 * Tests how the user page picks whose profile to show, from a userId extra, the last segment of a
 * link or the logged-in user. It also tests what the page shows and how its follow button changes
 * the server's follower counts. open builds the activity and waits for the nickname, which shows
 * that the user's reply has arrived; userPage builds the Intent. UserListTest reuses both helpers.
 * Follow and unfollow are checked by polling the server's follower count, so the assertions after
 * a tap see the server's state.
 */
package com.miravel.codibook.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Net.await;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;


import androidx.appcompat.widget.Toolbar;

import app.api.ParamList;
import app.core.SessionManager;

import com.google.android.material.tabs.TabLayout;
import com.miravel.codibook.R;
import com.miravel.codibook.activities.LoginActivity;
import com.miravel.codibook.activities.UserActivity;
import com.miravel.codibook.widget.FollowButton;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import testing.Net;

@RunWith(RobolectricTestRunner.class)
public class UserPageTest {
    @BeforeClass
    public static void server() {
        Net.startServer();
    }

    @Before
    public void loggedOut() {
        SessionManager.logout();
    }

    @After
    public void settle() throws Exception {
        // Runs after every test, before the next test's logout in loggedOut.
        Net.settle();
    }

    static UserActivity open(Intent intent) {
        UserActivity page = Robolectric.buildActivity(UserActivity.class, intent).setup().get();
        TextView nickname = page.findViewById(R.id.nickname);
        // An empty nickname means the user's reply has not been applied yet.
        await(() -> nickname.length() > 0);
        return page;
    }

    static Intent userPage(String userId) {
        return new Intent(RuntimeEnvironment.getApplication(), UserActivity.class).putExtra("userId", userId);
    }

    private static String text(UserActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void aUserPageShowsTheServersCountsAndFollowThenUnfollowChangesThem() throws Exception {
        People star = People.signUp("star");
        People.signUp("fan").follow(star.id);
        People.signUp("me").logIn();
        UserActivity page = open(userPage(star.id));
        FollowButton follow = page.findViewById(R.id.followButton);
        // The follow button is awaited until it is visible, before it is read or tapped.
        await(() -> follow.getVisibility() == View.VISIBLE);

        assertEquals("Nick " + star.id, text(page, R.id.nickname));
        // The count of one comes from the fan above; the star follows nobody.
        assertEquals("1", text(page, R.id.followerCount));
        assertEquals("0", text(page, R.id.followingCount));
        assertFalse(follow.isFollowing());

        follow.performClick();
        // Polls the server until the follow has reached it; a freshly opened page must then show
        // the new count.
        await(() -> Net.send(app.api.CodibookApi.instance.getUser(star.id)).toJsonObject().optInt("follower") == 2);
        assertTrue(follow.isFollowing());
        assertEquals("2", text(open(userPage(star.id)), R.id.followerCount));

        follow.performClick();
        // Unfollowing asks for confirmation first, and only the dialog's positive button goes on
        // with it.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> Net.send(app.api.CodibookApi.instance.getUser(star.id)).toJsonObject().optInt("follower") == 1);
        assertFalse(follow.isFollowing());
    }

    @Test
    public void aGuestsFollowGoesToLogIn() throws Exception {
        People star = People.signUp("star");
        People.signUp("me").logIn();
        UserActivity page = open(userPage(star.id));
        FollowButton follow = page.findViewById(R.id.followButton);
        await(() -> follow.getVisibility() == View.VISIBLE);
        // Logging out after the page has loaded keeps the follow button visible, so the tap is
        // made as a guest.
        SessionManager.logout();

        follow.performClick();

        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The guest's tap must not have followed anyone: the server still counts zero followers.
        assertEquals(0, People.followers(star.id));
    }

    @Test
    public void withoutAnIdTheOwnPageOpensWithItsViewedTabAndEditMenu() throws Exception {
        People me = People.signUp("me").logIn();
        // With no userId extra and a session, the page falls back to the logged-in user's own
        // profile.
        UserActivity page = open(new Intent(RuntimeEnvironment.getApplication(), UserActivity.class));

        assertEquals("Nick " + me.id, text(page, R.id.nickname));
        // The own page has four tabs, one more than another user's page, plus the profile edit
        // item and no follow button.
        assertEquals(4, ((TabLayout) page.findViewById(R.id.tabLayout)).getTabCount());
        assertNotNull(((Toolbar) page.findViewById(R.id.toolbar)).getMenu().findItem(R.id.update_profile));
        assertEquals(View.GONE, page.findViewById(R.id.followButton).getVisibility());
    }

    @Test
    public void aLinkOpensTheUserOfItsLastSegmentWithThreeTabs() {
        // The user id is taken from the last path segment of the link; no session is active here.
        UserActivity page = open(new Intent(RuntimeEnvironment.getApplication(), UserActivity.class)
                .setData(Uri.parse("http://localhost:18080/user/juno")));

        assertEquals("Juno", text(page, R.id.nickname));
        assertEquals(3, ((TabLayout) page.findViewById(R.id.tabLayout)).getTabCount());
        assertNull(((Toolbar) page.findViewById(R.id.toolbar)).getMenu().findItem(R.id.update_profile));
    }

    @Test
    public void aGuestWithoutAnIdGetsAToastAndNoPage() {
        // Built with no id while no session is active.
        UserActivity page = Robolectric.buildActivity(UserActivity.class).setup().get();

        assertTrue(page.isFinishing());
        assertEquals(page.getString(R.string.toast_not_found_profile), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReloadedPageAsksItsTabsAfresh() {
        UserActivity page = open(userPage("juno"));
        // A restart starts the page again through a new Intent, and the test builds that Intent
        // into a second activity.
        page.restart();
        UserActivity again = open(shadowOf(page).getNextStartedActivity());
        await(() -> again.getSupportFragmentManager().findFragmentByTag("f0") != null);
        ParamList params = (ParamList) again.getSupportFragmentManager().findFragmentByTag("f0").requireArguments().getSerializable("params");
        // The first tab's fragment, tagged f0, must carry the pair reload=1 among its request
        // parameters.
        assertTrue(params.contains(new kotlin.Pair<>("reload", "1")));
    }
}
