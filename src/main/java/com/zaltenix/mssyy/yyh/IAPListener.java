/*
 * Receives the purchase SDK's callbacks and turns each status code into a result string, printed
 * to standard output. The string is a fixed prefix plus any non-blank fields from the SDK's detail
 * map, or the SDK's reason text for the code. Billing outcomes go back to StarYD.givebackPaytagM
 * as 1 or 2. Init results are also posted to the IAPHandler as message 10000, with the string as
 * its obj.
 */
package com.zaltenix.mssyy.yyh;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener {
	private final String TAG = "IAPListener";
	private StarYD context;
	private IAPHandler iapHandler;
	public IAPListener(Context context, IAPHandler iapHandler) {
		// The cast means the Context passed in must be a StarYD activity; any other Context throws
		// ClassCastException here.
		this.context = (StarYD)context;
		this.iapHandler = iapHandler;
	}
	public void onAfterApply() {
	
	}

	public void onAfterDownload() {
	
	}

	public void onBeforeApply() {
	
	}

	public void onBeforeDownload() {
	
	}

	/**
	 * @see mm.purchasesdk.OnPurchaseListener#onBillingFinish(int, HashMap)
	 */
	public void onBillingFinish( int code, HashMap details) {
		Log.d(TAG, "billing finish, status code = " + code);
		String result = "\u8ba2\u8d2d\u7ed3\u679c\uff1a\u8ba2\u8d2d\u6210\u529f";
		Message message = iapHandler.obtainMessage(10001);
		// Only codes 102, 104 and 1001 count as a successful order. Any other code takes the else
		// branch, which reports tag 2.
		if (code == 102
				||code == 104
				||code == 1001) {
			if (details != null) {
				String leftday = (String) details.get("LeftDay");
				// Each field is appended only when present and non-blank. A LeftDay of "  " is
				// skipped. Fields always appear in the order LeftDay, OrderId, Paycode, TradeID,
				// OrderType, each after a comma.
				if (leftday != null && leftday.trim().length() != 0) {
					result += "," + "\u5269\u4f59\u65f6\u95f4 \uff1a "+ leftday;
				}
				String orderID = (String) details.get("OrderId");

				if (orderID != null && orderID.trim().length() != 0) {
					result += "," + "OrderID \uff1a "  + orderID ;
				}
				String paycode = (String) details.get("Paycode");
				if (paycode != null && paycode.trim().length() != 0) {
					result += "," + "Paycode:" + paycode;
				}
				String tradeID = (String) details.get("TradeID");
				if (tradeID != null && tradeID.trim().length() != 0) {
					result += "," + "tradeID:" + tradeID;
				}
				String ordertype = (String) details.get("OrderType");
				if (ordertype != null && ordertype.trim().length() != 0) {
					result += "," + "ORDERTYPE:" + ordertype;
				}	

				// Tag 1 is sent only inside the non-null details check. A success code with a null
				// map reports no tag.
				StarYD.givebackPaytagM(1);
			}
		}else{
			result = "\u8ba2\u8d2d\u7ed3\u679c\uff1a" + Purchase.getReason(code);
			StarYD.givebackPaytagM(2);
		}
		System.out.println(result);
		
	}

	/**
	 * @see mm.purchasesdk.OnPurchaseListener#onInitFinish(int)
	 */
	public void onInitFinish( int code) {
		Log.d(TAG, "Init finish, status code = " + code);
		// Message 10000 carries the init result string in obj. sendToTarget delivers it to the
		// IAPHandler that owns the message.
		Message message = iapHandler.obtainMessage(10000);
		String result = "\u521d\u59cb\u5316\u7ed3\u679c\uff1a" + Purchase.getReason(code);
		message.obj = result;
		message.sendToTarget();
		
	}

	/**
	 * @see mm.purchasesdk.OnPurchaseListener#onQueryFinish(int, HashMap)
	 */
	public void onQueryFinish( int code, HashMap details) {
		Log.d(TAG, "license finish, status code = " + code);
		Message message = iapHandler.obtainMessage(10002);
		String result = "\u67e5\u8be2\u6210\u529f,\u8be5\u5546\u54c1\u5df2\u8d2d\u4e70";
		// Only code 101 keeps the purchased-item prefix and gains detail fields. Any other code
		// replaces the whole string with the reason text for that code.
		if (code != 101) {
			result = "\u67e5\u8be2\u7ed3\u679c\uff1a" + Purchase.getReason(code);
		} else {
			String leftday = (String) details.get("LeftDay");
			if (leftday != null && leftday.trim().length() != 0) {
				result += "," + "\u5269\u4f59\u65f6\u95f4 \uff1a "+ leftday;
			}
			String orderID = (String) details.get("OrderId");

			if (orderID != null && orderID.trim().length() != 0) {
				result += "," + "OrderID \uff1a "  + orderID ;
			}
			String paycode = (String) details.get("Paycode");
			if (paycode != null && paycode.trim().length() != 0) {
				result += "," + "Paycode:" + paycode;
			}


		}
		System.out.println(result);
		
	}

	/**
	 * @see mm.purchasesdk.OnPurchaseListener#onUnsubscribeFinish(int)
	 */
	public void onUnsubscribeFinish( int code) {
		
		// The unsubscribe result is only printed and is not passed to the handler or to native
		// code.
		String result = "\u9000\u8ba2\u7ed3\u679c\uff1a" + Purchase.getReason(code);
		System.out.println(result);
	}

}
