package com.zaltanor.androidnative.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** SHELL: filled by the lobby issue. */
public class BlurImage extends ImageView {
    public BlurImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadImage(String url, int radius) {
    }
}
