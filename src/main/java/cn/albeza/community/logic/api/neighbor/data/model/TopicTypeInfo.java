/*
 * Serializable id/value pair for one topic type, such as an entry in the list
 * GetTopicTypeListResult carries.
 */
package cn.albeza.community.logic.api.neighbor.data.model;

import java.io.Serializable;

public class TopicTypeInfo implements Serializable {
	private static final long serialVersionUID = -2336345383391864708L;
	private String id;
	private String value;
	public String getId() {
        return id;
    }
	public String getValue() {
        return value;
    }
	public void setId(String id) {
        this.id = id;
    }
	public void setValue(String value) {
        this.value = value;
    }
	@Override
	public String toString() {
		StringBuffer toString=new StringBuffer();
		// The label printed is "TopicType", not the class name, and it follows Object's
		// name-and-hash prefix.
		toString.append("TopicType [").append("id = "+id)
		.append(",value = "+value)
		.append("]");
		return super.toString() + toString.toString();
	}

}
