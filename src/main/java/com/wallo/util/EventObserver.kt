package com.wallo.util

import androidx.lifecycle.Observer
import com.chartboost.heliumsdk.impl.md1

/** Observes one-shot events: the handler gets each event once, however often it is re-delivered. */
class EventObserver<T>(private val onEvent: (T) -> Unit) : Observer<md1<T>> {
    override fun onChanged(value: md1<T>) {
        value.getContentIfNotHandled()?.let(onEvent)
    }
}
