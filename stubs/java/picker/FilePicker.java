// Stand-in for a gallery image-picker library (a device feature; the library is not served here): start() hands
// the caller a GET_CONTENT intent for images; whatever answers it (in tests: Robolectric's receiveResult with the
// file's Uri as data) is the picked file. No error is ever reported.
package picker;

import android.app.Activity;
import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FilePicker {
    public static final FilePicker INSTANCE = new FilePicker();

    private FilePicker() {
    }

    public Builder from(Activity activity) {
        return new Builder();
    }

    public String parseError(Intent data) {
        return data == null ? null : data.getStringExtra("error");
    }

    public static final class Builder {
        private String[] mimeTypes = {"image/*"};

        public Builder withMimeTypes(String[] mimeTypes) {
            this.mimeTypes = mimeTypes;
            return this;
        }

        public Builder build() {
            return this;
        }

        public void start(Function1<Intent, Unit> launch) {
            launch.invoke(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes));
        }
    }
}
