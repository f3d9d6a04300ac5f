/*
 * Declares an event class with no fields, so only its type carries meaning.
 */
package com.quanodex.xinghuo.manager.frg.newhome.menu;

public class MenuEvents {
    public static class AllMenuRedDotsEvent {
    }
}
