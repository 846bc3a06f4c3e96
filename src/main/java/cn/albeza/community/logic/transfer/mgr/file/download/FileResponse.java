/*
 * Response of a download task holding the downloaded FileInfo; setResponseData casts its argument,
 * so a non-null value of another type throws ClassCastException.
 */
package cn.albeza.community.logic.transfer.mgr.file.download;

import cn.albeza.community.logic.model.FileInfo;
import cn.albeza.community.logic.transfer.mgr.AbstractTaskResponse;

public final class FileResponse
        extends AbstractTaskResponse {
    private FileInfo fileInfo;

    public final <T> T getResponseData() {
        return (T) this.fileInfo;
    }

    public final <T> void setResponseData(T responseData) {
        this.fileInfo = ((FileInfo) responseData);
    }
}
