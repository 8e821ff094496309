package com.bralerix.inputmethod.hashtag.model

/** A group of hashtags under one title. */
class HashTagItemGroup(val title: String?)
