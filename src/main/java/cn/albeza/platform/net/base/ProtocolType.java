package cn.albeza.platform.net.base;

public final class ProtocolType {

	private ProtocolType() {
	}

	public enum ResponseEvent {
		START, PROGRESS, SUCCESS, ERROR, CANCEL;

		/** SUCCESS, ERROR and CANCEL end a request. */
		public static boolean isFinish(ResponseEvent event) {
			return event == SUCCESS || event == ERROR || event == CANCEL;
		}
	}
}
