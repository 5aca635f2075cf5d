package com.miravel.codibook.people;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testing.Net.await;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.core.SessionManager;

import com.miravel.codibook.R;
import com.miravel.codibook.activities.UserActivity;
import com.miravel.codibook.activities.UserListActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import testing.Net;

@RunWith(RobolectricTestRunner.class)
public class UserListTest {
    @BeforeClass
    public static void server() {
        Net.startServer();
    }

    @Before
    public void loggedOut() {
        SessionManager.logout();
    }

    /** Opens the user's page, taps its follower or friend count and opens the list that starts. */
    private static UserListActivity openList(String userId, int button) {
        UserActivity page = UserPageTest.open(UserPageTest.userPage(userId));
        page.findViewById(button).performClick();
        Intent list = shadowOf(page).getNextStartedActivity();
        assertEquals(UserListActivity.class.getName(), list.getComponent().getClassName());
        return Robolectric.buildActivity(UserListActivity.class, list).setup().visible().get();
    }

    @Test
    public void theFollowerListPagesOnScrollAndEndsWithoutItsFooter() throws Exception {
        People star = People.signUp("star");
        Set<String> fans = new HashSet<>();
        for (int i = 0; i < 32; i++) {
            People fan = People.signUp("fan");
            fan.follow(star.id);
            fans.add(fan.id);
        }
        People.signUp("me").logIn();
        UserListActivity list = openList(star.id, R.id.follower);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals(30, Lists.rows(rows).length());
        assertEquals(list.getString(R.string.follower), list.getTitle().toString());

        List<Integer> removed = new ArrayList<>();
        rows.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removed.add(positionStart);
            }
        });
        rows.scrollBy(0, 100000);
        await(() -> Lists.adapterOf(rows).getData().length() == 32);

        assertEquals(fans, Lists.values(Lists.adapterOf(rows).getData(), "user_id"));
        // the short second page ends the list: its loading footer, the row after the 32 users, goes
        assertEquals(32, rows.getAdapter().getItemCount());
        assertEquals(List.of(32), removed);
    }

    @Test
    public void theFriendListShowsTheUsersTheServerSaysAreFollowed() throws Exception {
        People.signUp("me").logIn();
        UserListActivity list = openList("juno", R.id.friend);

        assertEquals(Set.of("Mira", "Sora"), Lists.values(Lists.rows(list.findViewById(R.id.recyclerView)), "nick_name"));
        assertEquals(list.getString(R.string.following), list.getTitle().toString());
    }
}
