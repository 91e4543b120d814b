/*
 * Wires the views of a CircleDetailFragment layout into the fragment's public fields and attaches
 * its click handlers. bind looks up each id in the source through the finder, casts the view to
 * the field's declared type where needed, and stores it. The three circle buttons and the tag row
 * also get a DebouncingOnClickListener that forwards to the fragment method of the same name.
 * unbind nulls the view fields that bind filled, so the fragment keeps no view references once its
 * layout is gone.
 */
package com.zaltator.medicalcloud.ui.fragment.forum;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ui.empty.EmptyLayout;
import com.zaltator.medicalcloud.widget.LineControllerViewMy;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * The type bound T must be CircleDetailFragment or a subclass, so every field and handler method
 * used below exists on the target.
 */
public class CircleDetailFragment$$ViewBinder<T extends CircleDetailFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The description text passed with each id names the field, so a missing or wrongly typed
        // view is reported against that field; castView takes the same id and text for its type
        // check.
        target.empty_layout = (EmptyLayout) finder.castView((View)finder.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'"), R.id.empty_layout, "field 'empty_layout'");
        target.avatar = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.avatar, "field 'avatar'"), R.id.avatar, "field 'avatar'");
        target.tv_cricle_name = (LineControllerViewMy) finder.castView((View) finder.findRequiredView(source, R.id.tv_circle_name, "field 'tv_cricle_name'"), R.id.tv_circle_name, "field 'tv_cricle_name'");
        target.circle_introduction = (LineControllerViewMy) finder.castView((View) finder.findRequiredView(source, R.id.circle_introduction, "field 'circle_introduction'"), R.id.circle_introduction, "field 'circle_introduction'");
        target.cricle_type = (LineControllerViewMy) finder.castView((View) finder.findRequiredView(source, R.id.circle_type, "field 'cricle_type'"), R.id.circle_type, "field 'cricle_type'");
        target.circle_join_type = (LineControllerViewMy) finder.castView((View) finder.findRequiredView(source, R.id.circle_join_type, "field 'circle_join_type'"), R.id.circle_join_type, "field 'circle_join_type'");
        target.cricle_member = (LineControllerViewMy) finder.castView((View) finder.findRequiredView(source, R.id.circle_member, "field 'cricle_member'"), R.id.circle_member, "field 'cricle_member'");
        target.circle_inside_forum_list = (LineControllerViewMy) finder.castView((View) finder.findRequiredView(source, R.id.circle_inside_forum_list, "field 'circle_inside_forum_list'"), R.id.circle_inside_forum_list, "field 'circle_inside_forum_list'");

        // The arrow is stored as a plain View, so it needs only the lookup and no castView step.
        target.circle_tag_rightArrow = (View) finder.findRequiredView(source, R.id.circle_tag_rightArrow, "field 'circle_tag_rightArrow'");
        target.id_flowlayout = (TagFlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.id_flowlayout, "field 'id_flowlayout'"), R.id.id_flowlayout, "field 'id_flowlayout'");

        // One local is reused for each clickable view; the description names both field and method
        // because each of these views fills a field and also drives a handler.
        View view;
        view = (View) finder.findRequiredView(source, R.id.btn_dissolution_circle, "field 'btn_dissolution_circle' and method 'btn_dissolution_circle'");
        target.btn_dissolution_circle = view;
        // The debouncing listener drops rapid repeated taps, so one burst of taps runs the
        // fragment handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_dissolution_circle();
            }
        });

        view = (View) finder.findRequiredView(source, R.id.btn_exit_circle, "field 'btn_exit_circle' and method 'btn_exit_circle'");
        target.btn_exit_circle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_exit_circle();
            }
        });

        view = (View) finder.findRequiredView(source, R.id.btn_join_circle, "field 'btn_join_circle' and method 'btn_join_circle'");
        target.btn_join_circle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_join_circle();
            }
        });
        // The tag row gets only a click handler and no field, which is why unbind has nothing to
        // clear for it.
        view = (View) finder.findRequiredView(source, R.id.ly_circle_tag, "method 'ly_circle_tag'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ly_circle_tag();
            }
        });
    }

    /**
     * Clears the same thirteen fields that bind assigned; the listeners stay attached to the views
     * themselves.
     */
    @Override public void unbind(T target) {
        target.empty_layout = null;
        target.avatar = null;
        target.tv_cricle_name = null;
        target.circle_introduction = null;
        target.cricle_type = null;
        target.circle_join_type = null;
        target.cricle_member = null;
        target.circle_inside_forum_list = null;
        target.circle_tag_rightArrow = null;
        target.id_flowlayout = null;
        target.btn_dissolution_circle = null;
        target.btn_exit_circle = null;
        target.btn_join_circle = null;
    }
}
