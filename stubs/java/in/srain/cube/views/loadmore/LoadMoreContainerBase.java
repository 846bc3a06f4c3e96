/*
 * Stand-in for in.srain.cube.views.loadmore.LoadMoreContainerBase of cube-sdk (cube-sdk 1.0.44
 * lacks useDefaultFooter() and loadMoreError(int, String)). Written from the app's callers:
 * wraps an AbsListView child, shows a footer with the load state, and calls the LoadMoreHandler
 * when the list is scrolled to its end (or the footer is tapped) while more data is expected.
 */
package in.srain.cube.views.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class LoadMoreContainerBase extends LinearLayout implements LoadMoreContainer,
		AbsListView.OnScrollListener, View.OnClickListener {

	private AbsListView listView;
	private TextView footerView;
	private LoadMoreHandler loadMoreHandler;
	private boolean loading;
	private boolean hasMore;
	private boolean error;

	public LoadMoreContainerBase(Context context) {
		super(context);
	}

	public LoadMoreContainerBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The list inside this container: the first AbsListView found among its children. */
	protected AbsListView retrieveAbsListView() {
		if (listView == null) {
			listView = findList(this);
			if (listView != null) {
				listView.setOnScrollListener(this);
			}
		}
		return listView;
	}

	private static AbsListView findList(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof AbsListView) {
				return (AbsListView) child;
			}
			if (child instanceof ViewGroup) {
				AbsListView found = findList((ViewGroup) child);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	protected abstract void addFooterView(View view);

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		retrieveAbsListView();
	}

	@Override
	public void useDefaultFooter() {
		if (footerView != null || retrieveAbsListView() == null) {
			return;
		}
		footerView = new TextView(getContext());
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		footerView.setPadding(padding, padding, padding, padding);
		footerView.setGravity(Gravity.CENTER);
		footerView.setOnClickListener(this);
		footerView.setVisibility(View.GONE);
		addFooterView(footerView);
	}

	@Override
	public void setLoadMoreHandler(LoadMoreHandler handler) {
		loadMoreHandler = handler;
		retrieveAbsListView();
	}

	@Override
	public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
		loading = false;
		error = false;
		this.hasMore = hasMore;
		showFooter(hasMore ? "上拉加载更多" : (emptyResult ? "暂无数据" : "已加载全部"));
	}

	@Override
	public void loadMoreError(int errorCode, String errorMessage) {
		loading = false;
		error = true;
		showFooter(errorMessage != null && errorMessage.length() > 0 ? errorMessage : "加载失败，点击重试");
	}

	private void showFooter(String text) {
		if (footerView != null) {
			footerView.setText(text);
			footerView.setVisibility(View.VISIBLE);
		}
	}

	private void loadMore() {
		if (loading || !(hasMore || error) || loadMoreHandler == null) {
			return;
		}
		loading = true;
		error = false;
		showFooter("加载中...");
		loadMoreHandler.onLoadMore(this);
	}

	@Override
	public void onClick(View v) {
		loadMore();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// An error waits for a tap on the footer; otherwise reaching the last row asks for more.
		if (!error && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadMore();
		}
	}
}
