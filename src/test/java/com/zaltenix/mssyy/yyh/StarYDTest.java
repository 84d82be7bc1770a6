/*
 * Runs the StarYD activity under Robolectric, with a shadow that replaces its static
 * givebackPaytagM so that each tag handed back goes into a list. Each test first builds the
 * activity through setup and drains the main looper. It then captures System.out, so the lines
 * printed by IAPListener can be compared. Billing runs against the Purchase stub, whose order
 * reports NOT_PAID once init has seen app info and NOT_INIT otherwise. The tag list is static, so
 * start clears it, and restoreOut puts the real stream back after every test.
 */
package com.zaltenix.mssyy.yyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The Config line installs the shadow for every test here, so StarYD's own givebackPaytagM never
 * runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StarYDTest.ShadowStarYD.class)
public class StarYDTest {
	/** Records what the game's native part would be handed back. */
	@Implements(StarYD.class)
	public static class ShadowStarYD extends ShadowActivity {
		/**
		 * This list is static because the shadowed method is static, so it outlives each test
		 * instance and must be cleared in start.
		 */
		static final List<Integer> tags = new ArrayList<>();

		@Implementation
		protected static void givebackPaytagM(int tag) {
			tags.add(tag);
		}
	}

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream systemOut = System.out;
	private StarYD activity;

	@Before
	public void start() throws Exception {
		ShadowStarYD.tags.clear();
		activity = Robolectric.buildActivity(StarYD.class).setup().get();
		// Runs what setup posted to the main looper, so the init toast checked below has already
		// been shown.
		shadowOf(Looper.getMainLooper()).idle();
		// The stream is redirected only after setup and idle, so output from starting the activity
		// stays out of printed(). Autoflush makes each println reach the buffer at once.
		System.setOut(new PrintStream(out, true, "UTF-8"));
	}

	@After
	public void restoreOut() {
		System.setOut(systemOut);
	}

	private String printed() throws Exception {
		// trim drops the last println's line separator, so a single line compares exactly.
		return out.toString("UTF-8").trim();
	}

	@Test
	public void startShowsEngineViewAndInitResult() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertEquals("\u521d\u59cb\u5316\u7ed3\u679c\uff1a" + Purchase.getReason(Purchase.INIT_OK),
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payOrdersTheTagsPaycodeAndHandsBackUnpaid() throws Exception {
		final List<String> paycodes = new ArrayList<>();
		// The real Purchase is swapped for a subclass that records each paycode and then falls
		// back to the stub, which reports the order as unpaid to the listener.
		StarYD.purchase = new Purchase() {
			@Override
			public void order(Context context, String paycode, int count, String userData, boolean needInput,
					OnPurchaseListener listener) {
				paycodes.add(paycode);
				super.order(context, paycode, count, userData, needInput, listener);
			}
		};
		// App info must be set before init: without it the stub stays uninitialised, and order
		// would report NOT_INIT instead of NOT_PAID.
		StarYD.purchase.setAppInfo("id", "key");
		StarYD.purchase.init(activity, new IAPListener(activity, new IAPHandler(activity)));
		// Tags 0 to 6 make seven calls, yet exactly five paycodes are expected in this order, so
		// two of these tags must order nothing.
		for (int tag = 0; tag <= 6; tag++) {
			StarYD.WLF_PAY(tag);
		}
		assertEquals(Arrays.asList("30000897355301", "30000897355302", "30000897355303", "30000897355304",
				"30000897355305"), paycodes);
		// Each of the five unpaid results is handed back as 2, while endsWith checks only the last
		// printed result.
		assertEquals(Arrays.asList(2, 2, 2, 2, 2), ShadowStarYD.tags);
		assertTrue(printed().endsWith("\u8ba2\u8d2d\u7ed3\u679c\uff1a" + Purchase.getReason(Purchase.NOT_PAID)));
	}

	@Test
	public void paidBillingHandsBackPaidWithDetails() throws Exception {
		HashMap<String, String> details = new HashMap<>();
		details.put("OrderId", "42");
		details.put("Paycode", "30000897355301");
		// Code 102 with details is expected to count as paid: tag 1 is handed back, and the order
		// id and paycode appear in the printed line.
		new IAPListener(activity, new IAPHandler(activity)).onBillingFinish(102, details);
		assertEquals(Arrays.asList(1), ShadowStarYD.tags);
		assertEquals("\u8ba2\u8d2d\u7ed3\u679c\uff1a\u8ba2\u8d2d\u6210\u529f,OrderID \uff1a 42,Paycode:30000897355301",
				printed());
	}

	@Test
	public void queryReportsBoughtItemOrReason() throws Exception {
		IAPListener listener = new IAPListener(activity, new IAPHandler(activity));
		HashMap<String, String> details = new HashMap<>();
		details.put("LeftDay", "3");
		listener.onQueryFinish(101, details);
		// Null details with a failure code must not throw, and the two results must come out as
		// separate lines.
		listener.onQueryFinish(Purchase.NOT_PAID, null);
		assertEquals("\u67e5\u8be2\u6210\u529f,\u8be5\u5546\u54c1\u5df2\u8d2d\u4e70,\u5269\u4f59\u65f6\u95f4 \uff1a 3"
				+ System.lineSeparator() + "\u67e5\u8be2\u7ed3\u679c\uff1a" + Purchase.getReason(Purchase.NOT_PAID),
				printed());
	}

	@Test
	public void unsubscribeReportsReason() throws Exception {
		new IAPListener(activity, new IAPHandler(activity)).onUnsubscribeFinish(Purchase.NOT_INIT);
		assertEquals("\u9000\u8ba2\u7ed3\u679c\uff1a" + Purchase.getReason(Purchase.NOT_INIT), printed());
	}

	@Test
	public void simCheckFollowsSimState() {
		TelephonyManager telephony = activity.getSystemService(TelephonyManager.class);
		// The same instance is expected to flip its answer after the shadow's SIM state changes,
		// so the state must be read on each call.
		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
		assertTrue(StarYD.s_WLFStar.isCanUseSim());
		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		assertFalse(StarYD.s_WLFStar.isCanUseSim());
	}

	@Test
	public void sdCardCheckFollowsStorageState() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertTrue(StarYD.s_WLFStar.IsCanUseSdCard());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		assertFalse(StarYD.s_WLFStar.IsCanUseSdCard());
	}
}
