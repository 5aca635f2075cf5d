/*
 * Robolectric tests for the image viewer screen. The first test taps a review row's photo and
 * captures the intent it fires. It adds two more image URLs to that intent and opens the viewer
 * with it to check the page count, the child count and paging. The second test opens the viewer
 * with an empty intent and expects it to finish with a toast.
 */
package com.miravel.codibook.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.miravel.codibook.R;
import com.miravel.codibook.activities.ImageViewerActivity;
import com.miravel.codibook.widget.ImageViewer;
import com.miravel.codibook.widget.ReviewItemView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {

    @Test
    public void aReviewPhotoOpensTheViewerWhichPagesThroughTheImages() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReviewItemView review = new ReviewItemView(host);
        review.bind(new JSONObject().put("nick_name", "sora").put("comment_image", "http://localhost:18080/files/review-3.png"));
        review.findViewById(R.id.image).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), opened.getComponent().getClassName());

        // The list is put on the captured intent, so the viewer gets the review photo plus two
        // more URLs: 1 + 2 = 3 pages.
        opened.putStringArrayListExtra("extraImages", new ArrayList<>(List.of("http://localhost:18080/files/item-101.png",
                "http://localhost:18080/files/item-102.png")));
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, opened).setup().visible().get();
        ViewPager pager = viewer.findViewById(R.id.pager);
        // the photo first, then the list; one layout only, however often the viewer is redrawn
        assertEquals(3, pager.getAdapter().getCount());
        ImageViewer imageViewer = viewer.findViewById(R.id.viewer);
        // Forcing a redraw before counting means any layout added per draw would push the count
        // past 2.
        imageViewer.invalidate();
        assertEquals(2, imageViewer.getChildCount());
        // Index 2 is the last of the three pages, counted from 0.
        pager.setCurrentItem(2);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void withoutImagesTheViewerClosesWithAMessage() {
        // A bare Intent carries neither the single-image extra nor the list extra.
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, new Intent()).setup().get();
        assertTrue(viewer.isFinishing());
        assertEquals(viewer.getString(R.string.toast_no_image_error), ShadowToast.getTextOfLatestToast());
    }
}
