/*
 * A ViewPager under the app's own name that adds no behaviour; the two-argument constructor is the
 * one layout inflation calls.
 */
package com.zaltanor.androidnative.android.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The app's ViewPager. */
public class RtgViewPager extends ViewPager {
    public RtgViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
