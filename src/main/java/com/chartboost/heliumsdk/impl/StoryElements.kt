package com.chartboost.heliumsdk.impl

// The pieces of an Instagram story being edited: texts in a font, and styles (an emoji or a sticker).

interface ElementContent

open class StoryElement(val content: ElementContent?)

class TextElement(content: FontContent?) : StoryElement(content)

class StoryStyleElement(content: ElementContent?) : StoryElement(content)

class TextValue(val value: String?)

/** A text's font: its title and its key. */
class FontContent(val titleValue: TextValue?, val keyValue: TextValue?) : ElementContent

class EmojiContent(val text: String?) : ElementContent

class StickerContent(val value: String?) : ElementContent
