package com.bralerix.coolfont.model.ins

import com.bralerix.app.data.model.highlight.HighlightItem

/** A card in the cool-fonts list that leads to a highlight set. */
class HighlightGuide(val item: HighlightItem)
