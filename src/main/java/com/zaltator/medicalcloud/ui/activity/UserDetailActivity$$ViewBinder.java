/*
 * Wires UserDetailActivity's widget fields to views in an inflated layout and routes clicks back
 * to the activity. bind looks up each view by id in source through the ButterKnife finder, casts
 * it to the field's type and stores it in the activity. Four of those views also get a
 * DebouncingOnClickListener that forwards to onClick, showPublishList or sendMessage. unbind
 * clears the same thirteen fields so the activity stops holding the views, which means bind must
 * run before any of these fields is read.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.widget.AvatarView;
import com.zaltator.medicalcloud.widget.ListItem1;

public class UserDetailActivity$$ViewBinder<T extends UserDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T activity, Object source) {
        // findRequiredView fails when the id is absent from source, and the quoted description
        // names the field in that error; castView then checks the view against the declared type.
        // The add and delete friend views get no listener here, because the activity attaches
        // itself to them later.
        activity.editMessage = (AppCompatEditText) finder.castView((View) finder.findRequiredView(source, R.id.editMessage, "field 'editMessage'"), R.id.editMessage, "field 'editMessage'");
        activity.tvAddfreind = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.cb_addfreind, "field 'tvAddfreind'"), R.id.cb_addfreind, "field 'tvAddfreind'");
        activity.addfreind_Layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.addfreind_Layout, "field 'addfreind_Layout'"), R.id.addfreind_Layout, "field 'addfreind_Layout'");
        activity.tvDelfreind = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.cb_delfreind, "field 'tvDelfreind'"), R.id.cb_delfreind, "field 'tvDelfreind'");
        activity.avUserAvatar = (AvatarView) finder.castView((View) finder.findRequiredView(source, R.id.av_user_avatar, "field 'avUserAvatar'"), R.id.av_user_avatar, "field 'avUserAvatar'");
        activity.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        activity.ivSex = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex'"), R.id.iv_sex, "field 'ivSex'");
        // One lookup serves both the field and the click listener, so the description names both
        // uses. Fans and follows share onClick, which tells them apart by view id.
        View view = (View) finder.findRequiredView(source, R.id.tv_fans, "field 'tvFans' and method 'onClick'");
        activity.tvFans = (TextView) finder.castView(view, R.id.tv_fans, "field 'tvFans'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_follows, "field 'tvFollows' and method 'onClick'");
        activity.tvFollows = (TextView) finder.castView(view, R.id.tv_follows, "field 'tvFollows'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        activity.cbFollowCheckbox = (CheckBox)finder.castView((View) finder.findRequiredView(source, R.id.cb_followCheckbox, "field 'cbFollowCheckbox'"), R.id.cb_followCheckbox, "field 'cbFollowCheckbox'");
        // The publish item forwards to showPublishList, which takes no view, so the click argument
        // is dropped.
        view = (View) finder.findRequiredView(source, R.id.li_publish, "field 'liPublish' and method 'showPublishList'");
        activity.liPublish = (ListItem1) finder.castView(view, R.id.li_publish, "field 'liPublish'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
               activity.showPublishList();
            }
        });
        activity.ivUserBackground = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_user_background, "field 'ivUserBackground'"), R.id.iv_user_background, "field 'ivUserBackground'");
        // The send button goes to sendMessage, which refuses to open a chat before user info has
        // loaded.
        view = (View) finder.findRequiredView(source, R.id.tv_send_message, "field 'tvSendMessage' and method 'sendMessage'");
        activity.tvSendMessage = (TextView) finder.castView(view, R.id.tv_send_message, "field 'tvSendMessage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.sendMessage();
            }
        });
    }

    @Override
    public void unbind(T activity) {
        // Only the field references are cleared. After this, activity code that touches these
        // widgets sees null, which refreshUserInfo guards against by checking avUserAvatar.
        activity.editMessage = null;
        activity.tvAddfreind = null;
        activity.addfreind_Layout = null;
        activity.tvDelfreind = null;
        activity.avUserAvatar = null;
        activity.tvName = null;
        activity.ivSex = null;
        activity.tvFans = null;
        activity.tvFollows = null;
        activity.cbFollowCheckbox = null;
        activity.liPublish = null;
        activity.ivUserBackground = null;
        activity.tvSendMessage = null;
    }
}
