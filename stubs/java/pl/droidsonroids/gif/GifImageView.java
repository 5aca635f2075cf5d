// Stand-in for android-gif-drawable's GifImageView: the library decodes through a native Android
// library that cannot load on the JVM host (Robolectric), so this shows the resource as a plain
// still image. Only what widget.PlaceHolder calls.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
