/*
 * Opens the 学课 player before every test, logged in as student3, and waits until the first item
 * plays with its title. The tests then advance the looper clock and read the views. They check the
 * play-list marker and progress, the audio and video switch, and the Q&A and reflection tabs,
 * found by walking the fragment tree. until() and row() tolerate views that are not laid out yet,
 * so a condition keeps polling while the activity is still loading.
 */
package com.torronex.chinanet.compound.polyv;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.torronex.TestEnv;
import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.ui.activity.lesson.AtyCommentCommit;
import com.torronex.chinanet.compound.ui.fragment.lesson.FrgCommentList;
import com.torronex.chinanet.compound.ui.fragment.lesson.FrgWatchFeeling;
import com.torronex.http.entity.course.CourseInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 学课 player on student3's topic class zt01, whose first item c01 has a video and an audio. */
@RunWith(RobolectricTestRunner.class)
public class PolyvPlayTabActivityTest {
    /**
     * Set afresh by open() before each test; the video view is cached because every test reads it.
     */
    private PolyvPlayTabActivity activity;
    private PolyvVideoView video;

    @BeforeClass
    public static void server() {
        TestEnv.server();
    }

    @Before
    public void open() {
        TestEnv.login("student3", "123456");
        CourseInfo info = new CourseInfo();
        info.setId("zt01");
        info.setFileType("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PolyvPlayTabActivity.class)
                .putExtra("CourseInfo", info).putExtra("home_list", "home_list");
        activity = Robolectric.buildActivity(PolyvPlayTabActivity.class, intent).setup().get();
        video = (PolyvVideoView) activity.findViewById(R.id.video_view);
        // The playing state and the title together show that the first item, not just any item,
        // has started.
        until(() -> video.isPlaying() && text(activity.findViewById(R.id.title_tv)).equals("新时代党的建设总要求"));
    }

    /** Idles the looper (letting its clock run, so views get laid out) until cond holds. */
    private static void until(BooleanSupplier cond) {
        TestEnv.idleUntil(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            return cond.getAsBoolean();
        });
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private View row(int position, int id) {
        RecyclerView.ViewHolder holder = ((RecyclerView) activity.findViewById(R.id.recyler_list)).findViewHolderForAdapterPosition(position);
        // A missing holder, meaning the row is not bound yet, yields an unattached TextView with
        // empty text, so callers can read it without null checks and keep polling.
        return holder == null ? new TextView(activity) : holder.itemView.findViewById(id);
    }

    private <T extends Fragment> RecyclerView list(Class<T> type) {
        RecyclerView list = list(type, activity.getSupportFragmentManager().getFragments());
        // Thrown inside an until() condition, this error ends the wait at once instead of
        // retrying.
        if (list == null) throw new AssertionError(type.getSimpleName());
        return list;
    }

    /** The tabs sit in the child managers of the fragments that hold them. */
    private static <T extends Fragment> RecyclerView list(Class<T> type, List<Fragment> fragments) {
        for (Fragment f : fragments) {
            // The search is depth-first: a fragment of the wanted type wins before its own
            // children are searched.
            if (type.isInstance(f)) return (RecyclerView) f.getView().findViewById(R.id.rv_content);
            RecyclerView nested = list(type, f.getChildFragmentManager().getFragments());
            if (nested != null) return nested;
        }
        return null;
    }

    /** Jobs 17, 20: the playing item is marked; at its end its progress is updated and the next one plays. */
    @Test
    public void playListMarksItemAndMovesOn() {
        until(() -> row(0, R.id.view_line).getVisibility() == View.VISIBLE);
        // Forty-six minutes of looper time carry the first item past its end.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(46));
        until(() -> video.isPlaying() && text(activity.findViewById(R.id.title_tv)).equals("全面从严治党的实践"));
        // Both checks together show that the marker moved on and that the finished item was
        // updated.
        until(() -> row(1, R.id.view_line).getVisibility() == View.VISIBLE && text(row(0, R.id.progress_tv)).equals("100%"));
    }

    /** Job 18: 听课 plays the audio from the same second, 看课 the video again. */
    @Test
    public void listenAndWatchKeepThePosition() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The position is read before the switch and compared right after the click with no
        // idling, so the audio must start at the same second synchronously.
        int position = video.getCurrentPosition();
        activity.findViewById(R.id.listener_lin).performClick();
        // The label now offers the way back, which the second tap on the same view takes below.
        assertEquals("看课", text(activity.findViewById(R.id.playing_tv)));
        // The first child of the video view is read as text that names the loaded source.
        assertTrue(text(video.getChildAt(0)).contains("aud_c01"));
        assertEquals(position, video.getCurrentPosition());
        assertTrue(video.isPlaying());
        activity.findViewById(R.id.listener_lin).performClick();
        assertTrue(text(video.getChildAt(0)).contains("vid_c01"));
    }

    /** Jobs 24, 25, 30: the Q&A and reflection tabs show the playing course's; a question is posted from the tab. */
    @Test
    public void questionsAndReflectionsOfThePlayingCourse() {
        // Ten questions and three reflections are the counts served for c01; waiting on both tabs
        // shows they loaded for the playing course.
        until(() -> list(FrgCommentList.class).getAdapter().getItemCount() == 10
                && list(FrgWatchFeeling.class).getAdapter().getItemCount() == 3);
        ((View) list(FrgCommentList.class).getParent().getParent()).findViewById(R.id.ll_comment).performClick();
        // The ask button, found two parents above the question list, starts the commit screen for
        // a result.
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The started Intent is only recorded, so the commit screen is built from it by hand.
        Activity commit = Robolectric.buildActivity(AtyCommentCommit.class, ask).setup().get();
        ((EditText) commit.findViewById(R.id.et_content)).setText("播放时提的问题");
        commit.findViewById(R.id.tv_right).performClick();
        until(commit::isFinishing);
        // The result is delivered with AtyCommentCommit.PAGE_CODE as its result code, after which
        // the new question must appear first in the list.
        shadowOf(activity).receiveResult(ask, AtyCommentCommit.PAGE_CODE, null);
        until(() -> {
            RecyclerView.ViewHolder first = list(FrgCommentList.class).findViewHolderForAdapterPosition(0);
            return first != null && text(first.itemView.findViewById(R.id.tv_content)).equals("播放时提的问题");
        });
    }
}
