/*
 * Stand-in for in.srain.cube.views.loadmore.LoadMoreListViewContainer of cube-sdk (cube-sdk
 * 1.0.44 lacks the members the app calls). A load-more container around a ListView.
 */
package in.srain.cube.views.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class LoadMoreListViewContainer extends LoadMoreContainerBase {

	public LoadMoreListViewContainer(Context context) {
		super(context);
	}

	public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void addFooterView(View view) {
		((ListView) retrieveAbsListView()).addFooterView(view);
	}
}
