/*
 * One subtitle cue: text shown from startMs until endMs, in milliseconds.
 */
package com.beldetor.library.capture.edit.player

data class CESubtitleCue(
    val startMs: Long,
    val endMs: Long,
    val text: String
)
