/*
 * Implements file transfer by wrapping files in DownloadTask or UploadTask objects, attaching a
 * callback that carries the caller's request tag, and queueing them on the shared TaskManager. The
 * returned value is the task's id, while results come back later as messages built by
 * DownloadCallback or UploadCallback through this logic object.
 */
package cn.albeza.community.logic.transfer;

import android.content.Context;

import cn.albeza.community.logic.basic.BaseLogic;
import cn.albeza.community.logic.model.FileInfo;
import cn.albeza.community.logic.transfer.mgr.ITask;
import cn.albeza.community.logic.transfer.mgr.TaskManager;
import cn.albeza.community.logic.transfer.mgr.file.download.DownloadTask;
import cn.albeza.community.logic.transfer.mgr.file.upload.UploadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：文件上传下载相关接口实现类
 */
public final class FileTransferImpl extends BaseLogic implements FileTransferService {

    public FileTransferImpl(Context context) {
        super(context);
    }

    @Override
    public final void cancelFileDownload(String requestTag) {
        // Cancels by the request tag, not by the task id the download methods return.
        TaskManager.getInstance().cancelTask(requestTag);
    }

    @Override
    public final void cancelFileUpload(String requestTag) {
        TaskManager.getInstance().cancelTask(requestTag);
    }

    @Override
    public final String downloadFile(String requestTag, FileInfo file) {
    	ITask task = new DownloadTask(file);
    	task.addCallback(new DownloadCallback(this, requestTag));
        TaskManager.getInstance().addTask(task);
        return task.getTaskId();
    }

    @Override
    public final String downloadFile(String requestTag, List<FileInfo> files) {
        return null;
    }

    @Override
    public final String uploadFile(String requestTag, FileInfo file) {
        // A single file is sent as a one-element list, so it runs as one UploadTask and reports a
        // List<FileInfo> like a batch.
        List<FileInfo> files = new ArrayList<>();
        files.add(file);
        return uploadFile(requestTag, files);
    }

    @Override
    public final String uploadFile(String requestTag, List<FileInfo> files) {
        ITask task = new UploadTask(files);
        task.addCallback(new UploadCallback(this, requestTag));
        TaskManager.getInstance().addTask(task);
        return task.getTaskId();
    }
}
