/*
 * Sets a horizontal, non-reversed LinearLayoutManager when constructed, so users only attach an
 * adapter.
 */
package com.bralerix.app.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A RecyclerView laid out in one horizontal row. */
class HorizontalRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {
    init {
        // Assigning layoutManager later replaces this one.
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }
}
