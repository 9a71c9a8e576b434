/*
 * Checks that a simulated connect with error code zero returns 0 and sets the connected status,
 * while a nonzero code is both returned and kept as the status.
 */
package com.drasario;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SimulationModeTest {
    @Test
    public void connectSucceedsOrReportsItsErrorAndLeavesTheStatus() {
        assertEquals(0, SimulationMode.simNetConnect(2, 0));
        assertEquals(SimulationFunction.STATUS_CONNECTED, SimulationMode.simGetStatus());

        assertEquals(-7, SimulationMode.simNetConnect(2, -7));
        assertEquals(-7, SimulationMode.simGetStatus());
    }
}
