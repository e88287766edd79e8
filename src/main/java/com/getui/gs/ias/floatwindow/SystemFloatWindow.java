/*
 * Shows a view in its own WindowManager window, choosing the window type from the API level and
 * ROM and asking for overlay permission when that type needs it. Callers set the view, size and
 * position, then call show. On the permission paths the view is added later by ShowCallback or
 * LoggingShowCallback, which read the package-private view, windowManager and layoutParams fields
 * and then notify callback. Separately it manages one content view and a list of extra views
 * through the same windowManager field.
 */
package com.getui.gs.ias.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.getui.gs.ias.core.ContextHolder;
import com.getui.gs.ias.util.Logger;
import com.getui.gs.ias.util.RomUtils;

import java.util.List;

public class SystemFloatWindow extends FloatWindowBase {
    /**
     * May be null; both show callbacks check before notifying it.
     */
    ResultCallback callback;
    private List attachedViews;
    private View contentView;
    private boolean locked = false;
    private int x;
    private int y;
    View view;
    WindowManager windowManager;
    /**
     * Set at the start of show, before the view is actually added, so it does not mean the window
     * is visible.
     */
    public boolean started = false;
    final WindowManager.LayoutParams layoutParams;

    public SystemFloatWindow(ResultCallback resultCallback, int mode) {
        this.callback = resultCallback;
        this.windowManager = (WindowManager) ContextHolder.context.getSystemService(Context.WINDOW_SERVICE);
        this.layoutParams = new WindowManager.LayoutParams();
        this.layoutParams.format = PixelFormat.RGBA_8888;
        // Mode 0 takes touches on the window and lets touches outside it reach windows behind;
        // mode 1 passes every touch through; any other mode leaves flags at 0, which keeps the
        // window focusable.
        if (mode == 0) {
            this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        } else if (mode == 1) {
            this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        }
        this.layoutParams.windowAnimations = 0;
    }

    private void addViewWhenReady() {
        // TYPE_APPLICATION_OVERLAY is the overlay type apps must use from API 26, so older levels
        // use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            this.layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // With permission already held, ShowCallback runs at once on this thread; otherwise it
        // waits in FloatActivity's queue.
        FloatActivity.runWithOverlayPermission(ContextHolder.context, new ShowCallback(this));
    }

    @Override
    public void show() {
        this.started = true;
        // From API 25 every device takes the permission path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            addViewWhenReady();
            return;
        }
        // Below API 25, an ordinary ROM on Flyme asks for permission and any other ordinary ROM
        // tries TYPE_TOAST without asking. A special ROM below API 23 uses RomUtils, and one on
        // API 23 or 24 asks for permission. For example, API 22 on an ordinary non-Flyme ROM adds
        // the view at once as TYPE_TOAST.
        if (!RomUtils.isSpecialRom()) {
            try {
                if (FloatActivity.isFlyme()) {
                    addViewWhenReady();
                    return;
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    this.layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                } else {
                    this.layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                }
                this.windowManager.addView(this.view, this.layoutParams);
                return;
            } catch (Exception e) {
                // A view left attached by the failed add is removed first, so the permission path
                // can add it again without a duplicate-add error.
                if (this.view.getParent() != null) {
                    this.windowManager.removeView(this.view);
                }
                Logger.error("TYPE_TOAST 失败");
                addViewWhenReady();
                return;
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            this.layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            RomUtils.requestSpecialRom(ContextHolder.context, new LoggingShowCallback(this));
            return;
        } else {
            addViewWhenReady();
        }
    }

    @Override
    public void setSize(int width, int height) {
        // Only stores the size; it applies when show adds the view or updatePosition relays the
        // layout.
        this.layoutParams.width = width;
        this.layoutParams.height = height;
    }

    @Override
    public void setPosition(int gravity, int posX, int posY) {
        // x and y mirror layoutParams.x and .y; like setSize, this takes effect on the next add or
        // layout update.
        this.layoutParams.gravity = gravity;
        this.x = this.layoutParams.x = posX;
        this.y = this.layoutParams.y = posY;
    }

    @Override
    public void setView(View view) {
        this.view = view;
    }

    public void attachView(View view, ViewGroup.LayoutParams layoutParams) {
        // The previous content view is removed only if it is still attached.
        if (!(this.contentView == null || this.contentView.getParent() == null)) {
            this.windowManager.removeView(this.contentView);
        }
        try {
            // Fetches a WindowManager anew and keeps it in the shared field, so later position
            // updates and removals use it too.
            this.windowManager = (WindowManager) ContextHolder.context.getSystemService(Context.WINDOW_SERVICE);
            this.windowManager.addView(view, layoutParams);
            this.contentView = view;
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Replaces the set of extra views. All of them share the one layoutParams, and the list is
     * stored before the adds, so the views added before a failing one can still be removed.
     */
    public void attachViews(List list, ViewGroup.LayoutParams layoutParams) {
        try {
            if (this.attachedViews != null) {
                for (int i = 0; i < this.attachedViews.size(); i++) {
                    if (!(this.attachedViews.get(i) == null || ((View) this.attachedViews.get(i)).getParent() == null)) {
                        this.windowManager.removeView((View) this.attachedViews.get(i));
                    }
                }
            }
            this.attachedViews = list;
            for (int i = 0; i < list.size(); i++) {
                // Every view gets the same LayoutParams object; the first failing add stops the
                // loop and later views stay unadded.
                this.windowManager.addView((View) list.get(i), layoutParams);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public void removeAttachedView() {
        try {
            if (this.contentView != null && this.contentView.getParent() != null) {
                this.windowManager.removeView(this.contentView);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    @Override
    public void updatePosition(int posX, int posY) {
        if (!this.locked) {
            this.x = this.layoutParams.x = posX;
            this.y = this.layoutParams.y = posY;
            // The main view must already be attached, or updateViewLayout throws.
            this.windowManager.updateViewLayout(this.view, this.layoutParams);
        }
    }

    public void removeAttachedViews() {
        try {
            if (this.attachedViews != null) {
                for (int i = 0; i < this.attachedViews.size(); i++) {
                    // Removes without parent checks; the first failure stops the loop and leaves
                    // attachedViews set.
                    this.windowManager.removeView((View) this.attachedViews.get(i));
                }
                this.attachedViews = null;
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
