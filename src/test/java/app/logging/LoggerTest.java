/*
 * Checks Logger with LogcatSink under Robolectric, reading what reaches Android's log through
 * ShadowLog: the sink's threshold and tag list decide what passes, and the logger formats
 * arguments, adds its prefix and appends an error's stack trace.
 */
package app.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    @Test
    public void theSinkKeepsLevelsAtItsThresholdAndFiltersTagsOfTheLowest() {
        // Threshold 3: info falls below it and is dropped, while warn passes.
        Logger quiet = new Logger(new LogcatSink(3, null), "Quiet");
        quiet.info("dropped", null);
        quiet.warn("kept");
        assertEquals(Arrays.asList("W kept"), logs("Quiet"));

        // Threshold 1 lets every level through, but at the lowest level only listed tags pass; a
        // warning from an unlisted tag still shows.
        LogcatSink tagged = new LogcatSink(1, Arrays.asList("Listed"));
        new Logger(tagged, "Listed").info("shown", null);
        new Logger(tagged, "Other").info("hidden", null);
        new Logger(tagged, "Other").warn("warned");
        assertEquals(Arrays.asList("D shown"), logs("Listed"));
        assertEquals(Arrays.asList("W warned"), logs("Other"));
    }

    @Test
    public void messagesAreFormattedPrefixedAndCarryTheStackTraceOfAnError() {
        // The second constructor argument becomes a message prefix, written as "Upload - ".
        Logger logger = new Logger(new LogcatSink(1, null), "Net", "Upload");
        logger.info("sent %d bytes", null, 512);
        // With no arguments the text comes out unchanged, so a lone % needs no escaping.
        logger.info("100%", null);
        logger.error("failed", new IllegalStateException("timeout"));
        List<String> logs = logs("Net");
        assertEquals("D Upload - sent 512 bytes", logs.get(0));
        assertEquals("D Upload - 100%", logs.get(1));
        // Only the start is checked because the stack frames that follow depend on the runner.
        assertTrue(logs.get(2), logs.get(2).startsWith("E Upload - failed\njava.lang.IllegalStateException: timeout\n\tat "));
    }

    /**
     * Info is written at Android's debug level, which is why kept info lines read "D ".
     */
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream()
                .map((LogItem item) -> (item.type == Log.DEBUG ? "D " : item.type == Log.WARN ? "W " : item.type == Log.ERROR ? "E " : "? ") + item.msg)
                .collect(java.util.stream.Collectors.toList());
    }
}
