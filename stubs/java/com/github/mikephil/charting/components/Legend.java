// Stand-in for the MPAndroidChart library (not served here): the chart's legend (this chart draws none; it can only be switched off).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
