/*
 * BaseStore variant that stores values unchanged: encrypt and decrypt both return their input as
 * is.
 */
package cipher;

import android.content.Context;

public class PlainStore extends BaseStore {
    public PlainStore(Context context) {
        super(context);
    }

    @Override
    public String encrypt(String value) {
        return value;
    }

    @Override
    public String decrypt(String value) {
        return value;
    }
}
