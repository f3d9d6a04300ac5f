/*
 * Holds canteen event types; UnPayFinishEvent carries no fields.
 */
package com.quanodex.canteen;

public class CanteenEvents {

    public static class UnPayFinishEvent {
    }
}
