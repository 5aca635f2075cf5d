/*
 * A task that runs a fixed callback each time runOnce is called.
 */
package app.task;

import app.callback.NoArgCallback;

public final class BlockTask extends Task {

    public final boolean daemon2;

    public final String name2;
    public final NoArgCallback block;

    public BlockTask(NoArgCallback block, String name2, boolean daemon2, String name, boolean daemon) {
        super(name, daemon);
        this.block = block;
        this.name2 = name2;
        this.daemon2 = daemon2;
    }

    /**
     * Invokes the block and then returns -1 regardless of what the block did. The name2 and
     * daemon2 values are stored apart from the name and daemon given to the superclass.
     */
    @Override
    public long runOnce() {
        this.block.invoke();
        return -1;
    }
}
