package cn.albeza.platform.base.manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Registry of the app's logic objects, each registered under its service interface. */
public final class LogicManager {

	private static final Map<Class<?>, Object> LOGICS = new ConcurrentHashMap<Class<?>, Object>();

	private LogicManager() {
	}

	public static void registerLogic(Class<?> key, Object logic) {
		LOGICS.put(key, logic);
	}

	/** The logic registered under cls, else the first registered logic that is a cls; or null. */
	@SuppressWarnings("unchecked")
	public static <T> T getLogicByClass(Class<T> cls) {
		Object logic = LOGICS.get(cls);
		if (logic == null) {
			for (Object registered : LOGICS.values()) {
				if (cls.isInstance(registered)) {
					return (T) registered;
				}
			}
		}
		return (T) logic;
	}
}
