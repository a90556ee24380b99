/*
 * Implements ApiHelper by forwarding each request to one of three injected services, so callers
 * holding ApiHelper never touch the concrete services. Results never come back as return values;
 * they reach the caller only through the ServiceCallBack it passes in, which is handed on
 * unchanged. Nothing is cached or shared between the three request paths.
 */
package com.welsario.reeple.data.remote

import com.welsario.reeple.data.remote.service.ServiceCallBack
import com.welsario.reeple.data.remote.service.locationMediaResultService.LocationMediaResultService
import com.welsario.reeple.data.remote.service.profilePhotoService.ProfilePhotoService
import com.welsario.reeple.data.remote.service.searchListService.SearchListService
import com.welsario.reeple.model.serviceModel.LocationMediaResult
import com.welsario.reeple.model.serviceModel.ProfileResult
import com.welsario.reeple.model.serviceModel.UserSearchResult
import javax.inject.Inject

class AppApiHelper @Inject constructor(
    profilePhotoService: ProfilePhotoService,
    userSearchListService: SearchListService,
    locationMediaResultService: LocationMediaResultService
) :
    ApiHelper {

    /**
     * These are nullable vars filled from the non-null constructor parameters in init and never
     * reassigned, so the safe calls below always reach a service.
     */
    private var profilePhotoService: ProfilePhotoService? = null
    private var userSearchListService: SearchListService? = null
    private var locationMediaResultService: LocationMediaResultService? = null


    init {
        this.profilePhotoService = profilePhotoService
        this.userSearchListService = userSearchListService
        this.locationMediaResultService = locationMediaResultService
    }

    override fun getLocationMediaResult(
        locationID: String,
        first: String,
        callback: ServiceCallBack<LocationMediaResult>
    ) {
        // Success and error reporting are left entirely to the location service, since the
        // callback passes through untouched.
        locationMediaResultService?.getLocationMediaResult(locationID, first, callback)
    }

    override fun getSearchList(
        query: String,
        context: String,
        callBack: ServiceCallBack<UserSearchResult>
    ) {
        userSearchListService?.getSearchList(query, context, callBack)
    }

    override fun getProfilePhoto(userName: String, callBack: ServiceCallBack<ProfileResult>) {
        profilePhotoService?.getProfilePhoto(userName, callBack)
    }
}
