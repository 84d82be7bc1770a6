// Stand-in for the billing SDK's listener: the callbacks that the SDK stand-in reports to.
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
	void onBillingFinish(int code, HashMap details);

	void onInitFinish(int code);

	void onQueryFinish(int code, HashMap details);

	void onUnsubscribeFinish(int code);
}
