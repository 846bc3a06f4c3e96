/*
 * Single registry that starts tasks and keeps the unfinished ones by id; a task removes itself
 * through its TaskRemovalCallback on a terminal event, and cancelTask removes it directly.
 */
package cn.albeza.community.logic.transfer.mgr;

import cn.albeza.platform.util.StringUtils;

import java.util.concurrent.ConcurrentHashMap;

public class TaskManager {
    private static volatile TaskManager instance;
    ConcurrentHashMap<String, ITask> tasks = new ConcurrentHashMap<String, ITask>();

    private TaskManager() {
    }

    public static TaskManager getInstance() {
        if (instance == null) {
            synchronized (TaskManager.class) {
                if (instance == null) {
                    instance = new TaskManager();
                }
            }
        }
        return instance;
    }

    public void addTask(ITask task) {
        if ((task != null) && (!StringUtils.isNEmpty(task.getTaskId())) && (!tasks.containsKey(task.getTaskId()))) {
            // The removal callback and the map entry go in before exec, because exec can report a
            // terminal event synchronously and the entry must already exist for that removal to
            // clear it.
            task.addCallback(new TaskRemovalCallback(this, task));
            tasks.put(task.getTaskId(), task);
            task.exec();
        }
    }

    public void cancelTask(String taskId) {
        if ((StringUtils.isNotEmpty(taskId)) && (tasks.containsKey(taskId))) {
            ITask task = tasks.get(taskId);
            if (task != null) {
                task.cancel();
            }
            // Runs even when cancel already sent CANCEL and the removal callback cleared the
            // entry.
            tasks.remove(taskId);
        }
    }

}
