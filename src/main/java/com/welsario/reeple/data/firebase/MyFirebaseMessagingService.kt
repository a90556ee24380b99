/*
 * Receives push messages and shows each one's title and body as a local notification, falling back
 * to the fixed text Reeple when either is missing. Token refreshes are only logged.
 */
package com.welsario.reeple.data.firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.welsario.reeple.R

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(s: String) {
        super.onNewToken(s)
        Log.d("FirebaseNotification", "Notification token refreshed")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // If the message has no notification part, both arguments are null and the fallback text
        // is shown.
        showNotification(remoteMessage.notification?.title, remoteMessage.notification?.body)
    }

    private fun showNotification(title: String?, message: String?) {
        // The channel id Reeple must match the channel created below for Android 8 and later.
        val builder = NotificationCompat.Builder(this, "Reeple")
            .setSmallIcon(android.R.drawable.ic_delete)
            .setContentTitle(title ?: "Reeple")
            .setContentText(message ?: "Reeple")
            .setAutoCancel(true)

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // From Android 8 on, a notification is shown only on a channel that exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel("Reeple", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        // The fixed id 0 makes each new message replace the previous notification instead of
        // stacking.
        notificationManager.notify(0, builder.build())
    }
}
