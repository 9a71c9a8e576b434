/*
 * Stand-in for the store's ARM licence service interface (an AIDL interface), in AIDL's shape:
 * the binder is used in-process, as the host binds it here.
 */
package com.skt.arm.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IArmService extends IInterface {
    int executeArm(String aid) throws RemoteException;

    abstract class Stub extends Binder implements IArmService {
        private static final String DESCRIPTOR = "com.skt.arm.aidl.IArmService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IArmService asInterface(IBinder obj) {
            return obj == null ? null : (IArmService) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
