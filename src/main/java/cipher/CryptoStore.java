/*
 * BaseStore variant that passes every value through CryptoUtils with the inherited context;
 * failures reach the caller as GeneralSecurityException.
 */
package cipher;

import android.content.Context;

import crypto.CryptoUtils;

import java.security.GeneralSecurityException;

public class CryptoStore extends BaseStore {
    public CryptoStore(Context context) {
        super(context);
    }

    @Override
    public String encrypt(String value) throws GeneralSecurityException {
        return CryptoUtils.encrypt(context, value);
    }

    @Override
    public String decrypt(String value) throws GeneralSecurityException {
        return CryptoUtils.decrypt(context, value);
    }
}
