/*
 * Logs in student1, opens the favourites page and uses FrgMoreZTTest.row to look for the row
 * titled with the single favourite course.
 */
package com.torronex.chinanet.compound.ui.activity.myselft;

import com.torronex.TestEnv;
import com.torronex.chinanet.compound.ui.fragment.FrgMoreZTTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AtyMySCTest {

    @BeforeClass
    public static void server() {
        TestEnv.server();
    }

    /** student1's one favourite (c02) shows in the list page. */
    @Test
    public void favourites() {
        TestEnv.login("student1", "123456");
        FrgMoreZTTest.row(Robolectric.buildActivity(AtyMySC.class).setup().get(), "全面从严治党的实践");
    }
}
