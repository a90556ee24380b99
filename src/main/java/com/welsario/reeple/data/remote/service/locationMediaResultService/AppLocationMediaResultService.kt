/*
 * Fetches a location's media asynchronously through Retrofit and reports the outcome to a
 * ServiceCallBack. On construction it builds an ApiInterface proxy from the shared ApiClient
 * Retrofit instance. Each request enqueues a call, and Retrofit's callback maps a parsed body to
 * onResponse and anything else to onError.
 */
package com.welsario.reeple.data.remote.service.locationMediaResultService

import android.util.Log
import com.welsario.reeple.data.remote.ApiClient
import com.welsario.reeple.data.remote.ApiInterface
import com.welsario.reeple.data.remote.service.ServiceCallBack
import com.welsario.reeple.model.serviceModel.LocationMediaResult
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AppLocationMediaResultService @Inject constructor() : LocationMediaResultService {

    /**
     * If this is null, the safe calls below skip the request and the callback is never called.
     */
    var apiInterface: ApiInterface? = null

    init {
        apiInterface = ApiClient.getClient()?.create(ApiInterface::class.java)
    }

    override fun getLocationMediaResult(
        locationID: String,
        first: String,
        callback: ServiceCallBack<LocationMediaResult>
    ) {
        // enqueue runs the request off the calling thread, and on Android, Retrofit delivers these
        // callbacks on the main thread by default.
        apiInterface
            ?.getLocationMediaResult(locationID, first)
            ?.enqueue(object : Callback<LocationMediaResult> {
                override fun onResponse(
                    call: Call<LocationMediaResult>,
                    response: Response<LocationMediaResult>
                ) {
                    // A response with no parsed body, including non-2xx statuses, goes to onError
                    // with the status text.
                    response.body()?.let { callback.onResponse(it) } ?: callback.onError(response.message())
                }

                override fun onFailure(call: Call<LocationMediaResult>, t: Throwable) {
                    // Failures whose Throwable has no message are reported as its text form.
                    callback.onError(t.message ?: t.toString())
                    // The caller is notified before the stack trace is printed.
                    t.printStackTrace()
                    Log.e("ERROR-Loc-Med-Service", "" + Unit)
                }
            })
    }
}
