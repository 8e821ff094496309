/*
 * Puts a centred spinner and a centred error text over its area. All three public calls go through
 * show(), which keeps the whole view visible only while loading or failed. init calls showContent,
 * so the view starts gone.
 */
package com.bralerix.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/** Covers a list while it loads (a spinner) or after it failed (a tap-to-retry text); gone otherwise. */
class StatusPageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val progress = ProgressBar(context)
    private val error = TextView(context).apply { setText(R.string.diy_ins_load_failed) }

    init {
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(error, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        showContent()
    }

    fun showLoading() = show(loading = true, failed = false)

    fun showError(retry: () -> Unit) {
        // Each showError replaces the previous retry callback; the listener stays after
        // showContent, but the text is then gone and can't be tapped.
        error.setOnClickListener { retry() }
        show(loading = false, failed = true)
    }

    fun showContent() = show(loading = false, failed = false)

    private fun show(loading: Boolean, failed: Boolean) {
        // For example, showContent passes false and false, which hides the whole view and both
        // children.
        visibility = if (loading || failed) VISIBLE else GONE
        progress.visibility = if (loading) VISIBLE else GONE
        error.visibility = if (failed) VISIBLE else GONE
    }
}
