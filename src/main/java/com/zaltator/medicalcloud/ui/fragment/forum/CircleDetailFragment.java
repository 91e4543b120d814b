/*
 * Shows a forum circle's details, lets its creator edit them, and lets other users join or leave
 * it. The page is opened through PageNavigator with the circle id in its arguments; readArguments
 * stores it, initView checks it and calls loadGroupDetail, whose reply is parsed into a
 * VForumGroup and rendered by bindGroup. Each edit clones the stored group, changes the copy and
 * sends the whole copy to createOrUpdateForumGroup; the stored group changes only after a success
 * reply, or, for name and introduction, when the edit screen returns RESULT_OK. Join, leave and
 * dissolve use their own API calls, and setResultCode hands the group plus an outcome code to the
 * host activity.
 */
package com.zaltator.medicalcloud.ui.fragment.forum;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.OnClick;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseActivity;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.bean.VForumGroup;
import com.zaltator.medicalcloud.bean.forum.ForumGroupTabInfo;
import com.zaltator.medicalcloud.ui.activity.EditActivityMy;
import com.zaltator.medicalcloud.ui.empty.EmptyLayout;
import com.zaltator.medicalcloud.widget.LineControllerViewMy;
import com.zhy.view.flowlayout.TagFlowLayout;

import com.zaltator.medicalcloud.picker.core.bean.PickedImage;
import com.zaltator.medicalcloud.listener.UploadListener;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.base.BaseSimpleFragment;
import com.zaltator.medicalcloud.listener.EditSaveCallback;
import com.zaltator.medicalcloud.view.ContentResultView;
import com.zaltator.medicalcloud.ui.forum.member.ForumMemberNavigator;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.NumberFormatUtils;
import com.zaltator.medicalcloud.util.PageNavigator;
import com.zaltator.medicalcloud.util.image.ImageLoader;
import com.zaltator.medicalcloud.helper.LogBuilder;
import com.zaltator.medicalcloud.flow.layout.tag.TagItemAdapter;
import com.zaltator.medicalcloud.flow.layout.tag.TagItemContainer;

import java.util.ArrayList;
import java.util.List;

public class CircleDetailFragment extends BaseSimpleFragment {
    /**
     * Request codes for pages opened from here; 500 serves both as the options-menu item id and as
     * the request code for the forum list page.
     */
    public final int requestEditName = 100;
    public final int requestEditIntroduction = 200;
    public final int requestCodeReserved300 = 300;
    public final int requestSelectMember = 400;
    public final int requestForumList = 500;
    /**
     * Outcome codes handed to the host activity by setResultCode, each together with the current
     * group under the "VForumGroup" extra.
     */
    public static final int RESULT_JOIN_CIRCLE = 601;
    public static final int RESULT_EXIT_CIRCLE = 602;
    public static final int RESULT_UPDATE_CIRCLE = 603;
    public static final int RESULT_DISSOLVE_CIRCLE = 604;
    @Bind(R.id.empty_layout)
    public EmptyLayout empty_layout;
    @Bind(R.id.avatar)
    public ImageView avatar;//社区头像
    @Bind(R.id.tv_circle_name)
    public LineControllerViewMy tv_cricle_name;//社区名称
    @Bind(R.id.circle_introduction)
    public LineControllerViewMy circle_introduction;//社区简介
    @Bind(R.id.circle_type)
    public LineControllerViewMy cricle_type;//社区类型
    @Bind(R.id.circle_join_type)
    public LineControllerViewMy circle_join_type;//加入社区类型
    @Bind(R.id.circle_member)
    public LineControllerViewMy cricle_member;//社区成员
    @Bind(R.id.circle_inside_forum_list)
    public LineControllerViewMy circle_inside_forum_list;//所在论坛
    @Bind(R.id.circle_tag_rightArrow)
    public View circle_tag_rightArrow;//群功能管理权限
    @Bind(R.id.id_flowlayout)
    public TagFlowLayout id_flowlayout;//社区标签
    @Bind(R.id.btn_dissolution_circle)
    public View btn_dissolution_circle;//解散社区
    @Bind(R.id.btn_exit_circle)
    public View btn_exit_circle;//退出社区
    @Bind(R.id.btn_join_circle)
    public View btn_join_circle;//加入社区
    /**
     * Read from the arguments with a default of -1; initView treats -1 as an error and ends the
     * page.
     */
    public int circleId;
    public static final int REQUEST_SELECT_TAGS = 2000;
    public VForumGroup group;
    /**
     * Backing list for the tag flow layout; bindGroup refills it, and the tag picker receives it
     * as the preselected list.
     */
    public ArrayList<ForumGroupTabInfo> tabInfos = new ArrayList<>();
    private static final String ARG_CIRCLE_ID = "circle_id";
    public boolean showOptionsMenu = false;//是否显示菜单：进入论坛主页
    public int currentUserId;
    /**
     * Set true when the group's creator id equals the logged-in user id; it decides whether the
     * edit rows and the avatar get click listeners.
     */
    public boolean isOwner = false;
    /**
     * Pixel size read from a dimension resource in onCreate and passed to every avatar image load.
     */
    public int avatarWidth;

