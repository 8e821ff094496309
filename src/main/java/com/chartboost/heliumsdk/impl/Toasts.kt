package com.chartboost.heliumsdk.impl

import android.widget.Toast
import androidx.annotation.StringRes

/** Short toasts from anywhere in the app. */
object Toasts {
    fun show(@StringRes text: Int) {
        Toast.makeText(AppContextHolder.getInstance().context, text, Toast.LENGTH_SHORT).show()
    }
}
