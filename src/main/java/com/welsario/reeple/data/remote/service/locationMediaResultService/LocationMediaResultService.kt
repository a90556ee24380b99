/*
 * Asks for media at a location identified by locationID, with a first value, and delivers the
 * outcome to callback instead of returning it.
 */
package com.welsario.reeple.data.remote.service.locationMediaResultService

import com.welsario.reeple.data.remote.service.ServiceCallBack
import com.welsario.reeple.model.serviceModel.LocationMediaResult

interface LocationMediaResultService {
    fun getLocationMediaResult(
        locationID: String,
        first: String,
        callback: ServiceCallBack<LocationMediaResult>
    )
}
