package com.beldetor.player;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The vehicle video's subtitles: SRT and WebVTT cues are read with their times and text, in time
 * order; broken or empty cues and VTT's NOTE/STYLE blocks are skipped; the text shown at a position
 * is every cue that covers it.
 */
@RunWith(RobolectricTestRunner.class)
public class SubtitleParserTest {

    @Test
    public void readsSrtAndVttCues() {
        String srt = "\uFEFF1\r\n00:00:05,000 --> 00:00:07,500\r\n<i>左前门</i> 划痕\r\n\r\n"
                + "2\r\n00:00:01,000 --> 00:00:03,000\r\n发动机 &amp; 变速箱\r\n第二行\r\n\r\n"
                + "3\r\n00:00:09,000 --> 00:00:08,000\r\n结束早于开始\r\n\r\n"
                + "4\r\n00:00:10,000 --> 00:00:11,000\r\n\r\n"
                + "5\r\n00:61:00,000 --> 00:62:00,000\r\n分钟越界\r\n";
        List<SubtitleCue> cues = SubtitleParser.INSTANCE.parse(srt);
        assertEquals(2, cues.size());
        assertEquals(new SubtitleCue(1_000, 3_000, "发动机 & 变速箱\n第二行"), cues.get(0));
        assertEquals(new SubtitleCue(5_000, 7_500, "左前门 划痕"), cues.get(1));

        String vtt = "WEBVTT\n\nNOTE 检测说明\n\nSTYLE\n::cue { color: white }\n\n"
                + "intro\n00:01.000 --> 00:04.000 align:start\n内饰 &lt;正常&gt;\n\n"
                + "01:00:02.250 --> 01:00:03.000\n一小时后\n";
        cues = SubtitleParser.INSTANCE.parse(vtt);
        assertEquals(2, cues.size());
        assertEquals(new SubtitleCue(1_000, 4_000, "内饰 <正常>"), cues.get(0));
        assertEquals(new SubtitleCue(3_602_250, 3_603_000, "一小时后"), cues.get(1));

        List<SubtitleCue> overlapping = SubtitleParser.INSTANCE.parse(
                "00:00:01.000 --> 00:00:05.000\n甲\n\n00:00:02.000 --> 00:00:03.000\n乙\n");
        assertEquals("甲\n乙", SubtitleParser.INSTANCE.at(overlapping, 2_500));
        assertEquals("甲", SubtitleParser.INSTANCE.at(overlapping, 3_000));
        assertEquals("", SubtitleParser.INSTANCE.at(overlapping, 5_000));
    }
}
