package com.chartboost.heliumsdk.impl

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Hides the view. */
fun View.a() {
    visibility = View.GONE
}

/** Shows the view. */
fun View.c() {
    visibility = View.VISIBLE
}

fun View.e(onClick: (View) -> Unit) = setOnClickListener { onClick(it) }

fun CoroutineScope.d(block: suspend CoroutineScope.() -> Unit): Job = launch(block = block)
