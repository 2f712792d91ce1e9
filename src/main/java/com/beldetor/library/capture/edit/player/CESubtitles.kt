/*
 * Reads subtitle text in SRT or WebVTT form and finds the text showing at a playback time.
 * readBounded loads a capped stream, parse builds cues sorted by start, and textAt relies on that
 * sort.
 */
package com.beldetor.library.capture.edit.player

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

object CESubtitles {
    /**
     * 1024 * 1024 = 1,048,576 bytes; reaching exactly this size is allowed, and one more byte
     * throws.
     */
    const val MAX_BYTES = 1024 * 1024
    /**
     * Accepts lines like "00:01:02,500 --> 00:01:04.000 align:start": hours are optional, a comma
     * or dot comes before three millisecond digits, and anything after whitespace is ignored.
     */
    private val timing = Regex("""^(\d{1,}:\d{2}(?::\d{2})?[,.]\d{3})\s+-->\s+(\d{1,}:\d{2}(?::\d{2})?[,.]\d{3})(?:\s+.*)?$""")

    @Throws(IOException::class)
    fun readBounded(input: InputStream): String {
        val output = ByteArrayOutputStream()
        val buffer = ByteArray(4096)

        while (true) {
            val read = input.read(buffer)
            if (read < 0) {
                break
            }
            if (output.size() + read > MAX_BYTES) {
                throw IllegalStateException("subtitle too large")
            }
            output.write(buffer, 0, read)
        }

        // Decoding once at the end keeps multi-byte characters that straddle buffer reads intact.
        return output.toString("UTF-8")
    }

    fun parse(source: String): List<CESubtitleCue> {
        // Strips a BOM, turns CRLF and lone CR into LF, then splits blocks on lines holding only
        // spaces or tabs.
        return source.removePrefix("\uFEFF")
            .replace("\r\n", "\n")
            .replace('\r', '\n')
            .split(Regex("\n[ \\t]*\n"))
            .mapNotNull { block ->
                val lines = block.trim().lines()
                val first = lines.firstOrNull().orEmpty()
                if (first == "NOTE" ||
                    first.startsWith("NOTE ") ||
                    first.startsWith("NOTE\t") ||
                    first == "STYLE" ||
                    first == "REGION" ||
                    first.startsWith("WEBVTT")
                ) {
                    null
                } else {
                    // The timing line must be the first or second line of the block
                    val index = lines.indexOfFirst { timing.matches(it.trim()) }
                    // -1 means there is no timing line, and index 1 leaves room for a cue
                    // identifier above it.
                    if (index !in 0..1) {
                        null
                    } else {
                        val match = timing.matchEntire(lines[index].trim()) ?: return@mapNotNull null
                        val start = timestamp(match.groupValues[1]) ?: return@mapNotNull null
                        val end = timestamp(match.groupValues[2]) ?: return@mapNotNull null
                        // Tags such as <i> are removed, then entities are decoded with &amp; last,
                        // so "&amp;lt;" ends as "&lt;" rather than "<".
                        val text = lines.drop(index + 1)
                            .joinToString("\n")
                            .replace(Regex("<[^>]*>"), "")
                            .replace("&lt;", "<")
                            .replace("&gt;", ">")
                            .replace("&nbsp;", " ")
                            .replace("&amp;", "&")
                            .trim()
                        if (end <= start || text.isEmpty()) {
                            null
                        } else {
                            CESubtitleCue(start, end, text)
                        }
                    }
                }
            }
            .sortedBy(CESubtitleCue::startMs)
    }

    fun textAt(cues: List<CESubtitleCue>, positionMs: Long): String {
        // takeWhile stops at the first cue starting after the position, and the end is exclusive.
        // With "A" at 0–1000 and "B" at 500–2000, position 800 gives "A\nB", 1000 gives "B", and a
        // position with no cue gives "".
        return cues
            .asSequence()
            .takeWhile { it.startMs <= positionMs }
            .filter { positionMs < it.endMs }
            .joinToString("\n") { it.text }
    }

    private fun timestamp(value: String): Long? {
        // Any part too large for a Long rejects the stamp. For example, "01:02:03,456" becomes [1,
        // 2, 3, 456], which is 3,723,456 ms, and "02:03.456" has no hours, which is 123,456 ms.
        val values = value.replace(',', '.').split(':', '.').map { it.toLongOrNull() ?: return null }
        val hours = if (values.size == 4) values[0] else 0L
        val minutes = values[values.size - 3]
        val seconds = values[values.size - 2]
        // The hours bound keeps the multiplication below Long overflow.
        if (minutes !in 0..59 || seconds !in 0..59 || hours >= Long.MAX_VALUE / 3_600_000L) {
            return null
        }
        return hours * 3_600_000L + minutes * 60_000L + seconds * 1_000L + values.last()
    }
}
