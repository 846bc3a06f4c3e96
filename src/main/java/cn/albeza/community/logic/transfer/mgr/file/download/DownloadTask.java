/*
 * Downloads one file from its cloud URL to the local path in its FileInfo, with DownloadCallback
 * turning the network result into task events for the registered callbacks.
 */
package cn.albeza.community.logic.transfer.mgr.file.download;

import cn.albeza.community.logic.model.FileInfo;
import cn.albeza.community.logic.transfer.mgr.AbstractTask;
import cn.albeza.community.logic.transfer.mgr.ITask;
import cn.albeza.community.logic.transfer.mgr.ITaskCallback;
import cn.albeza.platform.net.http.FileDownloader;
import cn.albeza.platform.util.CollectionUtils;

import java.util.Iterator;

public final class DownloadTask extends AbstractTask {
    FileInfo fileInfo;
    private FileDownloader httpTask;

    public DownloadTask(FileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }

    /**
     * Each callback receives the task's response, not the task, in the order it was added.
     */
    final void notifyCallbacks(ITaskCallback.TaskEvent event, ITask task) {
        Iterator callbackIterator = callbacks.iterator();
        while (callbackIterator.hasNext()) {
            ((ITaskCallback) callbackIterator.next()).onResult(event, task.getTaskResponse());
        }
    }

    public final void cancel() {
        // Before exec has created the downloader this does nothing and no CANCEL event is sent.
        if (this.httpTask != null) {
            this.httpTask.cancel();
            notifyCallbacks(ITaskCallback.TaskEvent.CANCEL, this);
        }
    }

    public final void exec() {
        if (!CollectionUtils.isEmpty(fileInfo)) {
            if (fileInfo != null) {
                // The target path is the absolute path of the FileInfo's local file.
                httpTask = new FileDownloader(fileInfo.getCloudUrl(), fileInfo.getFile().getAbsolutePath(), new DownloadCallback(this));
                httpTask.exec();
            }
        } else {
            notifyCallbacks(ITaskCallback.TaskEvent.ERROR, this);
        }
    }

    /**
     * Runs from the AbstractTask constructor, before fileInfo is assigned.
     */
    public final void init() {
        super.init();
        this.response = new FileResponse();
    }
}
