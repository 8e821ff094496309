package com.chartboost.heliumsdk.impl

import com.bralerix.app.data.model.highlight.HighlightIconItem

/** One cover of a highlight set in the unlock sheet, unlocked on its own. */
class HighlightChildItem(val key: String?, val icon: HighlightIconItem) {
    var isUnlock = false
}
