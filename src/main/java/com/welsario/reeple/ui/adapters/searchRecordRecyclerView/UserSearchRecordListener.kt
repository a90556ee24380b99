/*
 * Callback receiving a tapped record's user name, picture URL and verified flag.
 */
package com.welsario.reeple.ui.adapters.searchRecordRecyclerView

interface UserSearchRecordListener {
    fun userRecordClick(userName: String, profilePicUrl: String, isVerified: Boolean)
}
