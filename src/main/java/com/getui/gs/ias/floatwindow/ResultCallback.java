/*
 * Success or failure callback that FloatWindow hands to SystemFloatWindow.
 */
package com.getui.gs.ias.floatwindow;

public interface ResultCallback {
	public void onSuccess();

	public void onFail();
}
