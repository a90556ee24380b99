/*
 * Contract for an asynchronous search by query and context string, answered through a callback.
 */
package com.welsario.reeple.data.remote.service.searchListService

import com.welsario.reeple.data.remote.service.ServiceCallBack
import com.welsario.reeple.model.serviceModel.UserSearchResult

interface SearchListService {
    fun getSearchList(query: String, context: String, callBack: ServiceCallBack<UserSearchResult>)
}
