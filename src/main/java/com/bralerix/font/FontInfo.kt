package com.bralerix.font

/** A font of another kind than the handwritten ones, as its JSON is kept in the fonts database. */
class FontInfo
