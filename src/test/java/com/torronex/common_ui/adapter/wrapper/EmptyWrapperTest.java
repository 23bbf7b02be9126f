/*
 * Checks under Robolectric that an EmptyWrapper around a MultiItemTypeAdapter shows one
 * empty_load_error row while the list is empty, and the inner adapter's rows once items arrive.
 * The test adds to the same list it handed the inner adapter, then calls notifyDataSetChanged on
 * the wrapper and lays the view out again, so each assertion sees the rows for the current data.
 */
package com.torronex.common_ui.adapter.wrapper;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torronex.chinanet.compound.R;
import com.torronex.common_ui.adapter.MultiItemTypeAdapter;
import com.torronex.common_ui.adapter.base.ItemViewDelegate;
import com.torronex.common_ui.adapter.base.ViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EmptyWrapperTest {

    /** An empty list shows one empty_load_error row; filled, each row is bound by the delegate its type chose. */
    @Test
    public void emptyRowThenRowsOfTheirOwnDelegate() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> items = new ArrayList<>();
        MultiItemTypeAdapter<String> inner = new MultiItemTypeAdapter<>(activity, items);
        inner.addItemViewDelegate(new Row("A"));
        inner.addItemViewDelegate(new Row("B"));
        EmptyWrapper<String> wrapper = new EmptyWrapper<>(inner);
        wrapper.setEmptyView(R.layout.empty_load_error);
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(wrapper);
        // The RecyclerView is never attached to a window, so this explicit measure and layout is
        // what creates its child views.
        layout(rv);
        assertEquals(1, rv.getChildCount());
        // Inflating the layout again gives the expected text without repeating it here; the cast
        // needs the layout's root to be a TextView.
        TextView empty = (TextView) LayoutInflater.from(activity).inflate(R.layout.empty_load_error, rv, false);
        assertEquals(empty.getText(), ((TextView) rv.getChildAt(0)).getText());

        items.add("A1");
        items.add("B1");
        items.add("A2");
        wrapper.notifyDataSetChanged();
        layout(rv);
        assertEquals(3, rv.getChildCount());
        for (int i = 0; i < 3; i++) {
            TextView row = (TextView) rv.getChildAt(i);
            // For "B1" at index 1 the expected text is "B:B1", which only Row("B") writes, so an
            // item bound by the wrong delegate shows different text.
            assertEquals(items.get(i).substring(0, 1) + ":" + items.get(i), row.getText().toString());
        }
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 300, 600);
    }

    /** Takes the items starting with its letter and writes "letter:item". */
    private static class Row implements ItemViewDelegate<String> {
        final String letter;

        Row(String letter) {
            this.letter = letter;
        }

        @Override
        public int getItemViewLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public boolean isForViewType(String item, int position) {
            return item.startsWith(letter);
        }

        /**
         * The cast in convert holds because simple_list_item_1 has a TextView as its root.
         */
        @Override
        public void convert(ViewHolder holder, String s, int position) {
            ((TextView) holder.getConvertView()).setText(letter + ":" + s);
        }
    }
}
