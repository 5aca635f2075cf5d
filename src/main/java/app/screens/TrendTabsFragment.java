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
            // Page 0 is always the trend list. Any other position is the subscription list.
            if (position == 0) {
                return new EntryListFragment.Builder(EntityType.TREND)
                        .build();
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
            // The count is fixed when the adapter is built: 2 pages when logged in, otherwise only
            // the trend page. A later login or logout changes nothing until a new adapter is
            // created.
            this.pageCount = SessionManager.isLoggedIn() ? 2 : 1;
        }
    }

    @Override
    protected FragmentStateAdapter createAdapter() {
        return new TabsAdapter(this);
    }

    @Override
    protected String[] getTabTitles() {
        String[] style = getResources().getStringArray(R.array.tab_style);
        return style;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
