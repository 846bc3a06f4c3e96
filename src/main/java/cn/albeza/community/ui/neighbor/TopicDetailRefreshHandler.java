/*
 * Handles pull-to-refresh on the topic detail screen. A pull may start only when the comment list
 * can be pulled down; the refresh then asks TopicDetailActivity for page 1 of comments.
 */
package cn.albeza.community.ui.neighbor;

import cn.albeza.community.common.GlobalEnums;
import android.view.View;

import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.common.GlobalEnums.DataStatusType;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

final class TopicDetailRefreshHandler  implements PtrHandler {
		final TopicDetailActivity activity;
	     
		TopicDetailRefreshHandler(TopicDetailActivity activity) {
			this.activity=activity;
		}
      @Override
      public boolean checkCanDoRefresh(PtrFrameLayout aFrame, View aContent, View aHeader) {
     	 return PtrDefaultHandler.checkContentCanBePulledDown(aFrame, activity.commentListView, aHeader);
      }
	    
      @Override
      public void onRefreshBegin(PtrFrameLayout aFrame) {
         if(activity.isNetworkAvailable()){
       	  // A 500 ms minimum keeps the header visible even when the reply comes back faster.
       	  activity.refreshLayout.setLoadingMinTime(500);
       	  // Skipped while the status view shows LOADING, so a pull during the first load sends no
       	  // second request.
       	  if (activity.dataStatusView.getDataStatus() != GlobalEnums.DataStatusType.LOADING) {
       		activity.requestComments(GlobalEnums.DataReqType.REFRESH);
            }
         } else {
            // Offline, no request is sent and the header closes after at least 50 ms.
            activity.refreshLayout.setLoadingMinTime(50);
            activity.refreshLayout.refreshComplete();
         }
         
      }
   }
