package com.bralerix.app.data.model.highlight

/** One highlight cover picture. */
class HighlightIconItem(val key: String?, val title: String?, val url: String?)
