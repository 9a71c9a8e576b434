/*
 * Stand-in for the store's billing SDK (com.feelingk.iap.net): an item's licence information.
 */
package com.feelingk.iap.net;

public class ItemAuthInfo {
    public int pCount;
    public byte[] pExpireDate;
    public byte[] pToken;
}
