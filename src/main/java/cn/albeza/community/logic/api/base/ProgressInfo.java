/*
 * Total and completed sizes, copied from each PROGRESS event of a download or upload.
 */
package cn.albeza.community.logic.api.base;

/**
 * 回调/下载/给用户的进度信息
 */
public final class ProgressInfo {

    public long totalSize;
    public long completeSize;

    @Override
    public final String toString() {
        return "completeSize=" + this.completeSize + " totalSize=" + this.totalSize;
    }
}
