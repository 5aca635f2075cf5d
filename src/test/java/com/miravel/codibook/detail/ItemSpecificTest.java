/*
 * Robolectric tests of the item page against the local server from Net, which is started once per
 * class while each test starts logged out. The open helper builds the page with an itemId extra
 * and returns once the progress bar is gone. The item helper reads the item straight from the API,
 * and pick drives the cart dialog's spinners. The tests cover a bad link, guest and logged-in cart
 * use, the details, coupon and reviews tabs, likes, a dialog closed mid-check, and reviews failing
 * to load.
 */
package com.miravel.codibook.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Net.await;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.api.CodibookApi;
import app.core.SessionManager;

import com.miravel.codibook.R;
import com.miravel.codibook.activities.CouponDownloadActivity;
import com.miravel.codibook.activities.ImageViewerActivity;
import com.miravel.codibook.activities.ItemContentDetailActivity;
import com.miravel.codibook.activities.ItemSpecificActivity;
import com.miravel.codibook.activities.LoginActivity;
import com.miravel.codibook.widget.CartDialogFragment;
import com.miravel.codibook.widget.ItemContentDetailView;
import com.miravel.codibook.widget.ReviewItemView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testing.Net;

@RunWith(RobolectricTestRunner.class)
public class ItemSpecificTest {
    /**
     * One server serves every test in the class, so what it stores (carts, like counts) carries
     * over between tests.
     */
    @BeforeClass
    public static void server() {
        Net.startServer();
    }

    @Before
    public void loggedOut() {
        // Every test begins as a guest; the guest-cart test depends on this, and the others log in
        // on their own.
        SessionManager.logout();
    }

