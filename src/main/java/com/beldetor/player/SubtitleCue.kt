package com.beldetor.player

/**
 * 基础字幕单元：
 * - start/end 为这句字幕的起止时间
 * - text 为当前这句字幕实际展示的文案
 */
data class SubtitleCue(
    val start: Long,
    val end: Long,
    val text: String
)
