/*
 * Looks up a parking space by GET from the bizincr1 listWTCar endpoint, using property, community,
 * city and plate number taken from query. On a "success" code parseResult reads the nested "map"
 * object into a fresh ParkBillInfo holding space type, record id and monthly fee. Any other code
 * stores a "-1002" ResultError with the server message. ParkBillInfo serves as both the query
 * input and the parsed output.
 */
package cn.albeza.community.logic.api.payment;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.payment.data.GetParkBillResult;
import cn.albeza.community.logic.api.payment.data.model.ParkBillInfo;
import cn.albeza.platform.net.base.ResultError;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;
import cn.albeza.platform.util.CollectionUtils;

/**
 * 查询车位类型
 */
public final class ParkBillRequest extends ApiRequest {
    /**
     * Must be set before the request is prepared; only its wyNo, xqNo, carNum and cityId values
     * are sent.
     */
    public ParkBillInfo query;

    public ParkBillRequest(Object target,ApiCallback apiCallback) {
        super(target, apiCallback);
    }
    @Override
    protected final CommonResult createResult() {
        return new GetParkBillResult();
    }
    @Override
    protected final void parseResult(CommonResult commonResult, ResultItem resultItem) {
        GetParkBillResult result = (GetParkBillResult) commonResult;
        // Only a non-empty reply is inspected; an empty one leaves the result as createResult
        // built it.
        if(CollectionUtils.isNotEmpty(resultItem)) {
            String code = resultItem.getString("code");
            if("success".equals(code)) {
                // Unlike the bean in BillDetailRequest, "map" is read with no emptiness check, so
                // a success reply is expected to carry it.
                ResultItem beanitem =(ResultItem) resultItem.get("map");
                ParkBillInfo tempInfo = new ParkBillInfo();
                tempInfo.setCarportType(beanitem.getString("parkingType"));
                // The id of the matched car record is kept as infoId so later steps can refer to
                // this result.
                tempInfo.setInfoId(beanitem.getString("id"));//根据查询到车辆信息id
                // The monthly fee is read as a double and stored as the price of the space.
                tempInfo.setPrice(beanitem.getDouble("monthlyFee"));
                result.data = tempInfo;
                result.isSuccess = true;
            }else {
                //失败
                result.error = new ResultError("-1002", resultItem.getString("message"));
                result.isSuccess = false;
            }
        }
    }

    @Override
    protected final void prepareRequest() {
        httpRequest.setMethod(HttpMethod.GET);
        httpRequest.addParam("wyNo", query.getWyNo());//	物业编号
        httpRequest.addParam("xqNo", query.getXqNo());//小区编号
        // The plate number held as carNum goes out under the name licenseNumber.
        httpRequest.addParam("licenseNumber", query.getCarNum());//车牌号
        httpRequest.addParam("cityNo", query.getCityId());//	城市id
    }
    @Override
    protected final String getUrl() {
        // Joined to ServerConfig.supUrl, and the trailing "?" is part of the returned URL.
        return ServerConfig.supUrl+"/bizincr1/listWTCar?";
    }
}
