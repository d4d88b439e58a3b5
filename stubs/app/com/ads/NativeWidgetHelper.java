/*
 * Stand-in for the native-ad service, which is not rebuilt: it fills no ad into the slot.
 */
package com.ads;

import android.widget.FrameLayout;

public class NativeWidgetHelper {

    public static NativeWidgetHelper create(FrameLayout slot) {
        return new NativeWidgetHelper();
    }
}
