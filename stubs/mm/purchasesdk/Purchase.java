// Stand-in for the billing SDK: no billing service is reached, and an order is never paid.
package mm.purchasesdk;

import android.content.Context;

public class Purchase {
	public static final int INIT_OK = 100;
	public static final int INIT_NO_APP_INFO = 110;
	public static final int NOT_INIT = 120;
	public static final int NOT_PAID = 130;

	private static final Purchase INSTANCE = new Purchase();
	private String appId;
	private String appKey;
	private boolean initialised;

	public static Purchase getInstance() {
		return INSTANCE;
	}

	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public void init(Context context, OnPurchaseListener listener) {
		initialised = appId != null && appKey != null;
		listener.onInitFinish(initialised ? INIT_OK : INIT_NO_APP_INFO);
	}

	public void order(Context context, String paycode, int count, String userData, boolean needInput,
			OnPurchaseListener listener) {
		listener.onBillingFinish(initialised ? NOT_PAID : NOT_INIT, null);
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "init ok";
		case INIT_NO_APP_INFO:
			return "no app info";
		case NOT_INIT:
			return "not initialised";
		case NOT_PAID:
			return "not paid";
		default:
			return String.valueOf(code);
		}
	}
}
