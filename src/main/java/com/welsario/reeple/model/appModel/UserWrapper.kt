/*
 * Wraps the search-history deque, newest first, so Gson can store it.
 */
package com.welsario.reeple.model.appModel

import java.util.ArrayDeque

class UserWrapper(val userList: ArrayDeque<User>)
