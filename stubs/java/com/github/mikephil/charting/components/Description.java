// Stand-in for the MPAndroidChart library (not served here): the chart's description text (this chart draws none; it can only be switched off).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
