package app.screens;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.api.ParamList;
import app.core.SessionManager;
import app.model.EntityType;
import app.search.SearchQueryBuilder;

import com.miravel.codibook.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TrendTabsFragment extends TabPagerFragment {

    public static final Companion companion = new Companion(null);

    public final class TabsAdapter extends FragmentStateAdapter {
        private final int pageCount;

        @Override
        public int getItemCount() {
            return this.pageCount;
        }

        @Override
        public Fragment createFragment(int position) {
            // Page 0 is always the trend list. Pages 1 and 2 are the collections and the contest,
            // which links and notifications open by "extraTabIndex"; page 3 the daily tips. Any other
            // position is the subscription list.
            if (position == 0) {
                return new EntryListFragment.Builder(EntityType.TREND)
                        .build();
            }
            if (position == 1) {
                return new CollectionListFragment();
            }
            if (position == 2) {
                return new EntryListFragment.Builder(EntityType.CONTEST).build();
            }
            if (position == 3) {
                return new DailyTipsFragment();
            }
            // The session's id is passed as both feeder and user id.
            String userId = SessionManager.getCodibookId();
            ParamList params = new SearchQueryBuilder()
                    .withFeederId(userId)
                    .withUserId(userId)
                    .build();
            return new EntryListFragment.Builder(EntityType.SUBSCRIBE)
                    .setParams(params)
                    .build();
        }

        public TabsAdapter(Fragment fragment) {
            super(fragment);
            // The count is fixed when the adapter is built: the subscription page only when logged
            // in. A later login or logout changes nothing until a new adapter is created.
            this.pageCount = SessionManager.isLoggedIn() ? 5 : 4;
        }
    }

    @Override
    protected FragmentStateAdapter createAdapter() {
        return new TabsAdapter(this);
    }

    @Override
    protected String[] getTabTitles() {
        return getResources().getStringArray(R.array.tab_style);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
