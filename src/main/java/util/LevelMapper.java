/*
 * Shifts a 1-based logging level down by one, so level 3 becomes ordinal 2.
 */
package util;

/**
 * The logging levels are 1-based; their ordinals, which order and name them in LogcatSink, start
 * at 0.
 */
public class LevelMapper {
    public static int ordinal(int level) {
        return level - 1;
    }
}
