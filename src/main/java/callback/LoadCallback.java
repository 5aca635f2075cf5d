/*
 * Callback that reports a loaded page of items and types, flagging whether it is the first page.
 */
package callback;

import java.util.List;

public interface LoadCallback {

    void onLoaded(boolean isFirstPage, List items, List types);
}
