/*
 * Connects the load-more footer to QuestionListFragment. When the container reaches the end of the
 * list, onLoadMore asks the fragment for the next page with the MORE request type.
 */
package cn.albeza.community.ui.property.fragment;

import cn.albeza.community.common.GlobalEnums;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

final class QuestionListLoadMoreHandler implements LoadMoreHandler {

    final QuestionListFragment fragment;

    QuestionListLoadMoreHandler(QuestionListFragment qlf) {
        fragment = qlf;
    }

    @Override
    public final void onLoadMore(LoadMoreContainer loadmoreview) {
        fragment.requestData(GlobalEnums.DataReqType.MORE);
    }

}
