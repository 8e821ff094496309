package com.bralerix.handwriting.model

/**
 * How many of a font's characters are lower-case letters, upper-case letters, digits and special
 * characters.
 */
data class CompleteCharacterCount(
    val lowerCount: Int,
    val upperCount: Int,
    val numberCount: Int,
    val specialCount: Int
)
