package com.chartboost.heliumsdk.impl

import android.content.Intent
import androidx.fragment.app.Fragment

object FragmentStarter {
    /** Starts the screen from the fragment while it is attached. */
    fun startActivity(fragment: Fragment, intent: Intent) {
        if (fragment.isAdded) fragment.startActivity(intent)
    }
}
