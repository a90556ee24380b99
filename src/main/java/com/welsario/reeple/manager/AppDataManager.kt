/*
 * Implements DataManager by passing each of its three calls, with the same arguments and callback,
 * to the injected ApiHelper. Results come back only through the given ServiceCallBack. Nothing is
 * returned or cached here.
 */
package com.welsario.reeple.manager

import com.welsario.reeple.data.remote.ApiHelper
import com.welsario.reeple.data.remote.service.ServiceCallBack
import com.welsario.reeple.model.serviceModel.LocationMediaResult
import com.welsario.reeple.model.serviceModel.ProfileResult
import com.welsario.reeple.model.serviceModel.UserSearchResult
import javax.inject.Inject

class AppDataManager @Inject constructor(apiHelper: ApiHelper): DataManager {
    /**
     * The property is nullable and mutable. If it is set to null, every call does nothing and the
     * callback is never invoked.
     */
    var apiHelper: ApiHelper? = apiHelper

    override fun getSearchList(query: String, context: String, callBack: ServiceCallBack<UserSearchResult>) {
        apiHelper?.getSearchList(query, context, callBack)
    }

    override fun getProfilePhoto(userName: String, callBack: ServiceCallBack<ProfileResult>) {
        apiHelper?.getProfilePhoto(userName, callBack)
    }

    override fun getLocationMediaResult(locationID: String, first: String, callback: ServiceCallBack<LocationMediaResult>) {
        apiHelper?.getLocationMediaResult(locationID, first, callback)
    }
}
