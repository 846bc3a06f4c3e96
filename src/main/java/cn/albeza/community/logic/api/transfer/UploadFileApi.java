/*
 * Builds a JSON upload request for one local file and reads back the identifier the server assigns
 * to it. prepareRequest asks buildRequestBody for the body, and that step may recompress a large
 * file and swap it into fileInfo before base64-encoding it. The caller must set fileInfo before
 * the request is prepared. parseResult then fills an UploadFileResult from the response's code, id
 * and message keys.
 */
package cn.albeza.community.logic.api.transfer;

import android.util.Base64;

import cn.albeza.community.common.PathConfig;
import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.transfer.data.UploadFileResult;
import cn.albeza.community.logic.model.FileInfo;
import cn.albeza.platform.net.base.ResultError;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.FileUtils2;
import cn.albeza.platform.util.ImageUtils;
import cn.albeza.platform.util.Logger;
import cn.albeza.platform.util.Md5Utils;

import java.io.File;

import org.json.JSONObject;

public final class UploadFileApi extends ApiRequest {

	/**
	 * Must be set before the request runs; buildRequestBody reads it and may replace its file with
	 * a compressed copy, which the caller then sees.
	 */
	public FileInfo fileInfo;

	public UploadFileApi(Object tag, ApiCallback callback) {
		super(tag, callback);
	}

	@Override
	protected final CommonResult createResult() {
		return new UploadFileResult();
	}

	@Override
	protected final void parseResult(CommonResult result, ResultItem resultItem) {
		UploadFileResult uploadFileResult = (UploadFileResult) result;
		// An empty response item leaves the result exactly as createResult made it, with neither
		// isSuccess nor error touched here.
		if (!CollectionUtils.isEmpty(resultItem)) {
			String code = resultItem.getString("code");
			if ("success".equals(code)) {
				uploadFileResult.cloudId = resultItem.getString("id");
				uploadFileResult.isSuccess = true;
			} else {
				// Any code other than "success" becomes a failure under the fixed code "-1002",
				// carrying the server's message text.
				uploadFileResult.error = new ResultError("-1002", resultItem.getString("message"));
				uploadFileResult.isSuccess = false;
			}
		}
	}

	@Override
	protected final void prepareRequest() {
		httpRequest.addHttpHeader("Content-Type", "application/json");
		httpRequest.setBody(buildRequestBody());
	}

	@Override
	protected final String getUrl() {
		return ServerConfig.supUrl + "/upload/AppUploads";
	}

	private String buildRequestBody() {
		JSONObject jsonParam = new JSONObject();
		try {
			jsonParam.put("fileName", this.fileInfo.getFile().getName());

			File file = this.fileInfo.getFile();
			if (file != null && file.exists()) {
				byte[] data = null;
				// The limit is 1024 * 1024 = 1,048,576 bytes, so a 1.5 MB file is compressed,
				// while a file of exactly 1,048,576 bytes is sent unchanged.
				if (file.length() > 1024 * 1024) {

					Logger.i(tag, "image beyond the max size, so need to compress!");
					String fileName = Md5Utils.getMD5String(file.getPath());
					// The temp name is the MD5 of the source path, so uploading the same path
					// again writes to the same .jpg.
					String compFilePath = PathConfig.tempDir + fileName + ".jpg";
					String newImgPath = ImageUtils.compressImage(file.getPath(), compFilePath, 1024 * 1024);
					this.fileInfo.setFile(new File(newImgPath));

				}

				data = FileUtils2.getBytes(fileInfo.getFile());
				// Base64.DEFAULT inserts line breaks into the encoded text, and those breaks end
				// up inside the JSON "data" string.
				String base64Data = new String(Base64.encode(data, Base64.DEFAULT));
				Logger.d(tag, "ParseFileName = " + fileInfo.getFile().getName());
				jsonParam.put("data", base64Data);

			}
			jsonParam.put("entityType", this.fileInfo.getBusinessType());

			Logger.d(tag, "request body = " + jsonParam.toString());
		} catch (final Exception e) {
			Logger.e(this.tag, e);
		} catch (final OutOfMemoryError e) {
			Logger.e(this.tag, e);
			System.gc();
		}
		return jsonParam.toString();
	}
}
