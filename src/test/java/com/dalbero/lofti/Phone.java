package com.dalbero.lofti;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the phone does around the app in the tests: the network, the service host and the looper. */
class Phone {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences options() {
        return app().getSharedPreferences("AdvancedOptions", Context.MODE_PRIVATE);
    }

    /** Takes the network away: no active network. */
    static void goOffline() {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Runs the connectionchecker that the activity started and waits for its broadcast to reach the label. */
    static void runConnectionChecker(Activity activity) {
        Intent started = shadowOf(app()).getNextStartedService();
        Robolectric.buildService(connectionchecker.class, started).create().startCommand(0, 1);
        final TextView label = (TextView) activity.findViewById(R.id.connectiontext);
        waitFor(() -> label.getText().length() > 0, 5000);
    }

    /** Lets the main looper run what other threads post until the condition holds or the time is up. */
    static void waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
