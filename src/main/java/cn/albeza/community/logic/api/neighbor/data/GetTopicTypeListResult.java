/*
 * Holds a list of TopicTypeInfo entries on top of the common result fields, and toString appends
 * the list after the parent's text.
 */
package cn.albeza.community.logic.api.neighbor.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.neighbor.data.model.TopicTypeInfo;

import java.util.List;

public class GetTopicTypeListResult extends CommonResult {
	
	public List<TopicTypeInfo> data;
	
	@Override
	public String toString() {
		
		return super.toString() + data;
	}

}
