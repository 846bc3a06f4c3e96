/*
 * Listener a task calls with an event and its current response, plus the set of events a task
 * reports.
 */
package cn.albeza.community.logic.transfer.mgr;

public interface ITaskCallback {
    /**
     * 请求结果回调
     *
     * @param event    请求状态事件
     * @param response 完整的请求数据
     */
    void onResult(TaskEvent event, TaskResponse response);

    /**
     * 任务结果事件
     */
    public enum TaskEvent {
        START, PROGRESS, SUCCESS, ERROR, CANCEL;

        /**
         * 事件是否完成
         */
        public static boolean isFinished(TaskEvent event) {
            // Only SUCCESS, ERROR and CANCEL end a task; START and PROGRESS return false.
            if ((event == SUCCESS) || (event == ERROR) || (event == CANCEL))
                return true;
            return false;
        }
    }
}
