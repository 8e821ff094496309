package com.bralerix.app.data.model.kaomoji

/** One kaomoji or bio text with the key the content source gives it. */
class KaomojiContent(val content: String?, val key: String?)
