/*
 * Shows a title and a long text, both taken from intent extras, in a borderless dialog-style
 * window sized to part of the screen. The text view scrolls its own content.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.TextView;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.GlobalizationActivity;

import com.zaltator.medicalcloud.locale.LocaleContextWrapper;

/**
 * 显示超长文本
 *
 */
public class TextDialogActivity extends GlobalizationActivity
{
    @Override
    public void attachBaseContext(Context newBase)
    {
        // The incoming context is wrapped by LocaleContextWrapper before it is attached, so this
        // activity uses the wrapped context.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        DisplayMetrics display = this.getResources().getDisplayMetrics();
        Double displayWidth = Double.valueOf(display.widthPixels);
        Double displayHeight = Double.valueOf(display.heightPixels);

        setContentView(R.layout.activity_text_dialog);
        // The window gets 80% of the screen width and 60% of its height. For example, a 1080×1920
        // screen gives an 864×1152 window.
        getWindow().setLayout((int) (displayWidth * 0.8), (int) (displayHeight * 0.6));

        String text = getIntent().getStringExtra("myText");
        String title = getIntent().getStringExtra("myTextTitle");
        TextView tvTitle = (TextView) this.findViewById(R.id.my_text_title);
        tvTitle.setText(title);
        TextView tv = (TextView) this.findViewById(R.id.my_text);

        // The "myText" extra must be present because trim is called on it. Leading and trailing
        // whitespace is removed before display.
        tv.setText(text.trim());
        // Lets the TextView scroll its own text when the text is taller than the view.
        tv.setMovementMethod(new ScrollingMovementMethod());
    }

}
