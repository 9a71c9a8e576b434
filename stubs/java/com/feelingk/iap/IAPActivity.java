/*
 * Stand-in for the store's billing SDK (com.feelingk.iap), which can't be had here: the called
 * members only. It answers unpaid: a purchase dialog reports through the listener that nothing
 * was bought.
 */
package com.feelingk.iap;

import android.app.Activity;

public class IAPActivity extends Activity {
    /** The error the stand-in reports for every purchase: nothing was bought. */
    public static final int IAP_ERR_NOT_PURCHASED = 1;

    private IAPLibSetting mSetting;

    public void IAPLibInit(IAPLibSetting setting) {
        mSetting = setting;
    }

    public void popPurchaseDlg(String itemCode) {
        if (mSetting != null && mSetting.ClientListener != null) {
            mSetting.ClientListener.onError(IAP_ERR_NOT_PURCHASED, 0);
        }
    }
}
