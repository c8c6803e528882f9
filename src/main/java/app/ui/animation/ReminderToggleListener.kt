/*
 * Schedules a repeating broadcast to MyNotificationPublisher when the activity result is true; a
 * false result returns without touching any alarm.
 */
package app.ui.animation

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.util.Log
import androidx.activity.result.ActivityResultCallback
import com.teltator.hindidict.MainActivity
import com.teltator.hindidict.notification.MyNotificationPublisher
import java.util.Calendar

class ReminderToggleListener(val owner: Any?) : ActivityResultCallback<Boolean> {
    // When enabled, schedules a daily repeating reminder at 08:00
    override fun onActivityResult(result: Boolean) {
        val enabled = result
        if (!enabled) {
            return
        }
        // owner must be a MainActivity, or this cast throws.
        val activity = owner as MainActivity
        val intent = Intent(activity.applicationContext, MyNotificationPublisher::class.java)
        val pending = PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        val manager = activity.getSystemService("alarm") as AlarmManager
        // Any earlier alarm for the same PendingIntent is cleared before the new one is set.
        manager.cancel(pending)
        val target = Calendar.getInstance()
        val now = Calendar.getInstance()
        target.set(Calendar.HOUR_OF_DAY, 8)
        target.set(Calendar.MINUTE, 0)
        target.set(Calendar.SECOND, 0)
        // If 08:00:00 has already passed today, the first trigger moves to tomorrow. At 09:30 the
        // first alarm is tomorrow at 08:00, and at 07:00 it is today at 08:00. The milliseconds of
        // the current time are kept in target.
        if (now.after(target)) {
            Log.d("Hey", "Added a day")
            target.add(Calendar.DATE, 1)
        }
        manager.setRepeating(AlarmManager.RTC_WAKEUP, target.timeInMillis, AlarmManager.INTERVAL_DAY, pending)
    }
}
