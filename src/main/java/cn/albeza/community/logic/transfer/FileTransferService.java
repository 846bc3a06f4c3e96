package cn.albeza.community.logic.transfer;

import cn.albeza.community.logic.model.FileInfo;
import cn.albeza.platform.base.logic.ILogic;

import java.util.List;

/**
 * 类描述：文件上传下载的相关对外逻辑接口
 */
public interface FileTransferService extends ILogic {

    /**
     * 取消下载的文件
     *
     * @param requestTag 文件下载的标志Tag
     */
    void cancelFileDownload(String requestTag);

    /**
     * 取消上传中的文件
     *
     * @param requestTag 文件上传的标志Tag
     */
    void cancelFileUpload(String requestTag);

    /**
     * 下载单个文件
     *
     * @param requestTag 文件下载的标志Tag
     * @param file       文件信息
     * @return 文件下载请求唯一标识TaskId
     */
    String downloadFile(String requestTag, FileInfo file);

    /**
     * 下载多个文件
     *
     * @param requestTag 文件下载的标志Tag
     * @param files      文件请求信息
     * @return 文件下载请求唯一标识TaskId
     */
    String downloadFile(String requestTag, List<FileInfo> files);

    /**
     * 上传单个文件
     *
     * @param requestTag 文件上传的标志Tag
     * @param file       文件信息
     * @return 文件上传请求唯一标识TaskId
     */
    String uploadFile(String requestTag, FileInfo file);

    /**
     * 上传多个文件
     *
     * @param requestTag 文件上传的标志Tag
     * @param files      多个文件信息
     * @return 文件上传请求唯一标识TaskId
     */
    String uploadFile(String requestTag, List<FileInfo> files);
}
