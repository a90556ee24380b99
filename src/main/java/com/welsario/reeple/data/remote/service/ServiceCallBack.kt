package com.welsario.reeple.data.remote.service

/**
 * Receives one asynchronous result: a parsed body, or a failure's message.
 */
interface ServiceCallBack<T> {
    fun onResponse(response: T)
    fun onError(message: String)
}
