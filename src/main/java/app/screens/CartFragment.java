/*
 * Web view screen for the shopping cart that reloads itself after cart changes made elsewhere. It
 * listens for CartEvent on the event bus, registering in onStart and unregistering in onDestroy.
 * An event only sets cartChanged. The actual reload waits until the fragment resumes or becomes
 * unhidden, and reload clears the flag. The factory builds the arguments WebFragment reads: the
 * cart URL, session request parameters as post data with webview=1, and nested and refresh flags.
 */
package app.screens;

import android.content.Context;
import android.os.Bundle;

import app.api.ParamList;
import app.core.EventBusHelper;
import app.core.Logger;
import app.core.SessionManager;
import events.CartEvent;

import com.miravel.codibook.CodibookApplication;
import com.miravel.codibook.R;

import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class CartFragment extends WebFragment {
    public static final CartFragment.CartFragmentFactory Companion = new CartFragment.CartFragmentFactory(null);
    /**
     * Set by onCartEvent and cleared by reload; true means the page shown may be out of date.
     */
    private boolean cartChanged;

    @Override
    public void reload() {
        super.reload();
        // Cleared after super.reload, so events arriving before this point are folded into the
        // reload.
        this.cartChanged = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.instance.unregisterSubscriber(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hidden fragment is not reloaded; the flag waits until it is shown again.
        if (!hidden && this.cartChanged) {
            this.reload();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.cartChanged) {
            this.reload();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        EventBusHelper.instance.registerSubscriber(this);
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    public final void onCartEvent(CartEvent event) {
        Logger.INSTANCE.verbose("CartFragment", "onCartEvent");
        // Only marks the flag, so several events before the next resume or unhide lead to a single
        // reload.
        this.cartChanged = true;
    }

    public static final class CartFragmentFactory {
        public final CartFragment newInstance() {
            CartFragment fragment = new CartFragment();
            Context context = CodibookApplication.Companion.getAppContext();
            String url = context.getString(R.string.url_cart);
            ParamList params = SessionManager.INSTANCE.buildRequestParams();
            // Adds webview=1 to the session's request parameters before they are turned into the
            // post body.
            params.append(TuplesKt.to("webview", "1"));
            Bundle arg = new Bundle();
            arg.putString("url", url);
            // The post data is passed as the ParamList's string form.
            arg.putString("postData", params.toString());
            arg.putBoolean("useNested", true);
            arg.putBoolean("useRefresh", true);
            fragment.setArguments(arg);
            return fragment;
        }

        private CartFragmentFactory() {
        }

        public CartFragmentFactory(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
