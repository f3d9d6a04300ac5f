// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting): the x axis: where its labels are drawn.
package com.github.mikephil.charting.components;

public class XAxis {
    /**
     * The library also has BOTH_SIDED, TOP_INSIDE and BOTTOM_INSIDE.
     */
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
