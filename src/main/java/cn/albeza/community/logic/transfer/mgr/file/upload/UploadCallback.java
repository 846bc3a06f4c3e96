/*
 * Handles each file's upload result: a success marks the file and stores its cloud id, then asks
 * the task for the next file; a failure marks the file and ends the task with ERROR.
 */
package cn.albeza.community.logic.transfer.mgr.file.upload;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.transfer.data.UploadFileResult;
import cn.albeza.community.logic.model.FileInfo;
import cn.albeza.community.logic.transfer.mgr.ITaskCallback;
import cn.albeza.platform.net.base.ProtocolType;

final class UploadCallback
        implements ApiCallback<UploadFileResult> {
    final UploadTask owner;

    UploadCallback(UploadTask owner) {
        this.owner = owner;
    }

    public final void onReturn(Object data, ProtocolType.ResponseEvent event, UploadFileResult result) {
        if (ProtocolType.ResponseEvent.isFinish(event)) {
            // The data argument is taken to be the FileInfo that was uploaded.
            FileInfo fileInfo = (FileInfo) data;
            if (result.isSuccess) {
                fileInfo.setUploadStatus(FileInfo.FileStatus.SUCCESS);
                fileInfo.setCloudId(result.cloudId);
                this.owner.uploadNext();
            } else {
                fileInfo.setUploadStatus(FileInfo.FileStatus.ERROR);
                // No further uploadNext call follows, so files after the failed one stay NONE.
                this.owner.notifyCallbacks(ITaskCallback.TaskEvent.ERROR, this.owner);
            }
        }
    }
}
