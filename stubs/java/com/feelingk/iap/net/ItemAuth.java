/*
 * Stand-in for the store's billing SDK (com.feelingk.iap.net): an item of a whole query.
 */
package com.feelingk.iap.net;

public class ItemAuth {
    public String pId;
    public String pName;
}
