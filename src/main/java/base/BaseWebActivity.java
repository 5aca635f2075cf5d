package base;

import androidx.fragment.app.Fragment;

import app.screens.WebFragment;

import com.miravel.codibook.activities.FragmentHostActivity;

/**
 * A screen that shows one WebFragment (made by the subclass's createFragment). Back goes back in
 * the page's history first, then closes the screen.
 */
public abstract class BaseWebActivity extends FragmentHostActivity {

    public final WebFragment getWebFragment() {
        Fragment fragment = getCurrentFragment();
        return fragment instanceof WebFragment ? (WebFragment) fragment : null;
    }

    @Override
    public void handleBack() {
        handleBackPressed();
    }

    public void handleBackPressed() {
        goBack();
    }

    /** Back in the page's history while it has one; otherwise the screen's usual back. */
    public void goBack() {
        WebFragment webFragment = getWebFragment();
        if (webFragment != null && webFragment.isAdded() && webFragment.canGoBack()) {
            webFragment.goBack();
        } else {
            super.handleBack();
        }
    }

    public void reload() {
        WebFragment webFragment = getWebFragment();
        if (webFragment != null) {
            webFragment.reload();
        }
    }

    public final void evaluateScript(String script) {
        WebFragment webFragment = getWebFragment();
        if (webFragment != null && webFragment.isAdded()) {
            webFragment.evaluateScript(script);
        }
    }

    public final void executeScript(String script) {
        evaluateScript(script);
    }

    public final void addJsInterface(Object bridge, String name) {
        WebFragment webFragment = getWebFragment();
        if (webFragment != null && webFragment.getView() != null) {
            webFragment.addJavascriptInterface(bridge, name);
        }
    }

    /** Full screen: no action bar, status or navigation bar. */
    public final void updateSystemUi() {
        hideSystemUi();
    }
}
