/*
 * Keeps a recent-search history of users as a UserWrapper serialized into preferences under the
 * SearchedUser key. Each call reads the stored JSON, changes the deque in memory and writes the
 * whole wrapper back. removeAllRecords empties the list but still stores an empty wrapper. Both
 * methods need PreferencesManager.with to have run first.
 */
package com.welsario.reeple.manager

import com.welsario.reeple.app.Constant
import com.welsario.reeple.model.appModel.User
import com.welsario.reeple.model.appModel.UserWrapper
import com.welsario.reeple.model.types.PreferencesType
import com.google.gson.GsonBuilder
import java.util.ArrayDeque
import javax.inject.Inject

class UserManager @Inject constructor() {
    fun handleUserSearchRecord(userName: String, profilePicUrl: String, isVerified: Boolean) {

        val jsonUserString : String? =
            PreferencesManager.preferences.getString(PreferencesType.SearchedUser.getKey(), null)
        var userWrapper = GsonBuilder().create().fromJson(jsonUserString,UserWrapper::class.java)

        userWrapper?.let {
            // If the name matches the newest entry, nothing is added, so repeating the last search
            // does not duplicate the head. The same name further down the list is still added
            // again.
            if (userWrapper.userList.isNullOrEmpty() || userWrapper.userList.first?.userName != userName){
                // Keep at most 10 searched users, newest first
                if(userWrapper.userList.size >= Constant.TOTAL_SEARCH_RECORD_LIMIT){
                    // New entries go to the front, so removeLast drops the oldest one.
                    userWrapper.userList.removeLast()
                }
                userWrapper.userList.addFirst(
                    User(
                        id = userWrapper.userList.size,
                        userName = userName,
                        profilePicUrl = profilePicUrl,
                        isVerified = isVerified
                    )
                )
                PreferencesManager.put(userWrapper, PreferencesType.SearchedUser.getKey())
            }else{
                // The list is unchanged, but the wrapper is still written back.
                PreferencesManager.put(userWrapper, PreferencesType.SearchedUser.getKey())
            }
        } ?: run {
            // No history is stored yet, so start a one-entry deque.
            userWrapper = createNewUserWrapper(userName,profilePicUrl,isVerified)
            PreferencesManager.put(userWrapper, PreferencesType.SearchedUser.getKey())
        }
    }

    /**
     * profilePicUrl may be null here. It becomes an empty string because User needs a non-null
     * value, and the single entry gets id 0.
     */
    private fun createNewUserWrapper(userName: String, profilePicUrl: String?, isVerified: Boolean) : UserWrapper{
        val userList = ArrayDeque<User>().also {
            it.add(
                User(
                    id = 0,
                    userName = userName,
                    profilePicUrl = profilePicUrl ?: "",
                    isVerified = isVerified
                )
            )
        }
        return UserWrapper(userList)
    }

    fun removeAllRecords(){
        val jsonUserString : String? =
            PreferencesManager.preferences.getString(PreferencesType.SearchedUser.getKey(), null)
        val userWrapper = GsonBuilder().create().fromJson(jsonUserString,UserWrapper::class.java)
        // If nothing is stored, there is nothing to clear and no write happens.
        userWrapper?.let {
            userWrapper.userList.clear()
            PreferencesManager.put(userWrapper, PreferencesType.SearchedUser.getKey())
        }
    }
}
