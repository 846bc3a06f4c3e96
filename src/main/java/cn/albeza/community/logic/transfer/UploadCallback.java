/*
 * Turns the end of an upload task into a message for the FileTransferImpl that started it,
 * carrying the request tag and, on success, the uploaded file list.
 */
package cn.albeza.community.logic.transfer;

import android.os.Message;

import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.model.FileInfo;
import cn.albeza.community.logic.transfer.mgr.ITaskCallback;
import cn.albeza.community.logic.transfer.mgr.TaskResponse;
import cn.albeza.platform.util.Logger;

import java.util.List;

final class UploadCallback implements ITaskCallback {
	final FileTransferImpl owner;
	private final String tag;

	UploadCallback(FileTransferImpl owner, String tag) {
		this.owner = owner;
		this.tag = tag;
	}

	@Override
	public final void onResult(TaskEvent event, TaskResponse rep) {
		// Cancel is dropped as well, so a cancelled upload posts no message at all.
		if (!TaskEvent.isFinished(event) || event == TaskEvent.CANCEL) {
			// 过程和取消事件不接收
			return;
		}
		// 创建消息
		Message msg = new Message();
		RespInfo info = owner.createRespInfo(tag);
		msg.obj = info;
		// 发送消息
		if (event == TaskEvent.SUCCESS) {
			// 上传成功
			msg.what = 268435465;
			// The unchecked cast assumes UploadTask reports a List<FileInfo>; wrong element types
			// surface only where the list is read.
			@SuppressWarnings("unchecked")
			List<FileInfo> locations = (List<FileInfo>) rep.getResponseData();
			Logger.d(owner.logTag, "UploadResult = " + locations);
			info.setData(locations);
		} else {
			// 上传失败
			msg.what = 268435466;
		}
		owner.sendMessage(msg);
	}
}
