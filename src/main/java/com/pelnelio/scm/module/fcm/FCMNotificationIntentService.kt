/*
 * Receives Firebase push messages and turns each into a system notification. onMessageReceived
 * logs the message metadata, then prefers the data payload's "title" and "message" keys over the
 * notification payload, and a message with neither shows nothing. showNotification builds a
 * one-shot intent that relaunches the app, creates the high-importance channel if it is missing,
 * and posts the notification.
 */
package com.pelnelio.scm.module.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.pelnelio.nisource.R
import account.session.isNotBlank
import account.session.trimmedOrEmpty
import logging.ErrorLogger
import timber.log.Timber
import java.util.Random

class FCMNotificationIntentService : FirebaseMessagingService() {

    val tag = "MyFirebaseMsgService"

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        ErrorLogger.i(tag, "From: " + remoteMessage.from)
        ErrorLogger.i(tag, "sendTime: " + remoteMessage.sentTime)
        ErrorLogger.i(tag, "messageid: " + remoteMessage.messageId)

        if (remoteMessage.data.isNotEmpty()) {
            Timber.tag(tag).d("Message data payload: " + remoteMessage.data["message"].toString() + "")
            // An absent "message" key gives a null body, and the notification is still posted with
            // only a title.
            showNotification(remoteMessage.data["title"].trimmedOrEmpty(), remoteMessage.data["message"])
        } else if (remoteMessage.notification != null) {
            ErrorLogger.d(tag, "Message Notification Body: " + remoteMessage.notification?.body + "")
            showNotification(remoteMessage.notification?.title.trimmedOrEmpty(), remoteMessage.notification?.body)
        }
    }


    override fun onNewToken(s: String) {
        ErrorLogger.i(tag, "TOKEN refreshed")
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param title FCM message title received.
     * @param body  FCM message body received.
     */
    fun showNotification(title: String?, body: String?) {
        var title = title
        if (!(title).isNotBlank()) {
            title = getString(R.string.app_name)
        }

        // getLaunchIntentForPackage returns null when the package has no launcher activity, and
        // the safe calls below then leave the intent null.
        var intent = applicationContext.packageManager.getLaunchIntentForPackage(applicationContext.packageName)
        intent?.flags = 0
        intent?.`package` = null

        val m = Random().nextInt()
        // The sum wraps on Int overflow, e.g. 2,000,000,000 plus 500,000,000 becomes negative. The
        // value is also the notification id at the end, so a new message replaces an earlier one
        // only if the same code recurs.
        val requestCode = m + System.currentTimeMillis().toInt()
        var pendingIntent: PendingIntent? = PendingIntent.getActivity(applicationContext, requestCode, intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)

        val CHANNEL_ID = "my_package_channel_1"
        val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationChannel = notificationManager.getNotificationChannel(CHANNEL_ID)
        // The channel is created only on first use, and Android then keeps its importance and
        // vibration as first set, so editing the values below does not affect a channel that
        // already exists.
        if (notificationChannel == null) {
            val channel = NotificationChannel(CHANNEL_ID, "my_package_channel",
                    NotificationManager.IMPORTANCE_HIGH)
            channel.description = "my_package_first_channel"
            channel.enableVibration(true)
            // The pattern alternates wait and vibrate durations in milliseconds, starting with a
            // 100 ms pause.
            channel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
            notificationManager.createNotificationChannel(channel)
        }

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val mBuilder = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
        mBuilder.setSmallIcon(R.drawable.ic_stat_notification)
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(application.resources,
                R.mipmap.ic_launcher))
        mBuilder.setContentTitle(title)
        mBuilder.setContentText(body)
        mBuilder.setAutoCancel(true)
        mBuilder.setSound(defaultSoundUri)
        mBuilder.setContentIntent(pendingIntent)
        mBuilder.setStyle(NotificationCompat.BigTextStyle().bigText(body))
        mBuilder.setContentIntent(pendingIntent)
        notificationManager.notify(requestCode, mBuilder.build())
    }
}
