/*
 * Exercises the codi detail screen against the test server. It covers loading a codi by id or by
 * web link; its content, tags, items and comments; owner-only menu entries; recreation; sharing;
 * likes; buy-all; and writing and deleting a comment. Each test starts logged out and logs in only
 * where it needs to, either as a new account through Net or with a seeded account's token. open
 * builds the activity visible and waits for its container to show, which is the readiness signal
 * used throughout. The helpers reach into the fragments placed in the content, comment and menu
 * containers.
 */
package com.miravel.codibook.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Net.await;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.api.CodibookApi;
import app.core.SessionManager;
import app.model.EntityType;
import app.model.TargetType;
import app.screens.CommentFragment;
import app.screens.SpecificMenuFragment;

import com.miravel.codibook.R;
import com.miravel.codibook.activities.CodiSpecificActivity;
import com.miravel.codibook.activities.EntryListActivity;
import com.miravel.codibook.activities.LoginActivity;
import com.miravel.codibook.widget.CommentItemView;
import com.miravel.codibook.widget.EditTextDialogFragment;
import com.miravel.codibook.widget.ItemList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import testing.Net;

@RunWith(RobolectricTestRunner.class)
public class CodiSpecificTest {
    @BeforeClass
    public static void server() {
        Net.startServer();
    }

    @Before
    public void loggedOut() {
        SessionManager.logout();
    }

