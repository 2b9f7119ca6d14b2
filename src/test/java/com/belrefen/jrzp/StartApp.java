package com.belrefen.jrzp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.graphics.Bitmap;
import android.view.View;

import com.belrefen.jrzp.activity.SplashActivity;
import com.belrefen.jrzp.utils.ViewShotUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import backend.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the backend stand-in, launches SplashActivity with the app
 * pointed at it, follows it to the first screen a user sees, prints each activity reached with the
 * texts on its screen and writes a screenshot to target/first-screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        StandInServer server = AppDriver.startServer();
        try {
            Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            print(activity);
            Intent next = AppDriver.nextStarted(activity);
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            print(activity);
            View root = activity.getWindow().getDecorView();
            try (OutputStream out = new FileOutputStream("target/first-screen.png")) {
                ViewShotUtils.viewShot(root).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/first-screen.png");
        } finally {
            server.stop();
        }
    }

    private static void print(Activity activity) {
        System.out.println("Activity: " + activity.getClass().getSimpleName());
        for (String text : AppDriver.texts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
