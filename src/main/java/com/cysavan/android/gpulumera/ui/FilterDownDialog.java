/*
 * Builds its layout in code when first shown: a vertical LinearLayout with a fixed message and a
 * Close button. The title and texts are fixed English strings, not resources, and closing only
 * dismisses the dialog.
 */
package com.cysavan.android.gpulumera.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tells that the current filter is locked. It unlocks nothing.
 */
public class FilterDownDialog extends Dialog {

    public FilterDownDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Locked filter");
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16dp in pixels, truncated: at density 2.625 this is 42.
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView message = new TextView(getContext());
        message.setText("This filter is locked and cannot be used yet.");
        layout.addView(message);
        Button close = new Button(getContext());
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(close);
        setContentView(layout);
    }
}
