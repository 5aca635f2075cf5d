/*
 * Hosts the item-upload screen and decides which file it works on. For a share intent
 * (ACTION_SEND) it accepts only PNG or JPEG, discards streams that point into this app's own
 * storage, and copies the shared content into a timestamped cache file; any other launch supplies
 * a path in the "filePath" extra. createFragment turns that path into an UploadItemFragment, or
 * shows a not-found toast and returns null. The save menu item is forwarded to the current
 * fragment's submit handler.
 */
package com.miravel.codibook.activities;

import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import annotations.RequiresLogin;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import com.miravel.codibook.R;

import app.extensions.ContextKt;

import app.screens.UploadItemFragment;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

@RequiresLogin
public final class UploadItemActivity extends FragmentHostActivity {
    public static final Companion Companion = new Companion();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");

        getMenuInflater().inflate(R.menu.action_save, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");

        if (menuItem.getItemId() != R.id.menu_save) {
            return super.onOptionsItemSelected(menuItem);
        }

        // The save item is consumed even when the current fragment is not an UploadItemFragment
        // and nothing is submitted.
        Fragment fragment = getCurrentFragment();

        UploadItemFragment uploadItemFragment = fragment instanceof UploadItemFragment ? (UploadItemFragment) fragment : null;

        if (uploadItemFragment != null)
            uploadItemFragment.onSubmitClicked();

        return true;
    }

    @Override
    public Fragment createFragment() {
        Intent intent = getIntent();
        String action = intent != null ? intent.getAction() : null;

        String filePath;

        boolean isSharedIntent = Intrinsics.areEqual(action, Intent.ACTION_SEND);

        if (isSharedIntent) {
            String[] mimeTypes = new String[] {
                "image/png",
                "image/jpg",
                "image/jpeg"
            };

            // A share with no MIME type is also rejected, because null matches none of the three
            // types.
            boolean isSupportedType = ArraysKt.contains(mimeTypes, getIntent().getType());

            if (!isSupportedType) {
                ContextKt.showToastRes$default(this, R.string.toast_not_supported_file_type, 0, 2, null);
                return null;
            }

            Intrinsics.checkNotNullExpressionValue(intent, "intent");

            Uri uri;
            // API 33 added the typed getParcelableExtra; older releases use the untyped form, and
            // the instanceof check turns any non-Uri extra into null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                uri = intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
            } else {
                Parcelable parcelableExtra = intent.getParcelableExtra(Intent.EXTRA_STREAM);

                uri = (Uri) (parcelableExtra instanceof Uri ? parcelableExtra : null);
            }

            // A URI into this app's own files is discarded, so it ends in the not-found toast
            // below and is never copied.
            if (uri != null && isAppPrivateUri(uri)) {
                uri = null;
            }

            String copiedPath = null;
            if (uri != null) {
                String type = getIntent().getType();
                String extension = null;
                // The extension is the MIME subtype: "image/jpeg" gives "jpeg" and a file named
                // cache_<millis>.jpeg. The millisecond timestamp gives repeated shares distinct
                // names unless two fall in the same millisecond.
                List<String> parts = type != null ? StringsKt.split(type, new String[]{"/"}, false, 0) : null;
                if (parts != null) {
                    extension = CollectionsKt.last(parts);
                }
                long timestamp = System.currentTimeMillis();
                File cacheFile = new File(getCacheDir(), "cache_" + timestamp + "." + extension);
                // copy the shared content into a cache file; a missing file yields no path
                try {
                    // The output file is opened before the source, so when the resolver returns no
                    // stream, an empty cache file is still created and its path is used.
                    FileOutputStream outputStream = new FileOutputStream(cacheFile);
                    try {
                        InputStream inputStream = getContentResolver().openInputStream(uri);
                        if (inputStream != null) {
                            try {
                                // readBytes loads the whole stream into memory before the single
                                // write.
                                outputStream.write(ByteStreamsKt.readBytes(inputStream));
                            } catch (Throwable th) {
                                // closeFinally closes the stream and, since a failure is already
                                // in flight, attaches any close error to it as suppressed before
                                // th is rethrown.
                                CloseableKt.closeFinally(inputStream, th);
                                throw th;
                            }
                            CloseableKt.closeFinally(inputStream, null);
                        }
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(outputStream, th);
                        throw th;
                    }
                    CloseableKt.closeFinally(outputStream, null);
                    copiedPath = cacheFile.getPath();
                } catch (FileNotFoundException e) {
                    copiedPath = null;
                } catch (IOException e) {
                    throw rethrow(e);
                }
            }
            filePath = copiedPath;
        } else {
            // Non-share launches give the path directly, and it is used as given, without the type
            // or ownership checks above.
            filePath = getIntent().getStringExtra("filePath");
        }
        if (filePath != null) {
            return UploadItemFragment.Companion.newInstance(filePath);
        }

        ContextKt.showToastRes$default(this, R.string.toast_not_found_file, 0, 2, null);
        return null;
    }

    // tells whether a shared uri points into this app's own data directory or provider
    private boolean isAppPrivateUri(Uri uri) {
        String scheme = uri.getScheme();
        // For file URIs, canonical paths resolve ".." segments and symbolic links before the
        // comparison. The separator in the prefix test stops a sibling directory whose name merely
        // starts with the data directory's name from matching. A missing path or a resolution
        // failure counts as private, so the URI is dropped.
        if ("file".equalsIgnoreCase(scheme)) {
            String path = uri.getPath();
            if (path == null) {
                return true;
            }
            try {
                String target = new File(path).getCanonicalPath();
                String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
                return target.equals(dataDir) || target.startsWith(dataDir + File.separator);
            } catch (IOException e) {
                return true;
            }
        }
        if ("content".equalsIgnoreCase(scheme)) {
            String authority = uri.getAuthority();
            if (authority == null) {
                return false;
            }
            // A content URI counts as private when its authority resolves to a provider declared
            // by this package; no authority, an unknown authority or any other scheme counts as
            // not private.
            ProviderInfo info = getPackageManager().resolveContentProvider(authority, 0);
            return info != null && getPackageName().equals(info.packageName);
        }
        return false;
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast throws the same exception object; the return type only lets the caller
        // write throw rethrow(e).
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
