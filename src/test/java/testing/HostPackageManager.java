package testing;

import android.app.ApplicationPackageManager;
import android.content.pm.PackageManager;
import android.os.Build;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * The host's part that a device does for an installed app: the app's own package has an install
 * source (installed by hand, no installer), so getInstallSourceInfo answers instead of throwing
 * (ReviewPrompt asks it on the main screen). A test may set another source. Named in
 * robolectric.properties.
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class HostPackageManager extends ShadowApplicationPackageManager {
    @Implementation(minSdk = Build.VERSION_CODES.R)
    @Override
    protected Object getInstallSourceInfo(String packageName) throws PackageManager.NameNotFoundException {
        try {
            return super.getInstallSourceInfo(packageName);
        } catch (PackageManager.NameNotFoundException notRecorded) {
            if (!packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
                throw notRecorded;
            }
            setInstallSourceInfo(packageName, null, null);
            return super.getInstallSourceInfo(packageName);
        }
    }
}
