/*
 * Runnable run on the UI thread that captures the given view through ViewCapture and stores the
 * result in ContextHolder.capturedBitmap, replacing any earlier capture.
 */
package com.getui.gs.ias.floatwindow;

import android.view.View;

import com.getui.gs.ias.core.ContextHolder;
import com.getui.gs.ias.e.ViewCapture;

class RecordViewPathTask implements Runnable {

	final FloatWindow owner;
	final View view;

	RecordViewPathTask(FloatWindow floatWindow, View view) {
		super();
		owner = floatWindow;
		this.view = view;
	}

	@Override
	public void run() {
		ContextHolder.capturedBitmap = ViewCapture.capture(view);
	}
}
