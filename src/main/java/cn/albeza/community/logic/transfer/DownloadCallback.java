/*
 * Turns the end of a download task into a message for the FileTransferImpl that started it, tagged
 * with that request's tag.
 */
package cn.albeza.community.logic.transfer;

import android.os.Message;

import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.model.FileInfo;
import cn.albeza.community.logic.transfer.mgr.ITaskCallback;
import cn.albeza.community.logic.transfer.mgr.TaskResponse;
import cn.albeza.platform.util.Logger;

final class DownloadCallback implements ITaskCallback {
	final FileTransferImpl owner;
	private final String tag;

	DownloadCallback(FileTransferImpl owner, String tag) {
		this.owner = owner;
		this.tag = tag;
	}

	@Override
	public final void onResult(TaskEvent event, TaskResponse rep) {
		// Progress events are dropped; every finished event other than SUCCESS takes the failure
		// branch.
		if (!TaskEvent.isFinished(event)) {
			// 过程事件不接收
			return;
		}
		// 创建消息
		Message msg = new Message();
		RespInfo info = owner.createRespInfo(tag);
		msg.obj = info;
		// 发送消息
		if (event == TaskEvent.SUCCESS) {
			// 下载成功
			msg.what = 268435467;
			// On success the task's response data must be a FileInfo, or this cast throws
			// ClassCastException.
			FileInfo fileinfo = (FileInfo) rep.getResponseData();
			Logger.d(owner.logTag, "DownloadResult = " + fileinfo);
			info.setData(fileinfo);
		} else {
			// 下载失败
			msg.what = 268435468;
		}
		owner.sendMessage(msg);
	}
}
