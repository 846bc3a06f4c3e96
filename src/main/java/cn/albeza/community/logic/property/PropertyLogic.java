/*
 * Implements PropertyService by turning each call into one network request. Each method builds a
 * request object paired with a callback from this package, fills in the request's public fields,
 * calls exec(), and for String methods returns getRequestId() so the caller can match the later
 * reply. Results never come back through the return value. Each callback converts the finished
 * reply with PropertyLogic.toRespInfo and posts it as a Message through sendMessage on this
 * instance. Callbacks that need the invoker, DataReqType, businessType or strArg1 get them at
 * construction, since onReturn carries only the reply.
 */
package cn.albeza.community.logic.property;

import android.content.Context;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.property.ChangeNeighborhoodRequest;
import cn.albeza.community.logic.api.property.CityListRequest;
import cn.albeza.community.logic.api.property.BuildingListRequest;
import cn.albeza.community.logic.api.property.CommunityGovernmentRequest;
import cn.albeza.community.logic.api.property.ComplainTypeRequest;
import cn.albeza.community.logic.api.property.ComplaintListRequest;
import cn.albeza.community.logic.api.property.HouseBindingRequest;
import cn.albeza.community.logic.api.property.ManagerialReportsRequest;
import cn.albeza.community.logic.api.property.NeighborhoodListRequest;
import cn.albeza.community.logic.api.property.NeighborhoodListRequest2;
import cn.albeza.community.logic.api.property.NoticeListRequest;
import cn.albeza.community.logic.api.property.PhoneLocationRequest;
import cn.albeza.community.logic.api.property.SaveActivityRequest;
import cn.albeza.community.logic.api.property.SaveHouseRequest;
import cn.albeza.community.logic.api.property.SeekServiceListRequest;
import cn.albeza.community.logic.api.property.SpellQueryRequest;
import cn.albeza.community.logic.api.property.SubmitComplaintRequest;
import cn.albeza.community.logic.api.property.SuggestListRequest;
import cn.albeza.community.logic.api.property.data.model.ComplainInfo;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodBoundInfo;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.logic.basic.BaseLogic;

/**
 * 物业业务实现类
 */
public final class PropertyLogic extends BaseLogic implements PropertyService {

    public PropertyLogic(Context context) {
        super(context);
    }

    /**
     * Returns nothing, so the reply can only be recognised by the message code that
     * PhoneLocationCallback posts: 1342177283 or 1342177284.
     */
    @Override
    public void queryPhoneLocation(String phoneNumber) {
        PhoneLocationRequest request = new PhoneLocationRequest(this, new PhoneLocationCallback(this));
        request.phoneNumber = phoneNumber; // 设置手机号
        request.exec();
    }

    /**
     * Returns no request id; QueryCityCallback posts the outcome as 1342177305 or 1342177306.
     */
    @Override
    public void getXqCityList() {
        CityListRequest request = new CityListRequest(this, new QueryCityCallback(this));
        request.exec();
    }

    /**
     * The request is built with cityNo rather than this. CityXqListCallback later removes
     * neighborhoods already in cache slot 1 before posting.
     */
    @Override
    public String getCityXqList(String cityNo, QueryInfo queryInfo) {
        NeighborhoodListRequest request = new NeighborhoodListRequest(cityNo, new CityXqListCallback(this));
        request.queryInfo =queryInfo;
        request.exec();
        return request.getRequestId();
    }

    /**
     * invoker goes to the request, while strArg1 and businessType go into the callback and come
     * back unchanged on the RespInfo. businessType is used twice: once as request.type and once as
     * the label the callback copies onto the reply.
     */
    @Override
    public String getXqBuildingList(String strArg1, String invoker, String xqId, String businessType, String parentId) {
        BuildingListRequest request = new BuildingListRequest(invoker, new XqBuildingListCallback(this, businessType, strArg1));
        request.xqId = xqId; // 设置小区编号
        request.type = businessType; // 设置业务类型
        request.parentId = parentId; // 设置父编号
        request.exec();
        return request.getRequestId();
    }

    /**
     * BindNeighborhoodCallback handles the reply for the given bound-house info.
     */
    @Override
    public String bindNeighborhood(NeighborhoodBoundInfo neighborhoodBoundInfo) {
        HouseBindingRequest request = new HouseBindingRequest(this, new BindNeighborhoodCallback(this));
        request.boundInfo = neighborhoodBoundInfo; // 设置房间信息
        request.exec();
        return request.getRequestId();
    }

    /**
     * invoker goes to the callback, not the request, so MaintenanceListCallback stamps this exact
     * string on the reply.
     */
    @Override
    public String getMaintenanceList(String invoker, GlobalEnums.DataReqType reqDataType, QueryInfo queryInfo) {
        ComplaintListRequest request = new ComplaintListRequest(this, new MaintenanceListCallback(this, reqDataType, invoker));
        request.queryInfo = queryInfo; // 设置查询条件
        request.exec();
        return request.getRequestId();
    }

