/*
 * Runnable posted by FloatWindow.show that makes the floating button visible again. It acts only
 * when the button exists, is currently INVISIBLE and the app holds overlay permission; failures
 * are logged.
 */
package com.getui.gs.ias.floatwindow;

import android.view.View;

import com.getui.gs.ias.core.ContextHolder;
import com.getui.gs.ias.util.Logger;
import com.getui.gs.ias.util.OverlayUtils;

class ShowViewTask implements Runnable {

	final FloatWindow owner;

	ShowViewTask(FloatWindow floatWindow) {
		super();
		owner = floatWindow;
	}

	@Override
	public void run() {
		try {
			if (owner.floatButton != null && owner.floatButton.getVisibility() == View.INVISIBLE
					&& OverlayUtils.hasOverlayPermission(ContextHolder.context)) {
				owner.floatButton.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			Logger.error(e);
		}
	}
}
