/*
 * Stand-in for the store's billing SDK (com.feelingk.iap.net): an item's use count.
 */
package com.feelingk.iap.net;

public class ItemUse {
    public String pId;
    public String pName;
    public int pCount;
}
