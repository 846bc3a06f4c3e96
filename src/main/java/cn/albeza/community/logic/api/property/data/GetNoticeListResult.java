/*
 * Response whose data field carries the NoticeInfo list, next to the status fields inherited from
 * CommonResult.
 */
package cn.albeza.community.logic.api.property.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.property.data.model.NoticeInfo;
import java.util.List;

/**
 * <p>Title: GetNoticeListResult</p>
 */
public class GetNoticeListResult extends CommonResult {

	public List<NoticeInfo> data;

}
