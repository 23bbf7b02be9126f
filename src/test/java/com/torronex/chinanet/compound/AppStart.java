/*
 * One test walks the activity chain from the launcher. Each pass lets the looper settle and
 * handles the welcome screen. It then builds the next activity from the first started Intent that
 * names a component, so that activity receives the Intent's extras. The walk ends when a screen
 * starts nothing or after ten hops. The last screen's decor view is then printed, laid out at 720
 * by 1280 and drawn into a bitmap of the same size.
 */
package com.torronex.chinanet.compound;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torronex.chinanet.compound.ui.activity.splash.AtyInitiate;
import com.torronex.chinanet.compound.ui.activity.welcome.AtyWelcome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does: the Application, then the manifest's launcher AtyInitiate. It lets each screen run
 * against the server of the base URL (the stub server, see README), follows the screens it opens (on a first run it
 * taps the welcome page's button as a user does), then prints the
 * screen that shows with its visible texts and writes a PNG of it under target/screens/.
 * Run: mvn -B -q test -Dtest=AppStart (optionally -Dchinanet.baseUrl=http://127.0.0.1:PORT/).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(AtyInitiate.class).setup().get();
        // Ten hops bound the walk, so screens that keep starting each other cannot loop forever.
        for (int step = 0; step < 10; step++) {
            settle();
            if (activity instanceof AtyWelcome) {
                System.out.println("First run: taps 立即进入");
                activity.findViewById(R.id.btn_enter).performClick();
                settle();
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Intents without a component, such as system actions, cannot be built here, so they
            // are printed and dropped until one names an activity.
            while (next != null && next.getComponent() == null) {
                System.out.println("(asks the system: " + next.getAction() + ")");
                next = shadowOf(activity).getNextStartedActivity();
            }
            if (next == null) {
                break;
            }
            System.out.println("-> " + next.getComponent().getShortClassName());
            // asSubclass makes a component that is not an Activity fail at once with a
            // ClassCastException.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
        }
        settle();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(root);
        // The root is measured and laid out at exactly the bitmap's size, so the whole screen
        // lands in the picture.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        // The path is relative to the working directory; mkdirs creates target/screens on the
        // first run.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }

    /** Lets replies of the server arrive and the main thread handle them, its clock running as in real time. */
    private static void settle() throws InterruptedException {
        // Forty rounds of 50 ms give 2 s of wall time for network replies and 2 s of looper clock
        // for delayed messages, both advanced in step.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static void printTexts(View view) {
        // A hidden view hides its whole subtree, so the recursion stops here.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
