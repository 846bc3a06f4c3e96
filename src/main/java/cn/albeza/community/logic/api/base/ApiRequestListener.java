/*
 * Carries HttpRequest events back to the owning ApiRequest. For each event that arrives while the
 * owner is not canceled, it builds a fresh result from createResult, fills it according to the
 * event type and passes it to the owner's callback with the owner's target. A success response
 * goes through an optional built-in code check and then the owner's handleResult. A finish event
 * also drops the request from RequestManager.
 */
package cn.albeza.community.logic.api.base;

import cn.albeza.platform.net.base.ProtocolListener;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.net.base.ResultError;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.base.ResponseInfo;
import cn.albeza.platform.net.http.HttpRequest;
import cn.albeza.platform.net.http.ResponseDataType;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;

final class ApiRequestListener implements ProtocolListener {

    final ApiRequest owner;

    ApiRequestListener(ApiRequest owner) {
        this.owner = owner;
    }

    @Override
    public final void buildParams() {
        owner.prepareRequest();
    }

    @Override
    public final void onResponseEvent(ProtocolType.ResponseEvent event, ResponseInfo responseInfo) {
        if (ProtocolType.ResponseEvent.isFinish(event)) {
            // Runs before the cancel check, so a canceled request still leaves the registry when
            // it finishes.
            RequestManager.getInstance().removeRequest(owner.httpRequest.getRequestId());
        }

        if (!owner.isCanceled()) {
            boolean delivered = false;
            try {
                // Result carries return code,
                // progress down or up,
                // error message
                CommonResult result = null;

                // delay create object
                if (event != ProtocolType.ResponseEvent.START) {
                    // START events skip this, so the callback receives a null result for START.
                    result = owner.createResult();
                    // download and upload requests get progress info
                    if (ResponseDataType.RequestType.DOWNLOAD == owner.httpRequest.getRequestType() || ResponseDataType.RequestType.UPLOAD == owner.httpRequest.getRequestType()) {
                        // Only download and upload results get a ProgressInfo; for any other
                        // request type, PROGRESS events end at the early return below with no
                        // callback.
                        result.progress = new ProgressInfo();
                    }
                }

                if (event == ProtocolType.ResponseEvent.SUCCESS) {
                    // parser backinfo
                    if (responseInfo != null) {
                        // while request return file with otherinfo.
                        if (owner.httpRequest.getDataType() == ResponseDataType.FILE) {
                            // only download file
                            result.isSuccess = true;

                            // A file download counts as success without reading a body, and
                            // handleResult receives a null item.
                            owner.handleResult(result, null);
                        } else {
                            ResultItem resultItem = (ResultItem) responseInfo.getResultItem(ResultItem.class);
                            // 未定义任何错误,可以解析结果
                            if (resultItem != null) {

                                // Runs only when the request enabled it and the item is not empty.
                                // A code of "success" marks success; any other code records error
                                // "-1002" with the server's message.
                                if (owner.httpRequest.isEnableBuildinParseResult() && !CollectionUtils.isEmpty(resultItem)) {
                                    if (CommonResult.API_SUCCESS.equals(resultItem.getString(CommonResult.API_RESULT_CODE))) {
                                        result.isSuccess = true;
                                    } else {
                                        result.error = new ResultError("-1002", resultItem.getString(CommonResult.API_RESULT_MESSAGE));
                                        result.isSuccess = false;
                                    }
                                }

                                // Runs after the built-in check, so a subclass can overwrite
                                // isSuccess and error. When the response carried no item this is
                                // skipped, and the result is delivered with isSuccess false and no
                                // error.
                                owner.handleResult(result, resultItem);
                            }
                        }
                    }
                } else if (event == ProtocolType.ResponseEvent.ERROR || event == ProtocolType.ResponseEvent.CANCEL) {
                    if (responseInfo != null) {
                        // isSuccess keeps its default of false; the error comes from the response
                        // info when there is one.
                        result.error = responseInfo.getErrorItem();
                    }
                } else if (event == ProtocolType.ResponseEvent.PROGRESS) {
                    if (result.progress != null) {
                        result.progress.totalSize = responseInfo.getTotalSize();
                        result.progress.completeSize = responseInfo.getCompleteSize();
                    } else {
                        Logger.d(owner.tag, "no progress no docallBack:" + result);
                        // Returning here skips the callback for this event.
                        return;
                    }
                }

                // callback must be non-null here. An exception from parsing on a finish event
                // is reported to the caller as a failed result; one from onReturn is only logged.
                delivered = true;
                owner.callback.onReturn(owner.target, event, result);
            } catch (Exception ex) {
                ex.printStackTrace();
                Logger.e(owner.tag, "doCallBack Exception:" + ex.toString());
                // Only a failure before delivery on a finish event gets a substitute result, built
                // fresh with the server error, so the caller still learns that the request ended.
                if (!delivered && ProtocolType.ResponseEvent.isFinish(event)) {
                    try {
                        CommonResult errorResult = owner.createResult();
                        errorResult.isSuccess = false;
                        errorResult.error = HttpRequest.serverError();
                        owner.callback.onReturn(owner.target, event, errorResult);
                    } catch (Exception e) {
                        Logger.e(owner.tag, "doCallBack Exception:" + e.toString());
                    }
                }
            }
        }
    }
}
