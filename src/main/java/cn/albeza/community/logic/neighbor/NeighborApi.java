package cn.albeza.community.logic.neighbor;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.neighbor.data.model.NewTopicInfo;
import cn.albeza.platform.base.logic.ILogic;

/**
 * 邻居模块的Logic接口定义
 * <p/>
 */
public interface NeighborApi extends ILogic {
    /**
     * 获取邻居主题列表
     * 回调消息 805306369（成功）或者 805306370（失败）
     * <p/>
     *
     * @param reqType 请求的数据类型
     * @param info 查询信息
     */
    String getNeighborTopicList(String wyId,GlobalEnums.DataReqType reqType,QueryInfo info);

    /**
     * 获取我的邻居主题列表
     * 回调消息 805306373（成功）或者 805306374（失败）
     *
     */
    String getMyTopicList(GlobalEnums.DataReqType reqType,QueryInfo info);

    /**
     * 获取邻居主题类型
     * 回调消息 805306381（成功）或者 805306382（失败）
     *
     */
    String getTopicType(String wyId);

    /**
     * 发布邻居主题
     * 回调消息 805306377（成功）或者 805306378（失败）
     *
     */
    void newTopic(NewTopicInfo info);

    /**
     * 获取邻居详情列表
     * 回调消息 805306371（成功）或者 805306372（失败）
     *
     */
    void getNeighborDetailList(String id);

    /**
     * 增加点赞次数
     * 回调消息 805306379（成功）或者 805306380（失败）
     */
    void addFlowerNum(String memberId,String complaintType,String id);
}
