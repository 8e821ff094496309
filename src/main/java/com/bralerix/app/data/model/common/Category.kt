package com.bralerix.app.data.model.common

import com.chartboost.heliumsdk.impl.DiyInsRemoteSource

/** A content category: the key its items are fetched by, and its title. */
class Category(val key: String?, val title: String?) {
    companion object {
        @JvmStatic
        fun from(section: DiyInsRemoteSource.Section): Category = Category(section.key, section.title)
    }
}
