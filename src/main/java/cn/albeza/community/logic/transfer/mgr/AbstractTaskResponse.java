/*
 * Holds the total and completed size counters of a task response, both starting at zero; only the
 * total has a setter here.
 */
package cn.albeza.community.logic.transfer.mgr;

public abstract class AbstractTaskResponse implements TaskResponse {
    protected long taskSize = 0;

    protected long completeSize = 0;


    @Override
    public long getCompleteSize() {
        return completeSize;
    }

    @Override
    public long getTaskSize() {
        return taskSize;
    }

    @Override
    public void setTaskSize(long taskSize) {
        this.taskSize = taskSize;
    }
}
