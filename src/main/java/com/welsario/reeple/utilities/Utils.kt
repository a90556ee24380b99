/*
 * Shared UI helpers: the set of root navigation destination ids, layout inflation from any
 * Context, and a grid column count.
 */
package com.welsario.reeple.utilities

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.welsario.reeple.R

val rootDestinations = setOf(R.id.destination_usersearch, R.id.destination_gallery)

fun Context.getInflateLayout(layout: Int): View? {
    val inflater = LayoutInflater.from(this)
    // With a null parent, the inflated root's layout params are not applied.
    return inflater.inflate(layout, null)
}

object Utils {
    /**
     * How many columns of columnWidthDp fit across the screen.
     */
    fun calculateNoOfColumns(context: Context, columnWidthDp: Float): Int {
        val displayMetrics = context.resources.displayMetrics
        val screenWidthDp = displayMetrics.widthPixels / displayMetrics.density
        // Adding 0.5 before truncation rounds to the nearest integer: a 411dp screen with 120dp
        // columns gives 3.425 + 0.5 = 3.925, which becomes 3.
        return (screenWidthDp / columnWidthDp + 0.5).toInt()
    }
}