    /**
     * SubmitComplainCallback posts the reply, attaching the returned orderId on success.
     */
    @Override
    public String submitComplainResult(ComplainInfo complainInfo, String type) {
        SubmitComplaintRequest request = new SubmitComplaintRequest(this, new SubmitComplainCallback(this));
        request.complaint = complainInfo;
        request.type = type;
        request.exec();
        return request.getRequestId();
    }

    /**
     * On success, ComplainTypeCallback also saves a non-empty result list in cache slot 2.
     */
    @Override
    public String getComplainType(String type) {
        ComplainTypeRequest request = new ComplainTypeRequest(this, new ComplainTypeCallback(this));
        request.type = type;
        request.exec();
        return request.getRequestId();
    }

    /**
     * memberId is a constructor argument of the request; QueryNeighborhoodCallback handles the
     * reply.
     */
    @Override
    public String getMyXqList(String memberId, QueryInfo queryInfo) {
        NeighborhoodListRequest2 request = new NeighborhoodListRequest2(memberId, new QueryNeighborhoodCallback(this));
        request.queryInfo = queryInfo;
        request.exec();
        return request.getRequestId();
    }

    /**
     * targetDefaultNeighborhood is given both to the request and to
     * SetDefaultNeighborhoodCallback, so the callback still holds the requested neighborhood when
     * the reply arrives.
     */
    @Override
    public String setDefaultNeighborhood(String memberId, NeighborhoodInfo targetDefaultNeighborhood) {
        ChangeNeighborhoodRequest request = new ChangeNeighborhoodRequest(this, new SetDefaultNeighborhoodCallback(this, targetDefaultNeighborhood));
        request.memberId = memberId;
        request.neighborhood = targetDefaultNeighborhood;
        request.exec();
        return request.getRequestId();
    }

    /**
     * Sends memberId and xqNo; AddNeighborhoodCallback handles the reply.
     */
    @Override
    public String addNeighborhood(String memberId, String xqNo) {
        SaveHouseRequest request = new SaveHouseRequest(this, new AddNeighborhoodCallback(this));
        request.memberId = memberId;
        request.xqNo = xqNo;
        request.exec();
        return request.getRequestId();
    }

    /**
     * Returns no request id; QuerySpellCallback handles the reply.
     */
    @Override
    public void getQuerySpell() {
        SpellQueryRequest request = new SpellQueryRequest(this, new QuerySpellCallback(this));
        request.exec();
    }

    /**
     * SubmitSuggestCallback posts only success code 1342177317 or failure code 1342177318, with no
     * data.
     */
    @Override
    public String submitSuggest(ComplainInfo complaint, String activityType) {
        SaveActivityRequest request = new SaveActivityRequest(this, new SubmitSuggestCallback(this));
        request.complaint = complaint;
        request.activityType = activityType;
        request.exec();
        return request.getRequestId();
    }

    /**
     * SuggestListCallback takes (logic, invoker, reqDataType), an argument order unlike
     * MaintenanceListCallback's (logic, reqDataType, invoker).
     */
    @Override
    public String getSuggestList(String invoker, GlobalEnums.DataReqType reqDataType, QueryInfo queryInfo) {
        SuggestListRequest request = new SuggestListRequest(this, new SuggestListCallback(this, invoker, reqDataType));
        request.queryInfo = queryInfo;
        request.exec();
        return request.getRequestId();
    }

    /**
     * invoker goes to the request here. NoticeListCallback keeps only reqDataType and reads the
     * invoker from onReturn.
     */
    @Override
    public String getNoticeList(String invoker,GlobalEnums.DataReqType reqDataType, QueryInfo queryInfo) {
        NoticeListRequest request = new NoticeListRequest(invoker,new NoticeListCallback(this,reqDataType));
        request.queryInfo = queryInfo;
        request.exec();
        return request.getRequestId();
    }
    /**
     * Same shape as getNoticeList: invoker goes to the request and reqDataType to
     * CommunityGovernmentCallback.
     */
    @Override
    public String getCommunityGovernmentlist(String invoker,GlobalEnums.DataReqType reqDataType, QueryInfo queryInfo) {
        CommunityGovernmentRequest request = new CommunityGovernmentRequest(invoker,new CommunityGovernmentCallback(this,reqDataType));
        request.queryInfo = queryInfo;
        request.exec();
        return request.getRequestId();
    }
    /**
     * SeekServiceListCallback keeps reqDataType and takes the invoker from the reply.
     */
    @Override
    public String getSeekServicelist(String invoker,GlobalEnums.DataReqType reqDataType, QueryInfo queryInfo) {
        SeekServiceListRequest request = new SeekServiceListRequest(invoker,new SeekServiceListCallback(this,reqDataType));
        request.queryInfo = queryInfo;
        request.exec();
        return request.getRequestId();
    }
    /**
     * ManagerialReportsCallback keeps reqDataType and takes the invoker from the reply.
     */
    @Override
    public String getManagerialReportslist(String invoker,GlobalEnums.DataReqType reqDataType, QueryInfo queryInfo) {
        ManagerialReportsRequest request = new ManagerialReportsRequest(invoker,new ManagerialReportsCallback(this,reqDataType));
        request.queryInfo = queryInfo;
        request.exec();
        return request.getRequestId();
    }
}
