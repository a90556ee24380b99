/*
 * Holds app-wide paging and search limits, plus two mutable switches for showing ads and the
 * intro.
 */
package com.welsario.reeple.app

@Suppress("Unused", "MemberVisibilityCanBePrivate")
object Constant {

    const val FETCH_RECYCLERVIEW_PER_PAGE_COUNT = 25
    const val TOTAL_SEARCH_RECORD_LIMIT = 10

    var IS_SHOW_ADS = true
    var IS_SHOW_INTRO = true

}
