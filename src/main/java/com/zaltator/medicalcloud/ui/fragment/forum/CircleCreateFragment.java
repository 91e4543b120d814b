/*
 * Collects the settings for a new forum circle (name, introduction, type, join mode, tags, members
 * and avatar) and submits them to the server. Click handlers open item dialogs or picker pages.
 * The pickers return through onActivityResult, where the request code decides which state is
 * updated, while a picked image is uploaded at once and its URL kept in avatarUrl.
 * btn_create_circle rejects a blank name or introduction, then sends the trimmed texts, avatarUrl,
 * type index, approval flag and comma-joined tag ids. On a non-failed response it sets RESULT_OK
 * on the host activity and leaves the page.
 */
package com.zaltator.medicalcloud.ui.fragment.forum;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.bean.UserMember;
import com.zaltator.medicalcloud.bean.forum.ForumGroupTabInfo;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import com.zaltator.medicalcloud.listener.UploadListener;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.base.BaseFragment;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.LogUtils2;
import com.zaltator.medicalcloud.util.PageNavigator;
import com.zaltator.medicalcloud.util.image.ImageLoader;
import com.zaltator.medicalcloud.media.core.model.UploadFile;
import com.zaltator.medicalcloud.helper.LogBuilder;

import java.util.ArrayList;

/**
 * 创建圈子
 */
public class CircleCreateFragment extends BaseFragment {
    @Bind(R.id.input_circle_name)
    EditText input_circle_name;//圈子名字
    @Bind(R.id.circle_introduction)
    EditText circle_introduction;//圈子介绍
    @Bind(R.id.tv_group_type)
    TextView tv_group_type;//圈子类型
    @Bind(R.id.tv_circle_join_type)
    TextView tv_circle_join_type;//圈子加入方式
    @Bind(R.id.tv_members)
    TextView tv_members;//添加成员
    @Bind(R.id.id_flowlayout)
    TagFlowLayout id_flowlayout;


    @Bind(R.id.avatar)
    ImageView avatarView;

    /**
     * Holds the most recent image-pick dialog; showAvatarDialog builds a new one on every call.
     */
    private Dialog avatarDialog;
    /**
     * Pixel size used when loading the uploaded avatar preview, read once in onCreate from a
     * dimension resource.
     */
    int avatarSize;

    /**
     * Index into R.array.cricle_type that is sent as the circle type. It stays 0 until a choice is
     * made in circle_type.
     */
    private int selectedTypeIndex=0;//选择圈子类型的索引
    private boolean needsApproval = false; // 加入群是否需要验证

    /**
     * The two request codes let onActivityResult tell the member picker's result from the tag
     * picker's, so they must differ.
     */
    private final int REQUEST_SELECT_MEMBERS = 100;
    private static final int REQUEST_SELECT_TAGS = 2000;

