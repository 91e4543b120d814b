/*
 * A search-style input box that inflates a fixed layout of an edit box, a read-only text view, a
 * search icon and a delete icon, and applies styling from XML attributes. The attribute
 * constructors call the two-argument initView, which first runs the one-argument initView to find
 * the child views and then reads the attributes, so every setter can rely on those child fields
 * being set. The edit box reports through onEelDrawableChange whether the delete icon should show,
 * and the shared showDelIcon flag can suppress that. Most public setters forward to the edit box
 * or to both icons.
 */
package com.zaltator.medicalcloud.widget.CustomEditText;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.widget.TextViewWebFontIcon;

import com.zaltator.medicalcloud.util.DensityUtil;

public class CustomEditTextLayout extends RelativeLayout
        implements CustomEditText.EelDrawableListener {
    /**
     * 编辑框
     */
    public CustomEditText appCompatEditText;
    /**
     * 不可编辑时显示的文本框
     */
    public TextView tv_search_input;
    /**
     * 删除图标
     */
    public TextViewWebFontIcon btb_del;
    public TextViewWebFontIcon iv_search;
    public LinearLayout ll_edit;
    /**
     * Gates the delete icon: when false, onEelDrawableChange ignores the edit box's visibility
     * requests, and setShowDelIcon keeps the icon hidden.
     */
    public boolean showDelIcon = true;
    public CustomEditTextLayout(Context context) {
        super(context);
        // Without an AttributeSet, no padding, background, focus or size attributes are applied,
        // only the layout's own defaults.
        initView(context);
    }

    public CustomEditTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CustomEditTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * 初始化布局
     */
    private void initView(Context context) {
        inflate(context, R.layout.widget_custom_edittext_layout, this);
        appCompatEditText = (CustomEditText) findViewById(R.id.search_input);
        // Registers this layout to receive the edit box's delete-icon visibility callbacks.
        appCompatEditText.setEelDrawableListener(this);
        tv_search_input = (TextView) findViewById(R.id.tv_search_input);
        btb_del = findViewById(R.id.btb_del);
        btb_del.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the delete icon clears the edit box's text; the read-only text view is
                // not touched.
                appCompatEditText.setText("");
            }
        });
        iv_search = findViewById(R.id.iv_search);
        ll_edit = findViewById(R.id.ll_edit);
    }

    /**
     * 解析xml资源文件，并初始化界面
     * @param context
     * @param attrs
     */
    private void initView(Context context, AttributeSet attrs) {
        // Must run first so that ll_edit, the edit box and the icons exist before the attribute
        // values are applied to them.
        initView(context);

        TypedArray typedArray = context
                .obtainStyledAttributes(attrs, R.styleable.CustomEditTextLayout);
        // The numbers passed to typedArray are raw positions in R.styleable.CustomEditTextLayout,
        // so each one must match the position of the intended attribute in that array.
        String textHint = typedArray.getString(8);
        //整个编辑区域背景
        int rootViewBackgroundResource = typedArray.getResourceId(1,
                R.drawable.bg_search_inputbox_gray_light);
        // Applied before recycle so the background falls back to the light gray drawable when the
        // attribute is absent.
        setRootViewBackgroundResource(rootViewBackgroundResource);
        //编辑框是否可编辑
        boolean invisibleEdit = typedArray.getBoolean(2, true);
        //是否自动获得焦点
        boolean textFocus = typedArray.getBoolean(0, false);
        //编辑框字体大小
        int autoEditTextSize = typedArray.getDimensionPixelSize(9, -1);
        //编辑框图标按钮大小
        int autoEditIconSize = typedArray.getDimensionPixelSize(7, -1);
        //整个编辑框的内边距
        int rootLeftPadding = typedArray.getDimensionPixelSize(4, DensityUtil.dp2px(9, getContext()));
        int rootRightPadding = typedArray.getDimensionPixelSize(5, DensityUtil.dp2px(9, getContext()));
        int rootTopPadding = typedArray.getDimensionPixelSize(6, DensityUtil.dp2px(2, getContext()));
        int rootBottomPadding = typedArray.getDimensionPixelSize(3, DensityUtil.dp2px(2, getContext()));
        // All values are read into locals before this point, because the TypedArray must not be
        // used after recycle.
        typedArray.recycle();
        ll_edit.setPadding(rootLeftPadding,
                rootTopPadding,
                rootRightPadding,
                rootBottomPadding);

        //设置是否自动获得焦点
        setAutoFocus(textFocus);

        //设置编辑框是否可编辑（不可编辑的时候，tv_search_input显示、appCompatEditText隐藏）
        if (!invisibleEdit){
            // In read-only mode the hint attribute becomes the visible text of the text view, and
            // the edit box is hidden, disabled and made unfocusable so it cannot take input or
            // focus.
            tv_search_input.setVisibility(VISIBLE);
            //设置textView的名称
            if (!TextUtils.isEmpty(textHint)){
                tv_search_input.setText(textHint);
            }

            appCompatEditText.setVisibility(GONE);
            appCompatEditText.setEnabled(false);
            appCompatEditText.setFocusable(false);

            // The delete icon is hidden here, but onEelDrawableChange can still show it later if
            // the edit box requests it.
            btb_del.setVisibility(GONE);

        }else {
            tv_search_input.setVisibility(GONE);

            // In editable mode the same attribute is used as the edit box's hint instead.
            if (!TextUtils.isEmpty(textHint)){
                appCompatEditText.setHint(textHint);
            }
        }
        if (autoEditTextSize != -1) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, autoEditTextSize);
        }

        if (autoEditIconSize != -1) {
            // For example, an icon size of 48 px is passed as setIconSize(COMPLEX_UNIT_PX, 48f),
            // and both icons become 48 px.
            setIconSize(TypedValue.COMPLEX_UNIT_PX, (float) autoEditIconSize);
        }
        if (!showDelIcon) {
            btb_del.setVisibility(GONE);
        }
    }

    public void addTextChangedListener(TextWatcher watcher) {
        if (appCompatEditText != null) {
            appCompatEditText.addTextChangedListener(watcher);
        }

    }

    public CustomEditText getEditText(){
        return appCompatEditText;

    }

    @Override
    public void onEelDrawableChange(boolean visible) {
        // When the delete icon is switched off, visibility requests from the edit box are dropped
        // so it stays hidden.
        if (!showDelIcon) {
            return;
        }
        if (visible) {
            if (btb_del != null) {
                btb_del.setVisibility(VISIBLE);
            }
        } else {
            if (btb_del != null) {
                btb_del.setVisibility(GONE);
            }
        }

    }

    /**
     * 是否自动获取焦点
     * @param gainFocus
     */
    public void setAutoFocus(boolean gainFocus){
        // Without auto focus, ll_edit is made focusable so that the container can hold focus
        // instead of the edit box. With auto focus, focus is requested on the edit box.
        if (!gainFocus){
            ll_edit.setFocusable(true);
            ll_edit.setFocusableInTouchMode(true);
        }else {
            appCompatEditText.setFocusable(true);
            appCompatEditText.setFocusableInTouchMode(true);
            appCompatEditText.requestFocus();
        }
    }

    /**
     * Both hint overloads only change the edit box, so they have no visible effect in read-only
     * mode, where the edit box is gone.
     */
    public void setEditTextHint(String textHint){
        appCompatEditText.setHint(textHint);
    }


    public void setEditTextHint(int textHint){
        appCompatEditText.setHint(textHint);
    }

    /**
     * The icons are font-glyph views, so their size is set as a text size, and both icons always
     * get the same size.
     */
    public void setIconSize(int unit, float size) {
        iv_search.setTextSize(unit, size);
        btb_del.setTextSize(unit, size);
    }

    public void setImeOptions(int imeOptions) {
        if (appCompatEditText != null) {
            appCompatEditText.setImeOptions(imeOptions);
        }

    }

    public void setIconSizeDp(float sizeDp) {
        iv_search.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        btb_del.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        if (appCompatEditText != null) {
            appCompatEditText.setOnEditorActionListener(listener);
        }

    }

    /**
     * 设置输入按钮监听
     * @param listener
     */
    @Override
    public void setOnKeyListener(OnKeyListener listener) {
        // Overrides the layout's own key listener: the listener is attached to the edit box, not
        // to this layout.
        appCompatEditText.setOnKeyListener(listener);
    }

    /**
     * 设置更大圆角的背景
     */
    public void setRootViewBackgroundMoreRound(){
        // Goes through setRootViewBackgroundResource, so only ll_edit's background changes, not
        // this layout's.
        setRootViewBackgroundResource(R.drawable.bg_search_inputbox_gray_more_round);

    }

    public void setRootViewBackgroundResource(@DrawableRes int resId){
        if (ll_edit != null){
            ll_edit.setBackgroundResource(resId);
        }

    }

    /**
     * Showing the icon here makes it visible right away, whatever the edit box's current text is,
     * until the next onEelDrawableChange callback.
     */
    public void setShowDelIcon(boolean showIcon) {
        this.showDelIcon = showIcon;
        if (showIcon) {
            btb_del.setVisibility(VISIBLE);
        } else {
            btb_del.setVisibility(GONE);
        }

    }

    /**
     * Only changes the icon's visibility; the space it takes depends on the layout XML.
     */
    public void setShowSearchIcon(boolean show) {
        if (show) {
            iv_search.setVisibility(VISIBLE);
        } else {
            iv_search.setVisibility(GONE);
        }

    }

    /**
     * Keeps the edit box and the read-only text view at the same size, so switching modes does not
     * change the text size.
     */
    public void setTextSize(int unit, float size) {
        appCompatEditText.setTextSize(unit, size);
        tv_search_input.setTextSize(unit, size);
    }

    public void setTextSizeDp(float sizeDp) {
        appCompatEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        tv_search_input.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
    }
}
