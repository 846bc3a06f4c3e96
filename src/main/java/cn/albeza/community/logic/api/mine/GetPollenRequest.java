/*
 * Fetches one page of point records for a member with a GET to the getPointRecordByMemberId path
 * under ServerConfig.mdmUrl. prepareRequest sends memberId, pageNumber and pageSize as query
 * parameters. parseResponse turns each record in the reply's list into a PollenInfo and stores
 * them in PollenResult.data.
 */
package cn.albeza.community.logic.api.mine;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.mine.data.PollenResult;
import cn.albeza.community.logic.api.mine.data.model.PollenInfo;
import cn.albeza.platform.net.base.ResultError;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 花粉明细api
 *
 */
public final class GetPollenRequest extends ApiRequest {

    /**
     * Set all three before the request is prepared. The two ints default to 0 when left unset, and
     * that 0 is sent as is.
     */
    public String memberId;
    public int pageNumber;
    public int pageSize;

    
    public GetPollenRequest(Object tag, ApiCallback callback) {
        super(tag, callback);
    }

    @Override
    protected final CommonResult createResult() {
        return new PollenResult();
    }

    @Override
    protected final void parseResponse(CommonResult result, ResultItem resultItem) {
        // The cast relies on createResult returning a PollenResult.
        PollenResult queryResult = (PollenResult) result;
        if (CollectionUtils.isNotEmpty(resultItem)) {
            List<ResultItem> list;
            PollenInfo pollenInfo;
            List<PollenInfo> pollenInfoList;
            // The presence of list decides success. Without it, the result gets a ResultError with
            // code -1002 and the reply's message. With list present but empty, data becomes an
            // empty list and isSuccess is still true.
            if (resultItem.contianKey("list")) {
                list = (List<ResultItem>) resultItem.get("list");
                Logger.i(tag, "pollen="+list.toString());
                pollenInfoList = new ArrayList<PollenInfo>();
                if (CollectionUtils.isNotEmpty(list)) {
                    for (int i = 0; i < list.size(); i++) {
                        ResultItem pollenItem = list.get(i);
                        pollenInfo = new PollenInfo();
                        // All six fields are read with getString and stored as text, without any
                        // numeric parsing, including the point values.
                        pollenInfo.setId(pollenItem.getString("id"));
                        pollenInfo.setAfterBusinessPoint(pollenItem.getString("afterBusinessPoint"));
                        pollenInfo.setBeforeBusinessPoint(pollenItem.getString("beforeBusinessPoint"));
                        pollenInfo.setChangeDesc(pollenItem.getString("changeDesc"));
                        pollenInfo.setChangeTime(pollenItem.getString("changeTime"));
                        pollenInfo.setPoint(pollenItem.getString("point"));
                        pollenInfoList.add(pollenInfo);
                    }
                }
                queryResult.data = pollenInfoList;
                queryResult.isSuccess = true;
            } else {
                queryResult.error = new ResultError("-1002", resultItem.getString("message"));
                queryResult.isSuccess = false;
            }

        }
    }

    @Override
    protected final void prepareRequest() {
        httpRequest.setMethod(ResponseDataType.HttpMethod.GET);
        httpRequest.addParam("memberId", memberId);
        httpRequest.addParam("pageNumber", pageNumber);
        httpRequest.addParam("pageSize", pageSize);
    }

    @Override
    protected final String getUrl() {
        return ServerConfig.mdmUrl + "/pointBusinessRecord/getPointRecordByMemberId?";
    }

   
}
