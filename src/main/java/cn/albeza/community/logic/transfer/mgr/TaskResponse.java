/*
 * Response contract: size counters plus untyped result data that each implementation casts to its
 * own type.
 */
package cn.albeza.community.logic.transfer.mgr;

/**
 * 所有Task的Response的接口,方便在接受回调后使用
 */
public interface TaskResponse {

    public long getCompleteSize();

    public long getTaskSize();

    public void setTaskSize(long taskSize);

    public <T> T getResponseData();

    public <T> void setResponseData(T data);
}
