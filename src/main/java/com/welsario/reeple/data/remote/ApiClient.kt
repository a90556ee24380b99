package com.welsario.reeple.data.remote

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {

    private var retrofit: Retrofit? = null
    // The system property reeple.baseUrl points the app at another server, such as the stand-in.
    val BASE_URL: String = System.getProperty("reeple.baseUrl", "https://www.instagram.com/")

    /**
     * Built on the first call and reused afterwards, so every service shares one Retrofit
     * instance.
     */
    fun getClient(): Retrofit? {
        if (retrofit == null) {
            retrofit = Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
        return retrofit
    }
}