    private static CodiSpecificActivity open(Intent intent) {
        CodiSpecificActivity activity = Robolectric.buildActivity(CodiSpecificActivity.class, intent).setup().visible().get();
        await(() -> activity.findViewById(R.id.container).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static CodiSpecificActivity open(int codiId) {
        // The id travels in the "codiId" extra, with no action or data set on the intent.
        return open(new Intent().putExtra("codiId", codiId));
    }

    private static View fragmentView(FragmentActivity activity, int containerId) {
        // requireView throws if the fragment has no view yet, so callers must wait for the page
        // first. A missing fragment gives a NullPointerException here.
        return activity.getSupportFragmentManager().findFragmentById(containerId).requireView();
    }

    private static String contentText(FragmentActivity activity) {
        // R.id.content is both the container's id and the id of the text view inside the fragment
        // placed there.
        return ((TextView) fragmentView(activity, R.id.content).findViewById(R.id.content)).getText().toString();
    }

    private static View commentList(FragmentActivity activity) {
        return fragmentView(activity, R.id.comment).findViewById(R.id.recyclerView);
    }

    private static int commentCount(FragmentActivity activity) {
        // Counts adapter items, not laid-out rows, so it works without measuring the list.
        return ((androidx.recyclerview.widget.RecyclerView) commentList(activity)).getAdapter().getItemCount();
    }

    @Test
    public void aCodiOpensWithItsContentItemsAndComments() {
        CodiSpecificActivity activity = open(1);

        assertEquals("Shirt and pleats for a sunny day", contentText(activity));
        // its style as a tag, which lists the codis of that style
        ViewGroup tags = fragmentView(activity, R.id.content).findViewById(R.id.tagList);
        assertEquals("#casual", ((TextView) tags.getChildAt(0)).getText().toString());
        tags.getChildAt(0).performClick();
        Intent styleList = shadowOf(activity).getNextStartedActivity();
        assertEquals(EntryListActivity.class.getName(), styleList.getComponent().getClassName());
        assertEquals(EntityType.SEARCH_CODI, styleList.getSerializableExtra("type"));
        // Codi 1 has three items in the seed data.
        assertEquals(3, ((ItemList) activity.findViewById(R.id.itemList)).getAdapter().getItemCount());
        // The buy panel shows even though this test runs logged out.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.codiBuyLayout).getVisibility());
        // Comments arrive after the page shows, so the count of at least two seeded comments is
        // awaited rather than read once.
        await(() -> commentCount(activity) >= 2);
    }

    @Test
    public void aLinkOpensItsCodiAndAnUnknownIdShowsNotFound() {
        // A view intent carries the codi id at the end of its link, here 3, instead of in an
        // extra.
        CodiSpecificActivity linked = open(new Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost:18080/codi/3")));
        assertEquals("Crisp shirt, denim skirt", contentText(linked));

        // This page is not built through open, because a missing codi never shows its container;
        // the activity finishes with a not-found toast instead.
        CodiSpecificActivity missing = Robolectric.buildActivity(CodiSpecificActivity.class, new Intent().putExtra("codiId", 999)).setup().get();
        await(missing::isFinishing);
        assertEquals(missing.getString(R.string.toast_not_found_codi), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyTheOwnerIsOfferedEditAndDelete() throws Exception {
        // Logs in as a seeded account that owns codi 1 but not codi 2, as the menu checks below
        // show.
        JSONObject login = Net.send(CodibookApi.instance.login("mira", "mira1234")).toJsonObject();
        SessionManager.saveToken(login.getString("token"));
        SessionManager.saveUserId("mira");

        CodiSpecificActivity own = open(1);
        // The delete item is awaited because findItem returns null until the menu has been built
        // after the load.
        await(() -> ((Toolbar) own.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_delete) != null);
        assertTrue(((Toolbar) own.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_delete).isVisible());
        CodiSpecificActivity other = open(2);
        await(() -> ((Toolbar) other.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_delete) != null);
        assertFalse(((Toolbar) other.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_delete).isVisible());
    }

    @Test
    public void aRecreatedPageShowsItsRestoredFragments() {
        ActivityController<CodiSpecificActivity> controller = Robolectric.buildActivity(CodiSpecificActivity.class,
                new Intent().putExtra("codiId", 3)).setup().visible();
        await(() -> controller.get().findViewById(R.id.container).getVisibility() == View.VISIBLE);
        // recreate runs the destroy and create cycle with saved state, so the fragments come back
        // restored rather than newly added.
        controller.recreate();
        CodiSpecificActivity again = controller.get();
        // again is a new activity instance; the earlier reference belongs to the destroyed one.
        await(() -> again.findViewById(R.id.container).getVisibility() == View.VISIBLE);
        assertEquals("Crisp shirt, denim skirt", contentText(again));
    }

    @Test
    public void aMenuBoundBeforeItsViewShowsForAGuest() throws Exception {
        CodiSpecificActivity activity = open(3);
        SpecificMenuFragment menu = SpecificMenuFragment.Factory.newInstance(3);
        // bindData runs before the fragment is added, so the data arrives before its view exists,
        // and that view must still come up visible for a guest.
        menu.bindData(DetailTesting.codi(3));
        activity.getSupportFragmentManager().beginTransaction().add(R.id.menu, menu).commitNow();
        assertEquals(View.VISIBLE, menu.requireView().getVisibility());
    }

    @Test
    public void sharingToInstagramSavesTheImageAndOffersIt() throws Exception {
        // Granting the image permission lets the save go ahead without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        CodiSpecificActivity activity = open(new Intent().putExtra("codiId", 1).putExtra("isSharingToInstagram", true));
        // a one-time note first
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The image is saved before the share starts, so the test waits for a started intent. peek
        // leaves that intent in the queue for the next line.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The started intent is a chooser that wraps the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // the codi's image, downloaded from the server into the cache that the file provider shares
        File saved = new File(activity.getCacheDir(), "codi-1.png");
        // The shared uri ends in the cached file's name, which ties the offered stream to the file
        // checked below.
        assertEquals(saved.getName(), stream.getLastPathSegment());
        assertTrue(saved.length() > 0);
    }

    @Test
    public void theMenuSharesTheCodisLinkAndAGuestsDownloadGoesToLogin() {
        CodiSpecificActivity activity = open(3);
        View menu = fragmentView(activity, R.id.menu);
        // The menu stays hidden until the page's data is in, so its buttons are clicked only after
        // it shows.
        await(() -> menu.getVisibility() == View.VISIBLE);
        menu.findViewById(R.id.shareButton).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the codi's web link, ending in its id.
        assertEquals("http://localhost:18080/codi/3", send.getStringExtra(Intent.EXTRA_TEXT));

        // As a guest, a download click starts the log-in screen.
        menu.findViewById(R.id.downloadButton).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLikeGives900ThenUnlike901AndTheServersCountFollows() throws Exception {
        Net.loggedInNewAccount("liker");
        // The count is read from the server before the page opens, and later checks compare
        // against it. With 5 likes before, the count must be 6 after the like and 5 again after
        // the unlike.
        int before = DetailTesting.codi(4).getInt("liked_cnt");
        CodiSpecificActivity activity = open(4);
        View menu = fragmentView(activity, R.id.menu);
        View like = menu.findViewById(R.id.likeButton);
        // the menu shows once the server told whether this user likes the codi
        await(() -> menu.getVisibility() == View.VISIBLE);

        like.performClick();
        // The result code is set at the click itself, before the server answers: 900 after a like.
        // The server's count is then polled.
        assertEquals(900, shadowOf(activity).getResultCode());
        await(() -> DetailTesting.codi(4).optInt("liked_cnt") == before + 1);

        // A second click on the same button undoes the like, which gives result code 901.
        like.performClick();
        assertEquals(901, shadowOf(activity).getResultCode());
        await(() -> DetailTesting.codi(4).optInt("liked_cnt") == before);
    }

    @Test
    public void buyAllAddsTheCodisItemsToTheCart() throws Exception {
        CodiSpecificActivity guest = open(4);
        // As a guest, buy-all starts the log-in screen.
        guest.findViewById(R.id.codiBuyButton).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        // A new page is opened after the log-in, so it is built with the session in place.
        Net.loggedInNewAccount("buyall");
        CodiSpecificActivity activity = open(4);
        activity.findViewById(R.id.codiBuyButton).performClick();
        // String.valueOf turns a missing toast text into "null", so the check is false rather than
        // an exception before any toast shows.
        await(() -> activity.getString(R.string.toast_add_cart_success).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aWrittenCommentShowsAndItsWriterDeletesIt() throws Exception {
        Net.loggedInNewAccount("writer");
        CodiSpecificActivity activity = open(2);
        // Waits for the list itself to show, so the count taken next is the loaded one.
        await(() -> commentList(activity).getVisibility() == View.VISIBLE);
        int before = commentCount(activity);

        Fragment comments = activity.getSupportFragmentManager().findFragmentById(R.id.comment);
        comments.requireView().findViewById(R.id.writeButton).performClick();
        // The dialog fragment is shown through a fragment transaction, so the main looper is idled
        // before the fragment is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The dialog lives in the comment fragment's child manager under the tag
        // "CommentFragment".
        EditTextDialogFragment dialog = (EditTextDialogFragment) comments.getChildFragmentManager().findFragmentByTag("CommentFragment");
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        EditText text = alert.findViewById(R.id.editText);
        // blank text is refused: the post button stays off
        text.setText("   ");
        assertFalse(alert.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        text.setText("Nice colours");
        assertTrue(alert.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Posting the comment raises the count by exactly one once the list reloads.
        await(() -> commentCount(activity) == before + 1);

        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) commentList(activity);
        // Measuring and laying out by hand gives the list real bounds, so the layout manager
        // creates a view for position 0; findViewByPosition returns null for rows that are not
        // laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        // The new comment is listed first, at position 0, with a delete button for its writer.
        CommentItemView mine = (CommentItemView) list.getLayoutManager().findViewByPosition(0);
        assertEquals("Nice colours", ((TextView) mine.findViewById(R.id.commentContent)).getText().toString());
        mine.findViewById(R.id.deleteButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the confirmation alert, the count returns to its value before the post.
        await(() -> commentCount(activity) == before);
    }

    @Test
    public void aNextPageOfCommentsIsReportedWhereItLands() throws Exception {
        // The adapter is built directly, with no activity or server, to check which change
        // notifications it sends.
        CommentFragment.CommentAdapter adapter = new CommentFragment.CommentAdapter(TargetType.CODI);
        // Empty JSON objects are enough, since only the number of items and the insert position
        // matter here.
        adapter.setData(new JSONArray("[{}, {}]"));
        List<Integer> inserted = new ArrayList<>();
        adapter.registerAdapterDataObserver(new androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart);
            }
        });
        // Appending one item to two must report an insert. A plain data-set change would never
        // call onItemRangeInserted and would leave the list empty.
        adapter.appendData(new JSONArray("[{}]"));
        // the third comment is row 2, right after the two there
        assertEquals(List.of(2), inserted);
    }
}
