package com.getui.gs.ias.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.getui.gs.ias.core.ContextHolder;

/**
 * Starts FloatActivity from the dialog's Set button, which opens the system overlay-permission
 * screen.
 */
class PermissionDialogListener implements DialogInterface.OnClickListener {
    final OverlayPermissionDialog dialogTask;

    PermissionDialogListener(OverlayPermissionDialog overlayPermissionDialog) {
        this.dialogTask = overlayPermissionDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent((Context) ContextHolder.activityRef.get(), FloatActivity.class);
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(268435456);
        ((Activity) ContextHolder.activityRef.get()).startActivity(intent);
    }
}
