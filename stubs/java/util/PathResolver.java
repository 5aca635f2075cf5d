// Stand-in for the image-picker library's Uri-to-path helper (not served here): a file:// Uri gives its path, any
// other Uri none.
package util;

import android.content.Context;
import android.net.Uri;

public final class PathResolver {
    public static final PathResolver INSTANCE = new PathResolver();

    private PathResolver() {
    }

    public String resolvePath(Context context, Uri uri) {
        return "file".equals(uri.getScheme()) ? uri.getPath() : null;
    }
}
