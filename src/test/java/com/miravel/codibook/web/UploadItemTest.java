package com.miravel.codibook.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static testing.Net.await;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.Spinner;

import app.api.CodibookApi;
import app.api.ParamList;
import app.core.SessionManager;

import com.miravel.codibook.R;
import com.miravel.codibook.activities.UploadItemActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testing.Net;

@RunWith(RobolectricTestRunner.class)
public class UploadItemTest {
    @BeforeClass
    public static void server() {
        Net.startServer();
    }

    /** UploadItem for a new PNG, once its categories are in and the image is uploaded (its loading dialog closed). */
    private static UploadItemActivity uploadScreen() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "upload.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        WebTesting.loggedIn("upl");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadItemActivity.class).putExtra("filePath", file.getPath());
        UploadItemActivity activity = Robolectric.buildActivity(UploadItemActivity.class, intent).setup().get();
        Spinner category = activity.findViewById(R.id.categorySpinner);
        await(() -> category.getCount() > 1 && !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) activity.findViewById(R.id.nameText)).setText("My shirt");
        return activity;
    }

    @Test
    public void anUploadedItemIsConfirmedOnTheServer() throws Exception {
        UploadItemActivity activity = uploadScreen();
        ((Spinner) activity.findViewById(R.id.categorySpinner)).setSelection(1);
        shadowOf(activity).clickMenuItem(R.id.menu_save);
        await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JSONArray mine = Net.send(CodibookApi.instance.uploadItem(new ParamList(), SessionManager.getToken()))
                .toJsonObject().getJSONObject("result").getJSONArray("rows");
        assertEquals(1, mine.length());
        assertEquals("My shirt", mine.getJSONObject(0).getString("title"));
    }

    @Test
    public void anItemWithoutCategoryIsNotSent() throws Exception {
        UploadItemActivity activity = uploadScreen();
        shadowOf(activity).clickMenuItem(R.id.menu_save);

        assertFalse(activity.isFinishing());
        assertEquals(0, Net.send(CodibookApi.instance.uploadItem(new ParamList(), SessionManager.getToken()))
                .toJsonObject().getJSONObject("result").getJSONArray("rows").length());
    }
}
