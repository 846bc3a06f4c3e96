/*
 * Callback TaskManager attaches to each added task to drop it from the manager's map once the task
 * reports SUCCESS, ERROR or CANCEL.
 */
package cn.albeza.community.logic.transfer.mgr;

final class TaskRemovalCallback implements ITaskCallback {

    final TaskManager manager;
    private final ITask task;

    TaskRemovalCallback(TaskManager manager, ITask task) {
        this.manager = manager;
        this.task = task;
    }

    public final void onResult(ITaskCallback.TaskEvent event, TaskResponse response) {
        if (ITaskCallback.TaskEvent.isFinished(event)) {
            this.manager.tasks.remove(this.task.getTaskId());
        }
    }
}
