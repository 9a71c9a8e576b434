package com.drasario;

/**
 * A simulated network: a connect to connection slot index either succeeds or fails with the error
 * code err it is given, and the status tells what the last connect left.
 */
public class SimulationFunction {
    /** Status before any connect. */
    public static final int STATUS_IDLE = 0;
    /** Status after a connect that succeeded. */
    public static final int STATUS_CONNECTED = 1;

    private static int status = STATUS_IDLE;

    /**
     * Connects slot index; err 0 means the network answers, any other value is the error it
     * reports. Returns 0 on success, else err; the status becomes STATUS_CONNECTED or err.
     */
    public static synchronized int netConnect(int index, int err) {
        if (err != 0) {
            status = err;
            return err;
        }
        status = STATUS_CONNECTED;
        return 0;
    }

    public static synchronized int getStatus() {
        return status;
    }
}
