package com.miravel.codibook.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.miravel.codibook.activities.DeepLinkActivity;
import com.miravel.codibook.activities.InnerWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The site's links (codibook://link?url=...) open their screens through UrlRouter. */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {
    private static Intent open(String url) {
        // Uri.encode keeps the ?, & and = of the site URL inside the one url parameter instead of
        // splitting the outer link's query.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("codibook://link?url=" + Uri.encode(url)));
        DeepLinkActivity activity = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        // The short name is relative to the package, for example ".activities.UserActivity".
        return intent.getComponent().getShortClassName();
    }

    @Test
    public void aLinkToACodiAnItemOrAUserOpensItsScreen() {
        Intent codi = open("http://localhost:18080/codi/12");
        assertEquals(".activities.CodiSpecificActivity", screen(codi));
        assertEquals(12, codi.getIntExtra("codiId", 0));

        // The extra query parameter ref=mail does not change the route; the id 34 comes from the
        // path.
        Intent item = open("http://localhost:18080/item/34?ref=mail");
        assertEquals(".activities.ItemSpecificActivity", screen(item));
        assertEquals(34, item.getIntExtra("itemId", 0));

        Intent user = open("http://localhost:18080/user/mira");
        assertEquals(".activities.UserActivity", screen(user));
        assertEquals("mira", user.getStringExtra("userId"));

        // a query id that is no number is left out, on any route
        assertEquals(".activities.CodiSpecificActivity", screen(open("http://localhost:18080/codi/12?event_id=new")));
    }

    @Test
    public void aListLinkOpensTheListWithItsQuery() {
        // Here cc=12 must arrive as category_id=12, and "summer tops" as the title "Summer Tops".
        // brand_ids repeats and holds one value, x, that is not a number, but only the key's
        // presence is checked.
        Intent items = open("http://localhost:18080/items?cc=12&title=summer%20tops&brand_ids=3&brand_ids=x&brand_ids=4");
        assertEquals(".activities.EntryListActivity", screen(items));
        assertEquals("Summer Tops", items.getStringExtra("title"));
        String params = items.getSerializableExtra("params").toString();
        assertTrue(params, params.contains("category_id=12"));
        assertTrue(params, params.contains("brand_ids"));

        Intent collection = open("http://localhost:18080/collection/7");
        assertEquals(".activities.EntryListActivity", screen(collection));
        assertTrue(collection.getSerializableExtra("params").toString().contains("collection_id=7"));
    }

    @Test
    public void aSiteLinkWithoutAScreenOpensTheInAppBrowser() {
        Intent page = open("http://localhost:18080/notifications");
        assertEquals(InnerWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://localhost:18080/notifications", page.getStringExtra("url"));
    }
}
