package cn.albeza.platform.base.logic;

public interface ILogic {

	/** Cancels the request with the id that a logic method returned. */
	void cancelRequest(String key);
}
