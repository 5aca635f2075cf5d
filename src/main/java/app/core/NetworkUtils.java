/*
 * Answers whether the device has an active network of an accepted transport. It reads connectivity
 * state through the app-wide context, so callers need no Context of their own. On API 23 and later
 * it inspects the active network's capabilities. On older versions it falls back to the type of
 * the legacy active NetworkInfo.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import com.miravel.codibook.CodibookApplication;

public final class NetworkUtils {
    public static final NetworkUtils instance;
    
    // True when the active network is Wi-Fi, cellular or (on API 23+) Ethernet.
    public static final boolean isNetworkAvailable() {
        boolean connected = false;
        boolean legacyConnected = false;
        boolean wifiOrMobile = true;
        boolean knownTransport = false;
        Object systemService = CodibookApplication.Companion.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service reports no network instead of throwing.
        if (systemService != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) systemService;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                // No active network, or no capabilities for it, leaves connected false.
                if (networkCapabilities != null) {
                    // Only the transport type decides the result; a network carrying just
                    // Bluetooth, for example, yields false.
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        knownTransport = true;
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        knownTransport = true;
                    }
                    connected = knownTransport;
                }
            } else {
                NetworkInfo nwInfo = connectivityManager.getActiveNetworkInfo();
                if (nwInfo != null) {
                    // Only the type is tested, not the connection state; TYPE_ETHERNET and every
                    // other type give false on this path.
                    if ((nwInfo.getType() != ConnectivityManager.TYPE_WIFI) && (nwInfo.getType() != ConnectivityManager.TYPE_MOBILE)) {
                        wifiOrMobile = false;
                    }
                    legacyConnected = wifiOrMobile;
                    connected = legacyConnected;
                }
            }
            return connected;
        } else {
            return false;
        }
    }
    
    private NetworkUtils() {
    }
    
    static {
        instance = new NetworkUtils();
    }
}
