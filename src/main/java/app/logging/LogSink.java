/*
 * A one-method contract that separates producing log messages from the place they are written to.
 */
package app.logging;

/**
 * Receives each formatted message with its level, tag and time.
 */
public interface LogSink {
    void log(int level, String tag, String message, long timestamp);
}
