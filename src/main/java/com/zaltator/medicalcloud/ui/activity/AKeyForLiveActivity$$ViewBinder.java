/*
 * Connects the views of the target activity's layout to its fields and sends their clicks and
 * switch toggles to its handler methods. bind looks up each view by resource id through the
 * ButterKnife finder and stores it in the matching field. Where a handler is named, bind also
 * attaches a listener that only forwards the event to the target. Views needed only for clicks are
 * looked up without being stored. unbind clears every field that bind set, so the fields hold
 * views only between a bind call and the next unbind call.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;

/**
 * The type bound lets one binder serve the activity class or any subclass of it, because every
 * access goes through fields and methods that class declares. Those members must not be private,
 * or the direct assignments and calls below would not compile from this class.
 */
public class AKeyForLiveActivity$$ViewBinder<T extends com.zaltator.medicalcloud.ui.activity.AKeyForLiveActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Lookups run strictly from top to bottom. findRequiredView throws when source has no view
     * with the id, so a missing view stops binding partway: fields assigned before it stay set and
     * later ones stay null. The quoted description strings name the field or method in that error
     * message.
     */
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each listener calls the captured final target, not
        // this variable, so reassigning it later does not change what an earlier listener calls.
        View view;
        // Lookup goes by resource id alone, and field names and ids often differ; for example,
        // live_start_time fills tvLiveStartTime. Renaming a field or an id therefore means keeping
        // the pair matched here by hand.
        view = finder.findRequiredView(source, R.id.tv_config_live_title, "field 'tv_config_live_title'");
        // castView hands the view back typed as the field's declared type, so a layout element of
        // an incompatible class fails during bind rather than at first use.
        target.tv_config_live_title = finder.castView(view, R.id.tv_config_live_title, "field 'tv_config_live_title'");
        // The description names both the field and the method, so an absent view is reported
        // against both. The view is stored before its listener is attached.
        view = finder.findRequiredView(source, R.id.cfg_loud_speaker_volume_item, "field 'cfg_loud_speaker_volume_item' and method 'loudSpeakerVolumeOnClick'");
        target.cfg_loud_speaker_volume_item = finder.castView(view, R.id.cfg_loud_speaker_volume_item, "field 'cfg_loud_speaker_volume_item'");
        // ButterKnife's debouncing listener drops a click that arrives while an earlier debounced
        // click is still pending in the same frame. That flag is shared by every such listener, so
        // tapping two of these rows at once runs only the first handler.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                // The clicked view passed to doClick is ignored. The handler takes no arguments
                // and must reach any state it needs through the target's fields.
                target.loudSpeakerVolumeOnClick();
            }
        });
        view = finder.findRequiredView(source, R.id.cfg_micro_phone_volume_item, "field 'cfg_micro_phone_volume_item' and method 'microPhoneVolumeOnClick'");
        target.cfg_micro_phone_volume_item = finder.castView(view, R.id.cfg_micro_phone_volume_item, "field 'cfg_micro_phone_volume_item'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.microPhoneVolumeOnClick();
            }
        });
        // Views bound only to a field get no listener here; anything they do on screen is driven
        // by the activity through the stored reference.
        view = finder.findRequiredView(source, R.id.ll_live_invite_code, "field 'll_live_invite_code'");
        target.ll_live_invite_code = finder.castView(view, R.id.ll_live_invite_code, "field 'll_live_invite_code'");
        view = finder.findRequiredView(source, R.id.alive_key_hide, "field 'alive_key_hide'");
        target.alive_key_hide = finder.castView(view, R.id.alive_key_hide, "field 'alive_key_hide'");
        view = finder.findRequiredView(source, R.id.ll_live_import_config, "field 'll_live_import_config'");
        target.ll_live_import_config = finder.castView(view, R.id.ll_live_import_config, "field 'll_live_import_config'");
        view = finder.findRequiredView(source, R.id.cfg_live_look_on_item, "field 'cfg_live_look_on_item'");
        target.cfg_live_look_on_item = finder.castView(view, R.id.cfg_live_look_on_item, "field 'cfg_live_look_on_item'");
        // Like the volume rows above, the guest and presenter rows are both stored and clickable.
        // The row receives the click, while the text view inside it, cfg_live_guest as
        // tvLiveGuest, is bound separately further down.
        view = finder.findRequiredView(source, R.id.cfg_live_guest_item, "field 'cfg_live_guest_item' and method 'liveGuestOnClick'");
        target.cfg_live_guest_item = finder.castView(view, R.id.cfg_live_guest_item, "field 'cfg_live_guest_item'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.liveGuestOnClick();
            }
        });
        view = finder.findRequiredView(source, R.id.cfg_live_presenter_item, "field 'cfg_live_presenter_item' and method 'onLivePresenterListOnClick'");
        target.cfg_live_presenter_item = finder.castView(view, R.id.cfg_live_presenter_item, "field 'cfg_live_presenter_item'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.onLivePresenterListOnClick();
            }
        });
        view = finder.findRequiredView(source, R.id.live_start_time, "field 'tvLiveStartTime'");
        target.tvLiveStartTime = finder.castView(view, R.id.live_start_time, "field 'tvLiveStartTime'");
        // Only this row carries btLiveStartTimeOnClick; the tvLiveStartTime text bound just above
        // gets no listener of its own.
        view = finder.findRequiredView(source, R.id.rl_live_start_time, "field 'rlLiveStartTime' and method 'btLiveStartTimeOnClick'");
        target.rlLiveStartTime = finder.castView(view, R.id.rl_live_start_time, "field 'rlLiveStartTime'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.btLiveStartTimeOnClick();
            }
        });
        // The three rl_ views here are stored but not clickable. Their counterpart ids
        // live_start_create, live_qrcode_now and live_start_update get click handlers at the end
        // of bind without being stored.
        view = finder.findRequiredView(source, R.id.rl_live_pre_start_create, "field 'rlLivePreStartCreate'");
        target.rlLivePreStartCreate = finder.castView(view, R.id.rl_live_pre_start_create, "field 'rlLivePreStartCreate'");
        view = finder.findRequiredView(source, R.id.rl_live_qrcode_now, "field 'rlLiverStartQrcodeNow'");
        target.rlLiverStartQrcodeNow = finder.castView(view, R.id.rl_live_qrcode_now, "field 'rlLiverStartQrcodeNow'");
        view = finder.findRequiredView(source, R.id.rl_live_pre_start_update, "field 'rlLivePreStartUpdate'");
        target.rlLivePreStartUpdate = finder.castView(view, R.id.rl_live_pre_start_update, "field 'rlLivePreStartUpdate'");
        view = finder.findRequiredView(source, R.id.cfg_onlooker_list_item, "field 'cfg_onlooker_list_item' and method 'onLookerListOnClick'");
        target.cfg_onlooker_list_item = finder.castView(view, R.id.cfg_onlooker_list_item, "field 'cfg_onlooker_list_item'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.onLookerListOnClick();
            }
        });
        // These three containers follow the same split: rl_live_config_update,
        // rl_live_scan_code_release and rl_live_config_complete are stored, while
        // live_config_update, live_scan_code_release and live_config_complete carry the handlers
        // as method-only bindings.
        view = finder.findRequiredView(source, R.id.rl_live_config_update, "field 'rlLiveconfigUpdate'");
        target.rlLiveconfigUpdate = finder.castView(view, R.id.rl_live_config_update, "field 'rlLiveconfigUpdate'");
        view = finder.findRequiredView(source, R.id.rl_live_scan_code_release, "field 'rlLivesScanCodeRelease'");
        target.rlLivesScanCodeRelease = finder.castView(view, R.id.rl_live_scan_code_release, "field 'rlLivesScanCodeRelease'");
        view = finder.findRequiredView(source, R.id.rl_live_config_complete, "field 'rlLiveConfigComplete'");
        target.rlLiveConfigComplete = finder.castView(view, R.id.rl_live_config_complete, "field 'rlLiveConfigComplete'");
        view = finder.findRequiredView(source, R.id.frameLayout, "field 'frameLayout'");
        target.frameLayout = finder.castView(view, R.id.frameLayout, "field 'frameLayout'");
        view = finder.findRequiredView(source, R.id.activity_case_search_activty, "field 'drawerLayout'");
        target.drawerLayout = finder.castView(view, R.id.activity_case_search_activty, "field 'drawerLayout'");
        view = finder.findRequiredView(source, R.id.right_menu, "field 'mRLRightMenu'");
        target.mRLRightMenu = finder.castView(view, R.id.right_menu, "field 'mRLRightMenu'");
        // The cover image is both stored and clickable, while its caption tvPicTip, bound next, is
        // only stored.
        view = finder.findRequiredView(source, R.id.cfg_live_cover, "field 'ivLiveCover' and method 'liveCoverOnClick'");
        target.ivLiveCover = finder.castView(view, R.id.cfg_live_cover, "field 'ivLiveCover'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.liveCoverOnClick();
            }
        });
        view = finder.findRequiredView(source, R.id.cfg_live_tv_pic_tip, "field 'tvPicTip'");
        target.tvPicTip = finder.castView(view, R.id.cfg_live_tv_pic_tip, "field 'tvPicTip'");
        view = finder.findRequiredView(source, R.id.cfg_live_title, "field 'tvLiveTitle'");
        target.tvLiveTitle = finder.castView(view, R.id.cfg_live_title, "field 'tvLiveTitle'");
        view = finder.findRequiredView(source, R.id.cfg_live_description, "field 'tvLiveDescription'");
        target.tvLiveDescription = finder.castView(view, R.id.cfg_live_description, "field 'tvLiveDescription'");
        view = finder.findRequiredView(source, R.id.cfg_live_guest, "field 'tvLiveGuest'");
        target.tvLiveGuest = finder.castView(view, R.id.cfg_live_guest, "field 'tvLiveGuest'");
        // Switches get a checked-change listener instead of a click listener. The view is cast
        // straight to CompoundButton, so the layout element must be a CompoundButton subclass such
        // as a Switch or CheckBox, or binding throws here.
        view = finder.findRequiredView(source, R.id.cfg_is_onlooker, "field 'swIsOnlooker' and method 'isOnlookerCheckedChanged'");
        target.swIsOnlooker = finder.castView(view, R.id.cfg_is_onlooker, "field 'swIsOnlooker'");
        ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
                new android.widget.CompoundButton.OnCheckedChangeListener() {
                    // Unlike the click bindings, this listener is not debounced. Android calls it
                    // on every change of checked state, including setChecked calls from code, so
                    // restoring a saved value into swIsOnlooker also runs
                    // isOnlookerCheckedChanged.
                    @Override
                    public void onCheckedChanged(
                            android.widget.CompoundButton buttonView,
                            boolean isChecked
                    ) {
                        // Only the new state is forwarded and the button reference is dropped, so
                        // the handler receives just true or false.
                        target.isOnlookerCheckedChanged(isChecked);
                    }
                });
        view = finder.findRequiredView(source, R.id.is_onlooker_other, "field 'llIsOnLookerOther'");
        target.llIsOnLookerOther = finder.castView(view, R.id.is_onlooker_other, "field 'llIsOnLookerOther'");
        view = finder.findRequiredView(source, R.id.cfg_onlooker_list, "field 'tvOnLookerList'");
        target.tvOnLookerList = finder.castView(view, R.id.cfg_onlooker_list, "field 'tvOnLookerList'");
        view = finder.findRequiredView(source, R.id.cfg_live_presenter, "field 'tvLivePresenterList'");
        target.tvLivePresenterList = finder.castView(view, R.id.cfg_live_presenter, "field 'tvLivePresenterList'");
        view = finder.findRequiredView(source, R.id.cfg_push_flow_content, "field 'tvPushFlowContent'");
        target.tvPushFlowContent = finder.castView(view, R.id.cfg_push_flow_content, "field 'tvPushFlowContent'");
        view = finder.findRequiredView(source, R.id.cfg_share_mode, "field 'tvShareMode'");
        target.tvShareMode = finder.castView(view, R.id.cfg_share_mode, "field 'tvShareMode'");
        view = finder.findRequiredView(source, R.id.cfg_private_mode, "field 'tvPrivateMode'");
        target.tvPrivateMode = finder.castView(view, R.id.cfg_private_mode, "field 'tvPrivateMode'");
        view = finder.findRequiredView(source, R.id.live_invite_code, "field 'tvLiveInviteCode'");
        target.tvLiveInviteCode = finder.castView(view, R.id.live_invite_code, "field 'tvLiveInviteCode'");
        // The field and the method share the name copy_invite_code. Java keeps fields and methods
        // in separate namespaces, so both can exist on the target.
        view = finder.findRequiredView(source, R.id.copy_invite_code, "field 'copy_invite_code' and method 'copy_invite_code'");
        // The view is stored without castView, so the field takes it as a plain View and accepts
        // any layout class.
        target.copy_invite_code = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.copy_invite_code();
            }
        });
        // tvLiveInviteCode above is display-only, while this get view is both stored and
        // clickable.
        view = finder.findRequiredView(source, R.id.get_live_invite_code, "field 'tvGetLiveInviteCode' and method 'getLiveInviteCode'");
        target.tvGetLiveInviteCode = finder.castView(view, R.id.get_live_invite_code, "field 'tvGetLiveInviteCode'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.getLiveInviteCode();
            }
        });
        // tvScreebArea holds cfg_screen_area; its clickable row, cfg_screen_area_item, is wired as
        // the last lookup in bind.
        view = finder.findRequiredView(source, R.id.cfg_screen_area, "field 'tvScreebArea'");
        target.tvScreebArea = finder.castView(view, R.id.cfg_screen_area, "field 'tvScreebArea'");
        // The camera, microphone, loudspeaker, echo-cancel, noise-reduse and auto-gain switches
        // from here on follow the onlooker switch's pattern: cast to CompoundButton, not
        // debounced, and forwarding only isChecked.
        view = finder.findRequiredView(source, R.id.cfg_camera_state, "field 'swCameraState' and method 'cameraStateCheckedChange'");
        target.swCameraState = finder.castView(view, R.id.cfg_camera_state, "field 'swCameraState'");
        ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
                new android.widget.CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(
                            android.widget.CompoundButton buttonView,
                            boolean isChecked
                    ) {
                        target.cameraStateCheckedChange(isChecked);
                    }
                });
        view = finder.findRequiredView(source, R.id.cfg_micro_phone_state, "field 'swMicroPhoneState' and method 'microPhoneStateCheckedChange'");
        target.swMicroPhoneState = finder.castView(view, R.id.cfg_micro_phone_state, "field 'swMicroPhoneState'");
        ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
                new android.widget.CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(
                            android.widget.CompoundButton buttonView,
                            boolean isChecked
                    ) {
                        target.microPhoneStateCheckedChange(isChecked);
                    }
                });
        // The microphone volume text is stored here, after its state switch. Its clickable row,
        // cfg_micro_phone_volume_item, was wired near the top, so the display and the row are
        // bound at different points.
        view = finder.findRequiredView(source, R.id.cfg_micro_phone_volume, "field 'tvMicroPhoneVolume'");
        target.tvMicroPhoneVolume = finder.castView(view, R.id.cfg_micro_phone_volume, "field 'tvMicroPhoneVolume'");
        view = finder.findRequiredView(source, R.id.cfg_loud_speaker_state, "field 'swLoudSpeakerState' and method 'loudSpeakerStateCheckedChange'");
        target.swLoudSpeakerState = finder.castView(view, R.id.cfg_loud_speaker_state, "field 'swLoudSpeakerState'");
        ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
                new android.widget.CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(
                            android.widget.CompoundButton buttonView,
                            boolean isChecked
                    ) {
                        target.loudSpeakerStateCheckedChange(isChecked);
                    }
                });
        view = finder.findRequiredView(source, R.id.cfg_loud_speaker_volume, "field 'tvLoudSpeakerVolume'");
        target.tvLoudSpeakerVolume = finder.castView(view, R.id.cfg_loud_speaker_volume, "field 'tvLoudSpeakerVolume'");
        view = finder.findRequiredView(source, R.id.cfg_echo_cancel_state, "field 'swEchoCancelState' and method 'echoCancelStateCheckedChange'");
        target.swEchoCancelState = finder.castView(view, R.id.cfg_echo_cancel_state, "field 'swEchoCancelState'");
        ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
                new android.widget.CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(
                            android.widget.CompoundButton buttonView,
                            boolean isChecked
                    ) {
                        target.echoCancelStateCheckedChange(isChecked);
                    }
                });
        view = finder.findRequiredView(source, R.id.cfg_noise_reduse_state, "field 'swNoiseReduseState' and method 'noiseReduseStateCheckedChange'");
        target.swNoiseReduseState = finder.castView(view, R.id.cfg_noise_reduse_state, "field 'swNoiseReduseState'");
        ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
                new android.widget.CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(
                            android.widget.CompoundButton buttonView,
                            boolean isChecked
                    ) {
                        target.noiseReduseStateCheckedChange(isChecked);
                    }
                });
        view = finder.findRequiredView(source, R.id.cfg_auto_gain_state, "field 'swAutoGainState' and method 'autoGainStateCheckedChange'");
        target.swAutoGainState = finder.castView(view, R.id.cfg_auto_gain_state, "field 'swAutoGainState'");
        ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
                new android.widget.CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(
                            android.widget.CompoundButton buttonView,
                            boolean isChecked
                    ) {
                        target.autoGainStateCheckedChange(isChecked);
                    }
                });
        // From here on each id is looked up only to attach a click handler. No field is assigned,
        // so unbind has nothing to clear for these views, and the next lookup overwrites the local
        // reference.
        view = finder.findRequiredView(source, R.id.live_start_create, "method 'btLiveStartCreateOnClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.btLiveStartCreateOnClick();
            }
        });
        // live_config_complete and rl_live_config_complete are different ids: the rl_ view is a
        // stored field, and this one carries the handler. Moving the click onto the container
        // means changing which id gets the listener.
        view = finder.findRequiredView(source, R.id.live_config_complete, "method 'btLiveConfigCompleteOnClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.btLiveConfigCompleteOnClick();
            }
        });
        // Handler names are used exactly as the target declares them, such as
        // btLiveConfigCancleLiveCodeOnClick, and a mismatch would stop this class compiling.
        view = finder.findRequiredView(source, R.id.live_config_cancle_code_live, "method 'btLiveConfigCancleLiveCodeOnClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.btLiveConfigCancleLiveCodeOnClick();
            }
        });
        view = finder.findRequiredView(source, R.id.live_scan_code_release, "method 'btLiveScanCodeReleaseOnClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.btLiveScanCodeReleaseOnClick();
            }
        });
        view = finder.findRequiredView(source, R.id.live_config_import, "method 'btLiveConfigImportOnClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.btLiveConfigImportOnClick();
            }
        });
        view = finder.findRequiredView(source, R.id.live_qrcode_now, "method 'btLiveStartByQrcodeNowOnClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.btLiveStartByQrcodeNowOnClick();
            }
        });
        view = finder.findRequiredView(source, R.id.live_config_update, "method 'btLiveConfigUpdateOnClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.btLiveConfigUpdateOnClick();
            }
        });
        view = finder.findRequiredView(source, R.id.live_start_update, "method 'btLiveStartUpdateOnClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.btLiveStartUpdateOnClick();
            }
        });
        // This id starts with rl_ like the stored containers, but it is not stored; it only gets
        // btReleaseOnClick.
        view = finder.findRequiredView(source, R.id.rl_bt_release_way, "method 'btReleaseOnClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.btReleaseOnClick();
            }
        });
        // The settings rows from here on are clickable containers whose text views were stored
        // earlier; for example, cfg_live_title_item is wired here, and cfg_live_title was stored
        // as tvLiveTitle.
        view = finder.findRequiredView(source, R.id.cfg_live_title_item, "method 'liveTitleOnClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.liveTitleOnClick();
            }
        });
        view = finder.findRequiredView(source, R.id.cfg_live_description_item, "method 'liveDescriptionOnClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.liveDescriptionOnClick();
            }
        });
        // PushFlowContentOnClick and ShareModeOnClick start with capitals on the target and are
        // called exactly as declared.
        view = finder.findRequiredView(source, R.id.cfg_push_flow_content_item, "method 'PushFlowContentOnClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.PushFlowContentOnClick();
            }
        });
        view = finder.findRequiredView(source, R.id.cfg_share_mode_item, "method 'ShareModeOnClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.ShareModeOnClick();
            }
        });
        view = finder.findRequiredView(source, R.id.cfg_live_private_mode_item, "method 'livePrivateMode'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.livePrivateMode();
            }
        });
        // This is the last lookup. If it throws, every field and listener above is already in
        // place, but screenAreaOnClick is never wired.
        view = finder.findRequiredView(source, R.id.cfg_screen_area_item, "method 'screenAreaOnClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.screenAreaOnClick();
            }
        });
    }

    /**
     * unbind only clears fields. Listeners attached in bind stay on their views and still reach
     * the target through the reference each one captured.
     */
    @Override
    public void unbind(T target) {
        // Each field assigned in bind is set to null here, in the same order. The method-only
        // views have no field to clear. A field added to bind needs a matching line here, or it
        // keeps its view after unbind.
        target.tv_config_live_title = null;
        target.cfg_loud_speaker_volume_item = null;
        target.cfg_micro_phone_volume_item = null;
        target.ll_live_invite_code = null;
        target.alive_key_hide = null;
        target.ll_live_import_config = null;
        target.cfg_live_look_on_item = null;
        target.cfg_live_guest_item = null;
        target.cfg_live_presenter_item = null;
        target.tvLiveStartTime = null;
        target.rlLiveStartTime = null;
        target.rlLivePreStartCreate = null;
        target.rlLiverStartQrcodeNow = null;
        target.rlLivePreStartUpdate = null;
        target.cfg_onlooker_list_item = null;
        target.rlLiveconfigUpdate = null;
        target.rlLivesScanCodeRelease = null;
        target.rlLiveConfigComplete = null;
        target.frameLayout = null;
        target.drawerLayout = null;
        target.mRLRightMenu = null;
        target.ivLiveCover = null;
        target.tvPicTip = null;
        target.tvLiveTitle = null;
        target.tvLiveDescription = null;
        target.tvLiveGuest = null;
        target.swIsOnlooker = null;
        target.llIsOnLookerOther = null;
        target.tvOnLookerList = null;
        target.tvLivePresenterList = null;
        target.tvPushFlowContent = null;
        target.tvShareMode = null;
        target.tvPrivateMode = null;
        target.tvLiveInviteCode = null;
        target.copy_invite_code = null;
        target.tvGetLiveInviteCode = null;
        target.tvScreebArea = null;
        target.swCameraState = null;
        target.swMicroPhoneState = null;
        target.tvMicroPhoneVolume = null;
        target.swLoudSpeakerState = null;
        target.tvLoudSpeakerVolume = null;
        target.swEchoCancelState = null;
        target.swNoiseReduseState = null;
        target.swAutoGainState = null;
    }
}
