/*
 * Extends the topic record with a list of CommentInfo entries, adding only a getter, a setter and
 * a toString that appends the comment list.
 */
package cn.albeza.community.logic.api.neighbor.data.model;

import cn.albeza.community.logic.api.common.data.model.CommentInfo;

import java.util.List;

public class NeighborDetailInfo extends NeighborInfo {

    /**
     * 评论详情
     */
    private static final long serialVersionUID = 6681055379615133668L;
    private List<CommentInfo> commentList;
    public List<CommentInfo> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentInfo> commentList) {
        this.commentList = commentList;
    }

    @Override
    public String toString() {
        StringBuffer toString=new StringBuffer();
        toString.append("NeighborDetailInfo [").append("commentList = "+commentList).append("]");
        
        // The inherited NeighborInfo text comes first, so the output shows every topic field
        // before the comment list.
        return super.toString() + toString.toString();
    }

}
