/*
 * Builds a grid menu of icon-and-label cells for a personal page and sends each tap either to an
 * activity or to an in-app web page. When the view is created, addMenuItems fills menuItems,
 * buildTable lays them out three to a row in the bound TableLayout, and loadProfileImage then
 * finds the profile cell's image by id and fills it from the session profile. That order matters,
 * because each step reads what the step before it produced. The binding comes from a delegate
 * built from MyPageBindingFactory.
 */
package app.screens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.miravel.codibook.R;
import com.miravel.codibook.activities.DailyCheckActivity;
import com.miravel.codibook.activities.LikedActivity;
import com.miravel.codibook.activities.MyShopActivity;
import com.miravel.codibook.activities.NotificationActivity;
import com.miravel.codibook.activities.SettingsActivity;
import com.miravel.codibook.activities.SupportActivity;
import com.miravel.codibook.activities.UserActivity;
import com.miravel.codibook.delegates.FragmentViewBindingDelegate;

import app.config.InnerWebLauncher;
import app.config.SettingsManager;
import app.core.SessionManager;
import app.databinding.TableBinding;
import app.delegates.FragmentBindings;
import app.extensions.ImageViewKt;
import app.extensions.NumberKt;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.reflect.KProperty;

import org.json.JSONObject;

public final class MyPageFragment extends BaseFragment {

  /**
   * Single property reference for the binding, read back at index 0 by getBinding when it asks the
   * delegate for its value.
   */
  static final KProperty[] delegates = {
      Reflection.property1(
          new PropertyReference1Impl(MyPageFragment.class, "binding", "getBinding()Lcom/miravel/codibook/databinding/FragmentMypageBinding;",
              0))
  };
  public static final Companion Companion = new Companion(null);
  /**
   * Holds MenuItem entries, rebuilt by addMenuItems and walked in order by buildTable, so list
   * order fixes each item's row and column.
   */
  private final ArrayList menuItems = new ArrayList();
  /**
   * Delegate built from the shared bind function object; getBinding reads the TableBinding through
   * it.
   */
  private final FragmentViewBindingDelegate bindingDelegate = FragmentBindings.viewBinding(this, MyPageBindingFactory.INSTANCE);

  public MyPageFragment() {
    super(R.layout.fragment_mypage);
  }

