/*
 * Each screen creates one instance, which drives a single video view. play() first saves the
 * course that was playing; load() then resets the per-course state, asks the server for the last
 * record, and start() seeks there. save() is the only path to saveVideoProgress, and its done
 * callback chains what comes next: loading the new course, running onEnd or finishing the
 * activity. course marks the current request, so replies for a course already replaced are
 * dropped.
 */
package com.torronex.chinanet.compound.polyv;

import android.app.Activity;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.torronex.UserSession;
import com.torronex.chinanet.compound.utils.DateUtil;
import com.torronex.common.utils.util.StringUtils;
import com.torronex.db.user.User;
import com.torronex.http.api.service.HttpCallback;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.http.entity.course.SaveProgress;
import com.torronex.http.entity.insertStudy.InsertStudyGet;
import com.torronex.http.project.HttpServiceManagerLesson;

/**
 * The part both players share: plays a course on the video view from where the student last
 * stopped (getLastRecord) and saves the progress (saveVideoProgress) whenever playing stops: at the
 * end, on pause, before another course and on leaving the screen.
 */
public class PolyvPlayer implements PolyvVideoView.OnCompletionListener {
    private final Activity activity;
    private final PolyvVideoView videoView;
    private final String classid;
    private final Runnable onEnd;
    private CourseInfo course;
    /**
     * Record key from getLastRecord, sent back with every save; empty until the server sends one.
     */
    private String pkey = "";
    /** seconds: length of the course, position of the last save (or of the resume) */
    private int duration, savedAt;
    /**
     * Counts the saves of the current course; the first save sends 1.
     */
    private int saves;
    /**
     * Whether the video was playing at the last onPause, so onResume does not start one the user
     * had paused.
     */
    private boolean resumeOnReturn;

    /** classid: the topic class the course is played for ("" if none); onEnd runs after the end is saved. */
    public PolyvPlayer(Activity activity, PolyvVideoView videoView, String classid, Runnable onEnd) {
        this.activity = activity;
        this.videoView = videoView;
        this.classid = classid == null ? "" : classid;
        this.onEnd = onEnd;
        videoView.setOnCompletionListener(this);
    }

    /** The courseware id of a course row (rows of some lists carry it apart from their own id). */
    public static String idOf(CourseInfo c) {
        return StringUtils.isBlank(c.getCoursewareid()) ? c.getId() : c.getCoursewareid();
    }

    /** The course's audio when asked for and present, or when it has no video; else its video. */
    public static String urlOf(CourseInfo c, boolean audio) {
        // Example: audio false with an empty video gives the audio URL; audio true with an empty
        // audio URL and a video present gives the video.
        return audio && !StringUtils.isEmpty(c.getAudio_url()) || StringUtils.isEmpty(c.getTeachervideo()) ? c.getAudio_url() : c.getTeachervideo();
    }

    /** Saves the course playing so far, then plays c from its last saved time. */
    public void play(final CourseInfo c, final String url) {
        // Pausing first stops the position from moving while the old course's progress is read and
        // sent.
        videoView.pause();
        save(new Runnable() {
            @Override
            public void run() {
                load(c, url);
            }
        });
    }

    private void load(final CourseInfo c, String url) {
        course = c;
        pkey = "";
        savedAt = 0;
        saves = 0;
        // duration is in minutes (as the play list shows it), realduration "00:45:00"
        duration = c.getDuration() > 0 ? c.getDuration() * 60 : StringUtils.isEmpty(c.getRealduration()) ? 0 : (int) DateUtil.getSecond(c.getRealduration());
        // duration is in seconds here: a duration of 45 gives 2700; with 0 the realduration text
        // is parsed, and with neither it stays 0.
        videoView.setVid(url, duration);
        videoView.setTitle(StringUtils.isEmpty(c.getName()) ? c.getCoursewarename() : c.getName());
        HttpServiceManagerLesson.getLastRecord(idOf(c), UserSession.getInstance().getUser().getStudentId(), String.valueOf(duration), new HttpCallback<LastRecord>() {
            @Override
            public void success(LastRecord r) {
                // A reply for a course that play() has already replaced is ignored.
                if (c != course) return;
                if (r != null && r.code && r.data != null) {
                    // Key and time come only from a successful reply with data. With duration
                    // 2700, time 2700 restarts at 0 and time 1200 resumes at 1200; with duration 0
                    // the saved time is always used.
                    pkey = r.data.pkey;
                    // a finished course starts again from the beginning
                    savedAt = duration > 0 && r.data.time >= duration ? 0 : r.data.time;
                }
                start(c);
            }

            @Override
            public void fail(HttpError error) {
                // On failure the course still starts, from 0 and with no record key.
                start(c);
            }
        });
    }

    /** Plays c from savedAt, unless another course came meanwhile or the screen is gone. */
    private void start(CourseInfo c) {
        // Covers both reply paths: a course replaced meanwhile or a closed screen gets no seek or
        // start.
        if (c != course || activity.isFinishing() || activity.isDestroyed()) return;
        videoView.seekTo(savedAt);
        videoView.start();
    }

    /** 切换听课看课: the other source, at the same position. */
    public void switchUrl(String url) {
        int position = videoView.getCurrentPosition();
        boolean playing = videoView.isPlaying();
        videoView.setVid(url, duration);
        videoView.seekTo(position);
        if (playing) videoView.start();
    }

    @Override
    public void onCompletion() {
        save(onEnd);
    }

    public void onPause() {
        resumeOnReturn = videoView.isPlaying();
        videoView.pause();
        // Skipped while finishing, since leave() saves before it calls finish.
        if (!activity.isFinishing()) save(null);
    }

    public void onResume() {
        if (resumeOnReturn) videoView.start();
    }

    /** Back: stops, saves, and closes the screen once the server has the progress. */
    public void leave() {
        videoView.pause();
        save(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }

    /** Sends the position reached if it moved since the last save; then (or at once) runs done. */
    private void save(final Runnable done) {
        // Example: savedAt 600 and position 900 send 900 with 300 watched; after a seek back to
        // 400 the watched part is 0. A position equal to savedAt, or no course yet, sends nothing
        // and runs done at once.
        int position = videoView.getCurrentPosition();
        if (course == null || position == savedAt) {
            if (done != null) done.run();
            return;
        }
        User user = UserSession.getInstance().getUser();
        SaveProgress progress = new SaveProgress(pkey, user.getStudentId(), user.getAccountId(), idOf(course),
                StringUtils.isEmpty(course.getName()) ? course.getCoursewarename() : course.getName(), classid,
                position, Math.max(0, position - savedAt), duration, ++saves);
        // savedAt moves before the reply, so another save while this one is pending sends only the
        // further movement.
        savedAt = position;
        HttpServiceManagerLesson.saveVideoProgress(progress, new HttpCallback<InsertStudyGet>() {
            @Override
            public void success(InsertStudyGet data) {
                // done runs whether the save succeeds or fails, so a failed save never blocks the
                // next course, onEnd or closing the screen.
                if (done != null) done.run();
            }

            @Override
            public void fail(HttpError error) {
                if (done != null) done.run();
            }
        });
    }

    /** Reply of getLastRecord: {code, data:{pkey, time}}, time = last saved position in seconds. */
    static class LastRecord {
        boolean code;
        Record data;

        static class Record {
            String pkey;
            int time;
        }
    }
}
