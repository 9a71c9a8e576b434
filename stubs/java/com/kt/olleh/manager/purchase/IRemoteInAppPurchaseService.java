/*
 * Stand-in for the store's in-app purchase service interface (an AIDL interface), in AIDL's
 * shape: the called members only.
 */
package com.kt.olleh.manager.purchase;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

public interface IRemoteInAppPurchaseService extends IInterface {
    Map<String, String> purchase(String packageName, String iv, String encryptedPriceCode) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteInAppPurchaseService {
        private static final String DESCRIPTOR = "com.kt.olleh.manager.purchase.IRemoteInAppPurchaseService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteInAppPurchaseService asInterface(IBinder obj) {
            return obj == null ? null : (IRemoteInAppPurchaseService) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
