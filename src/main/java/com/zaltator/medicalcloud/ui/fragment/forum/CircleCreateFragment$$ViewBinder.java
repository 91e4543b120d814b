/*
 * Connects a CircleCreateFragment to its layout through ButterKnife. bind looks up each required
 * view by resource id in the source, stores the views the fragment keeps as fields, and attaches
 * debounced click listeners that forward to the fragment's handler methods. unbind later clears
 * those stored fields. bind must run before any of the fields are read, and unbind drops the view
 * references once the layout is gone.
 */
package com.zaltator.medicalcloud.ui.fragment.forum;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;

public class CircleCreateFragment$$ViewBinder<T extends com.zaltator.medicalcloud.ui.fragment.forum.CircleCreateFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup that also needs a listener, so each listener is attached
    // right after its own lookup and before view is reassigned.
    View view;
    // The description string is used in the error that findRequiredView raises when the id is
    // missing. Both the avatarView field and the onSetAvatar handler hang off this one view.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatarView' and method 'onSetAvatar'");
    target.avatarView = finder.castView(view, R.id.avatar, "field 'avatarView'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
    // been dispatched, so a quick double tap reaches onSetAvatar once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetAvatar();
      }
    });
    // Views without a click handler are found and cast in one expression. castView fails with the
    // given description if the view is not of the field's declared type.
    target.input_circle_name = finder.castView(finder.findRequiredView(source, R.id.input_circle_name, "field 'input_circle_name'"), R.id.input_circle_name, "field 'input_circle_name'");
    target.circle_introduction = finder.castView(finder.findRequiredView(source, R.id.circle_introduction, "field 'circle_introduction'"), R.id.circle_introduction, "field 'circle_introduction'");
    target.tv_group_type = finder.castView(finder.findRequiredView(source, R.id.tv_group_type, "field 'tv_group_type'"), R.id.tv_group_type, "field 'tv_group_type'");
    view = finder.findRequiredView(source, R.id.tv_circle_join_type, "field 'tv_circle_join_type' and method 'tv_circle_join_type'");
    target.tv_circle_join_type = finder.castView(view, R.id.tv_circle_join_type, "field 'tv_circle_join_type'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_circle_join_type();
      }
    });
    target.tv_members = finder.castView(finder.findRequiredView(source, R.id.tv_members, "field 'tv_members'"), R.id.tv_members, "field 'tv_members'");
    target.id_flowlayout = finder.castView(finder.findRequiredView(source, R.id.id_flowlayout, "field 'id_flowlayout'"), R.id.id_flowlayout, "field 'id_flowlayout'");
    // The avatar button routes to the same onSetAvatar as the avatar image, so either view opens
    // the image picker.
    view = finder.findRequiredView(source, R.id.btn_set_avatar, "method 'onSetAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetAvatar();
      }
    });
    // From here on, the lookups only attach listeners and the views are not kept on the fragment,
    // which is why unbind does not touch them.
    view = finder.findRequiredView(source, R.id.btn_input_circle_name, "method 'btn_input_circle_name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_input_circle_name();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_circle_introduction, "method 'btn_circle_introduction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_circle_introduction();
      }
    });
    view = finder.findRequiredView(source, R.id.ly_circle_tag, "method 'ly_circle_tag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ly_circle_tag();
      }
    });
    view = finder.findRequiredView(source, R.id.group_add_members, "method 'group_add_members'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.group_add_members();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_create_circle, "method 'btn_create_circle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_create_circle();
      }
    });
    view = finder.findRequiredView(source, R.id.circle_type, "method 'circle_type'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.circle_type();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the seven fields assigned in bind are cleared. The listeners stay attached to the views
    // themselves.
    target.avatarView = null;
    target.input_circle_name = null;
    target.circle_introduction = null;
    target.tv_group_type = null;
    target.tv_circle_join_type = null;
    target.tv_members = null;
    target.id_flowlayout = null;
  }
}
