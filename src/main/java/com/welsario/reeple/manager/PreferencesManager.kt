/*
 * Holds one app-wide SharedPreferences file and stores objects in it as Gson JSON strings under
 * named keys. with must be called before any other use, or reading preferences throws
 * UninitializedPropertyAccessException.
 */
package com.welsario.reeple.manager

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.GsonBuilder

object PreferencesManager {
    private val PREFERENCES_FILE_NAME = "REEPLE_REFERENCES"
    lateinit var preferences: SharedPreferences


    fun with(application: Application){
        preferences = application.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE)
    }

    private inline operator fun <reified T> get(key: String?): T {
        val jsonString = preferences.getString(key, null)
        return GsonBuilder().create().fromJson(jsonString, T::class.java)
    }

    /**
     * apply updates the in-memory value at once and writes it to disk asynchronously.
     */
    fun <T> put(`object`: T, key: String) {
        val jsonString = GsonBuilder().create().toJson(`object`)
        preferences.edit().putString(key, jsonString).apply()
    }
}
