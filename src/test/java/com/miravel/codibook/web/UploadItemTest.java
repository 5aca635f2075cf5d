/*
 * Robolectric tests of the item upload screen against the stub server on port 18080, started once
 * per class. Each test signs up a fresh account, so the server's item list for that account starts
 * empty. uploadScreen builds UploadItemActivity, waits until the categories have arrived and the
 * image dialog has closed, then types a name. The tests then save or tick the transparent box and
 * check the result on the server through myUploadedItems.
 */
package com.miravel.codibook.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static testing.Net.await;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import app.api.CodibookApi;
import app.api.ParamList;
import app.core.SessionManager;

import com.miravel.codibook.R;
import com.miravel.codibook.activities.EditorActivity;
import com.miravel.codibook.activities.UploadItemActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testing.Net;

@RunWith(RobolectricTestRunner.class)
public class UploadItemTest {
    @BeforeClass
    public static void server() {
        Net.startServer();
    }

    private static File pngFile() throws Exception {
        // The file is always the same cache path, so each call overwrites the PNG of the previous
        // call.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "upload.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 4×4 ARGB PNG at quality 100, so the screen gets an image it can decode and
            // upload.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** UploadItem for the intent, once its categories are in and the image is uploaded (its loading dialog closed). */
    private static UploadItemActivity uploadScreen(Intent intent) {
        UploadItemActivity activity = Robolectric.buildActivity(UploadItemActivity.class, intent).setup().get();
        Spinner category = activity.findViewById(R.id.categorySpinner);
        // Categories and the image upload arrive asynchronously; await keeps idling the main
        // looper until the spinner holds more than one entry and the latest dialog is no longer
        // showing.
        await(() -> category.getCount() > 1 && !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) activity.findViewById(R.id.nameText)).setText("My shirt");
        return activity;
    }

    /**
     * Sends uploadItem with an empty ParamList under the current session token and returns
     * result.rows from the reply.
     */
    private static JSONArray myUploadedItems() throws Exception {
        return Net.send(CodibookApi.instance.uploadItem(new ParamList(), SessionManager.getToken()))
                .toJsonObject().getJSONObject("result").getJSONArray("rows");
    }

    @Test
    public void theEditorsUploadIsConfirmedOnTheServerAndRefreshesTheUploadTab() throws Exception {
        Net.loggedInNewAccount("upl");
        // The permission is granted on the application's shadow before the editor is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();

        // the page asks for an upload; the picker hands back a PNG
        WebTesting.callBridge(WebTesting.webViewOf(editor), "onOpenUploadItemCalled");
        // The bridge method ran on the test thread; idling runs what it posted to the main looper,
        // so the picker has started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pngFile())));
        Intent upload = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(UploadItemActivity.class.getName(), upload.getComponent().getClassName());

        UploadItemActivity activity = uploadScreen(upload);
        ((Spinner) activity.findViewById(R.id.categorySpinner)).setSelection(1);
        shadowOf(activity).clickMenuItem(R.id.menu_save);
        // Saving goes through the server asynchronously, so the test idles until the screen
        // finishes.
        await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("My shirt", myUploadedItems().getJSONObject(0).getString("title"));
        // Passes the upload screen's OK result back to the editor, whose web view then loads the
        // tab reload script.
        shadowOf(editor).receiveResult(upload, Activity.RESULT_OK, null);
        assertEquals("javascript:CollageNavigator.reloadUploadTab()", WebTesting.webViewOf(editor).getLastLoadedUrl());
    }

    @Test
    public void aTransparentCopyTheServerCannotMakeClosesTheScreenWithAMessage() throws Exception {
        Net.loggedInNewAccount("upl");
        File notAnImage = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.png");
        // Plain text under a .png name, so the server cannot make a transparent copy from it.
        Files.write(notAnImage.toPath(), "plain text".getBytes());
        UploadItemActivity activity = uploadScreen(new Intent(RuntimeEnvironment.getApplication(), UploadItemActivity.class)
                .putExtra("filePath", notAnImage.getPath()));
        ((CheckBox) activity.findViewById(R.id.transparentCheckbox)).setChecked(true);

        // Ticking the box starts the request; on failure the screen closes by itself and shows the
        // toast checked below.
        await(activity::isFinishing);
        assertEquals(activity.getString(R.string.toast_transparent_item_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anItemWithoutCategoryIsNotSent() throws Exception {
        Net.loggedInNewAccount("upl");
        UploadItemActivity activity = uploadScreen(new Intent(RuntimeEnvironment.getApplication(), UploadItemActivity.class)
                .putExtra("filePath", pngFile().getPath()));
        // The spinner is left at index 0, so saving must not send anything.
        shadowOf(activity).clickMenuItem(R.id.menu_save);

        // The screen stays open and the fresh account still has 0 items on the server.
        assertFalse(activity.isFinishing());
        assertEquals(0, myUploadedItems().length());
    }
}
