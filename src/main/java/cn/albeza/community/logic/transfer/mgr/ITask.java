/*
 * Contract the task manager drives: a task gets its id and response from init, starts with exec,
 * reports through added callbacks and can be stopped with cancel.
 */
package cn.albeza.community.logic.transfer.mgr;

public interface ITask {
    /**
     * 初始化任务数据
     */
    void init();

    /**
     * 执行任务
     */
    void exec();

    /**
     * 取消任务
     */
    void cancel();

    /**
     * 添加任务回调
     */
    void addCallback(ITaskCallback callback);

    /**
     * 获取任务ID
     */
    String getTaskId();

    /**
     * 获取任务响应
     */
    TaskResponse getTaskResponse();


    /**
     * 任务是否已成功完成
     */
    boolean isFinished();

    /**
     * Task的状态
     */
    enum TaskStatus {
        NONE, RUNNING, SUCCESS, ERROR, CANCELED
    }
}
