package com.bralerix.handwriting.model.other

import com.bralerix.font.FontInfo

/** Extra data stored beside another kind of font. */
class FontOtherExtra

/** A font of another kind, with its lock type, as the fonts database keeps it. */
data class FontOtherItem(
    val fontKey: String,
    val lockType: Int,
    val fontInfo: FontInfo,
    val extra: FontOtherExtra?
)
