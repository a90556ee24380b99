package com.welsario.reeple.data.remote.service.searchListService

import android.util.Log
import com.welsario.reeple.data.remote.ApiClient
import com.welsario.reeple.data.remote.ApiInterface
import com.welsario.reeple.data.remote.service.ServiceCallBack
import com.welsario.reeple.model.serviceModel.UserSearchResult
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AppSearchListService @Inject constructor() : SearchListService {
    var apiInterface : ApiInterface? = null

    /**
     * If ApiClient.getClient() is null, apiInterface stays null and every getSearchList call silently
     * does nothing.
     */
    init {
        apiInterface = ApiClient.getClient()?.create(ApiInterface::class.java)
    }

    override fun getSearchList(query: String, context: String, callBack: ServiceCallBack<UserSearchResult>) {
        apiInterface?.getSearchListResult(query, context)?.enqueue(object : Callback<UserSearchResult>{
            override fun onFailure(call: Call<UserSearchResult>, t: Throwable) {
                // A throwable without a message is reported as its text form.
                callBack.onError(t.message ?: t.toString())
                // printStackTrace() returns Unit, so the logged text is "kotlin.Unit"
                Log.e("ERROR-Pro-Pho-Service", "${t.printStackTrace()}")
            }

            override fun onResponse(call: Call<UserSearchResult>, response: Response<UserSearchResult>) {
                // A null body, as with non-2xx responses, goes to onError with the status text.
                response.body()?.let {
                    callBack.onResponse(it)
                } ?: callBack.onError(response.message())
            }

        })
    }
}
