/*
 * Builds a tag chip: a LinearLayout wrapping an inflated layout with a name, a count and a delete
 * button. The mode decides which of the count and the delete button are visible. A tap flips
 * isCheck unless the mode is DELETEMODE, then repaints the GradientDrawable background and the
 * text from one of two colour sets. The static helpers build chips from a name or a MedicalCaseTag
 * and find a chip among a group's children by its displayed name.
 */
package com.zaltator.medicalcloud.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.bean.Case.MedicalCaseTag;

public class TagView extends LinearLayout {
    public TextView showText;
    public TextView showNum;
    public TextView delBtn;
    /**
     * The check and init colour sets paint the checked and the unchecked state; their setters only
     * store the value, which shows on the next setWeightColor call (setCheck or a tap).
     */
    public int default_check_stroke_color;
    public int default_check_text_color;
    public int default_check_solid_color;
    public int default_init_stroke_color;
    public int default_init_text_color;
    public int default_init_solid_color;
    /**
     * Stroke width in pixels, passed to GradientDrawable.setStroke.
     */
    public int strokeWidth = 1;
    public Context context;
    /**
     * When false, a tap returns at once: no toggle and no callback.
     */
    public boolean enableSelecte = true;
    public static final int NUMMODE = 1;
    public static final int DELETEMODE = 2;
    public static final int JUSTTAGMODE = 3;
    /**
     * Starts as NUMMODE; change it through setCUR_MODE so that visibilities are refreshed.
     */
    public int CUR_MODE = NUMMODE;
    public boolean isCheck = false;

    public interface onCheckChangedListener {
        public void onCheckChanged(boolean isCheck);
    }

    public interface onDeleteTagListener {
        public void onDelete();
    }

    // callback
    public onCheckChangedListener checkchangedListener;
    /**
     * Called only when the delete button is tapped in DELETEMODE.
     */
    public onDeleteTagListener deleteListener;

    // 将所有和数值填充相关的操作放在一个方法中，然后将各个构造方法统一使用一个
    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor sends its setup through initView.
        initView(context);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TagView(Context context) {
        super(context);
        initView(context);
    }


