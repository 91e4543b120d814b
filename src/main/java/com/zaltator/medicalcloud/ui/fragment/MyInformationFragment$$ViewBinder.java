/*
 * Connects a MyInformationFragment to the views in its inflated layout. bind looks up each
 * required view by resource id, casts it and stores it in a public field of the target. It also
 * attaches debounced click listeners that forward to the target's handler methods, and unbind
 * later clears the stored fields. Lookups run in a fixed order, and the first id that cannot be
 * found stops binding with an error carrying the given description, so fields assigned before it
 * stay set. The fragment's @Bind and @OnClick annotations list the same ids, fields and methods,
 * so both must change together.
 */
package com.zaltator.medicalcloud.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.widget.AvatarView;
import com.zaltator.medicalcloud.widget.ListItem1;

/**
 * Generic over T so the binder also accepts subclasses of MyInformationFragment; every access goes
 * through public fields and methods of the target.
 */
public class MyInformationFragment$$ViewBinder<T extends MyInformationFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * source is whatever was passed to ButterKnife.bind; the fragment passes its inflated root
     * view, and finder resolves each id inside it.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each pair of lines overwrites it before use, so no
        // value carries over from one id to the next.
        View view;
        // findRequiredView fails when the id is absent from source; the quoted text only feeds
        // that error message, naming the field or method that needed the view.
        view = (View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        // castView returns the view typed as the field's declared class, here NestedScrollView,
        // and turns a layout widget of another class into an error that names the field.
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        view = (View) finder.findRequiredView(source, R.id.my_avatar, "field 'mavAvatar'");
        target.mavAvatar = finder.castView(view, R.id.my_avatar, "field 'mavAvatar'");
        view = (View) finder.findRequiredView(source, R.id.tv_nickname, "field 'mTvNickname'");
        target.mTvNickname = finder.castView(view, R.id.tv_nickname, "field 'mTvNickname'");
        view = (View) finder.findRequiredView(source, R.id.tv_username, "field 'mTvUserName'");
        target.mTvUserName = finder.castView(view, R.id.tv_username, "field 'mTvUserName'");
        view = (View) finder.findRequiredView(source, R.id.mi_iv_sex, "field 'mIvSex'");
        target.mIvSex = finder.castView(view, R.id.mi_iv_sex, "field 'mIvSex'");
        // The description names both a field and a method because this view is stored and also
        // gets a click listener; cell_cooperation and graded_treatment_group follow the same
        // pattern.
        view = (View) finder.findRequiredView(source, R.id.mi_ll_message, "field 'cell_message' and method 'onClickMessage'");
        target.cell_message = finder.castView(view, R.id.mi_ll_message, "field 'cell_message'");
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
            // DebouncingOnClickListener drops a click that arrives after another debounced click
            // and before the main thread re-enables clicks, so a fast double tap calls
            // onClickMessage once.
            @Override
            public void doClick(View v) {
                target.onClickMessage();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.mi_ll_cooperation, "field 'cell_cooperation' and method 'myCooperation'");
        target.cell_cooperation = finder.castView(view, R.id.mi_ll_cooperation, "field 'cell_cooperation'");
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myCooperation();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.graded_treatment_group, "field 'graded_treatment_group' and method 'graded_treatment_group'");
        target.graded_treatment_group = finder.castView(view, R.id.graded_treatment_group, "field 'graded_treatment_group'");
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // This calls the method graded_treatment_group(), not the field of the same name
                // assigned just above.
                target.graded_treatment_group();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_forum_count, "field 'tvForumCount'");
        target.tvForumCount = finder.castView(view, R.id.tv_forum_count, "field 'tvForumCount'");
        view = (View) finder.findRequiredView(source, R.id.tv_follow_count, "field 'tvFollowCount'");
        target.tvFollowCount = finder.castView(view, R.id.tv_follow_count, "field 'tvFollowCount'");
        view = (View) finder.findRequiredView(source, R.id.tv_fan_count, "field 'tvFanCount'");
        target.tvFanCount = finder.castView(view, R.id.tv_fan_count, "field 'tvFanCount'");
        view = (View) finder.findRequiredView(source, R.id.ivIconExpert, "field 'mICExpert'");
        target.mICExpert = finder.castView(view, R.id.ivIconExpert, "field 'mICExpert'");
        view = (View) finder.findRequiredView(source, R.id.sign, "field 'tvSign'");
        target.tvSign = finder.castView(view, R.id.sign, "field 'tvSign'");
        view = (View) finder.findRequiredView(source, R.id.sign_icon, "field 'tvSignIcon'");
        target.tvSignIcon = finder.castView(view, R.id.sign_icon, "field 'tvSignIcon'");
        view = (View) finder.findRequiredView(source, R.id.events_plaza_title, "field 'eventsPlazaTitle'");
        target.eventsPlazaTitle = finder.castView(view, R.id.events_plaza_title, "field 'eventsPlazaTitle'");

        view = (View) finder.findRequiredView(source, R.id.qrcode_scan, "field 'qrcodeScan' and method 'onClickScanQRCode'");
        // qrcodeScan is declared as a plain View, so the found view is stored directly without
        // castView.
        target.qrcodeScan = view;
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Same handler as mi_ll_scan_qr_code below, so both ids open the scanner.
                target.onClickScanQRCode();
            }
        });
        ((View) finder.findRequiredView(source, R.id.mi_ll_akeyforlive, "method 'onClickKeyForLive'"))
            .setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // From mi_ll_akeyforlive on, each view is looked up only to attach a listener
                    // and no field keeps it, so unbind has nothing of these to clear.
                    target.onClickKeyForLive();
                }
            });
        ((View) finder.findRequiredView(source, R.id.mi_ll_scan_qr_code, "method 'onClickScanQRCode'"))
            .setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickScanQRCode();
                }
            });
        ((View) finder.findRequiredView(source, R.id.member_center, "method 'onClickMemberCenter'"))
            .setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickMemberCenter();
                }
            });
        ((View) finder.findRequiredView(source, R.id.mi_ll_collect, "method 'viewUserCollect'"))
            .setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.viewUserCollect();
                }
            });
        ((View) finder.findRequiredView(source, R.id.mi_ll_share, "method 'share'"))
            .setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.share();
                }
            });
        ((View) finder.findRequiredView(source, R.id.mi_ll_advice, "method 'advice'"))
            .setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.advice();
                }
            });
        ((View) finder.findRequiredView(source, R.id.mi_ll_setting, "method 'setting'"))
            .setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.setting();
                }
            });
        ((View) finder.findRequiredView(source, R.id.ll_edit_profile, "method 'editMyProfile'"))
            .setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.editMyProfile();
                }
            });
        ((View) finder.findRequiredView(source, R.id.ll_forum, "method 'myForum'"))
            .setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.myForum();
                }
            });
        ((View) finder.findRequiredView(source, R.id.mi_ll_order, "method 'myOrder'"))
            .setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.myOrder();
                }
            });
        ((View) finder.findRequiredView(source, R.id.mi_ll_expert, "method 'myExpert'"))
            .setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.myExpert();
                }
            });
        ((View) finder.findRequiredView(source, R.id.my_video, "method 'my_video'"))
            .setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.my_video();
                }
            });
        ((View) finder.findRequiredView(source, R.id.my_menu_bought, "method 'my_menu_bought'"))
            .setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.my_menu_bought();
                }
            });
        ((View) finder.findRequiredView(source, R.id.mali_coupon, "method 'mali_coupon'"))
            .setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.mali_coupon();
                }
            });
        ((View) finder.findRequiredView(source, R.id.mi_ll_mission, "method 'mission'"))
            .setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.mission();
                }
            });
        ((View) finder.findRequiredView(source, R.id.my_test, "method 'testGrabGrain'"))
            .setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.testGrabGrain();
                }
            });
        ((View) finder.findRequiredView(source, R.id.my_test_activity_group, "method 'testActivityGroup'"))
            .setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.testActivityGroup();
                }
            });
        ((View) finder.findRequiredView(source, R.id.events_plaza, "method 'eventsPlazaClick'"))
            .setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.eventsPlazaClick();
                }
            });
        ((View) finder.findRequiredView(source, R.id.hide_sign, "method 'sign'"))
            .setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // hide_sign gets this listener and is also collected into hideViews below; for
                    // non-doctor accounts the fragment hides it, so this handler is reachable only
                    // while it is visible.
                    target.sign();
                }
            });
        ((View) finder.findRequiredView(source, R.id.mi_ll_shop, "method 'shop'"))
            .setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.shop();
                }
            });
        ((View) finder.findRequiredView(source, R.id.mi_ll_update_report_dictionary, "method 'updateReportDictionary'"))
            .setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.updateReportDictionary();
                }
            });
        ((View) finder.findRequiredView(source, R.id.ll_fan, "method 'myFollow'"))
            .setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // Both ll_fan and ll_follow pass the clicked view, and myFollow tells them
                    // apart by its id; this is the only handler here that receives the view.
                    target.myFollow(v);
                }
            });
        ((View) finder.findRequiredView(source, R.id.ll_follow, "method 'myFollow'"))
            .setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // Same target as ll_fan above; the view argument is what selects the
                    // followed-users list.
                    target.myFollow(v);
                }
            });
        ((View) finder.findRequiredView(source, R.id.my_contact, "method 'onMyContact'"))
            .setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onMyContact();
                }
            });
        ((View) finder.findRequiredView(source, R.id.my_card_coupon, "method 'onMyCardCoupon'"))
            .setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onMyCardCoupon();
                }
            });

        // Collects five views in this order into one list that onCreateView hides together for
        // non-doctor accounts; hide_sign is looked up a second time here, so it sits in this list
        // while also carrying its click listener.
        target.hideViews = ButterKnife.Finder.listOf(
                (View) finder.findRequiredView(source, R.id.hide_1, "field 'hideViews'"),
                (View) finder.findRequiredView(source, R.id.hide_2, "field 'hideViews'"),
                (View) finder.findRequiredView(source, R.id.hide_3, "field 'hideViews'"),
                (View) finder.findRequiredView(source, R.id.hide_sign, "field 'hideViews'"),
                (View) finder.findRequiredView(source, R.id.hide_info, "field 'hideViews'")

        );
    }


    /**
     * Undoes bind only for stored fields: each is set to null so the target stops referencing
     * those views, while the click listeners set in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.scrollView = null;
        target.mavAvatar = null;
        target.mTvNickname = null;
        target.mTvUserName = null;
        target.mIvSex = null;
        target.cell_message = null;
        target.cell_cooperation = null;
        target.graded_treatment_group = null;
        target.tvForumCount = null;
        target.tvFollowCount = null;
        target.tvFanCount = null;
        target.mICExpert = null;
        target.tvSign = null;
        target.tvSignIcon = null;
        target.eventsPlazaTitle = null;
        target.qrcodeScan = null;
        // The list reference is dropped as a whole; the views it held are not changed.
        target.hideViews = null;
    }
}
