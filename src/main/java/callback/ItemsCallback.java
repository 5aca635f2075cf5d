/*
 * Callback that receives a raw list of items together with its ListType.
 */
package callback;

import java.util.List;

import list.ListType;

public interface ItemsCallback {
    void onItems(ListType type, List items);
}
