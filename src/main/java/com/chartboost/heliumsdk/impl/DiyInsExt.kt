/*
 * View and coroutine helpers: hide or show a view, wrap a click lambda as a listener, and launch a
 * job.
 */
package com.chartboost.heliumsdk.impl

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Hides the view. */
fun View.gone() {
    // GONE takes the view out of layout, so it leaves no empty space.
    visibility = View.GONE
}

/** Shows the view. */
fun View.visible() {
    visibility = View.VISIBLE
}

fun View.setOnClick(onClick: (View) -> Unit) = setOnClickListener { onClick(it) }

fun CoroutineScope.launchJob(block: suspend CoroutineScope.() -> Unit): Job = launch(block = block)
