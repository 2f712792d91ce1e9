/*
 * Turns SRT- or WebVTT-style subtitle text into cues sorted by start time, and finds the text
 * shown at a playback position. parse splits the input into blocks at blank lines, reads each
 * block's timing line through time, cleans the text and drops cues it cannot use; at relies on
 * parse's sorted output.
 */
package com.beldetor.player

object SubtitleParser {
    private val timing = Regex("""^\s*(.+?)\s*-->\s*(.+?)(?:\s.*)?$""")

    /**
     * Converts hh:mm:ss.mmm or mm:ss.mmm, with a comma or dot before the milliseconds, to
     * milliseconds, or returns null if a field is missing or out of range; 01:02:03,456 gives
     * 3,600,000 + 120,000 + 3,000 + 456 = 3,723,456.
     */
    private fun time(value: String): Long? {
        val parts = value.replace(',', '.').split(':')
        val fields = parts.last().split('.')
        val seconds = fields[0].toLongOrNull() ?: return null
        val millis = fields.getOrNull(1)?.toLongOrNull() ?: return null
        val minutes = parts[parts.size - 2].toLongOrNull() ?: return null
        val hours = if (parts.size == 3) parts[0].toLongOrNull() ?: return null else 0
        if (seconds !in 0..59 || millis !in 0..999 || minutes !in 0..59 || hours !in 0..99999) return null
        return hours * 3_600_000 + minutes * 60_000 + seconds * 1_000 + millis
    }

    fun parse(content: String): List<SubtitleCue> = content
        .removePrefix("\uFEFF")
        .replace("\r\n", "\n")
        .replace('\r', '\n')
        .trim()
        .split(Regex("\n\\s*\n+"))
        .asSequence()
        .filterNot { it.startsWith("NOTE") || it.startsWith("STYLE") || it.startsWith("REGION") }
        .mapNotNull { block ->
            val lines = block.lines()
            val timingIndex = lines.indexOfFirst { it.contains("-->") }
            // The timing line must be a block's first or second line, so a cue identifier line is
            // optional.
            if (timingIndex !in 0..1) return@mapNotNull null
            val match = timing.matchEntire(lines[timingIndex]) ?: return@mapNotNull null
            val start = time(match.groupValues[1]) ?: return@mapNotNull null
            val end = time(match.groupValues[2]) ?: return@mapNotNull null
            // Tags are stripped before entities are decoded, and &amp; is decoded last, so
            // &amp;lt; ends as the literal &lt;.
            val text = lines.drop(timingIndex + 1)
                .joinToString("\n")
                .replace(Regex("<[^>]+>"), "")
                .replace("&nbsp;", " ")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&amp;", "&")
                .trim()
            if (end <= start || text.isBlank()) null else SubtitleCue(start, end, text)
        }
        .take(10_000)
        .sortedBy { it.start }
        .toList()

    /**
     * takeWhile stops at the first cue starting after position, which needs cues sorted by start;
     * active overlapping cues are joined by newlines, and no match gives an empty string.
     */
    fun at(cues: List<SubtitleCue>, position: Long): String = cues
        .asSequence()
        .takeWhile { it.start <= position }
        .filter { position < it.end }
        .joinToString("\n") { it.text }
}
