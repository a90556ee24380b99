/*
 * Declares the Retrofit endpoints, resolved against ApiClient's base URL. Each method returns an
 * unexecuted Call whose JSON body Gson turns into the named result model, and the App service
 * classes enqueue those calls.
 */
package com.welsario.reeple.data.remote

import com.welsario.reeple.model.serviceModel.LocationMediaResult
import com.welsario.reeple.model.serviceModel.ProfileResult
import com.welsario.reeple.model.serviceModel.UserSearchResult
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiInterface {

    /**
     * The locationID and first arguments are added as query parameters after the fixed query_id.
     */
    @GET("graphql/query/?query_id=17865274345132052&")
    fun getLocationMediaResult(
        @Query(value = "id") locationID: String,
        @Query(value = "first") first: String
    ): Call<LocationMediaResult>


    /**
     * The user name fills the path segment, so alice requests alice/?__a=1 relative to the base
     * URL.
     */
    @GET("{userName}/?__a=1")
    fun getProfileResult(
        @Path(value = "userName") userName: String
    ): Call<ProfileResult>

    @GET("web/search/topsearch/")
    fun getSearchListResult(
        @Query("query") query: String,
        @Query("context") context: String
    ): Call<UserSearchResult>
}
