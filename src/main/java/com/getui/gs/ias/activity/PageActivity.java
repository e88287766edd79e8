/*
 * Screen for naming a pick made through the float window. In onCreate it reads the page, path and
 * captured bitmap from ContextHolder, shows them with a name field, and on save stores a
 * ConfigElement and finishes. The float window is shown again in onDestroy, whichever way the
 * screen closes.
 */
package com.getui.gs.ias.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.getui.gs.ias.b.c.ConfigElement;
import com.getui.gs.ias.core.ContextHolder;
import com.getui.gs.ias.e.ToastUtils;
import com.getui.gs.ias.floatwindow.FloatWindow;
import com.getui.gs.ias.util.DensityUtils;

/**
 * Names what the float button picked: the element at ContextHolder.selectedPath (type 0) or the
 * whole current page (type 1). Saving adds it to ContextHolder.elements or ContextHolder.pages.
 */
public class PageActivity extends Activity {
    /**
     * 0 for an element; any other value is treated as a page.
     */
    private int type;
    private String page;
    private String path;
    private EditText nameInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent's "type" extra, 0 when absent.
        type = getIntent().getIntExtra("type", 0);
        // Read before this activity is resumed and becomes the current page itself.
        page = ContextHolder.currentPage;
        // Pages keep a null path.
        path = type == 0 ? ContextHolder.selectedPath : null;

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtils.dpToPx(16.0F);
        layout.setPadding(padding, padding, padding, padding);

        TextView target = new TextView(this);
        target.setText(type == 0 ? "元素：" + path : "页面：" + page);
        layout.addView(target);

        nameInput = new EditText(this);
        nameInput.setHint("名称");
        layout.addView(nameInput);

        Button save = new Button(this);
        save.setText("保存");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        layout.addView(save);

        ImageView capture = new ImageView(this);
        capture.setImageBitmap(ContextHolder.capturedBitmap);
        capture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Height 0 with weight 1 gives the capture whatever height the text, field and button
        // leave; FIT_CENTER keeps its proportions. A null capturedBitmap leaves the view empty.
        layout.addView(capture, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));

        setContentView(layout);
    }

    private void save() {
        // Trimmed, so a name of only spaces counts as empty; the screen then stays open with a
        // toast.
        String name = nameInput.getText().toString().trim();
        if (name.isEmpty()) {
            ToastUtils.showToast("请输入名称");
            return;
        }
        // page is the value read in onCreate; the current page is by now this activity.
        ConfigElement element = new ConfigElement(name, page, path);
        if (type == 0) {
            ContextHolder.elements.add(element);
        } else {
            ContextHolder.pages.add(element);
        }
        // Finishing leads to onDestroy, which brings the float window back.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Runs on save and on back alike, so the float window always returns.
        super.onDestroy();
        // The double tap hid the float button before this page opened.
        FloatWindow.getInstance().show();
    }
}
