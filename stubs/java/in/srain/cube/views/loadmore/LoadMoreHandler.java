/*
 * Stand-in for in.srain.cube.views.loadmore.LoadMoreHandler of cube-sdk (the app's load-more
 * members are not in cube-sdk 1.0.44). Written from the app's handlers: called when the list
 * reaches its end.
 */
package in.srain.cube.views.loadmore;

public interface LoadMoreHandler {

	void onLoadMore(LoadMoreContainer loadMoreContainer);
}
