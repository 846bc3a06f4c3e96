package cn.albeza.platform.net.base;

/** What a request hands its listener with an event. */
public class ResponseInfo {

	Object resultItem;
	ResultError errorItem;
	long totalSize;
	long completeSize;

	public ResponseInfo(Object resultItem, ResultError errorItem, long completeSize, long totalSize) {
		this.resultItem = resultItem;
		this.errorItem = errorItem;
		this.completeSize = completeSize;
		this.totalSize = totalSize;
	}

	/** The parsed answer if it is of the given type, else null. */
	public Object getResultItem(Class<?> cls) {
		return cls.isInstance(resultItem) ? resultItem : null;
	}

	public ResultError getErrorItem() {
		return errorItem;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public long getCompleteSize() {
		return completeSize;
	}
}
