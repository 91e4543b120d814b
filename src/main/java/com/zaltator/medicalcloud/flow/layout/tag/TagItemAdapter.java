package com.zaltator.medicalcloud.flow.layout.tag;

import android.view.LayoutInflater;
import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * The tags of a tag flow layout: one view per item, made by {@link #getTagView}. While it runs,
 * {@link #layoutInflater} is the inflater of the layout the tags go into.
 */
public abstract class TagItemAdapter<T> extends TagAdapter<T> {
    public LayoutInflater layoutInflater;

    public TagItemAdapter(List<T> datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, T t) {
        layoutInflater = LayoutInflater.from(parent.getContext());
        return getTagView(parent instanceof TagItemContainer ? (TagItemContainer) parent : null, position, t);
    }

    /** The view of one tag; parent is the container when the layout is a TagItemContainer. */
    public abstract View getTagView(TagItemContainer parent, int position, T t);
}
