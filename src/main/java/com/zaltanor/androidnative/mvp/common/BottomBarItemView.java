package com.zaltanor.androidnative.mvp.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** SHELL: filled by the lobby issue. */
public class BottomBarItemView extends LinearLayout {
    public BottomBarItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
