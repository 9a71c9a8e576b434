/*
 * Stand-in for the store's billing SDK (com.feelingk.iap): the listener the game implements.
 */
package com.feelingk.iap;

public class IAPLib {
    public interface OnClientListener {
        void onError(int errorCode, int isFinish);
        void onItemPurchaseComplete();
        void onDlgError();
        void onDlgPurchaseCancel();
    }
}
