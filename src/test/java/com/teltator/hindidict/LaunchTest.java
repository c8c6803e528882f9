/*
 * Starts the app as a launcher would: it reads the launcher activity from the package manager,
 * runs it past its splash timer, and then opens the MainActivity it starts. launch() is shared
 * with HomeTest, and the test here checks that Home comes up listing one row per english_hindi
 * entry.
 */
package com.teltator.hindidict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import app.data.DictionaryDatabase;

import com.teltator.hindidict.splash.SplashActivity;
import com.teltator.hindidict.ui.home.HomeFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class LaunchTest {

    /** Starts the manifest's launcher activity, lets its timer run and returns the screen it opens. */
    static MainActivity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The first activity is resolved from the launch intent rather than named, so the test
        // follows whatever the manifest declares.
        Class<? extends Activity> first = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(first, launcher).setup().get();
        // Advances the main looper's clock one second past SplashActivity.SPLASH_MILLIS so the
        // splash timer has surely fired.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_MILLIS + 1000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ListView list = main.findViewById(R.id.resultList);
        // The list gets its adapter later, so the loop waits up to 200 times 50 ms, about ten
        // seconds of real time, idling the main looper after each pause.
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        return main;
    }

    @Test
    public void launcherShowsSplashThenHomeListingEveryWord() throws Exception {
        MainActivity main = launch();
        assertTrue(main.currentFragment() instanceof HomeFragment);
        ListView list = main.findViewById(R.id.resultList);
        // The number of rows returned for the id column is the number of dictionary entries, and
        // the list must show exactly that many.
        int rows = DictionaryDatabase.database.rawQuery("SELECT id FROM english_hindi", null).getCount();
        assertTrue(rows > 0);
        assertEquals(rows, list.getAdapter().getCount());
    }
}
