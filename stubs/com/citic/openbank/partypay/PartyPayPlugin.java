/* Stand-in for the CITIC OpenBank SDK (com.citic.openbank), not served: its third-party pay plugin. */
package com.citic.openbank.partypay;

public class PartyPayPlugin {
    /** There is no third-party pay channel to register here. */
    public static void init() {
    }
}
