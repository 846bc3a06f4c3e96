/*
 * Response of an upload task holding the uploaded file list; UploadTask sets it only when every
 * file reached SUCCESS.
 */
package cn.albeza.community.logic.transfer.mgr.file.upload;

import cn.albeza.community.logic.model.FileInfo;
import cn.albeza.community.logic.transfer.mgr.AbstractTaskResponse;

import java.util.List;

public final class UploadResponse
        extends AbstractTaskResponse {
    private List<FileInfo> files;

    public final <T> T getResponseData() {
        return (T) this.files;
    }

    public final <T> void setResponseData(T responseData) {
        this.files = ((List) responseData);
    }
}
