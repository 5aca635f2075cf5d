/*
 * Storage permission flow built on PermissionX. storagePermission picks the permission string for
 * the running API level. requestStorage then attaches an explanation dialog and a result handler
 * to the returned builder and starts the request. Call storagePermission first, then
 * requestStorage on what it returns.
 */
package app.extensions;

import android.Manifest;
import android.os.Build;

import com.miravel.codibook.R;
import com.permissionx.guolindev.PermissionMediator;
import com.permissionx.guolindev.request.PermissionBuilder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public abstract class PermissionKt {
	
	public static final PermissionBuilder storagePermission(PermissionMediator $this$storagePermission, boolean readOnly) {
		Intrinsics.checkNotNullParameter($this$storagePermission, "<this>");
		
		// From API 33 on, only READ_MEDIA_IMAGES is requested whatever readOnly says. Earlier
		// versions ask for read or write external storage.
		String storagePermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES :
			( readOnly? Manifest.permission.READ_EXTERNAL_STORAGE : Manifest.permission.WRITE_EXTERNAL_STORAGE);
		
		return $this$storagePermission.permissions(storagePermission);
	}
	
	public static final void requestStorage(PermissionBuilder $this$requestStorage, final Function0 onSuccess) {
		Intrinsics.checkNotNullParameter($this$requestStorage, "<this>");
		
		// Runs for denied permissions that need a reason shown. The dialog lists them with OK and
		// Cancel buttons built from string resources.
		$this$requestStorage.onExplainRequestReason((scope, deniedList) -> {
			String message = $this$requestStorage.getActivity().getString(R.string.toast_need_permission);
			
			Intrinsics.checkNotNullExpressionValue(message, "activity.getString(R.string.toast_need_permission)");
			String buttonText = $this$requestStorage.getActivity().getString(R.string.ok);
			Intrinsics.checkNotNullExpressionValue(buttonText, "activity.getString(R.string.ok)");
			
			scope.showRequestReasonDialog(deniedList, message, buttonText, $this$requestStorage.getActivity().getString(R.string.cancel));
		}).request((allGranted, grantedList, deniedList) -> {
			
			if (allGranted) {
				// onSuccess may be null, in which case a full grant does nothing more.
				if (onSuccess != null) {
					onSuccess.invoke();
				}
			} else {
				// Any denial shows a toast through the Context bridge, where mask 2 turns the
				// unused 0 length into Toast.LENGTH_SHORT.
				ContextKt.showToastResDefault($this$requestStorage.getActivity(), R.string.toast_need_permission, 0, 2, null);
			}
		});
	}
	
	public static PermissionBuilder storagePermissionDefault(PermissionMediator $this$storagePermission, boolean readOnly, int mask, Object marker) {
		// Mask bit 1 means readOnly was omitted and defaults to false, which means write access
		// below API 33.
		return storagePermission($this$storagePermission, (mask & 1) != 0 ? false : readOnly);
	}
}
