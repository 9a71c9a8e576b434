/*
 * Forwards the network-connect and status requests unchanged to SimulationFunction and returns its
 * integer results.
 */
package com.drasario;

public class SimulationMode {
    public static int simNetConnect(int index, int err) {
        return SimulationFunction.netConnect(index, err);
    }

    public static int simGetStatus() {
        return SimulationFunction.getStatus();
    }
}
