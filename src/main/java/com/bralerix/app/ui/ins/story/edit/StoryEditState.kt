package com.bralerix.app.ui.ins.story.edit

import com.chartboost.heliumsdk.impl.StoryElement

/** The elements placed on the story being edited, in the order they were added. */
class StoryEditState(val elements: List<StoryElement>)
