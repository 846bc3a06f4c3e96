/*
 * Stand-in for in.srain.cube.views.loadmore.LoadMoreContainer of cube-sdk (the app calls members
 * that cube-sdk 1.0.44 lacks). Holds the members the app calls on its load-more containers.
 */
package in.srain.cube.views.loadmore;

public interface LoadMoreContainer {

	void useDefaultFooter();

	void setLoadMoreHandler(LoadMoreHandler handler);

	void loadMoreFinish(boolean emptyResult, boolean hasMore);

	void loadMoreError(int errorCode, String errorMessage);
}
