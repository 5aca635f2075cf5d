/*
 * Re-declares resume from SuspendCallback with the same signature, so one implementation satisfies
 * both types.
 */
package continuation;

import kotlin.reflect.KProperty;

public interface SuspendCallbackExt extends SuspendCallback {

    @Override
    public abstract Object resume(Object obj, KProperty property);

}
