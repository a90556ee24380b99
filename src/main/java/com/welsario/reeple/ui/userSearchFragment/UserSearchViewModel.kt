/*
 * Exposes user search results and errors to observers through LiveData, and deletes the files
 * listed in a stored shared-picture record. getSearchList hands the query to the DataManager and
 * posts whichever callback fires into userSearchResult or errorResponse; postValue lets that
 * callback run on any thread. removeAllSharedData reads a JSON record from preferences, deletes
 * each listed file that exists and broadcasts a media scan for it.
 */
package com.welsario.reeple.ui.userSearchFragment

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.welsario.reeple.data.remote.service.ServiceCallBack
import com.welsario.reeple.manager.DataManager
import com.welsario.reeple.manager.PreferencesManager
import com.welsario.reeple.model.appModel.SharedPicture
import com.welsario.reeple.model.serviceModel.UserSearchResult
import com.welsario.reeple.model.types.PreferencesType
import com.google.gson.GsonBuilder

import java.io.File

class UserSearchViewModel(val dataManager: DataManager) : ViewModel() {
    var userSearchResult = MutableLiveData<UserSearchResult>()
    var errorResponse = MutableLiveData<String>()

    fun getSearchList(query: String, context: String) {
        dataManager.getSearchList(query, context, object : ServiceCallBack<UserSearchResult> {
            override fun onResponse(response: UserSearchResult) {
                userSearchResult.postValue(response)
            }

            override fun onError(message: String) {
                errorResponse.postValue(message)
            }
        })
    }

    fun removeAllSharedData(context: Context) {
        val sharedData = PreferencesManager.preferences.getString(PreferencesType.SharedProfilePicture.key, null)
        val gson = GsonBuilder().create()
        // When the preference is absent, fromJson receives null and returns null, so the safe
        // calls below skip deletion entirely.
        val data: SharedPicture? = gson.fromJson(sharedData, SharedPicture::class.java)
        data?.sharedPath?.let {
            it.forEach {path ->
                val file = File(path)
                if (file.exists()) {
                    // The scan broadcast is sent only after a successful delete; a file that fails
                    // to delete gets no broadcast.
                    if (file.delete()) {
                        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                        intent.data = Uri.fromFile(file)
                        context.sendBroadcast(intent)
                    } }
            } }
    }
}
