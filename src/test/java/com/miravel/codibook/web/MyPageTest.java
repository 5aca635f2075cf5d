/*
 * Opens MainActivity on the my-page tab, clicks each cell of its table row by row and records the
 * screen each click starts: its short class name, plus the url extra when there is one, or "-"
 * when nothing starts. The result must equal the nine screens in order. The page fragment is then
 * detached and attached again to build its view anew, and the new table must have as many rows as
 * the first one.
 */
package com.miravel.codibook.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.fragment.app.Fragment;

import com.miravel.codibook.R;
import com.miravel.codibook.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyPageTest {
    @Test
    public void eachRowOpensItsScreen() {
        Intent intent = MainActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), R.id.tab_mypage);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TableLayout table = main.findViewById(R.id.tableLayout);

        List<String> opened = new ArrayList<>();
        for (int r = 0; r < table.getChildCount(); r++) {
            TableRow row = (TableRow) table.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                row.getChildAt(c).performClick();
                Intent next = shadowOf(main).getNextStartedActivity();
                // The ternary covers the whole joined string, so a click that starts nothing
                // records only "-"; a web page records, for example, ".activities.InnerWebActivity
                // " followed by its url.
                opened.add(next == null ? "-" : next.getComponent().getShortClassName()
                        + (next.hasExtra("url") ? " " + next.getStringExtra("url") : ""));
            }
        }
        assertEquals(List.of(
                ".activities.UserActivity",
                ".activities.NotificationActivity",
                ".activities.LikedActivity",
                ".activities.InnerWebActivity " + main.getString(R.string.url_order_history),
                ".activities.InnerWebActivity " + main.getString(R.string.url_my_mileage),
                ".activities.InnerWebActivity " + main.getString(R.string.url_myshop),
                ".activities.DailyCheckActivity",
                ".activities.SupportActivity",
                ".activities.SettingsActivity"), opened);

        // a view made again for the same page shows each cell once
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.container);
        main.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        // The old table's row count is the expected value, so rows added again on top of the first
        // ones would make the new table longer and fail.
        assertEquals(table.getChildCount(), ((TableLayout) main.findViewById(R.id.tableLayout)).getChildCount());
    }
}