    /**
     * 在当前的group下面寻找tag
     *
     * @param group
     * @param tag
     * @return 没找到返回null
     */
    public static TagView findTagviewByTag(ViewGroup group, MedicalCaseTag tag) {
        // Scans direct children only and returns the first TagView whose displayed text equals the
        // tag name, so of two chips with the same name the first wins.
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof TagView) {
                TagView tv = (TagView) v;
                if (tv.getName().equals(tag.getTagName())) {
                    return tv;
                }
            }
        }
        return null;
    }


    /**
     * 在当前的group下面寻找tag
     *
     * @param group
     * @param name
     * @return 没找到返回null
     */
    public static TagView findTagviewByTag(ViewGroup group, String name) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof TagView) {
                TagView tv = (TagView) v;
                if (tv.getName().equals(name)) {
                    return tv;
                }
            }
        }
        return null;
    }

    private void initView(Context context) {
        // 恢复初始状态默认选框颜色
        default_init_stroke_color = ContextCompat.getColor(context, R.color.app_colorAccent);
        default_init_solid_color = ContextCompat.getColor(context, R.color.app_colorAccent);
        default_init_text_color = ContextCompat.getColor(context, R.color.white);

        default_check_stroke_color = ContextCompat.getColor(context, R.color.text_gray5);
        default_check_solid_color = ContextCompat.getColor(context, R.color.white);
        default_check_text_color = ContextCompat.getColor(context, R.color.text_gray5);


        this.context = context;
        // Inflated without a parent and added as this view's child at the end of initView.
        View v = LayoutInflater.from(context).inflate(R.layout.widget_tagview, null);
        // 查找子控件
        showText = (TextView) v.findViewById(R.id.tagview_showtext);
        delBtn = (TextView) v.findViewById(R.id.tagview_delbtn);
        delBtn.setTextColor(Color.WHITE);
        // 监听
        delBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete callback fires only in DELETEMODE.
                if (deleteListener != null && CUR_MODE == DELETEMODE) {
                    deleteListener.onDelete();
                }
            }
        });
        showNum = (TextView) v.findViewById(R.id.tagnum);
        // 添加background
        setBackground(AppContext.getInstance().getDrawableCompat(R.drawable.tagview_bg));

        // 设置显示状态
        setWidgetState();
        setWeightColor();

        // 设置选择
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判断是否可以选择
                if (!enableSelecte) {
                    return;
                }
                // In DELETEMODE a tap does not toggle, but the listener still gets the unchanged
                // isCheck.
                if (CUR_MODE != DELETEMODE) {
                    isCheck = !isCheck;
                    // 设置颜色
                    setWeightColor();
                }
                // 设置回调
                if (checkchangedListener != null) {
                    checkchangedListener.onCheckChanged(isCheck);
                }
            }
        });
        // Added last, after the children are wired and painted.
        addView(v);

    }

    /**
     * 根据选中状态设置边框、文字和填充颜色
     */
    private void setWeightColor() {
        if (isCheck) {
            setStrokeColor(default_check_stroke_color);
            setTextColor(default_check_text_color);
            setSolidColor(default_check_solid_color);
        } else {
            setStrokeColor(default_init_stroke_color);
            setTextColor(default_init_text_color);
            setSolidColor(default_init_solid_color);
        }
    }

    /**
     * Any other mode value leaves the current visibilities as they are.
     */
    private void setWidgetState() {
        if (CUR_MODE == DELETEMODE) {
            showNum.setVisibility(GONE);
            delBtn.setVisibility(VISIBLE);
        } else if (CUR_MODE == NUMMODE) {
            showNum.setVisibility(VISIBLE);
            delBtn.setVisibility(GONE);
        } else if (CUR_MODE == JUSTTAGMODE) {
            showNum.setVisibility(GONE);
            delBtn.setVisibility(GONE);
        }
    }

    /**
     * 由name和Num产生TagView
     *
     * @param context
     * @param tagName
     * @param numNum
     * @param curMode
     * @return
     */
    public static TagView newTagView(Context context, String tagName, String numNum, int curMode) {
        // The chip starts unchecked in init colours; setCUR_MODE sets the visibilities before the
        // mode-specific steps.
        TagView tv = new TagView(context);
        tv.setText(tagName);
        tv.setCUR_MODE(curMode);
        if (curMode == NUMMODE) {
            // An empty or null count leaves the count view's text unchanged.
            if (!TextUtils.isEmpty(numNum)) {
                tv.setTagNum("" + numNum);
            }
        } else if (curMode == DELETEMODE) {
            // These are the same visibilities that setWidgetState gave DELETEMODE.
            tv.showNum.setVisibility(View.GONE);
            tv.delBtn.setVisibility(View.VISIBLE);
        } else if (curMode == JUSTTAGMODE) {
            tv.showNum.setVisibility(View.GONE);
        }
        return tv;
    }

    public static TagView tag2TagView(Context context, MedicalCaseTag tag, int curMode) {
        TagView tv = new TagView(context);
        tv.setText(tag.getTagName());
        tv.setCUR_MODE(curMode);
        if (curMode == NUMMODE) {
            // The case sum is turned into text by string concatenation.
            tv.setTagNum("" + tag.getTagCaseSum());
        } else if (curMode == DELETEMODE) {
            tv.showNum.setVisibility(View.GONE);
            tv.delBtn.setVisibility(View.VISIBLE);
        } else if (curMode == JUSTTAGMODE) {
            tv.showNum.setVisibility(View.GONE);
        }
        return tv;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TagView) {
            TagView tagView = (TagView) obj;
            // Two chips are equal when their displayed names match; nothing else is compared.
            return getName().equals(tagView.getName());
        }
        return false;
    }

    public String getName() {
        // The displayed text is the chip's identity for equals and for both find methods.
        return showText.getText().toString();
    }

    public void setTagNum(String tagNum) {
        this.showNum.setText(tagNum);
    }

    public void setCUR_MODE(int CUR_MODE) {
        // Only the visibilities are refreshed; isCheck and the colours stay as they are.
        this.CUR_MODE = CUR_MODE;
        //根据mode更改参数
        setWidgetState();
    }

    public void setCheck(boolean check) {
        // Repaints at once but does not call the check listener.
        isCheck = check;
        setWeightColor();
    }

    public void setEnableSelect(boolean enableSelect) {
        this.enableSelecte = enableSelect;
    }

    public void setText(String text) {
        showText.setText(text);
    }

    /**
     * Throws ClassCastException if the background is not a GradientDrawable.
     */
    public void setSolidColor(int color) {
        ((GradientDrawable) getBackground()).setColor(color);
    }

    public void setStrokeColor(int color) {
        ((GradientDrawable) getBackground()).setStroke(strokeWidth, color);
    }

    public void setTextColor(int color) {
        // The name and the count share one colour; the delete button has its own setter.
        showText.setTextColor(color);
        showNum.setTextColor(color);
    }

    public void setdelBtnColor(int color) {
        delBtn.setTextColor(color);
    }

    public void setOnCheckChangedListener(onCheckChangedListener clistener) {
        this.checkchangedListener = clistener;
    }


    public void setOnDeleteTagListener(onDeleteTagListener listener) {
        this.deleteListener = listener;
    }

    public void setDefault_init_stroke_color(int default_init_stroke_color) {
        this.default_init_stroke_color = default_init_stroke_color;
    }

    public void setDefault_init_text_color(int default_init_text_color) {
        this.default_init_text_color = default_init_text_color;
    }


    public void setDefault_init_solid_color(int default_init_solid_color) {
        this.default_init_solid_color = default_init_solid_color;
    }


    public void setDefault_check_stroke_color(int default_check_stroke_color) {
        this.default_check_stroke_color = default_check_stroke_color;
    }

    public void setDefault_check_text_color(int default_check_text_color) {
        this.default_check_text_color = default_check_text_color;
    }


    public void setDefault_check_solid_color(int default_check_solid_color) {
        this.default_check_solid_color = default_check_solid_color;
    }
}
