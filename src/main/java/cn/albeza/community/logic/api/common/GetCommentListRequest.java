/*
 * Requests a page of comments by sending the QueryInfo as a JSON body. Each record of the reply's
 * "list" is mapped into a CommentInfo, with the commenter's name and photo taken from a nested
 * "mbMember" object. The reply counts as successful when it has a "list" key, and its "totalCount"
 * is copied alongside the list. Because the class extends the raw ApiRequest, callbacks receive
 * the GetCommentListResult from createResult typed as CommonResult.
 */
package cn.albeza.community.logic.api.common;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.common.data.GetCommentListResult;
import cn.albeza.community.logic.api.common.data.model.CommentInfo;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.community.utils.ImageUtils;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public final class GetCommentListRequest extends ApiRequest {

    public QueryInfo queryInfo; // 查询的条件

    public GetCommentListRequest(Object target, ApiCallback callback) {
        super(target, callback);
    }

    @Override
    protected final CommonResult createResult() {
        return new GetCommentListResult();
    }

    @Override
    protected final void handleResult(CommonResult result, ResultItem resultItem) {
        // The cast holds because createResult returns a GetCommentListResult.
        GetCommentListResult getCommentListResult = (GetCommentListResult) result;
        if (!CollectionUtils.isEmpty(resultItem)) {
            // Without a "list" key the result is marked failed and no error is set.
            if (resultItem.contianKey("list")) {
                List<CommentInfo> list = new ArrayList<CommentInfo>();
                // A "list" key whose value is empty still succeeds, with an empty data list.
                if (!resultItem.isValueNEmpty("list")) {
                    List<ResultItem> rtlist = (List<ResultItem>) resultItem.get("list");

                    if (CollectionUtils.isNotEmpty(rtlist)) {
                        for (int i = 0; i < rtlist.size(); i++) {
                            ResultItem record = rtlist.get(i);

                            CommentInfo info = new CommentInfo();

                            // Records without "mbMember" leave the commenter's name and photo
                            // unset.
                            ResultItem createMan = (ResultItem) record.get("mbMember");

                            if (createMan != null) {
                                // 评论人名称
                                info.setCommentatorName(createMan.getString("nickname"));
                                // 评论人头像
                                info.setCommentatorPhoto(createMan.getString("photourl"));
                            }

                            // 评论Id
                            info.setId(record.getString("id"));
                            // 要评论信息的Id
                            info.setOwnerId(record.getString("complaintId"));
                            // 评论诉说人的Id
                            info.setCommentatorId(record.getString("memberId"));
                            // 评论类型
                            info.setType(record.getString("complaintType"));
                            // 评论内容
                            info.setContent(record.getString("content"));
                            // 评论时间
                            info.setDatetime(record.getString("dateCreateStr"));
                            // 评论状态
                            info.setStatus(record.getString("status"));
                            // 图片
                            if (!record.isValueNEmpty("imgPath")) {
                                // imgPath is passed to ImageUtils.getImgInfoList as a raw list;
                                // when the field is empty, the comment's image list stays unset.
                                List idList = (List) record.get("imgPath");
                                List<ImageInfo> imgList = ImageUtils.getImgInfoList(idList);
                                info.setImageInfo(imgList);
                            }

                            list.add(info);
                        }
                    }
                }

                getCommentListResult.totalCount = resultItem.getInt("totalCount");
                getCommentListResult.data = list;
                getCommentListResult.isSuccess = true;
            } else {
                getCommentListResult.isSuccess = false;
            }
        }
    }

    @Override
    protected final void prepareRequest() {
        // Only JSON parsing is enabled; setEnableBuildinParseResult is not called here, unlike in
        // the save and delete requests.
        httpRequest.setEnableBuildinParseJson(true);
        httpRequest.addHttpHeader("Content-Type", "application/json");
        // queryInfo should be set before exec; it is serialized with fastjson each time
        // prepareRequest runs, and the debug log below serializes it a second time.
        httpRequest.setBody(JSON.toJSONString(queryInfo));

        Logger.d(tag, "request body =" + JSON.toJSONString(queryInfo));
    }

    @Override
    protected final String getUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(ServerConfig.supUrl);
        sb.append("/wyXqComplaint/findByPagerComment");
        return sb.toString();
    }
}
