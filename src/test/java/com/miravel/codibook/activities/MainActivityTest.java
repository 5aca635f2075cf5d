/*
 * Checks which bottom-bar tab MainActivity selects at start: the tab id passed to createIntent, or
 * the content tab for a plain intent. selectedTab builds the activity through setup and reads the
 * bar's selected item id.
 */
package com.miravel.codibook.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;


import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.miravel.codibook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static int selectedTab(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        BottomNavigationView bar = main.findViewById(R.id.bottomBar);
        return bar.getSelectedItemId();
    }

    @Test
    public void opensTheTabOfCreateIntent() {
        Intent intent = MainActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), R.id.tab_cart);
        assertEquals(R.id.tab_cart, selectedTab(intent));
    }

    @Test
    public void startsOnTheContentTab() {
        // An intent with no tab extra falls back to the content tab.
        assertEquals(R.id.tab_content, selectedTab(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)));
    }
}
