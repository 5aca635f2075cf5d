/*
 * Formatting helpers for task logging. One method writes a FINE-level line through the TaskRunner
 * logger. The other renders a nanosecond count as a rounded, fixed-width duration string.
 */
package app.task;

import kotlin.jvm.internal.StringCompanionObject;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.logging.Logger;

public abstract class TaskLog {
    public static final void log(Task task, TaskQueue queue, String message) {
        logTask(task, queue, message);
    }

    /**
     * Builds a line from the queue name, a space, the message left-justified to at least 22
     * characters, a colon and the task name. Longer messages are not cut, which shifts the task
     * name to the right.
     */
    private static final void logTask(Task task, TaskQueue queue, String message) {
        Object[] objArr;
        StringCompanionObject stringCompanion;
        Logger logger = TaskRunner.Companion.getLogger();
        StringBuilder sb = new StringBuilder();
        sb.append(queue.getName());
        sb.append(" ");
        stringCompanion = StringCompanionObject.INSTANCE;
        String format = "%-22s";
        Object[] formatArgs = {message};
        objArr = Arrays.copyOf(formatArgs, formatArgs.length);
        String formatted = String.format(format, objArr);
        Intrinsics.checkNotNullExpressionValue(formatted, "java.lang.String.format(format, *args)");
        sb.append(formatted);
        sb.append(": ");
        sb.append(task.getName());
        logger.fine(sb.toString());
    }

    public static final String formatDuration(long nanos) {
        StringCompanionObject stringCompanion;
        Object[] args;
        // Picks the largest unit that fits and rounds half away from zero by adding or subtracting
        // half a unit before integer division, which truncates toward zero. The thresholds sit
        // where rounding would reach 1000. For example, 999,499 ns gives (999499+500)/1000 = 999
        // µs, while 999,500 ns gives (999500+500000)/1000000 = 1 ms. Likewise, -1,500,000 ns gives
        // (-1500000-500000)/1000000 = -2 ms. Seconds carry a trailing space so every unit takes
        // three characters.
        String duration = nanos <= -999500000 ? ((nanos - 500000000) / 1000000000) + " s " : nanos <= -999500 ? ((nanos - 500000) / 1000000) + " ms" : nanos <= 0 ? ((nanos - 500) / 1000) + " µs" : nanos < 999500 ? ((nanos + 500) / 1000) + " µs" : nanos < 999500000 ? ((nanos + 500000) / 1000000) + " ms" : ((nanos + 500000000) / 1000000000) + " s ";
        stringCompanion = StringCompanionObject.INSTANCE;
        Object[] objArr = {duration};
        args = Arrays.copyOf(objArr, objArr.length);
        // Right-aligns the result to six characters so durations line up in log columns; longer
        // values are not cut.
        String formatted = String.format("%6s", args);
        Intrinsics.checkNotNullExpressionValue(formatted, "java.lang.String.format(format, *args)");
        return formatted;
    }
}
