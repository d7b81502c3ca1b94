package com.welrelia.panace.nfcreader.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import f.b.i.e.i_2;

/**
 * Base for activities that need the setup below to run in onCreate.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The call below runs only after the superclass onCreate.
        super.onCreate(savedInstanceState);

        i_2.b builder = i_2.b(this);
        builder.a(true);
        f.b.g.a.a.c_2.a(this, builder.a());

    }
}
