package com.welsario.reeple.utilities

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.welsario.reeple.R

val rootDestinations = setOf(R.id.destination_usersearch, R.id.destination_gallery)

fun getInflateLayout(context: Context, layout: Int): View? {
    val inflater = LayoutInflater.from(context)
    // With a null parent, the root's XML layout params are dropped.
    return inflater.inflate(layout, null)
}
