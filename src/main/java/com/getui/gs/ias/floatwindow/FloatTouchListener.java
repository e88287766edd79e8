/*
 * Drives the floating button's gestures: a press records where and when it began, a drag past the
 * slop moves the window and hit-tests the app's views under the finger to highlight one, and the
 * release either submits the highlighted view or, after a second quick tap with no drag, opens the
 * page screen. All state lives in the owning FloatWindow, so the DOWN branch must run before MOVE
 * and UP read it.
 */
package com.getui.gs.ias.floatwindow;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.getui.gs.ias.core.ContextHolder;
import com.getui.gs.ias.e.NetworkUtils;
import com.getui.gs.ias.e.ToastUtils;

class FloatTouchListener implements View.OnTouchListener {

	final FloatWindow owner;

	FloatTouchListener(FloatWindow floatWindow) {
		owner = floatWindow;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		owner.consumeEvent = false;
		final int action = event.getAction();

		if (action == MotionEvent.ACTION_DOWN) {
			owner.previousTouchTime = owner.touchDownTime;
			owner.touchDownTime = System.currentTimeMillis();
			owner.downX = event.getRawX();
			owner.downY = event.getRawY();
			owner.touchX = event.getRawX();
			owner.touchY = event.getRawY();
			owner.touching = true;

			owner.captureRootView();
		} else if (MotionEvent.ACTION_MOVE == action) {
			if (owner.touching) {
				owner.touchX = event.getRawX();
				owner.touchY = event.getRawY();

				// Movement under touchSlop on both axes still counts as a tap, so the window stays
				// put and the event is not consumed.
				if (Math.abs(owner.touchX - owner.downX) < owner.touchSlop
						&& Math.abs(owner.touchY - owner.downY) < owner.touchSlop) {
					return owner.consumeEvent;
				}

				owner.updatePosition();

				Rect rect = new Rect();
				owner.floatButton.getGlobalVisibleRect(rect);
				// Hit-testing starts only once the press point lies outside the button's current
				// bounds, that is, after the button has been dragged off its starting spot.
				if (!rect.contains((int) owner.downX, (int) owner.downY)) {
					owner.dispatchClick(owner.rootView, owner.touchX, owner.touchY);
					owner.showHighlight();

					owner.listener.onDrag();
				}
				owner.moved = true;

				return true;
			}
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			owner.reset();

			// Example: a previous press at 1000 ms and this one at 1300 ms give 300, so a release
			// without a drag takes the page branch; a 600 ms gap ends as a normal release.
			if (owner.moved || (owner.touchDownTime - owner.previousTouchTime > 500)) {
				owner.consumeEvent = owner.handleTouchUp(owner.consumeEvent);
				owner.moved = false;
				owner.touching = false;
				owner.rootView = null;
			} else {
				owner.recordViewPath(ContextHolder.activityRef.get().getWindow().getDecorView());
				owner.selectedView = null;

				if (!NetworkUtils.isConnected(ContextHolder.context)) {
					ToastUtils.showToast("操作失败，请检查网络连接");
					return owner.consumeEvent;
				}

				if (owner.isPageBlocked()) {
					return owner.consumeEvent;
				}

				owner.floatButton.setVisibility(View.INVISIBLE);
				owner.startPageActivity(1);
				return true;
			}
		}

		return owner.consumeEvent;
	}
}
