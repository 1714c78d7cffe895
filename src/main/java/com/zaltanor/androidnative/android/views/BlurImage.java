/*
 * Shows a picture fetched through FrescoLoader, passing it the display width in pixels, and blurs
 * the whole view with a render effect where the platform supports one.
 */
package com.zaltanor.androidnative.android.views;

import android.content.Context;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

import unnamed.FrescoLoader;
import unnamed.ImageController;

/** A picture loaded through FrescoLoader and shown blurred (the blur needs Android 12+). */
public class BlurImage extends SimpleDraweeView implements ImageController {
    public BlurImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The radius is used for both axes. Below Android 12 (API S) the picture is still loaded but
     * shown sharp, because RenderEffect does not exist there.
     */
    public void loadImage(String url, int radius) {
        setController(FrescoLoader.getInstance().createImage(this, url,
                getResources().getDisplayMetrics().widthPixels));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // CLAMP repeats the edge pixels, so the blur does not fade out at the view's borders.
            setRenderEffect(RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.CLAMP));
        }
    }
}
