// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting): the legend: the form drawn before each label and where it sits.
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendForm {
        SQUARE, CIRCLE, LINE
    }

    public enum LegendPosition {
        RIGHT_OF_CHART, BELOW_CHART_LEFT
    }

    LegendForm form = LegendForm.SQUARE;
    LegendPosition position = LegendPosition.BELOW_CHART_LEFT;
    float xEntrySpace = 6f;
    float yEntrySpace = 0f;
    float yOffset = 0f;

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public LegendForm getForm() {
        return form;
    }

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public LegendPosition getPosition() {
        return position;
    }

    /**
     * Stored as given, where the library converts it from dp to pixels; setYEntrySpace and
     * setYOffset differ from the library in the same way.
     */
    public void setXEntrySpace(float space) {
        this.xEntrySpace = space;
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }

    public void setYEntrySpace(float space) {
        this.yEntrySpace = space;
    }

    public float getYEntrySpace() {
        return yEntrySpace;
    }

    public void setYOffset(float offset) {
        this.yOffset = offset;
    }

    public float getYOffset() {
        return yOffset;
    }
}
