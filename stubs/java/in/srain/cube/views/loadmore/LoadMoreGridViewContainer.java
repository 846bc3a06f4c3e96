/*
 * Stand-in for in.srain.cube.views.loadmore.LoadMoreGridViewContainer of cube-sdk (cube-sdk
 * 1.0.44 lacks the members the app calls). A load-more container around cube-sdk's
 * GridViewWithHeaderAndFooter.
 */
package in.srain.cube.views.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

public class LoadMoreGridViewContainer extends LoadMoreContainerBase {

	public LoadMoreGridViewContainer(Context context) {
		super(context);
	}

	public LoadMoreGridViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void addFooterView(View view) {
		((GridViewWithHeaderAndFooter) retrieveAbsListView()).addFooterView(view);
	}
}
