package com.zaltator.medicalcloud.flow.layout.tag;

import android.content.Context;
import android.util.AttributeSet;

import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * The flow layout that shows the tags of a {@link TagItemAdapter}.
 */
public class TagItemContainer extends TagFlowLayout {

    public TagItemContainer(Context context) {
        super(context);
    }

    public TagItemContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagItemContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
