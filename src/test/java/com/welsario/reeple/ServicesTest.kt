/*
 * Checks the Firebase messaging service, analytics event naming and the three Retrofit services of
 * the data layer, mostly without UI. Push tests read posted notifications through Robolectric's
 * notification manager shadow. The event test reads the FirebaseAnalytics log. The service tests
 * wait on their callbacks with waitUntil while calls run on OkHttp threads.
 */
package com.welsario.reeple

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.welsario.reeple.app.eventType
import com.welsario.reeple.data.firebase.FirebaseData
import com.welsario.reeple.data.firebase.FirebaseLogType
import com.welsario.reeple.data.firebase.MyFirebaseMessagingService
import com.welsario.reeple.data.remote.ApiInterface
import com.welsario.reeple.data.remote.service.ServiceCallBack
import com.welsario.reeple.data.remote.service.locationMediaResultService.AppLocationMediaResultService
import com.welsario.reeple.data.remote.service.profilePhotoService.AppProfilePhotoService
import com.welsario.reeple.data.remote.service.searchListService.AppSearchListService
import com.welsario.reeple.model.serviceModel.LocationMediaResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class ServicesTest {

    private fun notificationTexts(): List<Pair<String?, String?>> {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return shadowOf(manager).allNotifications.map {
            // Each notification must name a channel that exists, since from Android 8 a
            // notification without one is not shown.
            assertTrue(it.channelId != null && manager.getNotificationChannel(it.channelId) != null)
            it.extras.getString("android.title") to it.extras.getString("android.text")
        }
    }

    @Test
    fun pushMessageShowsItsNotificationOrReepleWithoutOne() {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            // gcm.n.e set to 1 marks the bundle as a notification message, so RemoteMessage
            // carries the title and body below.
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "New follower")
            putString("gcm.n.body", "ada.lovelace follows you")
        }))
        assertEquals(listOf("New follower" to "ada.lovelace follows you"), notificationTexts())

        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("key", "data only") }))
        // Only one notification remains after the second message, so the first is replaced or
        // removed. A data-only message falls back to Reeple as both title and text.
        assertEquals(listOf("Reeple" to "Reeple"), notificationTexts())
    }

    @Test
    fun eventNameIsTheSnakeCaseClassNameWithItsParametersAndTheLanguage() {
        // Names derive from the class name: UserRecordClickEvent gives user_record_click_event.
        // ApplicationOpen gives application_open, so any _event suffix comes from the class name
        // and is not added.
        assertEquals("user_record_click_event", FirebaseLogType.UserRecordClickEvent("x").eventType())
        assertEquals("application_open", FirebaseLogType.ApplicationOpen().eventType())

        // The language on the shared root data is appended to every event. The parameters are
        // compared as a set so the test does not depend on their order.
        FirebaseData.firebaseRootData.language = "Deutsch"
        FirebaseLogType.PermissionRequestEvent("read_external_permisson", "true").sendFirebaseLog()
        val event = analyticsEvents().last()
        assertTrue(event.startsWith("permission_request_event "))
        assertEquals(
            setOf("permisson_type=read_external_permisson", "allow=true", "language=Deutsch"),
            event.split(" ").drop(1).toSet()
        )
    }

    @Test
    fun locationMediaReachesTheCallback() {
        val dataManager = startMainActivity().get().dataManager
        var result: LocationMediaResult? = null
        dataManager.getLocationMediaResult("212988663", "3", object : ServiceCallBack<LocationMediaResult> {
            override fun onResponse(response: LocationMediaResult) { result = response }
            override fun onError(message: String) {}
        })
        waitUntil { result != null }

        val location = result!!.data.location
        assertEquals("Galata Tower", location.name)
        // count 5 exceeds the three edges returned, so count is read from the response field, not
        // the list size.
        assertEquals(5, location.edgeLocationToMedia.count)
        assertEquals(listOf("3001", "3002", "3003"), location.edgeLocationToMedia.edges.map { it.node.id })
        assertTrue(location.edgeLocationToMedia.edges[0].node.displayUrl.endsWith("/media/3001.jpg"))
    }

    @Test
    fun aServiceFailureOrAnErrorStatusReachesOnError() {
        // Called directly because this test builds its own Retrofit clients instead of starting
        // MainActivity.
        StandIn.ensureRunning()
        val errors = mutableListOf<String>()
        fun <T> callback() = object : ServiceCallBack<T> {
            override fun onResponse(response: T) {}
            override fun onError(message: String) { errors.add(message) }
        }
        // The first address has no server, under the second the stand-in answers 404 Not Found.
        for (baseUrl in listOf("http://127.0.0.1:1/", System.getProperty("reeple.baseUrl") + "missing/")) {
            val api = Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create()).build().create(ApiInterface::class.java)
            AppSearchListService().apply { apiInterface = api }.getSearchList("ada", "user", callback())
            AppProfilePhotoService().apply { apiInterface = api }.getProfilePhoto("ada", callback())
            AppLocationMediaResultService().apply { apiInterface = api }.getLocationMediaResult("1", "1", callback())
        }
        // Two base URLs times three services gives six onError calls. Only the three under the
        // second URL carry the HTTP reason Not Found, while the others get the connection
        // failure's message.
        waitUntil { errors.size == 6 }
        assertEquals(3, errors.count { it == "Not Found" })
    }
}
