/*
 * Application entry point that sets up analytics and preferences, builds the Dagger component and
 * runs an install referrer check until one completes. The referrer step connects to the Play
 * install referrer service, logs the referrer or the failure code as a Firebase event, and stores
 * a flag that later launches read.
 */
package com.welsario.reeple.di.dataManager

import android.app.Application
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.welsario.reeple.data.firebase.FirebaseData
import com.welsario.reeple.data.firebase.FirebaseRootData
import com.welsario.reeple.manager.PreferencesManager
import com.welsario.reeple.model.types.PreferencesType
import com.welsario.reeple.data.firebase.FirebaseLogType
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.GsonBuilder
import java.util.Locale

class DaggerApplication : Application(){
    /**
     * lateinit: reading it before onCreate reaches the builder below throws
     * UninitializedPropertyAccessException.
     */
    lateinit var applicationComponent : ApplicationComponent
    override fun onCreate() {
        super.onCreate()
        FirebaseData.firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        FirebaseData.firebaseRootData = FirebaseRootData(Locale.getDefault().displayLanguage)
        // Must run before PreferencesManager.preferences is read below for the referrer flag.
        PreferencesManager.with(this)
        applicationComponent = DaggerApplicationComponent.builder()
            .applicationModule(ApplicationModule(this))
            .build()


        // A missing key gives a null string, which Gson turns into null; null and false both start
        // the check, so it repeats on each launch until a run stores true.
        val checkedReferrer : Boolean? = GsonBuilder().create().fromJson(PreferencesManager.preferences.getString(PreferencesType.CheckedReferrer.key, null), Boolean::class.javaObjectType)
        if (checkedReferrer == null){
            getInstallReferrerFromClient()
        }else if (!checkedReferrer){
            getInstallReferrerFromClient()
        }

    }

    private fun getInstallReferrerFromClient() {
        val referrerClient = InstallReferrerClient.newBuilder(this).build()
        referrerClient.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                when (responseCode) {
                    InstallReferrerResponse.OK -> {
                        // Connection established
                        val response: ReferrerDetails = referrerClient.installReferrer
                        val referrerUrl: String = response.installReferrer

                        FirebaseLogType.ReferrerEvent(referrerUrl).sendFirebaseLog()
                    }

                    InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                        // API not available on the current Play Store app
                        FirebaseLogType.ReferrerEvent("InstallReferrerResponse.FEATURE_NOT_SUPPORTED").sendFirebaseLog()
                    }

                    InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                        // Connection couldn't be established
                        FirebaseLogType.ReferrerEvent("InstallReferrerResponse.SERVICE_UNAVAILABLE").sendFirebaseLog()
                    }
                }

                // Reached for every response code, including those not matched above, so the check
                // is marked done even when no referrer was read.
                PreferencesManager.put(true, PreferencesType.CheckedReferrer.key)
                referrerClient.endConnection()
            }

            // Nothing is stored here; only onInstallReferrerSetupFinished sets the flag, so a
            // launch that never reaches it repeats the check next time.
            override fun onInstallReferrerServiceDisconnected() {
            }
        })
    }
}
