package com.chartboost.heliumsdk.impl

/** The DIY-font page's state, reported as an event's "type": adding a new font or editing one. */
enum class TrackType(val value: Int, val typeName: String) {
    ADD(0, "add"),
    EDIT(1, "edit");

    companion object {
        fun fromValue(value: Int): TrackType = entries.firstOrNull { it.value == value } ?: ADD
    }
}
