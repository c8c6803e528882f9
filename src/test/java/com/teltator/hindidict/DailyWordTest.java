/*
 * Drives the daily word feature under Robolectric. MainActivity's permission answer schedules a
 * daily alarm, firing it stores a word in preferences, in notification_store and in a posted
 * notification, and that notification's intent opens WordOfTheDayActivity. Other tests cover the
 * empty screen, the ad coroutine, a refused permission, and the 8:00 alarm time under chosen time
 * zones. setUp resets static globals before each test, and tearDown restores the JVM-wide default
 * zone that alarmAt changes, along with the AsyncTask executor that openScreen overrides.
 */
package com.teltator.hindidict;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.data.DictionaryDatabase;
import app.data.StoreDatabaseHelper;
import app.globals.AppGlobals;
import app.ui.AdsInitCoroutine;

import com.teltator.hindidict.notification.MyNotificationPublisher;
import com.teltator.hindidict.ui.wordoftheday.WordOfTheDayActivity;

import java.time.LocalDate;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The daily word reminder, its notification and the Word of the day screen. */
@RunWith(AppTestRunner.class)
public class DailyWordTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Captured when the test instance is built, before any test changes the default zone, so
     * tearDown can put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        // Static state outlives a test: drop the previous test's context and database.
        AppGlobals.myContext = app;
        AppGlobals.dictionary = null;
        DictionaryDatabase.database = null;
        // A new DictionaryDatabase is built for this test's application; the queries below go
        // through the static DictionaryDatabase.database.
        new DictionaryDatabase(app, 0);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        // Undoes the executor override made by openScreen so later tests get normal AsyncTask
        // behaviour.
        ShadowPausedAsyncTask.reset();
    }

    /** Starts MainActivity and answers its notification-permission request. */
    private ShadowAlarmManager answerPermission(boolean granted) {
        // setup() takes the activity through create, start and resume, which is when the request
        // checked below has to have been made.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        // The answer is delivered as the system would deliver it, and idling the main looper runs
        // whatever the activity posts in response, such as scheduling the alarm.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {granted ? PERMISSION_GRANTED : PERMISSION_DENIED});
        shadowOf(getMainLooper()).idle();
        return shadowOf(app.getSystemService(AlarmManager.class));
    }

    private WordOfTheDayActivity openScreen(Intent intent) {
        // The paused executor holds the screen's AsyncTask work until runAll, so it runs only
        // after the activity is fully set up; idling afterwards delivers the results posted to the
        // main thread.
        PausedExecutorService tasks = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        WordOfTheDayActivity screen = Robolectric.buildActivity(WordOfTheDayActivity.class, intent).setup().get();
        tasks.runAll();
        shadowOf(getMainLooper()).idle();
        return screen;
    }

    @Test
    public void dailyWordIsSentStoredShownAndCopied() {
        ShadowAlarmManager alarms = answerPermission(true);
        // Fires the one alarm the granted permission scheduled; idling lets the broadcast it
        // triggers finish.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(getMainLooper()).idle();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The word and meaning are read back from the preference keys WORD and MEAN, and the
        // meaning must match the dictionary row for that word.
        String word = prefs.getString("WORD", null);
        String meaning = prefs.getString("MEAN", null);
        Cursor entry = DictionaryDatabase.database.rawQuery(
                "SELECT hindi_meaning FROM english_hindi WHERE hindi_word = ?", new String[] {word});
        assertTrue(entry.moveToFirst());
        assertEquals(entry.getString(0), meaning);

        // Opens the notification store directly, with name Notification_data and version 1, and
        // expects exactly one row dated today in LocalDate's yyyy-MM-dd form.
        Cursor row = new StoreDatabaseHelper(app, "Notification_data", null, 1, 0).getReadableDatabase()
                .rawQuery("SELECT word, meaning, datetime FROM notification_store", null);
        assertEquals(1, row.getCount());
        row.moveToFirst();
        assertEquals(word, row.getString(0));
        assertEquals(meaning, row.getString(1));
        assertEquals(LocalDate.now().toString(), row.getString(2));

        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals(word, notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(meaning, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The intent is taken from the notification's PendingIntent and passed to openScreen, just
        // as tapping the notification would launch it.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(WordOfTheDayActivity.class.getName(), open.getComponent().getClassName());

        WordOfTheDayActivity screen = openScreen(open);
        // The screen shows the word and meaning trimmed, while the list row below shows the word
        // untrimmed.
        assertEquals(word.trim(), screen.wordTextView.getText().toString());
        assertEquals(meaning.trim(), screen.meaningTextView.getText().toString());
        ListView list = screen.notificationListView;
        assertEquals(1, list.getAdapter().getCount());
        View shown = list.getAdapter().getView(0, null, list);
        assertEquals(word, ((TextView) shown.findViewById(R.id.rowWord)).getText().toString());

        // Tapping the word copies the trimmed word to the clipboard.
        screen.wordTextView.performClick();
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals(word.trim(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void withNothingSentTheScreenListsNothing() {
        // With no alarm fired the store is empty, so the list has no rows and the word text stays
        // empty.
        WordOfTheDayActivity screen = openScreen(new Intent(app, WordOfTheDayActivity.class));
        assertEquals(0, screen.notificationListView.getAdapter().getCount());
        assertEquals("", screen.wordTextView.getText().toString());
    }

    @Test
    public void adsInitCoroutineCompletesWithoutError() throws InterruptedException {
        // Launches AdsInitCoroutine on the IO dispatcher against a freshly opened screen, then
        // polls up to 500 times at 10 ms, about five seconds of real time.
        Job job = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new AdsInitCoroutine(openScreen(new Intent(app, WordOfTheDayActivity.class)), null));
        for (int i = 0; i < 500 && !job.isCompleted(); i++) {
            Thread.sleep(10);
        }
        assertTrue(job.isCompleted());
        assertFalse(job.isCancelled());
    }

    @Test
    public void refusedPermissionSchedulesNothing() {
        // A denied permission leaves the alarm manager with nothing scheduled.
        assertTrue(answerPermission(false).getScheduledAlarms().isEmpty());
    }

    /** Grants the permission with the local clock at localHour:xx; returns the first alarm time. */
    private Calendar alarmAt(int localHour) {
        // The hour of day in UTC is taken as the hours since the epoch modulo 24.
        int utcHour = (int) (System.currentTimeMillis() / 3_600_000L % 24);
        // The offset is chosen to make the local hour equal localHour: at 20:xx UTC, localHour 5
        // gives floorMod(-15, 24) = 9; at 10:xx UTC it gives 19, which is above 12 and so becomes
        // -5.
        int offset = Math.floorMod(localHour - utcHour, 24);
        if (offset > 12) {
            offset -= 24;
        }
        // %+03d always prints a sign and two digits, so the offsets above become GMT+09:00 and
        // GMT-05:00.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.ROOT, "GMT%+03d:00", offset)));
        ShadowAlarmManager.ScheduledAlarm alarm = answerPermission(true).peekNextScheduledAlarm();
        // The alarm repeats once a day and its PendingIntent targets MyNotificationPublisher.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(MyNotificationPublisher.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Calendar.getInstance uses the zone just set, so the hour and minute read here are local.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        return at;
    }

    @Test
    public void beforeEightTheFirstAlarmIsToday() {
        // At local 5:xx, 8:00 is still ahead, so the first alarm falls on today's day of year.
        Calendar at = alarmAt(5);
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
    }

    @Test
    public void afterEightTheFirstAlarmIsTomorrow() {
        // At local 11:xx, 8:00 has passed, so the first alarm falls on the next day.
        Calendar at = alarmAt(11);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
    }
}
