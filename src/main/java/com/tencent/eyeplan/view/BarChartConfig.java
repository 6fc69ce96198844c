/*
 * Holds the settings a bar chart needs: data values and labels, column count and spacing, axis
 * geometry, selection, time window, colours and animation timing. Fields are package-private, so
 * other classes in this package read them directly. Setters exist only for the data, layout,
 * selection, time and mode fields. Column count, colours, interpolator and animation values keep
 * their defaults.
 */
package com.tencent.eyeplan.view;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class BarChartConfig {
    int axisOffset;
    int axisWidth;
    int columnSpacing = 6;
    List values = new ArrayList();
    List labels = new ArrayList();
    int columnCount = 4;
    /**
     * Starts at -1, which is outside any valid column index.
     */
    int selectedIndex = -1;
    long lastUpdateTime = Long.MAX_VALUE;
    long startTime = 0;
    boolean animated = true;
    int backgroundColor = -855310;
    int gridColor = -6710887;
    int textColor = -6710887;
    int axisColor = -14126635;
    int barColor = -3407872;
    int highlightColor = -2697514;
    int labelColor = -11301411;
    int selectedColor = -3407872;
    Interpolator interpolator = new DecelerateInterpolator();
    long animationDuration = 2000;
    long animationStep = 10;
    public boolean enabled = true;
    int chartMode;
    /**
     * The scale's top is at least this value, so a month of zeros still has a scale.
     */
    long minValue;

    public void setAxisWidth(int axisWidth) {
        this.axisWidth = axisWidth;
    }

    public void setColumnSpacing(int columnSpacing) {
        this.columnSpacing = columnSpacing;
    }

    public void setAxisOffset(int axisOffset) {
        this.axisOffset = axisOffset;
    }

    /**
     * The caller's list object itself is stored, not a copy, so later changes the caller makes to
     * it show through here.
     */
    public void setValues(List values) {
        this.values = values;
    }

    public void setLabels(List labels) {
        this.labels = labels;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setChartMode(int chartMode) {
        this.chartMode = chartMode;
    }

    public void setMinValue(long minValue) {
        this.minValue = minValue;
    }
}
