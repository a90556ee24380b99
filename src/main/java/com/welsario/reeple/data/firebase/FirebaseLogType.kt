/*
 * Models each analytics event as a subclass that carries its own parameters, and sends it through
 * the shared analytics client. A caller creates an event and calls sendFirebaseLog. That call
 * derives the event name from the class name, builds a parameter bundle for the subclass, adds the
 * current language and logs the result. Creating an event reads the shared FirebaseData holders,
 * so those must be set first.
 */
package com.welsario.reeple.data.firebase

import android.os.Bundle
import com.welsario.reeple.app.eventType
import com.welsario.reeple.model.types.LogType
import com.google.firebase.analytics.FirebaseAnalytics

@Suppress("UNUSED")
sealed class FirebaseLogType {

    /**
     * These are copied when the event is created, so if either lateinit holder in FirebaseData is
     * still unset, creating any event throws.
     */
    private var firebaseRootData: FirebaseRootData? = FirebaseData.firebaseRootData
    private var firebaseAnalytics: FirebaseAnalytics? = FirebaseData.firebaseAnalytics

    class UserSearchClickEvent(val userName: String) : FirebaseLogType()
    class UserRecordClickEvent(val userName: String) : FirebaseLogType()
    class DownloadProfilePictureEvent(val userName: String) : FirebaseLogType()
    class ShareProfilePictureEvent(val userName: String) : FirebaseLogType()

    class DeleteImagesFromGallery : FirebaseLogType()
    class PermissionRequestEvent(val permissionType: String, val allow: String) : FirebaseLogType()

    class RefreshGalleryEvent : FirebaseLogType()
    class RemoveSearchRecordsEvent : FirebaseLogType()

    class ApplicationOpen : FirebaseLogType()
    class ReferrerEvent(val referrerUrl: String) : FirebaseLogType()

    /**
     * Events that carry no parameters, such as ApplicationOpen, fall into empty branches and get
     * an empty bundle.
     */
    private fun getBundle(): Bundle {
        val bundle = Bundle()
        when (this) {
            is UserSearchClickEvent -> {
                bundle.putString(LogType.username.toString(), this.userName)
            }

            is UserRecordClickEvent -> {
                bundle.putString(LogType.username.toString(), this.userName)
            }

            is DownloadProfilePictureEvent -> {
                bundle.putString(LogType.username.toString(), this.userName)
            }

            is PermissionRequestEvent -> {
                bundle.putString(LogType.permisson_type.toString(), this.permissionType)
                bundle.putString(LogType.allow.toString(), this.allow)
            }

            is ReferrerEvent -> {
                bundle.putString(LogType.referrer_url.toString(), this.referrerUrl)
            }

            is DeleteImagesFromGallery -> {

            }

            is RefreshGalleryEvent -> {

            }

            is RemoveSearchRecordsEvent -> {

            }

            is ApplicationOpen -> {

            }

            is ShareProfilePictureEvent -> {
                bundle.putString(LogType.username.toString(), this.userName)
            }
        }
        return bundle
    }

    fun sendFirebaseLog() {
        // The name comes from the class name, so ReferrerEvent is logged as referrer_event.
        val eventType = eventType()
        val bundle = getBundle()
        // Language is added to every event and is null if no language was set on the root data.
        bundle.putString(LogType.language.toString(), firebaseRootData?.language)
        firebaseAnalytics?.logEvent(eventType, bundle)
    }

}
