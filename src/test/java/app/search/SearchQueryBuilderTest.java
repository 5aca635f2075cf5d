/*
 * Checks the query strings produced by ParamList and SearchQueryBuilder.
 */
package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.api.ParamList;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchQueryBuilderTest {

    @Test
    public void paramListEncodesValuesAndPutReplaces() {
        ParamList params = new ParamList();
        params.put("query", "old");
        params.put("empty", null);
        params.put("query", "a b&c/é");

        // Values are form-encoded: space to +, & to %26, / to %2F, and é as its two UTF-8 bytes. A
        // null value becomes an empty one, and the re-put query ends up after empty.
        assertEquals("empty=&query=a+b%26c%2F%C3%A9", params.toString());
    }

    @Test
    public void builderRules() {
        ParamList params = new SearchQueryBuilder()
                .withShopId(-1)
                .withBrandIds(Arrays.asList(3, 1, 3))
                .withUserQuery("mira")
                .withSale(true)
                .build();

        assertFalse(params.containsKey("shop_id"));
        // The negative shop id is left out, the repeated brand 3 is dropped to give [3, 1], a user
        // query adds where=user_id, sale true is written as 1, and page=1 is added by default.
        assertEquals("brand_ids=%5B3%2C+1%5D&where=user_id&query=mira&sale=1&page=1", params.toString());
        assertEquals("page=4", new SearchQueryBuilder().withPage(4).build().toString());
    }
}
