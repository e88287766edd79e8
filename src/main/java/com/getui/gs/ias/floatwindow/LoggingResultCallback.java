/*
 * ResultCallback given to both SystemFloatWindow instances; it only logs each outcome at debug
 * level under FloatWindow's tag.
 */
package com.getui.gs.ias.floatwindow;

import android.util.Log;

class LoggingResultCallback implements ResultCallback {

	final FloatWindow owner;

	LoggingResultCallback(FloatWindow floatWindow) {
		owner = floatWindow;
	}

	@Override
	public void onSuccess() {
		Log.d(FloatWindow.TAG, "onSuccess");
	}

	@Override
	public void onFail() {
		Log.d(FloatWindow.TAG, "onFail");
	}
}
