/*
 * Declares one callback, resume, which takes a value plus a Kotlin property reference and returns
 * an Object.
 */
package continuation;

import kotlin.reflect.KProperty;

public interface SuspendCallback {

    public abstract Object resume(Object obj, KProperty property);

}
