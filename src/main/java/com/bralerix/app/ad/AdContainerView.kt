package com.bralerix.app.ad

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The slot a banner ad is placed in; empty while no ad is shown. */
class AdContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