    String subtitle = "";
    /**
     * Stays empty until an upload succeeds, so creating a circle without picking an image sends an
     * empty avatar URL.
     */
    String avatarUrl = "";
    /**
     * Both lists are handed to their picker pages as the current selection and are replaced by
     * whatever the page returns.
     */
    ArrayList<ForumGroupTabInfo> selectedTags = new ArrayList<>();
    ArrayList<UserMember> selectedMembers = new ArrayList<>();
    private String tempText;
    private EditText editTextT;
    private TextView labelView;
    private EditText extraEditText;
    private EditText otherEditText;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_create_circle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, before any view exists, so that uploadAvatar can size the preview image.
        avatarSize = BaseApplication.getDimensionPixelSize(R.dimen.circle_avatar_width);
    }

    @Override
    public void initView(View layout) {
        super.initView(layout);
        ImageLoader.loadImage(getContext(), "", avatarView, false);
    }

    @OnClick(R.id.tv_circle_join_type)
    void tv_circle_join_type(){//圈子加入方式
        // The same string array supplies the dialog items and, in the callback, the label for the
        // tapped index.
        DialogUtils.createItemsDialog(getContext(), BaseApplication.getStringArray(R.array.join_cricle_type), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String[] levels = BaseApplication.getStringArray(R.array.join_cricle_type);
                tv_circle_join_type.setText(levels[which]);
                // Only the first entry means open joining. Any later entry sets the flag, e.g.
                // which=1 gives needsApproval=true.
                if(which==0){
                    needsApproval = false;//公开可加入
                }else{
                    needsApproval = true;//需要审核
                }
            }
        }).show();
    }
    @OnClick(R.id.circle_type)
    void circle_type(){//圈子类型
        DialogUtils.createItemsDialog(getContext(), BaseApplication.getStringArray(R.array.cricle_type), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String[] levels = BaseApplication.getStringArray(R.array.cricle_type);
                // The index is range-checked before use, so an out-of-range which leaves both the
                // label and selectedTypeIndex unchanged.
                if(which>=0&&which<levels.length){
                    tv_group_type.setText(levels[which]);
                    selectedTypeIndex = which;
                }
            }
        }).show();
    }

    @OnClick(R.id.ly_circle_tag)
    void ly_circle_tag(){//标签选择
        Bundle params = new Bundle();
        // This key is the one onActivityResult reads back, so the tag page starts from the current
        // selection and returns the new one.
        params.putParcelableArrayList("video_selected_tags", selectedTags);
        PageNavigator.startForResult(this, REQUEST_SELECT_TAGS, params, SimpleBackPage.CIRCLE_TABS_FRAGMENT.getValue());
    }
    @OnClick(R.id.group_add_members)
    void group_add_members(){//圈友（成员）
        openMemberPicker();
    }

    @OnClick(R.id.btn_create_circle)
    void btn_create_circle(){//创建圈子
        Editable editable = input_circle_name.getText();
        // A name that is empty or only whitespace, such as three spaces, fails this check. The
        // toast names the missing field and focus moves to the input.
        if(editable.length()==0||TextUtils.isEmpty(editable.toString().trim())){
            BaseApplication.showToast(R.string.subtitle_create_cricle_name_required);
            input_circle_name.requestFocus();
            return;
        }
        Editable circleintrodution=circle_introduction.getText();
        // The introduction is checked only after the name passes, so each tap shows at most one
        // error.
        if(circleintrodution.length()==0||TextUtils.isEmpty(circleintrodution.toString().trim())){
            BaseApplication.showToast(R.string.circle_introduction_required);
            circle_introduction.requestFocus();
            return;
        }
        ApiClient.createCircle(0,editable.toString().trim(),
                avatarUrl,
                circleintrodution.toString().trim(),
                selectedTypeIndex,
                needsApproval,
                joinTagIds(),
                new ApiCallbackAdapter() {
                    @Override
                    public void onSuccess(String data) {
                        // onSuccess means the request came back. ResponseHelper then decides from
                        // the body whether the server refused it, and in that case the server's
                        // message is shown.
                        if (!ResponseHelper.isFailed(data)) {
                            BaseApplication.showToast(R.string.create_success);
                            Activity activity = getActivity();
                            // getActivity returns null once the fragment is detached, which can
                            // happen before the response arrives, so the result is set only when a
                            // host exists.
                            if (activity != null) {
                                activity.setResult(Activity.RESULT_OK);
                            }
                            // Closing comes after setResult, so the caller receives RESULT_OK when
                            // this page goes away.
                            onBackPressed();
                        } else {
                            BaseApplication.showToastMessage(ResponseHelper.getMessage(data));
                        }
                    }
                });
    }

    @OnClick({R.id.avatar, R.id.btn_set_avatar})
    void onSetAvatar(){//设置头像
        showAvatarDialog();
    }
    @OnClick(R.id.btn_input_circle_name)
    void btn_input_circle_name(){//圈子名称
        AccountUtil.showKeyboard(getContext(),input_circle_name,true);
    }
    @OnClick(R.id.btn_circle_introduction)
    void btn_circle_introduction(){//圈子介绍
        AccountUtil.showKeyboard(getContext(),circle_introduction,true);
    }
    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.avatar) {
            showAvatarDialog();
        }
        super.onClick(view);
    }

    @Override
    public void onImageResult(UploadFile uploadFile, String title) {
        super.onImageResult(uploadFile, title);
    }

    @Override
    public void onImageSelected(UploadFile file) {
        // The upload starts right after the pick, with no confirm step. The avatar changes only
        // once the upload reports a URL.
        super.onImageSelected(file);
        // 直接上传 头像
        uploadAvatar(file);
    }

    private void showAvatarDialog() {
        // A fresh dialog is built on each call and replaces the one held in avatarDialog.
        avatarDialog = PageNavigator.createImagePickDialog(getActivity(), getImagePickListener(), null);
        avatarDialog.show();
    }

    /**
     * 回调的onActivityResult
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils2.debug(TAG, "CreateGroupFragment onActivityResult  requestCode=" + requestCode + "   resultCode=" + resultCode);
        // Request codes other than these two pass through the switch with no effect after super
        // has run.
        switch (requestCode){
            case REQUEST_SELECT_MEMBERS:
                if(resultCode == Activity.RESULT_OK){
                    // The returned list replaces the old selection entirely. If the extra is
                    // absent, selectedMembers becomes null and the count label reads 0.
                    selectedMembers = data.getParcelableArrayListExtra("select_id_list"); // 添加的成员
                    if(selectedMembers != null){
                        // The label shows only the number of picked members, built from
                        // selectedMembers.size().
                        tv_members.setText(LogBuilder.newBuilder("").append(selectedMembers.size()).toString());
                    }else{
                        tv_members.setText("0");
                    }
                }
                break;
            case REQUEST_SELECT_TAGS:
                if(resultCode == Activity.RESULT_OK){
                    // This local list shadows the field. setSelectedTags is what assigns the
                    // field, and it does so only when the extra is present.
                    final ArrayList<ForumGroupTabInfo> selectedTags = data.getParcelableArrayListExtra("video_selected_tags");
                    setSelectedTags(selectedTags);
                }
                break;
        }
    }

    /**
     * 选择好标签后显示到标签列表
     */
    private void setSelectedTags(final ArrayList<ForumGroupTabInfo> tags) {
        // A null list keeps the previous tags and the previous adapter.
        if (tags != null) {
            selectedTags = tags;
            // A new adapter replaces the old one each time, so the flow layout shows just the tags
            // that were returned.
            id_flowlayout.setAdapter(new TagAdapter<ForumGroupTabInfo>(selectedTags){
                @Override
                public View getView(FlowLayout parent, int position, ForumGroupTabInfo tagInfo) {
                    // Each tag gets a fresh TextView from item_video_tab_unselect, with only its
                    // name set.
                    TextView textView = (TextView) inflater.inflate(R.layout.item_video_tab_unselect, null, false);
                    textView.setText(tagInfo.getTagName());
                    return textView;
                }
            });
        }
    }

    /**
     * Joins the tag ids with commas and no trailing comma, e.g. ids 3, 7 and 9 give "3,7,9". With
     * no tags the result is an empty string.
     */
    private String joinTagIds(){
        StringBuilder sb = new StringBuilder();
        if(selectedTags.size() > 0){
            for(int i=0; i<selectedTags.size(); i++){
                ForumGroupTabInfo info = selectedTags.get(i);
                // The last element is appended without a separator, which keeps the trailing comma
                // off.
                if(i==selectedTags.size()-1){
                    sb.append(info.getForumGroupTagID());
                }else{
                    sb.append(info.getForumGroupTagID())
                            .append(",");
                }
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * 上传 头像
     */
    private void uploadAvatar(UploadFile file) {
        // On success the URL is stored for btn_create_circle and the preview is reloaded at
        // avatarSize. Both failure callbacks show the same toast and keep the previous avatarUrl.
        AccountUtil.uploadImage(getActivity(), file, 8, "0", new UploadListener() {
            @Override
            public void onSuccess(String url) {
                avatarUrl = url;
                ImageLoader.loadSizedImage(getContext(), avatarUrl, avatarView, avatarSize, true, true);
            }

            @Override
            public void onFailure() {
                BaseApplication.showToast(R.string.head_portrai_upload_error);
            }

            @Override
            public void onError(String error) {
                BaseApplication.showToast(R.string.head_portrai_upload_error);
            }
        });
    }
    //选择圈友（成员）
    private void openMemberPicker() {

        Bundle params = new Bundle();
        // The current selection goes in under the same key the picker returns, so reopening the
        // picker starts from the last choice.
        params.putParcelableArrayList("select_id_list", selectedMembers);
        PageNavigator.startForResult(this, REQUEST_SELECT_MEMBERS, params, SimpleBackPage.CIRCLE_CREATE_MEMBER.getValue());
    }

}
