package com.welsario.reeple.data.remote.service.profilePhotoService

import android.util.Log
import com.welsario.reeple.data.remote.ApiClient
import com.welsario.reeple.data.remote.ApiInterface
import com.welsario.reeple.data.remote.service.ServiceCallBack
import com.welsario.reeple.model.serviceModel.ProfileResult
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AppProfilePhotoService @Inject constructor() : ProfilePhotoService {

    var apiInterface: ApiInterface? = null

    init {
        apiInterface = ApiClient.getClient()?.create(ApiInterface::class.java)
    }

    override fun getProfilePhoto(userName: String, callBack: ServiceCallBack<ProfileResult>) {

        // Runs asynchronously; Retrofit on Android invokes these callbacks on the main thread.
        apiInterface?.getProfileResult(userName)?.enqueue(object : Callback<ProfileResult> {

            override fun onResponse(call: Call<ProfileResult>, response: Response<ProfileResult>) {
                // Non-2xx or empty responses leave body null and go to onError with the status text.
                response.body()?.let { callBack.onResponse(it) } ?: callBack.onError(response.message())
            }

            override fun onFailure(call: Call<ProfileResult>, t: Throwable) {
                // A Throwable with a null message is passed on as its text form.
                callBack.onError(t.message ?: t.toString())
                t.printStackTrace()
                Log.e("ERROR-Pro-Pho-Service", "" + Unit)
            }
        })
    }
}