    /**
     * Opens the page for a result so the caller receives the outcome codes; the bundle holds only
     * the circle id, so no options menu is shown.
     */
    public static void startFromActivity(BaseActivity baseActivity, int circleId, int requestCodeDetail) {
        PageNavigator.startForResultFromActivity(baseActivity, requestCodeDetail, LogBuilder.bundleOf(ARG_CIRCLE_ID, circleId),SimpleBackPage.CRICLE_DETAIL.getValue());
    }

    public static void startFromFragment(Fragment fragment, int circleId, int requestCodeDetail) {
        PageNavigator.startForResultFromFragment(fragment, requestCodeDetail,LogBuilder.bundleOf(ARG_CIRCLE_ID, circleId),SimpleBackPage.CRICLE_DETAIL.getValue());
    }

    /**
     * Opens the page without expecting a result; the outcome codes set later have no receiver
     * here.
     */
    public static void launch(Context context, int circleId) {
        PageNavigator.startPage(context, LogBuilder.bundleOf(ARG_CIRCLE_ID,circleId),SimpleBackPage.CRICLE_DETAIL.getValue());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_circle_detail;
    }

    @Override
    public void readArguments(Bundle arguments) {
        // Missing id becomes -1, which initView checks before any request is made.
        circleId = arguments.getInt(ARG_CIRCLE_ID, -1);
    }

    /**
     * Sends every editable field of the given group in one request and leaves loading and reply
     * handling to the callback, so callers show the loading dialog first. A null group returns at
     * once and the callback is never invoked.
     */
    private void submitGroup(VForumGroup group, ChatPageCallback chatPageCallback) {
        if (group == null) {
            return;
        }
        ApiClient.createOrUpdateForumGroup(circleId, group.getGroupName(),group.getGroupIcon(), group.getGroupProfile(),group.getGroupType(), group.isNeedVerify(), joinTagIds(group.getTagList()),chatPageCallback);
    }

    /**
     * Unlike submitGroup, manages the loading dialog itself and calls callback.onSuccess only on a
     * success reply; the stored group is not touched here.
     */
    private void saveGroup(VForumGroup group, EditSaveCallback callback) {
        if (group == null) {
            return;
        }
        PageNavigator.showLoading(getFragmentManager(), "CreateOrUpdateCircle");
        // The id sent is circleId, not the id inside the group object, so the update always
        // targets the circle this page was opened for.
        ApiClient.createOrUpdateForumGroup(circleId, group.getGroupName(),group.getGroupIcon(), group.getGroupProfile(),group.getGroupType(), group.isNeedVerify(), joinTagIds(group.getTagList()),new ApiCallbackAdapter() {

            @Override
            public void onResult(String rawJson) {
                PageNavigator.hideLoading();
                if (!ResponseHelper.isFailed(rawJson)) {
                    BaseApplication.showToastRes(R.string.update_sucss);
                    callback.onSuccess();
                } else {
                    // On a failure reply the server's message is shown and the callback is not
                    // called.
                    BaseApplication.showToast(ResponseHelper.getErrorMessage(rawJson));
                }
            }

            @Override
            public void onFailure() {
                // On a transport failure the loading dialog is hidden and the callback is not
                // called either.
                super.onFailure();
                PageNavigator.hideLoading();
            }
        });
    }

