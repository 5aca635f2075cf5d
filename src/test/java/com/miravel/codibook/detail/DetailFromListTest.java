package com.miravel.codibook.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testing.Net.await;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.core.SessionManager;

import com.miravel.codibook.R;
import com.miravel.codibook.activities.CodiSpecificActivity;
import com.miravel.codibook.activities.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.Net;

@RunWith(RobolectricTestRunner.class)
public class DetailFromListTest {
    @BeforeClass
    public static void server() {
        Net.startServer();
    }

    @Test
    public void aTrendCardsTapOpensItsCodiPage() {
        SessionManager.logout();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().visible().get();
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.container);
        await(() -> tab.getView() != null && tab.getView().findViewById(R.id.listView) != null);
        RecyclerView list = tab.getView().findViewById(R.id.listView);
        await(() -> list.getChildCount() > 1);
        // the first card (under the list's header): the most liked entry, a codi of the seed
        View card = null;
        for (int i = 0; card == null && i < list.getChildCount(); i++) {
            card = list.getChildAt(i).hasOnClickListeners() ? list.getChildAt(i) : null;
        }
        card.performClick();

        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(CodiSpecificActivity.class.getName(), opened.getComponent().getClassName());
        CodiSpecificActivity page = Robolectric.buildActivity(CodiSpecificActivity.class, opened).setup().visible().get();
        await(() -> page.findViewById(R.id.container).getVisibility() == View.VISIBLE);
    }
}
