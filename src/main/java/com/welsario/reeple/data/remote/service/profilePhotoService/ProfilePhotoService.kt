/*
 * Requests a user's profile by userName and delivers the ProfileResult or an error message to
 * callBack.
 */
package com.welsario.reeple.data.remote.service.profilePhotoService

import com.welsario.reeple.data.remote.service.ServiceCallBack
import com.welsario.reeple.model.serviceModel.ProfileResult

interface ProfilePhotoService {
    fun getProfilePhoto(userName: String, callBack: ServiceCallBack<ProfileResult>)
}
