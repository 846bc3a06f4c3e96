/*
 * Uploads a list of files one at a time: uploadNext starts the first file still NONE, and
 * UploadCallback calls it again after each success. When no NONE file remains, the task reports
 * SUCCESS with the list as response data if all files succeeded, else ERROR; a failed upload ends
 * the task directly with ERROR.
 */
package cn.albeza.community.logic.transfer.mgr.file.upload;

import cn.albeza.community.logic.api.transfer.UploadFileApi;
import cn.albeza.community.logic.model.FileInfo;
import cn.albeza.community.logic.transfer.mgr.AbstractTask;
import cn.albeza.community.logic.transfer.mgr.ITask;
import cn.albeza.community.logic.transfer.mgr.ITaskCallback;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;

import java.util.Iterator;
import java.util.List;

public final class UploadTask extends AbstractTask {
    private UploadFileApi uploadRequest;
    private List<FileInfo> files;

    public UploadTask(List<FileInfo> files) {
        this.files = files;
    }

    final void uploadNext() {
        FileInfo fileInfo = null;
        Logger.d("FileUploadTask", "FileSize = " + this.files.size());
        for (int i = 0; i < files.size(); i++) {
            // Files already SUCCESS or ERROR are skipped, so only NONE files are uploaded.
            if (files.get(i).getUploadStatus() == FileInfo.FileStatus.NONE) {
                fileInfo = files.get(i);
                break;
            }
        }
        if (fileInfo != null) {
            uploadRequest = new UploadFileApi(fileInfo, new UploadCallback(this));
            uploadRequest.fileInfo = fileInfo;
            uploadRequest.exec();
        } else if (allUploaded()) {
            response.setResponseData(files);
            notifyCallbacks(ITaskCallback.TaskEvent.SUCCESS, this);
        } else {
            notifyCallbacks(ITaskCallback.TaskEvent.ERROR, this);
        }
    }

    final void notifyCallbacks(ITaskCallback.TaskEvent event, ITask task) {
        Iterator<ITaskCallback> callbackIterator = this.callbacks.iterator();
        while (callbackIterator.hasNext()) {
            callbackIterator.next().onResult(event, task.getTaskResponse());
        }
    }

    private boolean allUploaded() {
        Iterator fileInfoIterator = files.iterator();

        while (fileInfoIterator.hasNext()) {
            FileInfo fileInfo = (FileInfo) fileInfoIterator.next();
            if (fileInfo.getUploadStatus() != FileInfo.FileStatus.SUCCESS) {
                return false;
            }
        }
        return true;
    }

    public final void cancel() {
        // Only the current request is cancelled; with no request started yet nothing happens and
        // no CANCEL is sent.
        if (uploadRequest != null) {
            uploadRequest.cancel();
            notifyCallbacks(ITaskCallback.TaskEvent.CANCEL, this);
        }
    }

    public final void exec() {
        if (CollectionUtils.isNotEmpty(files)) {
            uploadNext();
        } else {
            // An empty list reports ERROR synchronously inside exec.
            notifyCallbacks(ITaskCallback.TaskEvent.ERROR, this);
        }
    }

    /**
     * Called from the AbstractTask constructor, so files is still null here.
     */
    public final void init() {
        super.init();
        response = new UploadResponse();
    }
}
