/*
 * Callback receiving a tapped search result's name, picture URL and verified flag.
 */
package com.welsario.reeple.ui.adapters.userSearchRecyclerView

interface UserSearchResultListener {
    fun userSearchClick(userName: String, profilePicUrl: String, isVerified: Boolean)
}
