package com.quaberia.diy.ins.data

import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.ui.ins.bio.BioListItem
import com.chartboost.heliumsdk.impl.HighlightChildItem

/** The DIY profile being made: the picks of each step and what has been unlocked so far. */
class DiyInsData {
    var avatarSelectData: DiyInsAvatarItem? = null
    var biosSelectData: BioListItem? = null
    var highSelectData: HighlightItem? = null
    val avatarUnList = mutableListOf<DiyInsAvatarItem>()
    val biosUnList = mutableListOf<BioListItem>()
    val highUnList = mutableListOf<HighlightItem>()
    /** Unlocked covers per highlight key. */
    val highUnMap = mutableMapOf<String, List<HighlightChildItem>>()

    fun onClear() {
        avatarSelectData = null
        biosSelectData = null
        highSelectData = null
        avatarUnList.clear()
        biosUnList.clear()
        highUnList.clear()
        highUnMap.clear()
    }
}
