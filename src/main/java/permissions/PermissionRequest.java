/*
 * Sorts requested permissions into a runtime set and a special set. Both sets go, with the owning
 * activity or fragment, to PermissionX's PermissionBuilder. Each constructor sets only one of
 * activity and fragment, and buildRequest reads the target SDK from whichever is present. Two
 * permissions that PermissionX lists as special move to the runtime set on platform versions where
 * the ordinary runtime dialog grants them.
 */
package permissions;

import android.Manifest;
import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.permissionx.guolindev.dialog.PermissionMapKt;

import com.permissionx.guolindev.request.PermissionBuilder;

import kotlin.collections.CollectionsKt;

public final class PermissionRequest {

    private FragmentActivity activity;
    private Fragment fragment;

    public PermissionRequest(FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    public PermissionRequest(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.fragment = fragment;
    }

    public final PermissionBuilder buildRequest(List<String> permissions) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");

        // LinkedHashSet drops duplicate permissions while keeping the order in which they were
        // requested.
        Set<String> dangerousPermissions = new LinkedHashSet<>();
        Set<String> specialPermissions = new LinkedHashSet<>();

        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        final int targetSdkVersion;

        if (activity != null) {
            targetSdkVersion = activity.getApplicationInfo().targetSdkVersion;
        } else {
            // requireContext throws IllegalStateException if the fragment is not attached, so
            // requests built from a fragment need it attached first.
            targetSdkVersion = fragment.requireContext().getApplicationInfo().targetSdkVersion;
        }

        // Any permission not on PermissionX's special list goes to the runtime set, including
        // strings it does not recognise.
        for (String permission : permissions) {
            if (PermissionMapKt.getAllSpecialPermissions().contains(permission)) {
                specialPermissions.add(permission);
            } else {
                dangerousPermissions.add(permission);
            }
        }

        //Special case for ACCESS_BACKGROUND_LOCATION permission
        if (specialPermissions.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION) &&
                (sdkVersion == Build.VERSION_CODES.Q || (sdkVersion == Build.VERSION_CODES.R && targetSdkVersion < Build.VERSION_CODES.R))) {
            // On API 29, and on API 30 when the app targets below 30, background location goes
            // through the normal runtime dialog, so it leaves the special set. For example, device
            // 30 with target 29 qualifies, while device 30 with target 30, or device 31, keeps it
            // special.
            specialPermissions.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            dangerousPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }

        //On Android T
        if (specialPermissions.contains(Manifest.permission.POST_NOTIFICATIONS)
                && sdkVersion >= Build.VERSION_CODES.TIRAMISU
                && targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            // POST_NOTIFICATIONS becomes a runtime permission only when both the device and the
            // target SDK are 33 or higher; otherwise it stays special.
            specialPermissions.remove(Manifest.permission.POST_NOTIFICATIONS);
            dangerousPermissions.add(Manifest.permission.POST_NOTIFICATIONS);
        }

        // One of activity and fragment is null here, and PermissionBuilder receives both as they
        // are.
        return new PermissionBuilder(activity, fragment, dangerousPermissions, specialPermissions);
    }

    public final PermissionBuilder buildRequestFor(String... permissions) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");

        // The varargs array is copied into a list and then sorted by the same rules as
        // buildRequest.
        return buildRequest(CollectionsKt.listOf(Arrays.copyOf(permissions, permissions.length)));
    }
}
