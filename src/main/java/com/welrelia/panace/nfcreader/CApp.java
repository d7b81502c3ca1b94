/*
 * Application subclass that initializes the Fresco image pipeline at startup and exposes itself
 * through a static field.
 */
package com.welrelia.panace.nfcreader;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

public class CApp extends Application {
	
	private static CApp instance;

	public static CApp getInstance() {
		return instance;
	}

	public static CApp getContext() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();		

		Fresco.initialize(this);

		// Stays null until onCreate runs; both getters return this same object.
		instance = this;

	}

}
