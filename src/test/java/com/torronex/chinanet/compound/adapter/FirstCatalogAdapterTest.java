/*
 * Hosts FrgSelectClass in a bare FragmentActivity and checks its two-level catalogue against the
 * stub server's data. The first level's first entry is selected and its children fill the second
 * list. A tap on a child starts the course list with both ids, and a tap on another first-level
 * entry replaces the children. Views are laid out by hand because a RecyclerView creates its child
 * views only during layout.
 */
package com.torronex.chinanet.compound.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torronex.TestEnv;
import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.ui.fragment.home.FrgSelectClass;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstCatalogAdapterTest {

    @BeforeClass
    public static void server() {
        TestEnv.server();
    }

    /**
     * The 选课 catalogue: the first level opens marked with its children, and a child tapped then lists the courses under
     * both; a tap moves the mark and the children.
     */
    @Test
    public void tapFirstLevelShowsItsSecondLevel() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrgSelectClass frg = new FrgSelectClass();
        // commitNow attaches the fragment at once, so its views can be found on the next lines.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, frg).commitNow();
        View root = activity.getWindow().getDecorView();
        root.findViewById(R.id.ll_catalog).performClick();
        RecyclerView first = root.findViewById(R.id.recy_calalog1);
        RecyclerView second = root.findViewById(R.id.recy_calalog2);
        // Two children is what the server holds under the first entry; waiting on that count shows
        // the first level's selection has loaded them.
        TestEnv.idleUntil(() -> second.getAdapter() != null && second.getAdapter().getItemCount() == 2);
        layout(root);
        assertEquals("政治理论", text(first, 0));
        assertTrue(first.getChildAt(0).isSelected());
        assertEquals("党的建设", text(second, 0));
        second.getChildAt(0).performClick();
        // The click starts the activity synchronously, so its Intent is already queued.
        Intent courses = shadowOf(activity).getNextStartedActivity();
        assertEquals("cat1", courses.getStringExtra("firstCatalogId"));
        assertEquals("cat11", courses.getStringExtra("secondCatalogId"));

        first.getChildAt(1).performClick();
        TestEnv.idleUntil(() -> {
            // Layout runs on every poll, since new data turns into child views only after a layout
            // pass.
            layout(root);
            return "宏观经济".equals(text(second, 0));
        });
        assertEquals("公共管理", text(second, 1));
        assertTrue(first.getChildAt(1).isSelected());
        assertFalse(first.getChildAt(0).isSelected());
    }

    /**
     * getChildAt counts attached views, which match adapter positions only while the list is
     * unscrolled.
     */
    private static String text(RecyclerView rv, int row) {
        return ((TextView) rv.getChildAt(row).findViewById(R.id.tv_name)).getText().toString();
    }

    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }
}
