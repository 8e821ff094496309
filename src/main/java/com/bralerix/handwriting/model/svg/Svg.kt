package com.bralerix.handwriting.model.svg

/** The SVG path data of one character. */
data class CharacterSvg(val key: String, val path: String)

/** The SVG paths of a handwritten font's characters. */
data class FontSvgPath(val fontKey: String, val paths: List<CharacterSvg>)

/** The standard SVG set: one path per character, the shapes handwritten fonts are made to. */
data class StandardSvg(val list: List<CharacterSvg>) {
    fun toStandardSvgList(): List<StandardSvgData> = list.map { StandardSvgData(it.key, it.path) }

    companion object {
        val EMPTY = StandardSvg(emptyList())
    }
}
