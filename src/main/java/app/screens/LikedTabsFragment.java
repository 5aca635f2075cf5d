/*
 * Two-page pager of what the signed-in user liked, with titles from the tab_liked string array.
 * Position 0 is an EntryListFragment of type USER_LIKED, and any other position is of type
 * USER_LIKED_ITEM. Both pages search with the current codibook id as user id and liker id.
 */
package app.screens;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.api.ParamList;
import app.core.SessionManager;
import app.model.EntityType;
import app.search.SearchQueryBuilder;

import com.miravel.codibook.R;

public final class LikedTabsFragment extends TabPagerFragment {
    @Override
    protected String[] getTabTitles() {
        return this.getResources().getStringArray(R.array.tab_liked);
    }

    @Override
    protected FragmentStateAdapter createAdapter() {
        return new LikedTabAdapter(this);
    }

    public final class LikedTabAdapter extends FragmentStateAdapter {
        @Override
        public Fragment createFragment(int position) {
            String userId = SessionManager.getCodibookId();
            // The id is read when each page is created, so a page shows the session user of that
            // moment.
            ParamList params = new SearchQueryBuilder().withUserId(userId).withLikerId(userId).build();
            Fragment fragment;
            if (position == 0) {
                fragment = new EntryListFragment.Builder(EntityType.USER_LIKED).setParams(params).build();
            } else {
                fragment = new EntryListFragment.Builder(EntityType.USER_LIKED_ITEM).setParams(params).build();
            }

            return fragment;
        }

        @Override
        public int getItemCount() {
            // The page count is fixed at two whatever the session state.
            return 2;
        }

        public LikedTabAdapter(Fragment fragment) {
            super(fragment);
        }
    }
}
