/*
 * Shared holders for the analytics client and root data. Both must be assigned before any
 * FirebaseLogType is created.
 */
package com.welsario.reeple.data.firebase

import com.google.firebase.analytics.FirebaseAnalytics

@Suppress("Unused")
object FirebaseData {

    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var firebaseRootData: FirebaseRootData

}