    private static ItemSpecificActivity open(int itemId) {
        ItemSpecificActivity activity = Robolectric.buildActivity(ItemSpecificActivity.class, new Intent().putExtra("itemId", itemId))
                .setup().visible().get();
        // The progress bar turning GONE marks the end of the item load, so callers can read bound
        // data at once.
        await(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return activity;
    }

    private static JSONObject item(int itemId) {
        // Goes around the UI to the API so that server state can be compared with what the page
        // did.
        return Net.send(CodibookApi.instance.getItemById(itemId)).toJsonObject();
    }

    /** Opens the cart dialog and picks each option row's value (1 = the first value; the last row is the quantity). */
    private static CartDialogFragment pick(ItemSpecificActivity activity, int... positions) {
        activity.findViewById(R.id.cartButton).performClick();
        // Idling the main looper runs the fragment transaction, so the dialog can be found under
        // the tag "cart".
        shadowOf(Looper.getMainLooper()).idle();
        CartDialogFragment dialog = (CartDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("cart");
        ViewGroup rows = dialog.requireView().findViewById(R.id.optionContainer);
        // Callers must pass one position per row. For example, pick(activity, 2, 1, 1) needs
        // exactly three rows: colour, size and quantity.
        assertEquals(positions.length, rows.getChildCount());
        for (int i = 0; i < positions.length; i++) {
            ((Spinner) ((ViewGroup) rows.getChildAt(i)).getChildAt(1)).setSelection(positions[i]);
        }
        return dialog;
    }

    @Test
    public void aLinkWithoutAPathSaysTheItemIsNotFound() {
        // The URI has a host but no path, so there is no item id to read and the page finishes
        // during setup.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost:18080"));
        ItemSpecificActivity activity = Robolectric.buildActivity(ItemSpecificActivity.class, link).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.toast_not_found_item), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anItemOpensWithItsDataAndAGuestsCartGoesToLogin() {
        ItemSpecificActivity activity = open(101);
        assertEquals("Linen Shirt", ((TextView) activity.findViewById(R.id.itemTitle)).getText().toString());
        // The data behind the page must carry the same title the view shows.
        assertEquals("Linen Shirt", activity.getItemData().optString("title"));

        // No one is logged in, so the cart button sends the guest to LoginActivity instead of
        // opening the dialog.
        activity.findViewById(R.id.cartButton).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDetailsTabPreviewsTheDescriptionAndOpensItWhole() {
        ItemSpecificActivity activity = open(101);
        View pages = activity.findViewById(R.id.viewPager);
        // ViewPager2 builds its pages later, so the button is waited for before it is clicked.
        await(() -> pages.findViewById(R.id.detailButton) != null);
        pages.findViewById(R.id.detailButton).performClick();
        Intent whole = shadowOf(activity).getNextStartedActivity();
        assertEquals(ItemContentDetailActivity.class.getName(), whole.getComponent().getClassName());

        ItemContentDetailActivity detail = Robolectric.buildActivity(ItemContentDetailActivity.class, whole).setup().get();
        ItemContentDetailView view = detail.findViewById(R.id.detailView);
        // The full view must wrap each image URL in a lazy-loading img tag.
        assertTrue(view.getContents().contains("<img loading=\"lazy\" src=\"http://localhost:18080/files/item-101.png\">"));
        assertTrue(view.getZoomControlsEnabled());
    }

    @Test
    public void aCouponItemOffersItsCouponPage() {
        // Item 101 has no coupon, so its button stays GONE; item 102 shows it.
        assertEquals(View.GONE, open(101).findViewById(R.id.couponButton).getVisibility());
        ItemSpecificActivity activity = open(102);
        activity.findViewById(R.id.couponButton).performClick();
        Intent coupon = shadowOf(activity).getNextStartedActivity();
        assertEquals(CouponDownloadActivity.class.getName(), coupon.getComponent().getClassName());
        assertEquals(102, coupon.getIntExtra("extraItemId", 0));
    }

    @Test
    public void aSoldOutOptionIsRefusedAndAnInStockOneGoesToTheServersCart() throws Exception {
        // A new account starts with an empty cart, so only this test's additions count against
        // stock.
        Net.loggedInNewAccount("buyer");
        ItemSpecificActivity activity = open(101);

        // Navy / S: none left
        CartDialogFragment dialog = pick(activity, 2, 1, 1);
        dialog.requireView().findViewById(R.id.addCartButton).performClick();
        // Only the toast's prefix is matched.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Sold out"));
        dialog.dismiss();

        // White / S, two of them: the last two the server has
        dialog = pick(activity, 1, 1, 2);
        dialog.requireView().findViewById(R.id.addCartButton).performClick();
        CartDialogFragment added = dialog;
        // dialog is reassigned below, so the lambda captures this effectively final copy; the
        // dialog closing marks success.
        await(() -> !added.isAdded());
        assertEquals(activity.getString(R.string.toast_add_cart_success), ShadowToast.getTextOfLatestToast());

        // the server's cart holds them now, so one more is refused by the server
        dialog = pick(activity, 1, 1, 1);
        dialog.requireView().findViewById(R.id.addCartButton).performClick();
        // This time the refusal comes from the server, checked against its exact wording.
        await(() -> "Linen Shirt is sold out.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        dialog.dismiss();

        // buying one in stock goes to the payment page with the order
        dialog = pick(activity, 1, 2, 1);
        // Buy skips the cart and starts the payment screen once the order is built.
        dialog.requireView().findViewById(R.id.buyButton).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent payment = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.miravel.codibook.activities.PaymentActivity", payment.getComponent().getClassName());
        // The postData is form-encoded: "color : White, size : M" turns into
        // color+%3A+White%2C+size+%3A+M, with a space as +, ':' as %3A and ',' as %2C; size
        // position 2 gave M.
        assertEquals("item_id[]=101&quantity[]=1&option[]=color+%3A+White%2C+size+%3A+M", payment.getStringExtra("postData"));
    }

    @Test
    public void aLikeGives900AndTheServersCountFollows() throws Exception {
        Net.loggedInNewAccount("itemliker");
        // The count is read before the page opens, because earlier likes on the shared server may
        // already have raised it.
        int before = item(107).getInt("liked_cnt");
        ItemSpecificActivity activity = open(107);

        activity.findViewById(R.id.likeButton).performClick();
        // 900 is the same result code FeedListTest passes back to a list to mark a row liked.
        assertEquals(900, shadowOf(activity).getResultCode());
        // The server updates after the click, so the new count is polled for until it is one
        // higher.
        await(() -> item(107).optInt("liked_cnt") == before + 1);
    }

    @Test
    public void theReviewsTabShowsTheServersReviewsWhosePhotoOpensTheViewer() {
        ItemSpecificActivity activity = open(101);
        ((ViewPager2) activity.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        View pages = activity.findViewById(R.id.viewPager);
        await(() -> DetailTesting.find(pages, ReviewItemView.class) != null);
        ReviewItemView review = DetailTesting.find(pages, ReviewItemView.class);
        assertEquals("Soft and light, size runs small.", ((TextView) review.findViewById(R.id.content)).getText().toString());

        review.findViewById(R.id.image).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), opened.getComponent().getClassName());
        // A review photo goes out as the single "extraImage" extra, not as the list.
        assertEquals("http://localhost:18080/files/review-3.png", opened.getStringExtra("extraImage"));
    }

    @Test
    public void aCartDialogClosedDuringItsStockCheckIsLeftAlone() throws Exception {
        Net.loggedInNewAccount("closer");
        ItemSpecificActivity activity = open(101);
        // Navy / S: none left
        CartDialogFragment dialog = pick(activity, 2, 1, 1);
        dialog.requireView().findViewById(R.id.addCartButton).performClick();
        // The loading dialog for the stock check is captured before the cart dialog goes away.
        Dialog loading = ShadowDialog.getLatestDialog();
        // dismissNow removes the fragment synchronously, so the stock reply arrives with no dialog
        // attached.
        dialog.dismissNow();
        await(() -> !loading.isShowing());
        // Once the dialog is gone, the reply must not raise the sold-out toast.
        assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Sold out"));
    }

    @Test
    public void reviewsThatFailToLoadLeaveNoSpinner() throws Exception {
        ItemSpecificActivity activity = open(101);
        // try-with-resources brings the server back when the block ends, even if the wait fails.
        try (AutoCloseable down = Net.serverDown()) {
            ((ViewPager2) activity.findViewById(R.id.viewPager)).setCurrentItem(1, false);
            await(() -> {
                // "f" plus the position is the tag ViewPager2's FragmentStateAdapter gives each
                // page fragment, so "f1" is the reviews page.
                Fragment reviews = activity.getSupportFragmentManager().findFragmentByTag("f1");
                return reviews != null && reviews.getView() != null
                        && reviews.requireView().findViewById(R.id.progress).getVisibility() == View.GONE;
            });
        }
    }
}