  /**
   * Builds one cell's square icon, iconSize on both sides, with a bottom margin that separates it
   * from the label below.
   */
  private final ImageView createIconView(MenuKey key, int resId) {
    int iconSize = this.getResources().getDimensionPixelSize(R.dimen.mypage_icon_size);
    int iconMargin = this.getResources().getDimensionPixelSize(R.dimen.mypage_icon_margin);

    ImageView iconView = null;
    // The profile cell gets a circular view with a fixed id, which is how loadProfileImage finds
    // it after the table is built.
    if (key == MenuKey.PROFILE) {
      iconView = new CircleImageView(this.getContext());
      iconView.setId(R.id.mypage_profile_image);
    } else {
      iconView = new ImageView(this.getContext());
      iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
    iconParams.setMargins(0, 0, 0, iconMargin);
    iconView.setLayoutParams(iconParams);

    // Padding cells carry -1 here, so they get a sized view with no image.
    if (resId != -1) {
      iconView.setImageResource(resId);
    }

    return iconView;
  }

  /**
   * The label wraps its text. A resId of -1 leaves it blank, and the text
   * colour is applied only while a context is attached.
   */
  private final TextView createLabelView(int resId) {
    ViewGroup.LayoutParams labelParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    TextView textView = new TextView(getContext());
    textView.setLayoutParams(labelParams);
    if (resId != -1) {
      textView.setText(getString(resId));
    }

    Context context = getContext();
    if (context == null) {
      return textView;
    } else {
      textView.setTextColor(ContextCompat.getColor(context, R.color.text));
      return textView;
    }
  }

  /**
   * Maps a key to either an activity class or a URL string resource; keys with no case, such as
   * EMPTY, leave both null, so a tap on a padding cell does nothing.
   */
  private final void navigate(MenuKey key) {
    Context context = getContext();
    // Without an attached context there is nothing to start an activity or open a page from, so
    // the tap is ignored.
    if (context == null) {
      return;
    }
    Intent intent = new Intent();

    String url = null;
    Class activityClass = null;

    switch (key) {
      case PROFILE:
        activityClass = UserActivity.class;
        break;
      case LIKED:
        activityClass = LikedActivity.class;
        break;
      case NOTIFICATION:
        activityClass = NotificationActivity.class;
        break;
      case SHOP:
        activityClass = MyShopActivity.class;
        break;
      case DAILY:
        activityClass = DailyCheckActivity.class;
        break;
      case SETTING:
        activityClass = SettingsActivity.class;
        break;
      case HELPDESK:
        activityClass = SupportActivity.class;
        break;
      case MY_ORDER:
        url = getString(R.string.url_order_history);
        break;
      case CREDIT:
        url = getString(R.string.url_my_mileage);
        break;
      case MEMBERSHIP:
        url = getString(R.string.url_myshop);
        break;
    }

    // Each listed case sets exactly one of the two, so at most one launch happens per tap.
    if (activityClass != null) {
      intent.setClass(context, activityClass);
      startActivity(intent);
    } else if (url != null) {
      InnerWebLauncher.INSTANCE.openUrl(context, url);
    }
  }

  /**
   * Lays menuItems out into the bound table, three cells per row, creating each cell's icon, label
   * and click handler.
   */
  private final void buildTable() {
    // Needs an attached fragment and a context to create views and resolve colours and drawables.
    if (!isAdded()) {
      return;
    }
    Context context = getContext();
    if (context == null) {
      return;
    }

    TableLayout tableLayout = getBinding().tableLayout;

    TableRow currentRow = null;

    int margin = getResources().getDimensionPixelSize(R.dimen.mypage_row_margin);
    int padding = getResources().getDimensionPixelSize(R.dimen.mypage_cell_padding);

    final int itemsPerRow = 3;

    Iterator iterator = menuItems.iterator();
    int index = 0;
    while (iterator.hasNext()) {
      MenuItem item = (MenuItem) iterator.next();
      MenuKey key = item.getKey();

      TableRow.LayoutParams cellParams = new TableRow.LayoutParams();
      cellParams.width = 0;

      LinearLayout cell = new LinearLayout(context);
      cell.setLayoutParams(cellParams);
      cell.setGravity(Gravity.CENTER);
      cell.setOrientation(LinearLayout.VERTICAL);
      // Minimum cell height is 100 dp, converted to pixels.
      cell.setMinimumHeight(NumberKt.dpToPx(100));
      cell.setPadding(0, padding, 0, padding);
      cell.addView(createIconView(key, item.getIconRes()));
      cell.addView(createLabelView(item.getTitleRes()));
      // Each listener captures its own cell's key, so a tap navigates for that cell only.
      cell.setOnClickListener((view) -> {
        onCellClicked(MyPageFragment.this, key, view);
      });

      // Every third cell opens a new row; the middle cell of a row gets its own background.
      boolean startRow = index % itemsPerRow == 0;
      int emphasizeIndex = 1;

      // The new row is added to the table first; this cell and the next two in the list are then
      // added to it through currentRow.
      if (startRow) {
        ViewGroup.MarginLayoutParams rowParams = new TableLayout.LayoutParams();
        rowParams.setMargins(0, 0, 0, margin);

        currentRow = new TableRow(context);
        currentRow.setBackgroundColor(ContextCompat.getColor(context, R.color.background));
        currentRow.setLayoutParams(rowParams);

        tableLayout.addView(currentRow);
      }

      // With nine items, indexes 1, 4 and 7 match, one per row.
      if (index % itemsPerRow == emphasizeIndex) {
        cell.setBackground(ContextCompat.getDrawable(context, R.drawable.background_mypage_cell));
      }

      // Index 0 always starts a row, so currentRow is set before the first cell and stays set for
      // every later cell.
      if (currentRow != null) {
        currentRow.addView(cell);
      }
      index++;
    }
  }

  private static final void onCellClicked(MyPageFragment fragment, MenuKey key, View view) {
    fragment.navigate(key);
  }

  /**
   * Fills menuItems in display order, then pads the list to a multiple of three so the last row is
   * full.
   */
  private final void addMenuItems() {
    // A view made again for the same fragment builds its grid again from an empty list.
    menuItems.clear();
    menuItems.add(new MenuItem(MyPageFragment.MenuKey.PROFILE, R.string.mypage_profile,
        R.drawable.default_profile));
    menuItems.add(
        new MenuItem(MyPageFragment.MenuKey.NOTIFICATION, R.string.notification,
            R.drawable.ic_mypage_notification));
    menuItems.add(
        new MenuItem(MyPageFragment.MenuKey.LIKED, R.string.liked,
            R.drawable.ic_mypage_liked));
    menuItems.add(
        new MenuItem(MyPageFragment.MenuKey.MY_ORDER, R.string.my_orders,
            R.drawable.ic_mypage_my_order));
    menuItems.add(
        new MenuItem(MyPageFragment.MenuKey.CREDIT, R.string.credit_details,
            R.drawable.ic_mypage_credit));

    // Membership and daily check appear together, only when both settings are on, adding two
    // items.
    if (SettingsManager.isMembershipEnabled() && SettingsManager.isDailyCheckEnabled()) {
      menuItems.add(
          new MenuItem(MyPageFragment.MenuKey.MEMBERSHIP, R.string.membership,
              R.drawable.ic_mypage_membership));
      menuItems.add(
          new MenuItem(MyPageFragment.MenuKey.DAILY, R.string.dailycheck,
              R.drawable.ic_mypage_daily));
    }

    menuItems.add(
        new MenuItem(MyPageFragment.MenuKey.HELPDESK, R.string.helpdesk,
            R.drawable.ic_mypage_service));
    menuItems.add(
        new MenuItem(MyPageFragment.MenuKey.SETTING, R.string.setting,
            R.drawable.ic_mypage_setting));
    // Without the optional pair there are seven items: 7 % 3 = 1, so two EMPTY cells are added for
    // nine in total; with the pair there are nine, the remainder is 0, and nothing is added.
    int columnCount = 3;

    int remainingItems = menuItems.size() % columnCount;
    if (remainingItems == 0) {
      return;
    }

    // Fill up the last row with empty cells.
    int itemsToAdd = columnCount - remainingItems;
    int i = 0;

    while (i < itemsToAdd) {
      // Mask 6 sets bits 2 and 4, so both ids become -1 and the padding cell shows no text and no
      // image.
      menuItems.add(
          new MenuItem(MyPageFragment.MenuKey.EMPTY, 0, 0, 6, null));
      ++i;
    }
  }

  /**
   * Fills the profile cell's image from the session profile, using the default drawable when there
   * is no profile.
   */
  private final void loadProfileImage() {
    if (!isAdded()) {
      return;
    }

    View rootView = getView();
    if (rootView == null) {
      return;
    }

    // Null here means buildTable made no profile cell, for example when it returned early.
    ImageView profileImage = rootView.findViewById(R.id.mypage_profile_image);
    if (profileImage == null) {
      return;
    }

    JSONObject profile = SessionManager.INSTANCE.getProfile();
    if (profile == null) {
      profileImage.setImageResource(R.drawable.default_profile);
      return;
    }

    // The profile's image name field is handed as it is to the image loader, with this fragment
    // passed along.
    String profileImageUrl = profile.optString("profile_image_name");
    ImageViewKt.loadImageDefault(profileImage, this, profileImageUrl, null, null, 12, null);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Order matters: buildTable reads the list built here, and loadProfileImage looks up a view
    // that buildTable creates.
    addMenuItems();
    buildTable();
    loadProfileImage();
  }

  /**
   * Holds no members; the marker constructor only forwards to the private one.
   */
  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker constructorMarker) {
      this();
    }
  }

  /**
   * Identifies each cell's target in navigate; EMPTY marks the padding cells that addMenuItems
   * appends.
   */
  private enum MenuKey {
    PROFILE,
    NOTIFICATION,
    SHOP,
    DAILY,
    EMPTY,
    SETTING,
    HELPDESK,
    LIKED,
    MY_ORDER,
    CREDIT,
    MEMBERSHIP;
  }

  /**
   * Reads the TableBinding from the delegate, passing the property reference stored in delegates.
   */
  private final TableBinding getBinding() {
    return (TableBinding) bindingDelegate.getValue(this, delegates[0]);
  }

  /**
   * One grid entry: a key plus a string and a drawable resource id, where -1 tells createLabelView
   * and createIconView to leave that part blank.
   */
  private final class MenuItem {
    private MenuKey key;
    private int titleRes;
    private int iconRes;

    public MenuItem(MyPageFragment.MenuKey key, int titleRes, int iconRes) {
      this.key = key;
      this.titleRes = titleRes;
      this.iconRes = iconRes;
    }

    // Bits 2 and 4 of mask replace titleRes and iconRes with -1.
    public MenuItem(MenuKey key, int titleRes, int iconRes, int mask, DefaultConstructorMarker constructorMarker) {
      this(key, (mask & 2) != 0 ? -1 : titleRes, (mask & 4) != 0 ? -1 : iconRes);
    }

    public final int getIconRes() {
      return this.iconRes;
    }

    public final MenuKey getKey() {
    return this.key;
  }

    public final int getTitleRes() {
      return this.titleRes;
    }
  }
}
