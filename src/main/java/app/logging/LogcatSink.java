/*
 * Filters log calls by a minimum level and an optional tag set, then writes the ones that pass to
 * Android's logcat. Levels are compared through LevelMapper.ordinal, and ordinals 0 to 3 choose
 * debug, info, warn and error.
 */
package app.logging;

import android.util.Log;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import util.LevelMapper;

public class LogcatSink implements LogSink {

    /**
     * Null means no tag filter. Otherwise it holds a copy of the constructor list and only filters
     * ordinal-0 messages.
     */
    public final Set<String> tags;
    public final int level;

    public void log(int level, String tag, String message, long timestamp) {
        // A message passes when its ordinal is at least the threshold's and, if tags is set, its
        // ordinal is above 0 or its tag is listed. With a threshold ordinal of 0 and tags {"Net"},
        // ordinal 0 tagged "UI" is dropped, while ordinal 1 tagged "UI" is kept.
        if (LevelMapper.ordinal(level) >= LevelMapper.ordinal(this.level) &&
                (tags == null || LevelMapper.ordinal(level) > 0 || tags.contains(tag))) {
            switch (LevelMapper.ordinal(level)) {
                case 0:
                    Log.d(tag, message);
                    break;
                case 1:
                    Log.i(tag, message);
                    break;
                case 2:
                    Log.w(tag, message);
                    break;
                case 3:
                    Log.e(tag, message);
                    break;
                default:
                    // Any ordinal outside 0 to 3 that gets past the filter throws here.
                    throw new RuntimeException("Should not reach here!");
            }
        }
    }

    public LogcatSink(int level, List<String> tags) {
        super();
        // Later changes to the caller's list don't affect filtering.
        if (tags != null) {
            this.tags = new HashSet<>(tags);
        } else {
            this.tags = null;
        }
        this.level = level;
    }
}
