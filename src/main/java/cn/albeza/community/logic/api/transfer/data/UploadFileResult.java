/*
 * Holds the result of a file upload; UploadFileApi.parseResult fills cloudId, and toString prints
 * all three cloud fields for logging.
 */
package cn.albeza.community.logic.api.transfer.data;

import cn.albeza.community.logic.api.base.CommonResult;

public class UploadFileResult extends CommonResult {
	/**
	 * The server's "id" for the uploaded file, set only when the response code is "success".
	 */
	public String cloudId;
	public String cloudFilePath;
	public String cloudFileThumbnailPath;

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("UploadFileResult[").append("cloudId=" + cloudId).append(", cloudFilePath=" + cloudFilePath).append(", cloudFileThumbnailPath=" + cloudFileThumbnailPath).append("]");
		return sb.toString();
	}
}
