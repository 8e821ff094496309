package com.wallo.util

import androidx.lifecycle.Observer
import com.chartboost.heliumsdk.impl.Event

/** Observes one-shot events: the handler gets each event once, however often it is re-delivered. */
class EventObserver<T>(private val onEvent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        value.getContentIfNotHandled()?.let(onEvent)
    }
}
