/*
 * Stand-in for the store's ARM licence service: a licence server that can't be had here. It
 * always refuses: the application's licence can't be confirmed.
 */
package com.skt.arm.aidl;

public class RefusingArmService extends IArmService.Stub {
    /** The store's failure code for "the application's licence can't be confirmed" (0D). */
    public static final int LICENCE_NOT_CONFIRMED = -1 * 0x10000000 + 0x000d;

    @Override
    public int executeArm(String aid) {
        return LICENCE_NOT_CONFIRMED;
    }
}
