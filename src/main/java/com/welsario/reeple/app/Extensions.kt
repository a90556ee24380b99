/*
 * Turns an analytics event's class simple name into a snake_case event name.
 */
package com.welsario.reeple.app

import com.welsario.reeple.data.firebase.FirebaseLogType
import java.util.Locale

@Suppress("UNUSED")

fun FirebaseLogType.eventType(): String {
    var eventName = ""
    this::class.java.simpleName.forEach { ch ->
        eventName = if (ch.isUpperCase()) {
            if (eventName.isNotBlank()) {
                "${eventName}_"
            } else {
                eventName
            }.plus(ch.toString().lowercase(Locale.ENGLISH))
        } else {
            eventName.plus(ch)
        }
    }
    return eventName
}
