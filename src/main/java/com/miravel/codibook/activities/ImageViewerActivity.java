/*
 * Shows one or more images full screen. It reads an orientation and image strings from the intent,
 * then hands both to ImageViewerFragment. With no images it reports an error, finishes and
 * supplies no fragment.
 */
package com.miravel.codibook.activities;

import android.content.Intent;
import android.os.Build;

import androidx.fragment.app.Fragment;

import com.miravel.codibook.R;
import com.miravel.codibook.widget.ImageViewer;

import app.screens.ImageViewerFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;

public final class ImageViewerActivity extends FragmentHostActivity {
   public static final ImageViewerActivity.Companion Companion = new ImageViewerActivity.Companion(null);

   @Override
   protected Integer getLayoutResId() {
      // Fullscreen variant of the single-fragment layout.
      return Integer.valueOf(R.layout.activity_single_fragment_fullscreen);
   }

   @Override
   public Fragment createFragment() {
      ArrayList images = new ArrayList<>();
      Intent intent = this.getIntent();
      Intrinsics.checkNotNullExpressionValue(intent, "intent");
      Serializable orientationExtra;
      // On API 33 and later the typed lookup is used; earlier versions check the type by hand, so
      // a wrong type becomes null rather than throwing.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
         orientationExtra = intent.getSerializableExtra("extraOrientation", ImageViewer.Orientation.class);
      } else {
         Serializable rawOrientation = intent.getSerializableExtra("extraOrientation");
         orientationExtra = (ImageViewer.Orientation) (!(rawOrientation instanceof ImageViewer.Orientation) ? null
                 : rawOrientation);
      }

      ImageViewer.Orientation orientation;
      if (orientationExtra instanceof ImageViewer.Orientation) {
         orientation = (ImageViewer.Orientation) orientationExtra;
      } else {
         orientation = null;
      }
      // A missing or wrongly typed orientation falls back to HORIZONTAL.
      if (orientation == null) {
         orientation = ImageViewer.Orientation.HORIZONTAL;
      }

      // The single image comes first, followed by the list: extraImage "a" with extraImages ["b",
      // "c"] gives [a, b, c].
      String image = this.getIntent().getStringExtra("extraImage");
      if (image != null) {
         images.add(image);
      }
      ArrayList<String> extraImages = this.getIntent().getStringArrayListExtra("extraImages");
      if (extraImages != null) {
         images.addAll(extraImages);
      }
      // With neither extra, or with only an empty list, no fragment is made.
      if (images.isEmpty()) {
         this.showErrorAndFinish(R.string.toast_no_image_error);
         return null;
      } else {
         return ImageViewerFragment.Companion.newInstance(images, orientation);
      }
   }

   public static final class Companion {
      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      private Companion() {
      }
   }
}
