/*
 * Cocos2d-x activity that loads its native libraries, sets up the purchase SDK and starts orders
 * by tag. onCreate stores the activity in static fields, builds the IAPHandler/IAPListener pair,
 * then sets app info and initialises the shared Purchase instance. WLF_PAY and order rely on those
 * statics, so they work only after onCreate has run. The outcome of each order arrives later
 * through IAPListener, which passes it to the native givebackPaytagM.
 */
package com.zaltenix.mssyy.yyh;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class StarYD extends Cocos2dxActivity{
	
	 static {
		 // Runs once when the class is initialised, before any native method such as
		 // givebackPaytagM is used. The three libraries load in the order listed.
		 System.loadLibrary("identifyapp");
		 System.loadLibrary("casdkjni");
		 System.loadLibrary("cocos2dcpp");
	 }
	public static Purchase purchase;
	private static IAPListener mListener;
	private static final String APPID = "YOUR_APP_ID";
	private static final String APPKEY = "YOUR_APP_KEY";
	private static final int CAONIDAYE= 1 ;
	private static Context mcontext;
	public static StarYD s_WLFStar = null;
	 public static boolean paySucceeded = false;
	
	 @Override
	 protected void onCreate(Bundle bundle){
			super.onCreate(bundle);
			mcontext = this;
			s_WLFStar = this;
			IAPHandler iapHandler = new IAPHandler(this);
					mListener = new IAPListener(this, iapHandler);
					purchase = Purchase.getInstance();
					// setAppInfo and init sit in separate try blocks. A failure in the first is
					// only printed, and init is still attempted.
					try {
						purchase.setAppInfo(APPID, APPKEY);
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						purchase.init(mcontext, mListener);
					} catch (Exception e) {
						e.printStackTrace();
					}
		 }
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// StarYD should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}
	

   /**
    * Always returns true once order returns. This does not mean payment succeeded; the result
    * comes later through the listener callbacks.
    */
   public static  boolean WLF_PAY(int tag){
   	order(mcontext, mListener, tag);
   	return (true);
   }
   
   public static void order( Context context, OnPurchaseListener listener,int tag){	
   	// Tags 1 to 5 each select one fixed paycode and order quantity 1. Any other tag matches no
   	// case and does nothing.
   	switch (tag) {
   	case 1 :
		try {
			purchase.order(context, "30000897355301", 1, "mssyy", false, listener);
		} catch (Exception e) {
			e.printStackTrace();
		}break;
   	case 2 :
		try {
			purchase.order(context, "30000897355302", 1, "mssyy", false, listener);
		} catch (Exception e) {
			e.printStackTrace();
		}break;		
   	case 3 :
		try {
			purchase.order(context, "30000897355303", 1, "mssyy", false, listener);
		} catch (Exception e) {
			e.printStackTrace();
		}break;
	case 4 :
		try {
			purchase.order(context, "30000897355304", 1, "mssyy", false, listener);
		} catch (Exception e) {
			e.printStackTrace();
		}break;
		
	case 5 :
		try {
			purchase.order(context, "30000897355305", 1, "mssyy", false, listener);
		} catch (Exception e) {
			e.printStackTrace();
		}break;
		
	}
		
		 
	}
    public  boolean isCanUseSim() {  
        try {  
            TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);  
            // True only when the SIM is ready. Any exception from the service lookup is printed,
            // and the method returns false.
            return (mgr.getSimState() == TelephonyManager.SIM_STATE_READY);  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        return false;  
    } 
    
    public boolean IsCanUseSdCard()
    {
    	try
    	{
    		// Only fully mounted storage passes. A read-only mount, for example, returns false.
    		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
		return false;
    }
    /**
     * Native method resolved from the libraries loaded in the static block. IAPListener calls it
     * with 1 for a successful order and 2 otherwise.
     */
    public static native void givebackPaytagM(int tag);
}
