package com.welrelia.panace.nfcreader;

import android.app.Application;

import f.b.g.a.a.c_2;

public class CApp extends Application {
	
	private static CApp instance;

	public static CApp getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();		

		c_2.a(this);

		instance = this;

	}

}
