/*
 * Base for tasks that gives each instance a sequential id and a callback list; the constructor
 * calls init, so a subclass override sets its response before the subclass constructor body runs.
 */
package cn.albeza.community.logic.transfer.mgr;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbstractTask implements ITask {
    /**
     * 任务进度回调处理
     * 每个子类需要有自定义的TaskResponse，然后在init方法中设置进去
     */

    private static AtomicInteger idSequence = new AtomicInteger(1);
    protected String taskId;
    protected TaskStatus status;
    public TaskResponse response;
    protected List<ITaskCallback> callbacks = new ArrayList<>();


    public AbstractTask() {
        init();
    }

    @Override
    public void addCallback(ITaskCallback callback) {
        // A callback already in the list by equals is skipped, so adding the same one twice does
        // not make it fire twice per event.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @Override
    public String getTaskId() {
        return taskId;
    }

    @Override
    public TaskResponse getTaskResponse() {
        return response;
    }

    @Override
    public void init() {
        taskId = String.valueOf(idSequence.getAndIncrement());
    }

    @Override
    public boolean isFinished() {
        return status == TaskStatus.SUCCESS;
    }
}
