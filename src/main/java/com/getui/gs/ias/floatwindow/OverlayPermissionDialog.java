/*
 * Builds and shows the overlay permission prompt on the activity held in
 * ContextHolder.activityRef, with one positive button whose listener starts FloatActivity. Any
 * exception, such as a cleared reference, is logged and no dialog appears, so queued callbacks get
 * no result from this attempt.
 */
package com.getui.gs.ias.floatwindow;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;

import com.getui.gs.ias.core.ContextHolder;
import com.getui.gs.ias.util.Logger;

final class OverlayPermissionDialog implements Runnable {
    OverlayPermissionDialog() {
    }

    @Override
    public final void run() {
        try {
            AlertDialog dialog = new AlertDialog.Builder(ContextHolder.activityRef.get()).setPositiveButton("设置", new PermissionDialogListener(this)).setMessage("手机未授权浮窗权限，可视化埋点不能正常使用。请在设置内开启浮窗权限。\n").create();
            dialog.show();
            // The button exists only after show().
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#01acf3"));
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
