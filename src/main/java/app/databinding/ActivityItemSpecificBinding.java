/*
 * Maps the views of the activity_item_specific layout onto typed fields so callers reach them
 * without repeated lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind finds each required child by id and throws at the first one that is absent; otherwise
 * it passes every view to the private constructor. The finished object holds only final
 * references, so it describes one inflated tree and never changes. getRoot returns the FrameLayout
 * that the caller attaches or shows.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.miravel.codibook.R;
import com.miravel.codibook.widget.ImageSlider;
import com.miravel.codibook.widget.LikeButton;
import com.miravel.codibook.widget.TagList;

public final class ActivityItemSpecificBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * FrameLayout. bind casts the supplied view to this type, so a layout whose root is some other
   * type fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TableRow benefitLayout;

  @NonNull
  public final Button brandButton;

  /**
   * Typed as plain View, so only View methods are reachable on it without a cast.
   */
  @NonNull
  public final View buttonBorder;

  @NonNull
  public final Button buyButton;

  @NonNull
  public final ImageButton cartButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final Button couponButton;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final LikeButton likeButton;

  @NonNull
  public final TextView mileage;

  @NonNull
  public final TableRow mileageLayout;

  @NonNull
  public final TextView originPrice;

  @NonNull
  public final TextView price;

  @NonNull
  public final RelativeLayout progressBar;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final TextView shippingDescription;

  @NonNull
  public final TextView shippingFee;

  @NonNull
  public final TableRow shippingLayout;

  @NonNull
  public final Button shippingProbabilityButton;

  @NonNull
  public final TableRow shippingProbabilityLayout;

  @NonNull
  public final ImageView shopImage;

  @NonNull
  public final TextView shopTitle;

  @NonNull
  public final ImageSlider slider;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TableLayout table;

  @NonNull
  public final TagList tagList;

  @NonNull
  public final TextView taxDescription;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private so that every instance comes through bind, which has already checked that each
   * argument is non-null; it only stores references and does no lookups of its own.
   */
  private ActivityItemSpecificBinding(@NonNull FrameLayout rootView,
      @NonNull TableRow benefitLayout, @NonNull Button brandButton, @NonNull View buttonBorder,
      @NonNull Button buyButton, @NonNull ImageButton cartButton,
      @NonNull LinearLayout contentLayout, @NonNull Button couponButton,
      @NonNull TextView itemTitle, @NonNull LikeButton likeButton, @NonNull TextView mileage,
      @NonNull TableRow mileageLayout, @NonNull TextView originPrice, @NonNull TextView price,
      @NonNull RelativeLayout progressBar, @NonNull ImageButton shareButton,
      @NonNull TextView shippingDescription, @NonNull TextView shippingFee,
      @NonNull TableRow shippingLayout, @NonNull Button shippingProbabilityButton,
      @NonNull TableRow shippingProbabilityLayout, @NonNull ImageView shopImage,
      @NonNull TextView shopTitle, @NonNull ImageSlider slider, @NonNull TabLayout tabLayout,
      @NonNull TableLayout table, @NonNull TagList tagList, @NonNull TextView taxDescription,
      @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.benefitLayout = benefitLayout;
    this.brandButton = brandButton;
    this.buttonBorder = buttonBorder;
    this.buyButton = buyButton;
    this.cartButton = cartButton;
    this.contentLayout = contentLayout;
    this.couponButton = couponButton;
    this.itemTitle = itemTitle;
    this.likeButton = likeButton;
    this.mileage = mileage;
    this.mileageLayout = mileageLayout;
    this.originPrice = originPrice;
    this.price = price;
    this.progressBar = progressBar;
    this.shareButton = shareButton;
    this.shippingDescription = shippingDescription;
    this.shippingFee = shippingFee;
    this.shippingLayout = shippingLayout;
    this.shippingProbabilityButton = shippingProbabilityButton;
    this.shippingProbabilityLayout = shippingProbabilityLayout;
    this.shopImage = shopImage;
    this.shopTitle = shopTitle;
    this.slider = slider;
    this.tabLayout = tabLayout;
    this.table = table;
    this.tagList = tagList;
    this.taxDescription = taxDescription;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  /**
   * Returns the very view that bind received. The binding never attaches it anywhere unless
   * inflate was asked to, so the caller is responsible for putting it on screen.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. Without a parent, LayoutInflater cannot build
   * layout params for the root, so the root element's layout_ attributes are dropped until a
   * container assigns its own.
   */
  @NonNull
  public static ActivityItemSpecificBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and then adds the root itself when asked, so bind
   * always gets the new root rather than the parent that LayoutInflater returns on attachment. A
   * non-null parent still supplies layout params for the root. Passing true with a null parent
   * throws NullPointerException at addView.
   */
  @NonNull
  public static ActivityItemSpecificBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_item_specific, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing child view throws only after the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree already holds this layout, not only one built by inflate.
   * Children are found with ViewBindings.findChildViewById, which searches below rootView rather
   * than matching rootView itself. The checks run in a fixed order and the first null ends the
   * search, so when several views are missing only the earliest in this order is named.
   */
  @NonNull
  public static ActivityItemSpecificBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labeled block acts as a jump: a break skips every later lookup and the constructor call,
    // and lands on the throw with id still holding the failing view's id. Example: if
    // benefitLayout is found but brandButton is not, id equals R.id.brandButton when the break
    // runs.
    missingId: {
      id = R.id.benefitLayout;
      // findChildViewById returns a generic type that is checked only at this assignment. A view
      // of a different class under this id therefore throws ClassCastException here instead of the
      // missing-view exception below.
      TableRow benefitLayout = ViewBindings.findChildViewById(rootView, R.id.benefitLayout);
      if (benefitLayout == null) {
        break missingId;
      }

      id = R.id.brandButton;
      Button brandButton = ViewBindings.findChildViewById(rootView, R.id.brandButton);
      if (brandButton == null) {
        break missingId;
      }

      id = R.id.buttonBorder;
      // Looked up as a plain View, so a view of any class with this id satisfies the check.
      View buttonBorder = ViewBindings.findChildViewById(rootView, R.id.buttonBorder);
      if (buttonBorder == null) {
        break missingId;
      }

      id = R.id.buyButton;
      Button buyButton = ViewBindings.findChildViewById(rootView, R.id.buyButton);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.cartButton;
      ImageButton cartButton = ViewBindings.findChildViewById(rootView, R.id.cartButton);
      if (cartButton == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.contentLayout);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.couponButton;
      Button couponButton = ViewBindings.findChildViewById(rootView, R.id.couponButton);
      if (couponButton == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, R.id.itemTitle);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.likeButton;
      LikeButton likeButton = ViewBindings.findChildViewById(rootView, R.id.likeButton);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.mileage;
      TextView mileage = ViewBindings.findChildViewById(rootView, R.id.mileage);
      if (mileage == null) {
        break missingId;
      }

      id = R.id.mileageLayout;
      TableRow mileageLayout = ViewBindings.findChildViewById(rootView, R.id.mileageLayout);
      if (mileageLayout == null) {
        break missingId;
      }

      id = R.id.originPrice;
      TextView originPrice = ViewBindings.findChildViewById(rootView, R.id.originPrice);
      if (originPrice == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, R.id.price);
      if (price == null) {
        break missingId;
      }

      id = R.id.progressBar;
      RelativeLayout progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.shareButton;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, R.id.shareButton);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.shippingDescription;
      TextView shippingDescription = ViewBindings.findChildViewById(rootView, R.id.shippingDescription);
      if (shippingDescription == null) {
        break missingId;
      }

      id = R.id.shippingFee;
      TextView shippingFee = ViewBindings.findChildViewById(rootView, R.id.shippingFee);
      if (shippingFee == null) {
        break missingId;
      }

      id = R.id.shippingLayout;
      TableRow shippingLayout = ViewBindings.findChildViewById(rootView, R.id.shippingLayout);
      if (shippingLayout == null) {
        break missingId;
      }

      id = R.id.shippingProbabilityButton;
      Button shippingProbabilityButton = ViewBindings.findChildViewById(rootView, R.id.shippingProbabilityButton);
      if (shippingProbabilityButton == null) {
        break missingId;
      }

      id = R.id.shippingProbabilityLayout;
      TableRow shippingProbabilityLayout = ViewBindings.findChildViewById(rootView, R.id.shippingProbabilityLayout);
      if (shippingProbabilityLayout == null) {
        break missingId;
      }

      id = R.id.shopImage;
      ImageView shopImage = ViewBindings.findChildViewById(rootView, R.id.shopImage);
      if (shopImage == null) {
        break missingId;
      }

      id = R.id.shopTitle;
      TextView shopTitle = ViewBindings.findChildViewById(rootView, R.id.shopTitle);
      if (shopTitle == null) {
        break missingId;
      }

      id = R.id.slider;
      ImageSlider slider = ViewBindings.findChildViewById(rootView, R.id.slider);
      if (slider == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tabLayout);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.table;
      TableLayout table = ViewBindings.findChildViewById(rootView, R.id.table);
      if (table == null) {
        break missingId;
      }

      id = R.id.tagList;
      TagList tagList = ViewBindings.findChildViewById(rootView, R.id.tagList);
      if (tagList == null) {
        break missingId;
      }

      id = R.id.taxDescription;
      TextView taxDescription = ViewBindings.findChildViewById(rootView, R.id.taxDescription);
      if (taxDescription == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, R.id.viewPager);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The FrameLayout cast happens here, last, so a
      // wrong root type surfaces only after all children were found.
      return new ActivityItemSpecificBinding((FrameLayout) rootView, benefitLayout, brandButton,
          buttonBorder, buyButton, cartButton, contentLayout, couponButton, itemTitle, likeButton,
          mileage, mileageLayout, originPrice, price, progressBar, shareButton, shippingDescription,
          shippingFee, shippingLayout, shippingProbabilityButton, shippingProbabilityLayout,
          shopImage, shopTitle, slider, tabLayout, table, tagList, taxDescription, toolbar,
          viewPager);
    }
    // getResourceName yields the full package:type/entry name for the id, so the message
    // identifies the exact view; this runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    // An absent view ends in an exception rather than a null return, so callers never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
