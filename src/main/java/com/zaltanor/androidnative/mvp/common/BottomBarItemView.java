/*
 * A centred bar item that builds its own white label from the layout's android:text attribute and
 * shows selection through the label's opacity.
 */
package com.zaltanor.androidnative.mvp.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** An item of the bottom bar: its label (android:text), dimmed unless selected. */
public class BottomBarItemView extends LinearLayout {
    private final TextView label;

    public BottomBarItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // Only android:text is read. The array is recycled right after the label takes its text,
        // as TypedArray requires.
        TypedArray values = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        label = new TextView(context);
        label.setText(values.getText(0));
        values.recycle();
        label.setTextColor(Color.WHITE);
        addView(label);
        // Applies the dimmed look from the start; the label must already exist, because the
        // override changes its alpha.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // A selected item's label is fully opaque, and any other item's label is at 60%.
        label.setAlpha(selected ? 1f : 0.6f);
    }
}
