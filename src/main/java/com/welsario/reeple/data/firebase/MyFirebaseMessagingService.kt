package com.welsario.reeple.data.firebase

import android.app.NotificationManager
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(s: String) {
        super.onNewToken(s)
        // Only logs the refresh. The token itself is not stored or sent anywhere here.
        Log.d("FirebaseNotification", "Notification token refreshed")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // notification is null for data-only messages. Title and body then both fall back to
        // "Reeple".
        showNotification(remoteMessage.notification?.title, remoteMessage.notification?.body)
    }

    private fun showNotification(title: String?, message: String?) {
        val builder = NotificationCompat.Builder(this)
            .setSmallIcon(android.R.drawable.ic_delete)
            .setContentTitle(title ?: "Reeple")
            .setContentText(message ?: "Reeple")
            .setAutoCancel(true)

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // The fixed id 0 makes each new message replace the previous notification instead of
        // stacking.
        notificationManager.notify(0, builder.build())
    }
}
