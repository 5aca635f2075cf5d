/*
 * Offers static entry points for permission work. Factories wrap an activity or fragment in a
 * PermissionRequest, and two direct checks report whether one runtime permission is granted and
 * whether the app may post notifications.
 */
package permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public abstract class PermissionUtil {

    public static PermissionRequest forFragment(Fragment fragment) {
        return new PermissionRequest(fragment);
    }

    public static PermissionRequest forActivity(FragmentActivity fragmentActivity) {
        return new PermissionRequest(fragmentActivity);
    }

    public static boolean hasPermission(Context context, String permission) {
        // Returns true only for PERMISSION_GRANTED; a denied or unknown permission gives false.
        return (androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
    }

    public static boolean isNotificationEnabled(Context context) {
        // Reports the system's per-app notification setting as read through
        // NotificationManagerCompat.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

}
