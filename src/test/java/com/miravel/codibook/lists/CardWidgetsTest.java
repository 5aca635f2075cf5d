/*
 * Robolectric tests of list and card widgets that need no server. They check where a header/footer
 * adapter reports appended rows and that a tag can be added to a TagList straight after
 * construction. They also check that a reused MoreItemList shows its more button again, how
 * FlowLayout sizes padded rows, and that the app's RecyclerView takes back an adapter it had
 * before.
 */
package com.miravel.codibook.lists;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.HeaderFooterAdapter;
import app.databinding.DummyBinding;

import com.miravel.codibook.widget.FlowLayout;
import com.miravel.codibook.widget.MoreItemList;
import com.miravel.codibook.widget.TagList;

import feed.viewholder.BindingViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CardWidgetsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A list adapter with or without a header row. */
    private static final class Rows extends HeaderFooterAdapter {
        /**
         * Decides whether a header row sits above the data; the footer is always on, so insert
         * positions depend only on this flag.
         */
        private final boolean header;

        Rows(boolean header) {
            this.header = header;
        }

        @Override
        public boolean hasHeader() {
            return header;
        }

        @Override
        public boolean hasFooter() {
            return true;
        }

        /**
         * Left empty because the tests look only at positions, never at bound content.
         */
        @Override
        public void bindContentHolder(BindingViewHolder viewHolder, int position) {
        }

        @Override
        public BindingViewHolder createContentHolder(ViewGroup parent, int viewType) {
            return new BindingViewHolder(DummyBinding.inflate(android.view.LayoutInflater.from(parent.getContext())));
        }
    }

    /**
     * The observer is registered before any data, so it records the start of every range insert.
     * The expected one-entry lists show that setData reports no range insert and only the append
     * does.
     */
    private static List<Integer> insertedAt(Rows rows) {
        List<Integer> starts = new ArrayList<>();
        rows.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                starts.add(positionStart);
            }
        });
        rows.setData(new JSONArray().put(new JSONObject()).put(new JSONObject()));
        rows.appendData(new JSONArray().put(new JSONObject()));
        return starts;
    }

    @Test
    public void appendedRowsAreNotifiedWhereTheyAppear() {
        // two rows, then one more: at position 2, or 3 under a header
        assertEquals(List.of(2), insertedAt(new Rows(false)));
        assertEquals(List.of(3), insertedAt(new Rows(true)));
    }

    @Test
    public void aTagCanBeAddedBeforeAnyPaddingIsSet() {
        TagList tags = new TagList(context, null);
        // Runs with no setPadding call first; the nulls fill the remaining parameters.
        tags.addTag("sale", null, null, null);
        assertEquals(1, tags.getCount());
    }

    @Test
    public void aRecycledCodiRowShowsMoreAgainWhenItsCodiHasMoreItems() throws Exception {
        MoreItemList more = new MoreItemList(context, null);
        JSONArray two = new JSONArray().put(new JSONObject().put("item_id", 1)).put(new JSONObject().put("item_id", 2));
        // Two items leave no more button; rebinding the same view with three must bring it back,
        // so each bind has to reset visibility.
        more.bindItems(1, two);
        assertEquals(View.GONE, more.getBinding().moreButton.getVisibility());
        // Copying through toString leaves the first array untouched while the copy gains a third
        // item.
        more.bindItems(2, new JSONArray(two.toString()).put(new JSONObject().put("item_id", 3)));
        assertEquals(View.VISIBLE, more.getBinding().moreButton.getVisibility());
    }

    private View box(int width, int height) {
        // Reports a fixed size whatever spec it gets, so the layout's arithmetic is exact.
        View box = new View(context) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                setMeasuredDimension(width, height);
            }
        };
        box.setLayoutParams(new FlowLayout.FlowLayoutParams(0, 0));
        return box;
    }

    @Test
    public void aFlowLayoutMeasuresItsPaddingAndEveryRowItLaysOut() {
        FlowLayout flow = new FlowLayout(context, null) { };
        flow.setPadding(10, 10, 10, 10);
        View tall = box(50, 30);
        flow.addView(box(50, 10));
        flow.addView(box(35, 10));
        flow.addView(tall);
        // Inner width is 100 - 20 = 80. 50 + 35 = 85 and 35 + 50 = 85 both exceed 80, so each
        // child gets its own row.
        flow.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, flow.getMeasuredWidth(), flow.getMeasuredHeight());
        // three rows as tall as the tallest child, inside the padding
        assertEquals(100, flow.getMeasuredWidth());
        // Each of the three rows is 30 tall, giving 10 + 3 × 30 + 10 = 110.
        assertEquals(110, flow.getMeasuredHeight());
        // The third row spans 70 to 100 under the 10 of top padding.
        assertEquals(100, tall.getBottom());
    }

    @Test
    public void aListCanBeGivenItsAdapterAgain() {
        // This is the app's own RecyclerView, written out in full because androidx's RecyclerView
        // is imported.
        com.miravel.codibook.widget.RecyclerView list = new com.miravel.codibook.widget.RecyclerView(context, null);
        Rows rows = new Rows(false);
        list.setAdapter(rows);
        list.setAdapter(new Rows(false));
        // Going back to the first adapter after another one must leave it in place.
        list.setAdapter(rows);
        assertEquals(rows, list.getAdapter());
    }
}
