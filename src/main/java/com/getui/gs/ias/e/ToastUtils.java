/*
 * Shows a short toast through ContextHolder.context, which must be set first.
 */
package com.getui.gs.ias.e;

import android.widget.Toast;

import com.getui.gs.ias.core.ContextHolder;

public class ToastUtils {

    public static void showToast(String text) {
        Toast.makeText(ContextHolder.context, text, Toast.LENGTH_SHORT).show();
    }
}
