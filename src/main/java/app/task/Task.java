/*
 * Base class for named units of work that carry a scheduled execution time and a link to the queue
 * holding them. Subclasses implement runOnce. executeAt starts at -1 and changes only through
 * setExecuteAt. The queue link can be set once and is never cleared by this class.
 */
package app.task;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.internal.concurrent.TaskQueue;

public abstract class Task {
    private final boolean daemon;
    private long executeAt;
    private final String name;
    private TaskQueue queue;

    /**
     * A null name fails the Kotlin parameter check immediately. executeAt is initialised to -1
     * until a caller sets it.
     */
    public Task(String name, boolean daemon) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.daemon = daemon;
        this.executeAt = -1;
    }

    // Default-argument constructor: bit 2 of the mask makes the task a daemon.
    public Task(String name, boolean daemon, int mask, DefaultConstructorMarker marker) {
        this(name, (mask & 2) != 0 ? true : daemon);
    }

    public final boolean isDaemon() {
        return this.daemon;
    }

    public final String getName() {
        return this.name;
    }

    public final long getExecuteAt() {
        return this.executeAt;
    }

    public final void setExecuteAt(long executeAt) {
        this.executeAt = executeAt;
    }

    public abstract long runOnce();

    public final TaskQueue getQueue() {
        return this.queue;
    }

    /**
     * Setting the same queue again does nothing. Setting a different one after a queue is attached
     * throws IllegalStateException, so a task belongs to at most one queue and cannot be detached
     * here.
     */
    public final void setQueue(TaskQueue taskQueue) {
        Intrinsics.checkNotNullParameter(taskQueue, "queue");
        TaskQueue current = this.queue;
        if (current != taskQueue) {
            if (!(current == null)) {
                throw new IllegalStateException(("task is in multiple queues".toString() != null ? "task is in multiple queues" : "null").toString());
            }
            this.queue = taskQueue;
        }
    }

    public String toString() {
        return this.name;
    }
}
