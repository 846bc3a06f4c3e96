/*
 * Implements the neighbor module requests. Each public method creates an API request object with a
 * new callback bound to this logic, fills in the request fields, then calls exec. Results never
 * come back as return values. Each callback posts a Message through this logic's sendMessage, and
 * callers read the outcome there. The topic list and topic type queries also return the request
 * id, so a caller can match that id to its request; the other methods return nothing.
 */
package cn.albeza.community.logic.neighbor;

import android.content.Context;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.neighbor.SaveFlowerRecordApi;
import cn.albeza.community.logic.api.neighbor.MyTopicListApi;
import cn.albeza.community.logic.api.neighbor.NeighborDetailListApi;
import cn.albeza.community.logic.api.neighbor.NeighborTopicListApi;
import cn.albeza.community.logic.api.neighbor.TopicTypeListApi;
import cn.albeza.community.logic.api.neighbor.SaveTopicApi;
import cn.albeza.community.logic.api.neighbor.data.model.NewTopicInfo;
import cn.albeza.community.logic.basic.BaseLogic;

/**
 * 邻居相关的逻辑类
 * <p/>
 */
public final class NeighborLogic extends BaseLogic implements NeighborApi {

    public NeighborLogic(Context context) {
        super(context);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void getNeighborDetailList(String id) {

        // A new callback is made for each call, so every request reports through its own instance.
        NeighborDetailListApi api = new NeighborDetailListApi(NeighborLogic.this, new NeighborDetailListCallback(NeighborLogic.this));
        //设置请求参数
        api.neighborhoodId = id;
        // exec runs only after neighborhoodId is set, so the request is sent with the id.
        api.exec();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addFlowerNum(String memberId, String complaintType, String id) {
        // The callback reports the whole CommonResult, on success or failure.
        SaveFlowerRecordApi api = new SaveFlowerRecordApi(NeighborLogic.this, new AddFlowerNumCallback(NeighborLogic.this));
        //设置请求参数
        api.memberId = memberId;
        api.complaintType = complaintType;
        // The id argument is sent as the request's activityId.
        api.activityId = id;
        // All three fields are filled before exec so the request carries them.
        api.exec();
    }

    /**
     * {@inheritDoc}
     *
     * @return 请求的ID，用于唯一标识本次请求
     */
    @Override
    public String getNeighborTopicList(String neighborhoodId, GlobalEnums.DataReqType dataReqType, QueryInfo info) {

        // The DataReqType travels inside the callback, which copies it into the reply, and the
        // invoker is recorded there too. The neighborhood id is passed to the request constructor.
        NeighborTopicListApi api = new NeighborTopicListApi(neighborhoodId, new NeighborTopicListCallback(NeighborLogic.this, dataReqType));
        api.query = info;
        // query is set before exec so the paging or filter info goes with the request.
        api.exec();
        //返回请求的id
        return api.getRequestId();
    }

    /**
     * {@inheritDoc}
     *
     * @return 请求的ID，用于唯一标识本次请求
     */
    @Override
    public String getMyTopicList(GlobalEnums.DataReqType dataReqType, QueryInfo info) {
        // As with the neighborhood list, the DataReqType is held by the callback, so each reply
        // can be matched to its kind of request.
        MyTopicListApi api = new MyTopicListApi(NeighborLogic.this, new MyTopicListCallback(NeighborLogic.this, dataReqType));
        api.query = info;
        api.exec();
        // The id is read after exec and returned so the caller can match the later reply to this
        // request.
        return api.getRequestId();
    }

    /**
     * {@inheritDoc}
     * @param wyId 物业id
     */
    @Override
    public String getTopicType(String wyId) {
        TopicTypeListApi api = new TopicTypeListApi(NeighborLogic.this, new TopicTypeCallback(NeighborLogic.this));
        // wyId must be set before exec, because the request reads it when it runs.
        api.wyId=wyId;
        api.exec();
        return api.getRequestId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void newTopic(NewTopicInfo topicInfo) {
        SaveTopicApi api = new SaveTopicApi(NeighborLogic.this, new NewTopicCallback(NeighborLogic.this));
        // The new topic content is attached before exec; the outcome arrives only as a success or
        // failure message.
        api.topicInfo=topicInfo;
        api.exec();
    }
}
