package com.belrefen.jrzp;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.StandInServer;
import okhttp3.Dispatcher;

import static org.robolectric.Shadows.shadowOf;

/** Drives the app as a user would: points it at the backend stand-in and lets time pass. */
public final class AppDriver {
    private AppDriver() {
    }

    /**
     * Does the host's part that Robolectric leaves out (creating the manifest's content providers,
     * such as Picasso's), then starts the backend stand-in and points the app at it.
     */
    public static StandInServer startServer() throws Exception {
        for (ProviderInfo provider : RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
        StandInServer server = StandInServer.start();
        System.setProperty(MyApplication.API_BASE_PROPERTY, server.baseUrl());
        return server;
    }

    public static void saveToken(String token) {
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS)
                .edit().putString("token", token).apply();
    }

    /** Runs the main looper in 100 ms steps until the condition holds (network answers arrive meanwhile). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }

    /** Waits for the activity to start another one and returns that intent. */
    public static Intent nextStarted(final Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Gives the device a new, empty calendar (Robolectric has no calendar provider) and returns it. */
    public static DeviceCalendar installCalendar() {
        return Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
    }

    /**
     * Taps the row at this adapter position of a shown list (a touch down and up at its centre), then
     * lets the double-tap timeout pass as a user's next tap would: two taps within it are a double tap.
     */
    public static void tapRow(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout()));
    }

    /** Pulls the content up with a finger (down near the bottom, 300 px up, release): load more at the end of a list. */
    public static void pullUp(View view) {
        pull(view, view.getHeight() - 10, -300);
    }

    /** Pulls the content down with a finger (down near the top, 300 px down, release): refresh at the top of a list. */
    public static void pullDown(View view) {
        pull(view, 10, 300);
    }

    /** A finger down at this height in the middle, moved by dy and released. */
    private static void pull(View view, float y, float dy) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /**
     * Does the system's part of starting an activity that Robolectric leaves out: from now on each
     * started intent is parcelled at the moment it is started, so what a caller changes in an
     * extra's object afterwards is not what was sent. Returns those copies, in order.
     */
    public static List<Intent> parcelStartedIntents() {
        final List<Intent> sent = new CopyOnWriteArrayList<>();
        InstrumentationRegistry.getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Intent intent) {
                Parcel parcel = Parcel.obtain();
                intent.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);
                sent.add(Intent.CREATOR.createFromParcel(parcel));
                parcel.recycle();
                return null;
            }
        });
        return sent;
    }

    /**
     * Waits until every request the app has sent is answered and the answer handled on the main
     * looper: before checking that an answer left something as it was.
     */
    public static void waitForAnswers() throws Exception {
        final Dispatcher requests = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        waitUntil(() -> requests.runningCallsCount() == 0 && requests.queuedCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }
}
