/*
 * Drives FilterActivity for an item list through one picker per test. The picker's result goes
 * back to the filter, the filter is applied, and its extraParams become a ParamList. That list is
 * sent to the server's getItems, and the number of rows returned is checked. The brand test also
 * reopens the filter with the params to check its label.
 */
package com.miravel.codibook.lists;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.CodibookApi;
import app.api.ParamList;
import app.api.ParamListsKt;
import app.model.EntityType;

import com.miravel.codibook.R;
import com.miravel.codibook.activities.BrandPickerActivity;
import com.miravel.codibook.activities.CategoryPickerActivity;
import com.miravel.codibook.activities.FilterActivity;
import com.miravel.codibook.activities.TextPickerActivity;
import com.miravel.codibook.widget.FilterButton;

import java.util.function.Consumer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.Net;

@RunWith(RobolectricTestRunner.class)
public class FilterPickersTest {
    @BeforeClass
    public static void server() {
        Net.startServer();
    }

    /** Picks row `row` in the picker that the filter button opens, and applies the filter. */
    private static ParamList pick(int buttonId, Class<? extends Activity> pickerClass, int row) {
        // This variant waits until the ListView's adapter holds more than row entries, then clicks
        // that position.
        return pick(buttonId, pickerClass, picker -> {
            ListView rows = picker.findViewById(R.id.listView);
            Net.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > row);
            // No view is passed, and the id given is the position itself.
            rows.performItemClick(null, row, row);
        });
    }

    private static ParamList pick(int buttonId, Class<? extends Activity> pickerClass, Consumer<Activity> choose) {
        // The ITEM type sets which filter buttons the screen offers.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), FilterActivity.class).putExtra("extraType", EntityType.ITEM);
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, start).setup().get();
        // an item list's filter offers all four kinds
        for (int id : new int[] {R.id.categoryButton, R.id.brandButton, R.id.colorButton, R.id.sizeButton}) {
            assertEquals(View.VISIBLE, filter.findViewById(id).getVisibility());
        }
        ((FilterButton) filter.findViewById(buttonId)).getBinding().button.performClick();
        Intent pickerIntent = shadowOf(filter).getNextStartedActivity();
        assertEquals(pickerClass.getName(), pickerIntent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(pickerClass, pickerIntent).setup().visible().get();
        choose.accept(picker);
        // The picker's result is passed back to the filter as if the picker had returned.
        shadowOf(filter).receiveResult(pickerIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        shadowOf(filter).clickMenuItem(R.id.menu_apply);
        // The Serializable extra is turned back into a ParamList for the API call.
        return ParamListsKt.toParamList(shadowOf(filter).getResultIntent().getSerializableExtra("extraParams"));
    }

    private static int itemCount(ParamList params) {
        // Counts the entries in the "rows" array of the server's reply.
        return Net.send(CodibookApi.instance.getItems(params)).toJsonObject().optJSONArray("rows").length();
    }

    @Test
    public void aTopCategoryFiltersByAllItsChildren() {
        // "bottoms" (20) is the fourth row: its items are in jeans (21) and skirts (22)
        ParamList params = pick(R.id.categoryButton, CategoryPickerActivity.class, 3);
        // Jeans and skirts together give 3 items.
        assertEquals(3, itemCount(params));
    }

    @Test
    public void aBrandFromTheBrandPickerFiltersByThatBrand() {
        ParamList params = pick(R.id.brandButton, BrandPickerActivity.class, picker -> {
            RecyclerView brands = picker.findViewById(R.id.recyclerView);
            // The brand list fills in asynchronously, so the test waits for all three.
            Net.await(() -> brands.getChildCount() == 3);
            brands.getChildAt(0).performClick(); // the brands by name: the first one's items only
        });
        // Exactly one param may name brand_id; on failure the message prints the whole param list.
        assertEquals(params.toString(), 1, params.stream().filter(p -> p.toString().contains("brand_id")).count());
        assertEquals(3, itemCount(params)); // Denim Dock
        // the filter opened again with those params names the chosen brand
        Intent again = new Intent(RuntimeEnvironment.getApplication(), FilterActivity.class)
                .putExtra("extraType", EntityType.ITEM).putExtra("extraParams", params);
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, again).setup().get();
        assertEquals("Brand : Denim Dock", ((FilterButton) filter.findViewById(R.id.brandButton)).getBinding().button.getText().toString());
    }

    @Test
    public void aSizeFiltersByTheCharacteristic() {
        // the size picker lists curve, then petite
        ParamList params = pick(R.id.sizeButton, TextPickerActivity.class, 0);
        // Only one item matches that size.
        assertEquals(1, itemCount(params));
    }
}
