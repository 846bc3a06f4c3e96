/*
 * Network listener for one download task that turns the downloader's finishing event into a task
 * event and records the outcome on the task's FileInfo.
 */
package cn.albeza.community.logic.transfer.mgr.file.download;

import cn.albeza.community.logic.model.FileInfo;
import cn.albeza.community.logic.transfer.mgr.ITaskCallback;
import cn.albeza.platform.net.base.ProtocolListener;
import cn.albeza.platform.net.base.ResponseInfo;
import cn.albeza.platform.net.base.ProtocolType;

final class DownloadCallback
        implements ProtocolListener {
    final DownloadTask owner;

    DownloadCallback(DownloadTask task) {
        owner = task;
    }

    public final void buildParams() {
    }

    public final void onResponseEvent(ProtocolType.ResponseEvent event, ResponseInfo response) {
        // Non-finishing events are dropped, so task callbacks hear nothing until the end.
        if (ProtocolType.ResponseEvent.isFinish(event)) {
            if (event == ProtocolType.ResponseEvent.SUCCESS) {
                owner.fileInfo.setUploadStatus(FileInfo.FileStatus.SUCCESS);
                owner.response.setResponseData(owner.fileInfo);
                owner.notifyCallbacks(ITaskCallback.TaskEvent.SUCCESS, this.owner);
            } else {
                // On failure the response data is not set.
                owner.fileInfo.setUploadStatus(FileInfo.FileStatus.ERROR);
                owner.notifyCallbacks(ITaskCallback.TaskEvent.ERROR, this.owner);
            }
        }
    }
}
