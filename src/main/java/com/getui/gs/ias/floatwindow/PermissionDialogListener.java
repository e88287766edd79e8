/*
 * Handles the prompt's positive button by starting FloatActivity from the activity in
 * ContextHolder.activityRef.
 */
package com.getui.gs.ias.floatwindow;

import android.content.DialogInterface;
import android.content.Intent;

import com.getui.gs.ias.core.ContextHolder;

class PermissionDialogListener implements DialogInterface.OnClickListener {
    final OverlayPermissionDialog dialogTask;

    PermissionDialogListener(OverlayPermissionDialog overlayPermissionDialog) {
        this.dialogTask = overlayPermissionDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Intent intent = new Intent(ContextHolder.activityRef.get(), FloatActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FloatActivity then opens the overlay settings screen, and the outcome reaches queued
        // callbacks through the dispatcher.
        ContextHolder.activityRef.get().startActivity(intent);
    }
}
