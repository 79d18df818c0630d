/*
 * Confirms that the manifest's launcher entry opens First in full screen. The screen must have an
 * EditText search box, a TextView connection label, an AdView banner and exactly two buttons
 * beside the search box. launch builds whatever activity class the launcher intent names.
 */
package com.dalbero.lofti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Starts the activity that the manifest names as launcher, as the phone's launcher would. */
    static Activity launch() throws ClassNotFoundException {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // The intent comes from the package manager, so the test follows whatever the manifest
        // names as launcher instead of naming First itself.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> activity =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, launcher).setup().get();
    }

    @Test
    public void launcherOpensTheSearchScreenFullScreen() throws Exception {
        Activity activity = launch();

        assertTrue(activity instanceof First);
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.searchbox).getVisibility());
        assertTrue(activity.findViewById(R.id.searchbox) instanceof EditText);
        assertTrue(activity.findViewById(R.id.connectiontext) instanceof TextView);
        assertTrue(activity.findViewById(R.id.banner_home) instanceof AdView);
        ViewGroup root = (ViewGroup) activity.findViewById(R.id.searchbox).getParent();
        int buttons = 0;
        // Only direct children of the search box's parent are counted, and exactly two of them
        // must be Buttons.
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof Button) buttons++;
        }
        assertEquals(2, buttons);
    }
}
