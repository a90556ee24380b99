/*
 * Holds the current language, which FirebaseLogType attaches to every analytics event. It is null
 * until set.
 */
package com.welsario.reeple.data.firebase

@Suppress("UNUSED")
class FirebaseRootData(
    var language: String? = null
)
