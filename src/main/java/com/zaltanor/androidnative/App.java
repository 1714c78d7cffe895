package com.zaltanor.androidnative;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.transcoder.SimpleImageTranscoderFactory;

import unnamed.AppContext;
import unnamed.LanguagePresenter;
import unnamed.LogUtils;

/** The app's start: settings, resources in the chosen language, logging, then Fresco. */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
        LanguagePresenter.applyLanguage(AppContext.getSettings().getLanguage());
        LogUtils.initLogger();
        LogUtils.logAppStart(this);
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                // The Java transcoder: the native one is not among the app's libraries.
                .setImageTranscoderFactory(new SimpleImageTranscoderFactory(2048))
                .build());
    }
}
