/*
 * Shows each message's obj as a short toast on the main thread, since the handler is bound to the
 * main looper whatever thread creates it.
 */
package com.zaltenix.mssyy.yyh;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

public class IAPHandler extends Handler {
	private Context context;

	public IAPHandler(Context context) {
		super(Looper.getMainLooper());
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		Toast.makeText(context, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
	}
}
