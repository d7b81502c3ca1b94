/*
 * Base for ActIntro: each onCreate initializes Fresco with downsampling enabled, before the
 * subclass sets its content view.
 */
package com.welrelia.panace.nfcreader.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(this);
        builder.setDownsampleEnabled(true);
        com.facebook.drawee.backends.pipeline.Fresco.initialize(this, builder.build());

    }
}
