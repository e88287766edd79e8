/*
 * Runs on the UI thread to store the current activity's decor root as owner.rootView, which
 * dispatchClick later hit-tests.
 */
package com.getui.gs.ias.floatwindow;

import android.view.ViewGroup;

import com.getui.gs.ias.core.ContextHolder;

class RootViewTask implements Runnable {

	final FloatWindow owner;

	RootViewTask(FloatWindow floatWindow) {
		super();
		owner = floatWindow;
	}

	@Override
	public void run() {
		owner.rootView = (ViewGroup) ContextHolder.activityRef.get().getWindow().getDecorView().getRootView();
	}
}
