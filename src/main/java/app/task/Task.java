package app.task;

import support.g_2;
import support.m_2;

public abstract class Task {
    private final boolean daemon;
    private long executeAt;
    private final String name;
    private TaskQueue queue;

    public Task(String name, boolean daemon) {
        m_2.f(name, "name");
        this.name = name;
        this.daemon = daemon;
        // Starts at -1 until setExecuteAt is called.
        this.executeAt = -1;
    }

    // Default-argument constructor: bit 2 of the mask makes the task a daemon.
    public Task(String name, boolean daemon, int mask, g_2 marker) {
        // When bit 2 is clear the given daemon value is used; marker is ignored.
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
     * A task binds to one queue for good: setting the same queue again does nothing, and a
     * different one throws IllegalStateException. Nothing here clears queue.
     */
    public final void setQueue(TaskQueue taskQueue) {
        m_2.f(taskQueue, "queue");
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
