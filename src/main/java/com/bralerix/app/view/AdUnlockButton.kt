package com.bralerix.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/** The "watch an ad to unlock" button, its label centred. */
class AdUnlockButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    init {
        gravity = Gravity.CENTER
    }

    fun setCenterText(text: CharSequence) {
        this.text = text
    }
}