    /**
     * Builds a comma-separated list of tag ids for the API, e.g. tags with ids 3, 7 and 9 give
     * "3,7,9"; a null or empty list gives "".
     */
    private String joinTagIds(List<ForumGroupTabInfo> tagList) {
        StringBuilder sb = new StringBuilder();
        if (tagList != null && tagList.size() > 0) {
            for (int i = 0; i < tagList.size(); i++) {
                ForumGroupTabInfo tag = tagList.get(i);
                // Only the last element is appended without a trailing comma.
                if (i == tagList.size() - 1) {
                    sb.append(tag.getForumGroupTagID());
                } else {
                    sb.append(tag.getForumGroupTagID()).append(",");
                }
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * groupType and needVerify cache the values shown by the last bind; circleTypes and joinTypes
     * are the label arrays the type and join rows are indexed into.
     */
    public int groupType;
    public String[] circleTypes;
    public boolean needVerify;
    public String[] joinTypes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Loaded before initView runs, so bindGroup and both selection dialogs can index them.
        circleTypes = BaseApplication.getStringArrayRes(R.array.cricle_type);
        joinTypes = BaseApplication.getStringArrayRes(R.array.join_cricle_type);
        Bundle arguments = getArguments();
        if(arguments != null){
            showOptionsMenu = arguments.getBoolean("is_Show_Options_Menu",false);
            // The options menu is enabled only when the "is_Show_Options_Menu" argument is true,
            // which launchWithOptions writes.
            if(showOptionsMenu){
                setHasOptionsMenu(true);
            }
        }

        avatarWidth = BaseApplication.getDimensionPixel(R.dimen.circle_avatar_width);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items added by the host first, so the forum homepage item is the only entry.
        menu.clear();
        menu.add(0, requestForumList, 0, R.string.menu_forum_homepage).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    }

    /**
     * Like launch, but also sets the flag that makes onCreate enable the forum homepage menu item.
     */
    public static void launchWithOptions(Context context,int id,boolean showOptionsMenu){
        Bundle args = new Bundle();
        args.putInt(ARG_CIRCLE_ID, id);
        args.putBoolean("is_Show_Options_Menu",showOptionsMenu);
        PageNavigator.startPage(context, args, SimpleBackPage.CRICLE_DETAIL.getValue());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == requestForumList) {
            // Before the detail has loaded the tap is consumed with no action.
            if(group == null ) return true;
            if (group.isAbleToEnterForumGroupHomePage()) {
                PageNavigator.openForumGroupHome(getContext(), group);
                // The detail page closes once the forum home has been opened.
                closeFragment();
            } else {
                BaseApplication.showToastRes(R.string.please_join_the_circle_first);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        currentUserId = AppContext.getInstance().getUserId();
        // The loading state is shown at once and stays until loadGroupDetail sets gone or error.
        empty_layout.setErrorType(EmptyLayout.TYPE_LOADING);
        if (circleId == -1) {
            BaseApplication.showToastRes(R.string.get_user_msg_error);
            // With no circle id the hosting activity is finished and the return skips the request.
            getActivity().finish();
            return ;
        }

        loadGroupDetail();
    }

    private void loadGroupDetail() {
        // Shows a loading dialog that every branch of the callback hides again.
        PageNavigator.showLoading(getFragmentManager(), "GetForumGroupDetail");
        ApiClient.getForumGroupDetail(circleId, new ApiCallbackAdapter() {
            @Override
            public void onResult(String rawJson) {
                PageNavigator.hideLoading();
                // Loading is hidden before this check, so it never stays up for a fragment that is
                // gone (no view). The response is then ignored.
                if (getView() == null) return;
                if (!ResponseHelper.isFailed(rawJson)) {
                    // Only the data part of the reply is parsed into the group object.
                    VForumGroup group = JsonParser.fromJson(ResponseHelper.getData(rawJson), VForumGroup.class);
                    if (group != null) {
                        // A circle marked deleted is not shown: the user gets a toast and the page
                        // closes.
                        if(!group.isIsDeleted()) {
                            bindGroup(group);
                            if (empty_layout != null)
                                empty_layout.setErrorType(EmptyLayout.TYPE_GONE);
                        }else {
                            BaseApplication.showToastRes(R.string.the_circle_has_been_dissolved);
                            closeFragment();
                        }
                    } else {
                        BaseApplication.showToastRes(R.string.get_user_msg_error);
                        closeFragment();
                    }
                } else {
                    BaseApplication.showToast(ResponseHelper.getErrorMessage(rawJson));
                    // A failure reply closes the page, whereas a transport failure below keeps it
                    // open in the error state.
                    closeFragment();
                }
            }

            @Override
            public void onFailure() {
                super.onFailure();
                PageNavigator.hideLoading();
                if (empty_layout != null)
                    empty_layout.setErrorType(EmptyLayout.TYPE_ERROR);
            }
        });
    }

    /**
     * Stores the group as the current one and fills every row. Editing listeners are attached only
     * for the creator, the forum list row only when the group allows member management, and the
     * member row for everyone.
     */
    private void bindGroup(VForumGroup group) {
        CircleDetailFragment.this.group = group;
        if(group.getCreateUserID() == currentUserId){
            isOwner = true;
        }
        if(isOwner) {
            tv_cricle_name.setCanNav(true);
            tv_cricle_name.setOnClickListener(this);
            circle_introduction.setCanNav(true);
            circle_introduction.setOnClickListener(this);
            cricle_type.setCanNav(true);
            cricle_type.setOnClickListener(this);
            circle_join_type.setCanNav(true);
            circle_join_type.setOnClickListener(this);
            avatar.setOnClickListener(this);
            circle_tag_rightArrow.setVisibility(View.VISIBLE);
        }else{
            circle_tag_rightArrow.setVisibility(View.GONE);
        }
        // Runs after the field above is assigned, because updateButtons reads the stored group.
        updateButtons();
        if(group.isAbleToManageMember()) {
            circle_inside_forum_list.setCanNav(true);
            circle_inside_forum_list.setOnClickListener(this);
        }
        // Forum and member counts are formatted through NumberFormatUtils before display.
        circle_inside_forum_list.setContent(NumberFormatUtils.format(group.getForumSum()));
        cricle_member.setCanNav(true);
        cricle_member.setOnClickListener(this);
        cricle_member.setContent(NumberFormatUtils.format(group.getMemberSum()));

        ImageLoader.loadImage(getContext(), group.getGroupIcon(), avatar, avatarWidth, true, true);//社区头像
        tv_cricle_name.setContent(group.getGroupName());//社区名称
        circle_introduction.setContent(group.getGroupProfile());//社区简介
        cricle_member.setContent(NumberFormatUtils.format(group.getMemberSum()));
        groupType = group.getGroupType();
        // A type outside the label array leaves the row's previous content unchanged.
        if(groupType >= 0 && groupType < circleTypes.length) {
            cricle_type.setContent(circleTypes[groupType]);//社区类型
        }
        needVerify = group.isNeedVerify();
        // The join flag picks between the two entries of joinTypes.
        if(needVerify){
            circle_join_type.setContent(joinTypes[1]);//需要管理员同意
        }else{
            circle_join_type.setContent(joinTypes[0]);//自由加入
        }
        tabInfos.clear();
        List<ForumGroupTabInfo> tagList = group.getTagList();
        // Copies into the shared list instead of replacing it, then setupTagAdapter attaches a
        // fresh adapter over it.
        tabInfos.addAll(tagList);
        setupTagAdapter();
    }

    /**
     * Creator sees only the dissolve button; any other user sees exit when the group reports them
     * as joined, otherwise join. Example: a joined non-creator gets exit visible and the other two
     * gone.
     */
    private void updateButtons() {
        // Returns without change when any button field is null, as after unbind clears them.
        if(btn_dissolution_circle == null || btn_exit_circle == null || btn_join_circle == null) return;
        if(group.getCreateUserID() == currentUserId){// 创建者
            btn_dissolution_circle.setVisibility(View.VISIBLE);
            btn_exit_circle.setVisibility(View.GONE);
            btn_join_circle.setVisibility(View.GONE);
        }else{// 非创建者
            btn_dissolution_circle.setVisibility(View.GONE);
            if(group.isJoined()){
                btn_exit_circle.setVisibility(View.VISIBLE);
                btn_join_circle.setVisibility(View.GONE);
            }else{
                btn_exit_circle.setVisibility(View.GONE);
                btn_join_circle.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Attaches a new adapter over the current tabInfos; each tag is inflated as a text view in the
     * unselected style and shows the tag name.
     */
    private void setupTagAdapter() {
        id_flowlayout.setAdapter(new TagItemAdapter<ForumGroupTabInfo>(tabInfos) {
            @Override
            public View getTagView(TagItemContainer parent, int position, ForumGroupTabInfo t) {
                // Inflated with no parent; the flow layout adds the view itself.
                TextView tv = (TextView) layoutInflater.inflate(R.layout.item_video_tab_unselect, null, false);
                tv.setText(t.getTagName());
                return tv;
            }
        });
    }

    /**
     * For name and introduction the text was already saved through saveGroup while the edit screen
     * was open; here it is only copied into the stored group and the row, and the outcome is
     * marked as updated.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == requestEditName){
            if(resultCode == Activity.RESULT_OK){
                String groupName = data.getStringExtra("result");
                group.setGroupName(groupName);
                tv_cricle_name.setContent(groupName);
                setResultCode(RESULT_UPDATE_CIRCLE);
            }
        }else if(requestCode == requestEditIntroduction){
            if(resultCode == Activity.RESULT_OK){
                String forumGroupIntroduction = data.getStringExtra("result");
                group.setGroupProfile(forumGroupIntroduction);
                circle_introduction.setContent(forumGroupIntroduction);
                setResultCode(RESULT_UPDATE_CIRCLE);
            }
        }else if (requestCode == REQUEST_SELECT_TAGS) {
            if ((resultCode == Activity.RESULT_OK)) {
                // The picker returns the list under the same key that ly_circle_tag used to pass
                // the preselected tags.
                ArrayList selectedTagss = data.getParcelableArrayListExtra("video_selected_tags");
                if (selectedTagss != null) {
                    // The copy with the new tags is sent; the stored group and the shown list
                    // change only after a success reply.
                    final VForumGroup updated = cloneGroup();
                    updated.setTagList(selectedTagss);
                    PageNavigator.showLoading(getFragmentManager(), "REQUEST_SELECTED_TABS");
                    submitGroup(updated, new ApiCallbackAdapter() {
                        @Override
                        public void onResult(String rawJson) {
                            PageNavigator.hideLoading();
                            if (!ResponseHelper.isFailed(rawJson)) {
                                group.setTagList(updated.getTagList());
                                BaseApplication.showToastRes(R.string.update_sucss);
                                setResultCode(RESULT_UPDATE_CIRCLE);
                                // The stored group and activity result are updated even when the
                                // page is no longer visible; only the view refresh is skipped.
                                if (isVisible()) {
                                    tabInfos = selectedTagss;
                                    setupTagAdapter();
                                }
                            } else {
                                BaseApplication.showToast(ResponseHelper.getErrorMessage(rawJson));
                            }
                        }

                        @Override
                        public void onFailure() {
                            super.onFailure();
                            PageNavigator.hideLoading();
                        }
                    });
                }
            }
        }
        // Member selection returning OK reloads the whole detail so the counts and join state are
        // fetched again.
        if (requestCode == requestSelectMember) {
            if(resultCode == Activity.RESULT_OK){
                // OK ,reload
                loadGroupDetail();
            }
        } else {
            // Every other request code, including the ones handled above, is also passed to super.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Opens the edit screen prefilled with the current name and a length limit from an integer
     * resource. On confirm, non-empty text is saved on a cloned group and success is reported back
     * to the edit screen through its callback.
     */
    private void editName(){
        startActivityForResult(EditActivityMy.buildIntent(getContext(), getString(R.string.edit_circle_name), getString(R.string.subtitle_create_cricle_name_required), "", tv_cricle_name.getContent(), BaseApplication.getIntegerRes(R.integer.circle_name_lenght), new EditActivityMy.EditResultCallback() {
            @Override
            public void onContentConfirmed(String data, ContentResultView callback) {
                if (!EditActivityMy.isEmptyInput(data)) {
                    VForumGroup group = cloneGroup();
                    group.setGroupName(data);
                    saveGroup(group,callback::onSuccess);
                }
            }
        }), requestEditName);
    }

    /**
     * Deep copy made by a JSON round trip, so changes to the copy leave the stored group as it was
     * until the server accepts them.
     */
    private VForumGroup cloneGroup() {
        return JsonParser.fromJson(JsonParser.toJson(group), VForumGroup.class);
    }

    private void editIntroduction(){
        startActivityForResult(EditActivityMy.buildIntent(getContext(), getString(R.string.edit_circle_introduction), getString(R.string.circle_introduction_required), "", circle_introduction.getContent(), BaseApplication.getIntegerRes(R.integer.circle_introduction_lenght), new EditActivityMy.EditResultCallback() {
            @Override
            public void onContentConfirmed(String data, ContentResultView callback) {
                if (!EditActivityMy.isEmptyInput(data)) {
                    VForumGroup group = cloneGroup();
                    group.setGroupProfile(data);
                    saveGroup(group,callback::onSuccess);
                }
            }
        }), requestEditIntroduction);
    }

    /**
     * Offers the circle type labels; a choice outside the label range or equal to the current type
     * sends nothing.
     */
    private void showCircleTypeDialog(){
        DialogUtils.createListDialog(getContext(), BaseApplication.getStringArrayRes(R.array.cricle_type),
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int which) {
                        if(which >=0 && which < circleTypes.length){
                            if(group.getGroupType() != which){
                                final VForumGroup group = cloneGroup();
                                group.setGroupType(which);
                                PageNavigator.showLoading(getFragmentManager(), "onClickCircleType");
                                submitGroup(group, new ApiCallbackAdapter() {

                                    @Override
                                    public void onResult(String rawJson) {
                                        PageNavigator.hideLoading();
                                        if(!ResponseHelper.isFailed(rawJson)){
                                            // The accepted type is copied into the stored group so
                                            // later clones carry it.
                                            CircleDetailFragment.this.group.setGroupType(group.getGroupType());
                                            BaseApplication.showToastRes(R.string.update_sucss);
                                            setResultCode(RESULT_UPDATE_CIRCLE);
                                            if(isVisible()) {
                                                // which indexes the same label array the dialog
                                                // displayed, so the row shows the chosen label.
                                                cricle_type.setContent(circleTypes[which]);
                                            }
                                        }else{
                                            BaseApplication.showToast(ResponseHelper.getErrorMessage(rawJson));
                                        }
                                    }

                                    @Override
                                    public void onFailure() {
                                        super.onFailure();
                                        PageNavigator.hideLoading();
                                    }
                                });
                            }
                        }
                    }
                }).show();
    }

    private void showJoinTypeDialog(){
        DialogUtils.createListDialog(getContext(), BaseApplication.getStringArrayRes(R.array.join_cricle_type),
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 means no verification; any other index means joining needs
                        // verification.
                        boolean newValue = (which == 0)?false:true;
                        // Nothing is sent when the choice matches the current setting.
                        if(group.isNeedVerify() != newValue){
                            final VForumGroup group = cloneGroup();
                            group.setNeedVerify(newValue);
                            PageNavigator.showLoading(getFragmentManager(), "onClickJoinCircleType");
                            submitGroup(group, new ApiCallbackAdapter() {

                                @Override
                                public void onResult(String rawJson) {
                                    PageNavigator.hideLoading();
                                    if(!ResponseHelper.isFailed(rawJson)){
                                        CircleDetailFragment.this.group.setNeedVerify(group.isNeedVerify());
                                        BaseApplication.showToastRes(R.string.update_sucss);
                                        setResultCode(RESULT_UPDATE_CIRCLE);
                                        if(isVisible()){
                                            // Same indexing as the dialog, so the row shows the
                                            // label that was tapped.
                                            circle_join_type.setContent(joinTypes[which]);
                                        }
                                    } else {
                                        BaseApplication.showToast(ResponseHelper.getErrorMessage(rawJson));
                                    }
                                }

                                @Override
                                public void onFailure() {
                                    super.onFailure();
                                    PageNavigator.hideLoading();
                                }
                            });
                        }
                    }
                }).show();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_circle_name:
                editName();
                break;
            case R.id.circle_introduction:
                editIntroduction();
                break;
            case R.id.circle_type://社区类型
                showCircleTypeDialog();
                break;
            case R.id.circle_join_type://加入社区类型
                showJoinTypeDialog();
                break;
            case R.id.avatar:
                // Opens the avatar picker; the chosen image comes back through onAvatarSelected.
                PageNavigator.showSelectAvatarDialog(getActivity(), getMenuOptions(), null).show();
                break;
            case R.id.circle_member:
                ForumMemberNavigator.openForResult(this, group, requestSelectMember);
                break;
            case R.id.circle_inside_forum_list:
                Bundle args = new Bundle();
                args.putInt(ARG_CIRCLE_ID, circleId);
                // The forum list page receives both the circle id and the whole group, and its
                // result arrives under request code 500.
                args.putSerializable("VForumGroup",group);
                PageNavigator.startForResultFromFragment(this,requestForumList,args,SimpleBackPage.FORUM_ALL_LIST.getValue());
                break;
            default:
                break;

        }
    }

    /**
     * Uses the arrow's visibility as the owner check: bindGroup shows it only for the creator, so
     * only the creator can open the tag picker.
     */
    @OnClick(R.id.ly_circle_tag)
    public void ly_circle_tag(){
        if (circle_tag_rightArrow.getVisibility() == View.VISIBLE) {
            Bundle data = new Bundle();
            data.putParcelableArrayList("video_selected_tags", tabInfos);
            PageNavigator.startForResultFromFragment(this, REQUEST_SELECT_TAGS, data, SimpleBackPage.CIRCLE_TABS_FRAGMENT.getValue());
        }
    }

    @Override
    public void onAvatarSelected(PickedImage cache) {
        super.onAvatarSelected(cache);

        // The chosen image is uploaded first; the group is updated only once an image URL is
        // returned.
        uploadAvatar(cache);
    }

    private void uploadAvatar(PickedImage cache) {
        // Uploads the image tagged with the circle id; on success the returned URL is submitted as
        // the new icon on a cloned group.
        AccountUtil.uploadImageByType(getActivity(),cache,8,String.valueOf(circleId),new UploadListener(){

            @Override
            public void onUploaded(final String imageUrl) {
                final VForumGroup group = cloneGroup();
                group.setGroupIcon(imageUrl);
                PageNavigator.showLoading(getFragmentManager(), "uploadImagesByType");
                submitGroup(group, new ApiCallbackAdapter() {

                    @Override
                    public void onResult(String rawJson) {
                        PageNavigator.hideLoading();
                        if (!ResponseHelper.isFailed(rawJson)) {
                            // The stored icon changes only after the server accepts it, and the
                            // new image is loaded only while the page is visible.
                            CircleDetailFragment.this.group.setGroupIcon(group.getGroupIcon());
                            BaseApplication.showToastRes(R.string.update_sucss);
                            setResultCode(RESULT_UPDATE_CIRCLE);
                            if (isVisible()) {
                                ImageLoader.loadImage(getContext(), imageUrl,
                                        avatar, avatarWidth, true, true);

                            }
                        } else {
                            BaseApplication.showToast(ResponseHelper.getErrorMessage(rawJson));
                        }
                    }

                    @Override
                    public void onFailure() {
                        super.onFailure();
                        PageNavigator.hideLoading();
                    }
                });
            }

            @Override
            public void onFailed(String message) {
                // Both upload failure paths show the same toast and submit nothing.
                BaseApplication.showToastRes(R.string.head_portrai_upload_error);
            }

            @Override
            public void onError() {
                BaseApplication.showToastRes(R.string.head_portrai_upload_error);
            }
        });
    }

    /**
     * Asks for confirmation before deleting the circle; on success the outcome is
     * RESULT_DISSOLVE_CIRCLE and the page closes, on failure it stays open.
     */
    @OnClick(R.id.btn_dissolution_circle)
    public void btn_dissolution_circle(){
        DialogUtils.createConfirmDialog(getContext(), R.string.determined_to_dissolve_the_circle, new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                PageNavigator.showLoading(getFragmentManager(), "DelForumGroup");
                ApiClient.deleteForumGroup(circleId, new ApiCallbackAdapter() {

                    @Override
                    public void onResult(String rawJson) {
                        PageNavigator.hideLoading();
                        if (!ResponseHelper.isFailed(rawJson)) {
                            BaseApplication.showToastRes(R.string.dissolution_the_circle_succ);
                            setResultCode(RESULT_DISSOLVE_CIRCLE);
                            closeFragment();
                        } else {
                            BaseApplication.showToast(ResponseHelper.getErrorMessage(rawJson));
                        }
                    }

                    @Override
                    public void onFailure() {
                        super.onFailure();
                        PageNavigator.hideLoading();
                    }
                } );
            }
        }, null).show();
    }

    /**
     * Leaves the circle using the group's own id, so the detail must have loaded. On success the
     * local group is updated without a reload and the buttons are recomputed.
     */
    @OnClick(R.id.btn_exit_circle)
    public void btn_exit_circle(){
        PageNavigator.showLoading(getFragmentManager(), "LeaveTheGroup");
        ApiClient.leaveForumGroup(group.getForumGroupID(), new ApiCallbackAdapter() {

            @Override
            public void onResult(String rawJson) {
                PageNavigator.hideLoading();
                if(!ResponseHelper.isFailed(rawJson)) {
                    BaseApplication.showToast(BaseApplication.getStringRes(R.string.forum_group_exited)
                            + group.getGroupName());
                    // The user type is changed before updateButtons, which reads isJoined from the
                    // same group.
                    group.setUserType(3);
                    // Count shown drops by one, e.g. 12 members become 11.
                    group.setMemberSum(group.getMemberSum() - 1);
                    if (cricle_member != null) cricle_member.setContent(NumberFormatUtils.format(group.getMemberSum()));
                    updateButtons();
                    setResultCode(RESULT_EXIT_CIRCLE);
                } else {
                    BaseApplication.showToast(ResponseHelper.getErrorMessage(rawJson));
                }
            }

            @Override
            public void onFailure() {
                super.onFailure();
                PageNavigator.hideLoading();
            }
        });
    }

    /**
     * When the circle requires verification an application is started through AccountUtil with no
     * local change and no result code; otherwise the user joins directly and the local group and
     * count are updated.
     */
    @OnClick(R.id.btn_join_circle)
    public void btn_join_circle(){
        if(group.isNeedVerify()){
            // Need verify
            AccountUtil.applyToJoinGroup(getFragmentManager(), getContext(), group.getForumGroupID());
        }else{
            PageNavigator.showLoading(getFragmentManager(), "JoinTheGroup");
            ApiClient.joinForumGroup(group.getForumGroupID(), new ApiCallbackAdapter() {

                @Override
                public void onResult(String rawJson) {
                    PageNavigator.hideLoading();
                    if(!ResponseHelper.isFailed(rawJson)) {
                        BaseApplication.showToast(BaseApplication.getStringRes(R.string.is_joined_forum_group)
                                + group.getGroupName());
                        group.setUserType(0);
                        // Count shown rises by one, e.g. 11 members become 12.
                        group.setMemberSum(group.getMemberSum() + 1);
                        if (cricle_member != null) cricle_member.setContent(NumberFormatUtils.format(group.getMemberSum()));
                        updateButtons();
                        setResultCode(RESULT_JOIN_CIRCLE);
                    } else {
                        BaseApplication.showToast(ResponseHelper.getErrorMessage(rawJson));
                    }
                }

                @Override
                public void onFailure() {
                    super.onFailure();
                    PageNavigator.hideLoading();
                }
            });
        }
    }

    /**
     * Attaches the stored group, with every accepted change, under "VForumGroup". A later call
     * replaces the earlier result, so after editing the name and then leaving, the caller gets
     * RESULT_EXIT_CIRCLE. Nothing is set when the fragment has no activity.
     */
    private void setResultCode(int resultCode){
        Activity activity = getActivity();
        Intent data = new Intent();
        data.putExtra("VForumGroup", group);
        if (activity != null) {
            activity.setResult(resultCode, data);
        }
    }
}
