/*
 * Supplies the shopping tab pager with its titles from R.array.tab_shopping and an adapter that
 * creates one fragment per title.
 */
package app.screens;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.miravel.codibook.R;

import kotlin.jvm.internal.Intrinsics;

public final class ShoppingTabsFragment extends TabPagerFragment {
	@Override
	protected FragmentStateAdapter createAdapter() {
		return new TabsAdapter(this);
	}

	@Override
	protected String[] getTabTitles() {
		String[] stringArray = getResources().getStringArray(R.array.tab_shopping);
		Intrinsics.checkNotNullExpressionValue(stringArray, "resources.getStringArray(R.array.tab_shopping)");
		return stringArray;
	}

	/**
	 * Inner, not static, because getItemCount() reads the enclosing fragment's tab titles. Positions 0–2 must
	 * match the order of R.array.tab_shopping.
	 */
	public final class TabsAdapter extends FragmentStateAdapter {
		public TabsAdapter(Fragment fragment) {
			super(fragment);
			Intrinsics.checkNotNullParameter(fragment, "fragment");
		}

		@Override
		public Fragment createFragment(int position) {
			switch (position) {
				case 0:
					return new ShoppingFragment();
				case 1:
					return new CategoryFragment();
				case 2:
					return new BrandTabFragment();
				default:
					// Any position other than 0, 1 or 2 gets an EventListFragment, so with four
					// titles position 3 shows events.
					return new EventListFragment();
			}
		}

		@Override
		public int getItemCount() {
			// The page count follows the title array, which is read again on each call.
			return getTabTitles().length;
		}
	}
}
