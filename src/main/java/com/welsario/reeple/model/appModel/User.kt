/*
 * One searched-user entry, kept in UserWrapper's history deque.
 */
package com.welsario.reeple.model.appModel

class User(
    val id: Int, val userName: String, val profilePicUrl: String, val isVerified : Boolean
)
