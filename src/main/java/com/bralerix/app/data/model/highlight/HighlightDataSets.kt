/*
 * Parses a data set's raw items with the shared Gson, either as avatar items or as highlight
 * items.
 */
package com.bralerix.app.data.model.highlight

import com.chartboost.heliumsdk.impl.DiyInsRemoteSource
import com.chartboost.heliumsdk.impl.JsonProvider
import com.quaberia.diy.ins.data.DiyInsAvatarItem

/**
 * A null items list gives an empty list.
 */
fun DiyInsRemoteSource.DataSet.getAvatarItems(): List<DiyInsAvatarItem> =
    items.orEmpty().map { JsonProvider.getGson().fromJson(it, DiyInsAvatarItem::class.java) }

fun DiyInsRemoteSource.DataSet.getAllItems(): List<HighlightItem> =
    items.orEmpty().map { JsonProvider.getGson().fromJson(it, HighlightItem::class.java) }
