/*
 * Runnable posted by FloatWindow.hide that makes the floating button invisible if it exists;
 * errors are logged, not thrown.
 */
package com.getui.gs.ias.floatwindow;

import android.view.View;

import com.getui.gs.ias.util.Logger;

class HideViewTask implements Runnable {

	final FloatWindow owner;

	HideViewTask(FloatWindow floatWindow) {
		super();
		owner = floatWindow;
	}

	@Override
	public void run() {
		try {
			if (owner.floatButton != null) {
				owner.floatButton.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			Logger.error(e);
		}
	}
}
