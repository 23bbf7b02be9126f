/*
 * Stand-in for the Polyv SDK's video view (com.easefun.polyvsdk.video.PolyvVideoView), which no
 * registry serves. It decodes nothing: it shows a black placeholder with the title, the source and the time,
 * and "plays" by advancing its position by one second per second on the main looper. Only the
 * members the app's players call.
 */
package com.easefun.polyvsdk.video;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PolyvVideoView extends FrameLayout {
    private final TextView label;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String vid;
    private String title = "";
    /** seconds; a duration of 0 is unknown, so the video never ends */
    private int position, duration;
    private boolean playing;
    private OnCompletionListener completionListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            position++;
            if (duration > 0 && position >= duration) {
                position = duration;
                playing = false;
                show();
                if (completionListener != null) completionListener.onCompletion();
                return;
            }
            show();
            handler.postDelayed(this, 1000);
        }
    };

    public PolyvVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** A Polyv video id or a media URL, and its length in seconds; stops and rewinds. */
    public void setVid(String vid, int duration) {
        pause();
        this.vid = vid;
        this.duration = duration;
        position = 0;
        show();
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
        show();
    }

    public void start() {
        if (vid == null || playing) return;
        playing = true;
        handler.postDelayed(tick, 1000);
        show();
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(tick);
        show();
    }

    public void seekTo(int second) {
        position = Math.max(0, duration > 0 ? Math.min(second, duration) : second);
        show();
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getCurrentPosition() {
        return position;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        completionListener = l;
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    private void show() {
        label.setText(title + "\n" + (vid == null ? "" : vid) + "\n" + (playing ? "▶  " : "❚❚  ") + time(position) + " / " + time(duration));
    }

    private static String time(int s) {
        return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }
}
