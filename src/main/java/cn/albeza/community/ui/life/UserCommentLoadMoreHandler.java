/*
 * Load-more handler for UserCommentActivity that requests the next comment page through
 * loadComments with MORE, which computes the page as flags + 1.
 */
package cn.albeza.community.ui.life;

import cn.albeza.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

final class UserCommentLoadMoreHandler implements LoadMoreHandler {
    final UserCommentActivity activity;
    UserCommentLoadMoreHandler(UserCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore(LoadMoreContainer loadMoreContainer) {
        activity.loadComments(DataReqType.MORE);
    }
}
