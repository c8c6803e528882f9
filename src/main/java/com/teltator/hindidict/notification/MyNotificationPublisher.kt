/*
 * Posts a daily word notification when a broadcast arrives: it picks one random row from the
 * english_hindi SQLite table, decrypts its meaning and saves the word in the default shared
 * preferences. It then appends the word, meaning and today's date to notification_store and shows
 * a notification that opens WordOfTheDayActivity. The word and meaning pass between steps through
 * the shared AppUtils fields, so the lookup must run before the insert and the notification. The
 * receiver also sets AppGlobals.myContext and creates AppGlobals.dictionary if it is still null.
 */
package com.teltator.hindidict.notification

import app.assets.AppUtils
import app.data.DictionaryDatabase
import app.data.StoreDatabaseHelper
import app.globals.AppGlobals
import app.proxy.InitCallback
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.preference.PreferenceManager
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.teltator.hindidict.R
import com.teltator.hindidict.ui.wordoftheday.WordOfTheDayActivity
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class MyNotificationPublisher : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {

        Log.d("tracer=>3", "onReceive")
        Log.d("tracer=>4", context.toString())
        AppGlobals.myContext = context
        // The dictionary is created once and then reused by later broadcasts; only its context is
        // used here, to reach the shared preferences.
        if (AppGlobals.dictionary == null) {
            AppGlobals.dictionary = DictionaryDatabase(context, 0)
        }
        if (AppGlobals.dictionary == null) {
            AppGlobals.dictionary = DictionaryDatabase(AppGlobals.myContext, 0)
        }
        val dd: DictionaryDatabase = AppGlobals.dictionary!!
        Log.d("nepali  random; ", "enterr")

        // Clearing these first means a failed lookup yields empty strings for the stored row and
        // the notification, not the word from an earlier broadcast.
        AppUtils.extraText=""
        AppUtils.resultText=""

        // Get a random word from the hindi dictionary database
        val mydb: SQLiteDatabase? =
            SQLiteDatabase.openDatabase(context.getDatabasePath("english_hindi.sqlite").path,
                null , 0
            )

        var cursor: Cursor? = null
        try {
            // LIMIT 1 returns at most one row. On an empty table the getString calls throw
            // CursorIndexOutOfBoundsException, which the IndexOutOfBoundsException catch handles,
            // leaving the preferences unchanged. The cursor and the database are closed either way.
            cursor = mydb!!.rawQuery("SELECT * FROM english_hindi ORDER BY RANDOM() LIMIT 1", null)
            cursor.moveToFirst()
            AppUtils.testLabel = cursor.getString(cursor.getColumnIndex("id"))
            AppUtils.extraText = cursor.getString(cursor.getColumnIndex("hindi_word"))
            // The id and word are stored as read, but the meaning column is passed through
            // InitCallback.decrypt before it is saved or shown.
            AppUtils.resultText = InitCallback.decrypt( cursor.getString(cursor.getColumnIndex("hindi_meaning")),"<DECRYPTION_KEY>")

            // Remember the picked word in the default shared preferences
            val preferences = PreferenceManager.getDefaultSharedPreferences(dd.context)
            val editor = preferences.edit()
            editor.putString("ID", AppUtils.testLabel)
            editor.putString("WORD", AppUtils.extraText)
            editor.putString("MEAN", AppUtils.resultText)
            // apply writes the preferences asynchronously, so this call does not wait on disk
            // before the insert below.
            editor.apply()

            Log.d("nepali : data1 ", cursor.toString())

            if (cursor.count == 0) {
                Log.d("nepali : ", "Data Not Avalable Please Add the data")
            }
        } catch (e: IndexOutOfBoundsException) {
            Log.d("nepali : ", "Data Not Avalable Please Add the data")
        } finally {
            cursor?.close()
            mydb?.close()
        }

        //set random data in Notification_Data database
        val dbHelper = StoreDatabaseHelper(context, "Notification_data", null, 1, 0)

        val current = LocalDateTime.now()
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        // Only the calendar date is kept, with zero-padded month and day, so every row written on
        // the same day gets the same datetime value.
        val formatted = current.format(formatter)
        Log.d("tracer=>6 date", formatted)

        val word = AppUtils.extraText
        val meaning = AppUtils.resultText

        val contentValues = ContentValues().apply {
            // Set column values here using put() method
            put("word", word)
            put("meaning", meaning)
            put("datetime", formatted)
        }

        val db = dbHelper.writableDatabase
        // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails; either way the
        // value is only logged and the notification is still posted.
        val insertId = db.insert("notification_store", null, contentValues)
        Log.d("nepali: innsert", insertId.toString())
        db.close()

        // Runs only after the new row has been written and the write connection closed.
        dbHelper.loadNotifications()






        val channelId = "CHANNEL_ID"
        val channelName = "CHANNEL_NAME"
        val channelDescription = "CHANNEL_DESP"
        val builder: NotificationCompat.Builder
        // toInt keeps only the low 32 bits of the millisecond clock, so ids can be negative; for
        // example 4294967297 becomes 1. Broadcasts at different milliseconds get different ids, so
        // each notification is kept beside earlier ones rather than replacing them.
        val notificationId = System.currentTimeMillis().toInt()


        // Create a notification channel
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val channel = NotificationChannel(channelId, channelName, importance)
        channel.description = channelDescription
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel whose id already exists does not add a duplicate, so this can run on
        // every broadcast.
        notificationManager.createNotificationChannel(channel)

        // Create an intent to launch the app when the notification is clicked
        val intent = Intent(context, WordOfTheDayActivity::class.java)
        // NEW_TASK is required because the activity is started from a receiver context, not an
        // activity, and CLEAR_TASK makes it the root of a fresh task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        val pendingIntent = PendingIntent.getActivity(context, 0,
            intent, PendingIntent.FLAG_IMMUTABLE)


        // Build the notification
        builder = NotificationCompat.Builder(context, channelId)
        builder.setSmallIcon(R.mipmap.ic_launcher_round)
        builder.setContentTitle(word)
        builder.setContentText(meaning)
        // This priority applies on devices older than Android 8.0; on newer ones the channel
        // importance set above decides instead.
        builder.setPriority(Notification.PRIORITY_DEFAULT)
        builder.setContentIntent(pendingIntent)
        // The notification is dismissed when the user taps it.
        builder.setAutoCancel(true)

        val managerCompat = NotificationManagerCompat.from(context)

        // Get notification from notification builder
        val notification_from_builder: Notification = builder.build()
        managerCompat.notify(notificationId, notification_from_builder)
    }
}
