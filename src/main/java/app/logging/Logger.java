/*
 * Formats messages, adds stack traces, and sends them to the sink with a fixed numeric level (1
 * for info, 3 for warn, 4 for error) and the current time. Every call casts the sink to
 * LogcatSink, so any other LogSink throws ClassCastException.
 */
package app.logging;

import java.io.PrintWriter;
import java.io.StringWriter;

import util.LevelMapper;

public class Logger {

    public final String tag;
    public final LogSink sink;
    public final String prefix;
    public Logger(LogSink sink, String tag) {
        this.sink = sink;
        this.tag = tag;
        this.prefix = null;
    }
    public Logger(LogSink sink, String tag, String prefix) {
        this.sink = sink;
        this.tag = tag;
        this.prefix = prefix;
    }

    /**
     * Does no formatting when isLoggable is false. Otherwise, when tr is non-null, its trace is
     * appended after a newline.
     */
    public void info(String message, Throwable tr, Object... args) {
        if(isLoggable()) {
            message = formatMessage(message, args);
            if (tr != null) {
                String stackTrace = stackTraceToString(tr);
                message = message + '\n' + stackTrace;
            }
            ((LogcatSink) sink).log(1, tag, message, System.currentTimeMillis());
        }
    }

    /**
     * Unlike info, this logs without an isLoggable check and always reads tr, so tr must be
     * non-null.
     */
    public void error(String message, Throwable tr) {
        message = formatMessage(message);
        String stackTrace = stackTraceToString(tr);

        message = message + '\n' + stackTrace;
        ((LogcatSink) sink).log(4, tag, message, System.currentTimeMillis());
    }

    public boolean isLoggable() {
        // Checks only the sink's threshold and ignores tags: true when its ordinal is 0 or lower.
        return LevelMapper.ordinal(((LogcatSink) sink).level) <= 0;
    }

    public void warn(String message) {
        ((LogcatSink) sink).log(3, tag, formatMessage(message), System.currentTimeMillis());
    }

    public static String stackTraceToString(Throwable tr) {
        final StringWriter writer = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(writer);
        tr.printStackTrace(printWriter);
        return writer.toString();
    }

    public final String formatMessage(String message, Object... args) {
        // With no args the message is left as is, so a literal % is not read as a format
        // specifier.
        if (args.length > 0) {
            message = String.format(message, args);
        }
        // With prefix "Net", message "up %d" and arg 3, the result is "Net - up 3".
        if (prefix != null) {
            message = prefix + " - " + message;
        }
        return message;
    }

}
