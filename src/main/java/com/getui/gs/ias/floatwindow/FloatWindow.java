/*
 * A lazily created singleton that shows a round, draggable button in a system overlay window and
 * lets the user pick a view of the current activity by dragging over it. FloatTouchListener feeds
 * touches in. dispatchClick and pickCandidate find the smallest clickable view under the finger,
 * and showHighlight draws its border in a second overlay. handleTouchUp then turns the selection
 * into a path stored in ContextHolder before opening PageActivity. initialize must run first,
 * because it creates the handler, both overlay windows and the screen metrics that the other
 * methods read.
 */
package com.getui.gs.ias.floatwindow;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.getui.gs.ias.activity.PageActivity;
import com.getui.gs.ias.b.c.ConfigElement;
import com.getui.gs.ias.core.ContextHolder;
import com.getui.gs.ias.util.DensityUtils;
import com.getui.gs.ias.util.Logger;
import com.getui.gs.ias.util.RomUtils;
import com.getui.gs.ias.e.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FloatWindow {

	static final String TAG = "FloatWindow";

	private static FloatWindow instance;
	private FloatWindowBase windowController;
	private SystemFloatWindow overlay;

	/**
	 * Raw screen coordinates: touchX and touchY follow the finger, while downX and downY hold
	 * where the press began.
	 */
	float touchX, touchY, downX, downY;
	/**
	 * Start times of the last two presses, which FloatTouchListener compares against a 500 ms gap.
	 */
	long previousTouchTime = 0L, touchDownTime = 0L;
	private float screenWidth, screenHeight;
	private int iconSize, statusBarHeight;
	/**
	 * Drag threshold in pixels, equal to 4 dp, set by initialize.
	 */
	int touchSlop;

	ImageView floatButton;
	private WindowManager.LayoutParams layoutParams;

	ViewGroup rootView;
	private View candidateView;
	View selectedView;
	/**
	 * Scratch list filled by collectViews; hasClickableChild replaces it and dispatchClick clears
	 * it.
	 */
	private List viewList = new ArrayList<>();
	private List pendingList;

	FloatWindowListener listener;
	private Handler handler;
	/**
	 * -1 means the overlay window type has not been chosen yet; createLayoutParams fills it on
	 * first use.
	 */
	private int windowType = -1;
	boolean touching = false;
	boolean moved = false;

	private ResultCallback callback = new LoggingResultCallback(this);
	/**
	 * Value the touch listener hands back to Android; it is reset to false at the start of every
	 * touch event.
	 */
	boolean consumeEvent = false;

	public static FloatWindow getInstance() {
		if (instance == null) {
			synchronized (FloatWindow.class) {
				if (instance == null) {
					instance = new FloatWindow();
				}
			}
		}
		return instance;
	}

	/**
	 * FloatTouchListener passes 1 after a quick second tap, and handleTouchUp passes 0 after a
	 * view is picked.
	 */
	void startPageActivity(int type) {
		Intent intent = new Intent(ContextHolder.activityRef.get(), PageActivity.class);
		intent.putExtra("type", type);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ContextHolder.activityRef.get().startActivity(intent);
	}

	void recordViewPath(final View view) {
		ContextHolder.activityRef.get().runOnUiThread(new RecordViewPathTask(this, view));
	}

	/**
	 * Adds every descendant of root in depth-first pre-order, so a child is listed before its own
	 * children.
	 */
	private void collectViews(ViewGroup root) {
		int count = root.getChildCount();

		for (int i = 0; i < count; i++) {
			viewList.add(root.getChildAt(i));

			View child = root.getChildAt(i);
			if (child instanceof ViewGroup) {
				collectViews((ViewGroup) child);
			}
		}
	}

	/**
	 * Walks children from last to first, so views drawn on top are tested before the ones beneath
	 * them. It ends at the first clickable match, and pickCandidate keeps the smaller of it and
	 * any earlier candidate. If nothing matches and the point has left the highlighted view, the
	 * highlight is removed.
	 */
	void dispatchClick(ViewGroup view, float x, float y) {
		if (view == null) {
			return;
		}

		try {
			int index = view.getChildCount();

			if (index > 0) {
				for (int i = index - 1; i > -1; i--) {
					View child = view.getChildAt(i);

					if (child == null) {
						return;
					}

					if (child instanceof ViewGroup && isPointInView(child, x, y)) {
						// A group with a clickable descendant under the point is not picked
						// itself; the search goes into it instead, so the innermost clickable view
						// wins.
						boolean match = !hasClickableChild((ViewGroup) child, x, y);
						viewList.clear();

						if (match && child.isClickable()) {
							pickCandidate(child);
							return;
						} else {
							dispatchClick((ViewGroup) child, x, y);

							// a visible background hides the siblings below it
							if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT
									|| child.getBackground() != null && child.getBackground().getAlpha() > 0) {
								return;
							}
						}
					}

					if (child.isClickable() && isPointInView(child, x, y)) {
						pickCandidate(child);
						return;
					}
				}
			}

			if (view.isClickable() && isPointInView(view, x, y)) {
				pickCandidate(view);
				return;
			}

			if (!isPointInView(selectedView, x, y)) {
				selectedView = null;
				overlay.removeAttachedView();
			}
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	/**
	 * A view counts only if it is on screen, shown and its window has focus. If those checks
	 * throw, the error is logged and the test falls back to whatever rect was filled.
	 */
	private boolean isPointInView(View view, float x, float y) {
		Rect rect = new Rect();
		if (view == null) {
			return false;
		}

		try {
			if (!view.getGlobalVisibleRect(rect) || !view.isShown() || !view.hasWindowFocus()) {
				return false;
			}
		} catch (Exception e) {
			Logger.error(e);
		}

		return rect.contains((int) x, (int) y);
	}

	/**
	 * Shows a toast with the element's name and returns true when path already belongs to a
	 * configured element on one of the filtered pages; with no such elements the result is false.
	 */
	private boolean isBlocked(String path) {
		List list = getFilteredElements();

		if (list != null) {
			if (list.size() == 0) {
				return false;
			}
			for (ConfigElement element : (List<ConfigElement>) list) {
				if (element.getPath().equals(path)) {
					ToastUtils.showToast("该元素已被定义为\"" + element.getName() + "\"");
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Ends a drag. With nothing highlighted it returns consume unchanged; otherwise it captures
	 * the view's image, builds its path and clears the selection so the next drag starts fresh. A
	 * path that is already defined stops there. Any other path is stored in
	 * ContextHolder.selectedPath, PageActivity opens, and the event is consumed.
	 */
	boolean handleTouchUp(boolean consume) {
		listener.onTouchEnd();

		if (selectedView == null) {
			return consume;
		} else {
			recordViewPath(selectedView);
			String path = ViewPath.getPath(selectedView);
			selectedView = null;

			Logger.debug("当前选中控件的路径为：：：" + path);

			if (isBlocked(path)) {
				return true;
			}

			ContextHolder.selectedPath = path;

			startPageActivity(0);
		}

		return true;
	}

	/**
	 * Keeps whichever view has the smaller area. For example, a 100x100 candidate (10000) gives
	 * way to a 50x40 view (2000), while an equal area keeps the current one. The candidate stays
	 * until showHighlight takes it.
	 */
	private void pickCandidate(View view) {
		if (candidateView == null) {
			candidateView = view;
			return;
		}

		if (candidateView.getWidth() * candidateView.getHeight() > view.getHeight() * view.getWidth()) {
			candidateView = view;
			return;
		}
	}

	private boolean hasClickableChild(ViewGroup view, float x, float y) {
		// A fresh list means descendants from earlier searches are not tested again.
		viewList = new ArrayList();
		collectViews(view);

		for (Iterator it = viewList.iterator(); it.hasNext(); ) {
			View child = (View) it.next();
			if (child != null && child.isClickable() && isPointInView(child, x, y)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Screen bounds shifted up by the status bar height; for example, a 100x50 view at (10, 200)
	 * with a 60 px bar gives (10, 140, 110, 190).
	 */
	private RectF getScreenRect(View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);

		return new RectF(location[0], location[1] - statusBarHeight, location[0] + view.getWidth(),
				location[1] + view.getHeight() - statusBarHeight);
	}

	@SuppressLint("ClickableViewAccessibility")
	private void setTouchListener() {
		floatButton.setOnTouchListener(new FloatTouchListener(this));
	}

	/**
	 * Clamps the finger point so the icon stays on screen, then converts it to an offset from the
	 * screen centre. Example in portrait with a 1080x1920 screen and a 150 px icon: touch (20,
	 * 1000) clamps x to 75, which gives offsets (-465, 40).
	 */
	final void updatePosition() {
		float margin = iconSize * 0f;

		if (ContextHolder.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			int x = (int) touchX;
			int y = (int) touchY;

			if (touchX < margin + iconSize / 2) {
				x = iconSize / 2;
			}

			if (touchX > screenWidth - iconSize / 2) {
				x = (int) (screenWidth - iconSize / 2);
			}

			if (touchY < margin + iconSize / 2) {
				y = (int) (margin + iconSize / 2);
			}

			if (touchY > screenHeight - iconSize / 2) {
				y = (int) (screenHeight - iconSize / 2);
			}

			windowController.updatePosition((int) (x - screenWidth / 2), (int) (y - screenHeight / 2));
		} else {
			int x = (int) touchX;
			int y = (int) touchY;

			if (touchX < margin + iconSize / 2) {
				x = iconSize / 2;
			}

			if (touchX > screenHeight - iconSize / 2) {
				x = (int) (screenHeight - iconSize / 2);
			}

			if (touchY < margin + iconSize / 2) {
				y = iconSize / 2;
			}

			if (touchY > screenWidth - iconSize / 2) {
				y = (int) screenWidth - iconSize / 2;
			}

			windowController.updatePosition((int) (x - screenHeight / 2), (int) (y - screenWidth / 2));
		}
	}

	/**
	 * Called on each release: drops the cached root view so the next press fetches it again, and
	 * removes the border overlay.
	 */
	final void reset() {
		rootView = null;
		pendingList = null;

		overlay.removeAttachedView();
	}

	/**
	 * Returns true, after a toast naming the page, when ContextHolder.currentPage matches a
	 * configured page.
	 */
	final boolean isPageBlocked() {
		if (ContextHolder.pages == null) {
			return false;
		}

		for (ConfigElement element : (List<ConfigElement>) ContextHolder.pages) {
			if (element.getPage().equals(ContextHolder.currentPage)) {
				ToastUtils.showToast("该页面已被定义为\"" + element.getName() + "\"");
				return true;
			}
		}

		return false;
	}

	/**
	 * Keeps the configured elements whose page appears in DensityUtils.getFilteredPages, fetched
	 * again for each element. Returns null rather than an empty list when elements is null,
	 * nothing matches or an exception is logged.
	 */
	private List getFilteredElements() {
		List elements = null;
		List result = null;

		try {
			elements = ContextHolder.elements;

			if (elements == null) {
				return null;
			} else {
				result = new ArrayList();
			}

			for (int i = 0; i < elements.size(); i++) {
				List pages = DensityUtils.getFilteredPages();
				for (String page : (List<String>) pages) {
					if (((ConfigElement) elements.get(i)).getPage().equals(page)) {
						result.add(elements.get(i));
					}
				}

			}

			if (result.size() < 1) {
				return null;
			}
		} catch (Exception e) {
			Logger.error(e);
			return null;
		}
		return result;
	}

	/**
	 * API 26 and up uses TYPE_APPLICATION_OVERLAY and API 25 uses TYPE_PHONE; older releases use
	 * TYPE_PHONE on MIUI and TYPE_TOAST elsewhere.
	 */
	private int getWindowType() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
			} else {
				return WindowManager.LayoutParams.TYPE_PHONE;
			}
		} else {
			if (RomUtils.isMiui()) {
				return WindowManager.LayoutParams.TYPE_PHONE;
			} else {
				return WindowManager.LayoutParams.TYPE_TOAST;
			}
		}
	}

	/**
	 * Moves candidateView into selectedView and draws its border. Does nothing with no candidate,
	 * and only drops the candidate when that view is already selected.
	 */
	final void showHighlight() {
		try {
			if (candidateView == null) {
				return;
			}

			if (selectedView != null && selectedView == candidateView) {
				candidateView = null;
				return;
			}

			FloatBorderView view = new FloatBorderView(ContextHolder.context, getScreenRect(candidateView),
					Color.rgb(0xa4, 0xe0, 0xfa));

			// The params are built once and reused for every border window.
			if (layoutParams == null) {
				layoutParams = createLayoutParams();
			}
			overlay.attachView(view, layoutParams);

			selectedView = candidateView;
			candidateView = null;
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	private WindowManager.LayoutParams createLayoutParams() {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();

		params.format = PixelFormat.RGBA_8888;
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		params.windowAnimations = 0;

		if (windowType == -1) {
			windowType = getWindowType();
		}
		params.type = windowType;

		return params;
	}

	/**
	 * Posts only when no root is cached. RootViewTask fills rootView later on the UI thread, so a
	 * move that arrives before it runs finds null, and dispatchClick returns at once.
	 */
	final void captureRootView() {
		try {
			if (rootView == null) {
				ContextHolder.activityRef.get().runOnUiThread(new RootViewTask(this));
			}
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	/**
	 * Runs only once, because a set windowController makes later calls return. The Handler binds
	 * to the calling thread's Looper, which show and hide post to. It builds a 50 dp circle (every
	 * corner radius is half the size), shows it, creates the second overlay for borders, attaches
	 * the touch listener, then caches the status bar height, screen size and slop.
	 */
	public void initialize(FloatWindowListener l) {
		try {
			if (windowController != null) {
				return;
			}
			listener = l;

			handler = new Handler();

			windowController = new SystemFloatWindow(callback, 0);
			iconSize = DensityUtils.dpToPx(50.0F);
			windowController.setSize(iconSize, iconSize);
			windowController.setPosition(0, 0, 0);
			floatButton = new ImageView(ContextHolder.context);

			ShapeDrawable drawable = new ShapeDrawable();
			drawable.setShape(new RoundRectShape(new float[]{iconSize / 2.0F, iconSize / 2.0F, iconSize / 2.0F, iconSize / 2.0F, iconSize / 2.0F, iconSize / 2.0F, iconSize / 2.0F, iconSize / 2.0F}, null, null));
			drawable.getPaint().setStyle(Paint.Style.FILL);
			drawable.getPaint().setColor(Color.parseColor("#01acf3"));
			drawable.getPaint().setAntiAlias(true);

			floatButton.setBackgroundDrawable(drawable);

			windowController.setView(floatButton);
			windowController.show();

			overlay = new SystemFloatWindow(callback, 0);
			setTouchListener();

			statusBarHeight = DensityUtils.getStatusBarHeight();
			screenWidth = DensityUtils.getScreenWidth();
			screenHeight = DensityUtils.getScreenHeight();
			touchSlop = DensityUtils.dpToPx(4.0F);
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	/**
	 * Does nothing while ContextHolder.enabled is false; otherwise it posts ShowViewTask through
	 * the handler created in initialize.
	 */
	public void show() {
		try {
			if (!ContextHolder.enabled) {
				return;
			}

			handler.post(new ShowViewTask(this));
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	/**
	 * Same gate as show, posting HideViewTask instead.
	 */
	public void hide() {
		try {
			if (!ContextHolder.enabled) {
				return;
			}

			handler.post(new HideViewTask(this));
		} catch (Exception e) {
			Logger.error(e);
		}
	}

}
