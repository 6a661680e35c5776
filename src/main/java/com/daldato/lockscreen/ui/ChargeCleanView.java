/*
 * Holds a Status enum with the single value DONE and nothing else.
 */
package com.daldato.lockscreen.ui;

public class ChargeCleanView {

    public enum Status {
        DONE
    }
}
