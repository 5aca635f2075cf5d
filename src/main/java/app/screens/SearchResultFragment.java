/*
 * Search results screen that pages through tabs for one keyword. newInstance stores the keyword
 * and a ReportTargetType in the arguments. onCreateView copies them into fields before calling the
 * superclass. SearchPagerAdapter then builds each page from keyword: item entries at index 0, a
 * style list sorted by popularity at index 1, and a user list at index 2 and above. onStart uses
 * searchType once to choose the first tab.
 */
package app.screens;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.miravel.codibook.R;

import app.api.ParamList;
import app.model.EntityType;
import app.model.MenuLabel;
import app.model.ReportTargetType;
import app.model.SortOption;
import app.search.SearchQueryBuilder;
import app.search.TypedArgsBuilder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class SearchResultFragment extends TabPagerFragment {

    public static final SearchResultFactory Companion = new SearchResultFactory(null);

    private String keyword;
    private ReportTargetType searchType;


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // When there are no arguments, keyword and searchType keep their null defaults.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A Bundle without a keyword gives an empty string here, so the pages get "" rather
            // than null.
            String text = bundle.getString("keyword", "");
            Intrinsics.checkNotNullExpressionValue(text, "it.getString(KEYWORD_KEY, \"\")");
            keyword = text;

            Serializable serializable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                    bundle.getSerializable("type", ReportTargetType.class) :
                    bundle.getSerializable("type");
            // A value of any other type leaves searchType null, so onStart selects no tab.
            searchType = serializable instanceof ReportTargetType ?
                    (ReportTargetType) serializable : null;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Opening from a CODI search starts on index 1, which createFragment fills with the style
        // list; only on the first start, so a tab the user chose stays.
        if (this.searchType == ReportTargetType.CODI) {
            selectTab(1);
            this.searchType = null;
        }
    }


    @Override
    protected FragmentStateAdapter createAdapter() {
        // The pager gets its pages from this adapter, and each page reads keyword from the
        // enclosing fragment when it is created.
        return new SearchPagerAdapter(this);
    }


    @Override
    protected String[] getTabTitles() {
        // getItemCount uses the length of this array, so each extra title adds a page. Positions 2
        // and above all become user lists.
        String[] titles = getResources().getStringArray(R.array.tab_search_result);
        Intrinsics.checkNotNullExpressionValue(titles, "resources.getStringArray….array.tab_search_result)");
        return titles;
    }


    private final class SearchPagerAdapter extends FragmentStateAdapter {

        public SearchPagerAdapter(Fragment fragment) {
            super(fragment);
            Intrinsics.checkNotNullParameter(fragment, "fragment");
        }


        @Override
        public Fragment createFragment(int position) {
            BaseFragment fragment;
            // Only the item page turns on the filter menu and asks for orderable results for the
            // keyword.
            if (position == 0) {
                EntryListFragment.Builder builder = new EntryListFragment.Builder(EntityType.SEARCH_ITEM);
                ParamList paramList = new SearchQueryBuilder().withOrderable(true).withKeyword(
                        keyword).build();
                fragment = builder.setFilterMenu(true).setParams(paramList).build();
            } else if (position == 1) {
                // The keyword is used as the style filter here, with the sort fixed to
                // SortOption.POP.
                EntryListFragment.Builder builder = new EntryListFragment.Builder(EntityType.SEARCH_CODI);
                ParamList paramList = new SearchQueryBuilder().withStyle(keyword).withSort(SortOption.POP).build();
                fragment = builder.setParams(paramList).build();
            } else {
                // Every position other than 0 and 1 gets a user list built from MenuLabel.SEARCH
                // and the keyword.
                MenuLabel filter = MenuLabel.SEARCH;
                Bundle bundle = new TypedArgsBuilder(filter).withKeyword(keyword).build();
                fragment = UserListFragment.Companion.newInstance(bundle);
            }
            return fragment;
        }


        @Override
        public int getItemCount() {
            // Reads the titles from resources again on each call rather than caching them.
            return getTabTitles().length;
        }
    }


    public static final class SearchResultFactory {
        private SearchResultFactory() {
        }

        public /* synthetic */ SearchResultFactory(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * Both arguments must be non-null. type is stored as a Serializable under "type", and
         * onCreateView reads it back with a type check.
         */
        public final SearchResultFragment newInstance(String keyword, ReportTargetType type) {
            Intrinsics.checkNotNullParameter(keyword, "keyword");
            Intrinsics.checkNotNullParameter(type, "type");

            SearchResultFragment fragment = new SearchResultFragment();
            Bundle bundle = new Bundle();
            bundle.putString("keyword", keyword);
            bundle.putSerializable("type", type);
            fragment.setArguments(bundle);

            return fragment;
        }
    }
}
