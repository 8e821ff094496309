package com.chartboost.heliumsdk.impl

/** A LiveData value that is handled once (a click, a request to show something). */
class Event<T>(private val content: T) {
    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? = if (hasBeenHandled) null else content.also { hasBeenHandled = true }
}
