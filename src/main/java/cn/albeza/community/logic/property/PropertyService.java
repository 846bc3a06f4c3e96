package cn.albeza.community.logic.property;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.property.data.model.ComplainInfo;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodBoundInfo;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.platform.base.logic.ILogic;

/**
 * 社区物业接口
 */
public interface PropertyService extends ILogic {

    /**
     * 获取手机号码归属地信息
     * @param phoneNumber 手机号码
     */
    void queryPhoneLocation(String phoneNumber);

    /**
     * 获取社区城市
     */
    void getXqCityList();

    /**
     * 获取小区列表
     * @param queryInfo 查询条件
     */
    String getCityXqList(String cityNo, QueryInfo queryInfo);

    /**
     *  获取建楼/单元/房间列表
     * @param strArg1 照传字段的内部使用保存字段
     * @param invoker  调用方
     * @param xqId  小区ID
     * @param businessType  请求业务类型
     * @param parentId  上级ID
     */
    String getXqBuildingList(String strArg1, String invoker, String xqId, String businessType, String parentId);

    /**
     * 绑定房屋
     */
    String bindNeighborhood(NeighborhoodBoundInfo neighborhoodBoundInfo);

    /**
     * 维修单列表查询
     * @param invoker 调用方
     * @param reqDataType 请求数据类型
     */
    String getMaintenanceList(String invoker, GlobalEnums.DataReqType reqDataType, QueryInfo dataNum);

    /**
     * 提交投诉
     * @param complainInfo 投诉内容
     * @param type  投诉类型
     */
    String submitComplainResult(ComplainInfo complainInfo, String type);

    /**
     * 获取投诉类型列表
     */
    String getComplainType(String type);

    /**
     * 获取用户小区列表
     */
    String getMyXqList(String memberId, QueryInfo queryInfo);

    /**
     * 设置小区默认房间
     * @param memberId 用户ID
     * @param targetDefaultNeighborhood 待请求修改的房间信息
     */
    String setDefaultNeighborhood(String memberId, NeighborhoodInfo targetDefaultNeighborhood);

    /**
     * @param memberId 用户ID
     * @param xqNo 房间编号
     */
    String addNeighborhood(String memberId, String xqNo);

    /**
     *更新联想词条
     */
    void getQuerySpell();

    /**
     * 提交投诉建议
     * @param complainInfo 投诉内容
     * @param activityType 投诉类型
     */
    String submitSuggest(ComplainInfo complainInfo, String activityType);

    /**
     * 获取投诉建议列表
     */
    String getSuggestList(String invoker, GlobalEnums.DataReqType reqDataType, QueryInfo queryInfo);

    /**
     * 查询通知列表
     */
    String getNoticeList(String invoker, GlobalEnums.DataReqType reqDataType, QueryInfo queryInfo);

    /**
     * 查询物业（居委会）列表
     */
    String getCommunityGovernmentlist(String invoker, GlobalEnums.DataReqType reqDataType, QueryInfo queryInfo);

    /**
     * 查询求助服务列表
     */
    String getSeekServicelist(String invoker, GlobalEnums.DataReqType reqDataType, QueryInfo queryInfo);

    /**
     * 查询物业管理报告
     */
    String getManagerialReportslist(String invoker, GlobalEnums.DataReqType reqDataType, QueryInfo queryInfo);
}
