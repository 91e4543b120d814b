/*
 * Screen that turns a received video into a forum post. It shows the video's name and cover and
 * closes at once if no video was passed. The circle and category are chosen on result-returning
 * pages; onActivityResult feeds them into setForumGroup and setForumCategory, which keep
 * forumGroupId, the labels and the square controls consistent. Publishing requires a category and
 * a confirmation. submitForum then checks the title and calls requestVideoShare, and only if that
 * succeeds does it publish the Forum. A positive published id closes the screen with RESULT_OK.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseActivity;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.Forum;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.bean.VForumGroup;
import com.zaltator.medicalcloud.bean.VideoInfo;
import com.zaltator.medicalcloud.bean.forum.ForumCategory;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.FileTypeUtils;
import com.zaltator.medicalcloud.util.PageNavigator;
import com.zaltator.medicalcloud.util.image.ImageLoader;

import java.text.NumberFormat;

/**
 * 编辑发表帖子页面
 */
public class ForumAddVideoShareActivity extends BaseActivity {
    public int maxLength = 9;
    @Bind(R.id.ly_attachment)
    public View ly_attachment;
    /**
     * Passed to setForumType for every post created here.
     */
    public static final int FORUM_TYPE_VIDEO_SHARE = 2;
    public ForumCategory forumCategory;
    /**
     * Request codes matched in onActivityResult to tell the circle result from the category
     * result.
     */
    public static final int REQUEST_SELECT_CIRCLE = 0x65;
    public static final int REQUEST_FORUM_TYPE = 0x67;
    public static final int MSG_PUBLISH_DONE = 101;
    public NumberFormat percentFormat;
    public EditText contentInput;
    public EditText titleInput;
    @Bind(R.id.bottom_layout)
    public LinearLayout llBottomLayout;
    public int userId;
    public VideoInfo videoInfo;

    /**
     * Stays 0 while no group is chosen; setForumGroup keeps it in step with forumGroup, and it
     * goes into the Forum constructor.
     */
    public int forumGroupId = 0;// 设置圈子ID
    public int forumPosition;

    @Bind(R.id.selecte_square)
    public LinearLayout selecte_square;
    public VForumGroup forumGroup;

    // 发布完成后关闭页面
    public Handler publishHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Only MSG_PUBLISH_DONE is acted on, and not once the activity is finishing, so a late
            // message does not call finish again.
            if (message.what == MSG_PUBLISH_DONE && !isActivityFinishing()) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    };

    @Bind(R.id.forum_type)
    public View forum_type;

    /**
     * The extra may be absent. setForumGroup(null) then applies the square-only state. This
     * touches views assigned in initView, so initView must already have run.
     */
    @Override
    public void initData() {
        // 获取圈子ID
        setForumGroup((VForumGroup) getIntent().getSerializableExtra("current_forum_group_info"));
        // 如果圈子ID不为空发布到圈子中 否则发布到广场
        if (forumGroup != null) {
            // A post opened from a group starts off the square. The user can turn it back on
            // because setForumGroup left the switch clickable.
            sendSquareSwitch.setChecked(false);
        }
    }

    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    //选择圈子
    @Bind(R.id.tv_slelec_circle) public TextView tvSlelecCircle;
    /**
     * Its checked state becomes showOnSquare. It is forced on and made unclickable while no group
     * is chosen.
     */
    public Switch sendSquareSwitch;
    @Override
    public void initView() {
        setTitleById(R.string.public_add_forum);
        contentInput = findViewById(R.id.content_input);
        titleInput = findViewById(R.id.forum_title);
        sendSquareSwitch = findViewById(R.id.cb_send_square);
        Intent intent = getIntent();
        contentInput.setHint(R.string.share_forum_input_des);
        videoInfo = (VideoInfo) intent.getSerializableExtra("video_info");
        // Without a video there is nothing to share, so the screen closes and the cover setup is
        // skipped.
        if (videoInfo == null) {
            BaseApplication.showToast(R.string.failed_to_get_video);
            finish();
            return;
        }
        findViewById(R.id.ly_video).setVisibility(View.VISIBLE);
        ImageView ivCover = (ImageView) findViewById(R.id.iv_cover);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(videoInfo.getVideoName());
        // Pixel sizes of the half-size cover, used both to resize the URL and to size the image
        // view.
        int cover_width = getResources().getDimensionPixelSize(R.dimen.live_school_item_live_cover_width_half);
        int cover_height = getResources().getDimensionPixelSize(R.dimen.live_school_item_live_cover_height_half);

        if (!TextUtils.isEmpty(videoInfo.getVideoFaceUrl())) {
            //加载图像
            String urlVideo = new StringBuilder("http://pub.cloud.example").append(videoInfo.getVideoFaceUrl()).toString();
            ImageLoader.loadImage(this, FileTypeUtils.getResizedUrl(urlVideo, cover_height, cover_width), R.mipmap.bg_macro_cloud_one, R.mipmap.bg_macro_cloud_one, ivCover, cover_width, cover_height);
        } else {
            // With no cover, the placeholder image is shown instead.
            ImageLoader.loadImage(this, R.mipmap.bg_macro_cloud_one, ivCover);
        }
        llBottomLayout.setVisibility(View.GONE);

        // The square row only shows a hint toast. setForumGroup toggles whether it is clickable at
        // all.
        selecte_square.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.showToast(R.string.forum_add_selecte_square);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SELECT_CIRCLE) { //选择圈子后的回调
            // A cancelled picker leaves the current group or category unchanged.
            if (resultCode == Activity.RESULT_OK) {
                // A missing extra gives null, which setForumGroup turns back into the square-only
                // state.
                setForumGroup((VForumGroup) data.getSerializableExtra("circle_info"));
            }
        }else if (requestCode == REQUEST_FORUM_TYPE) {
            if (resultCode == Activity.RESULT_OK) {
                // setForumCategory ignores null, so a missing extra keeps the previous category.
                setForumCategory((ForumCategory) data.getSerializableExtra("forum_type"));
            }
        }

        // Runs after local handling so the base class still sees every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @OnClick({R.id.forum_type, R.id.selecte_circle})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.selecte_circle:
                // The bundle configures the MY_CIRCLES page. Its answer comes back under
                // REQUEST_SELECT_CIRCLE.
                Bundle bundle = new Bundle();
                bundle.putInt("BUNDLE_KEY_CATALOG", 6);
                bundle.putInt("page_type_key", 1); // 选择圈子类型
                PageNavigator.openPageForResult(this, REQUEST_SELECT_CIRCLE, bundle, SimpleBackPage.MY_CIRCLES.getValue());
                break;
            case R.id.forum_type:
                // The category page needs no arguments. Its answer comes back under
                // REQUEST_FORUM_TYPE.
                PageNavigator.openPageForResult(this, REQUEST_FORUM_TYPE, null, SimpleBackPage.FORUM_CATEGORY.getValue());
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ly_attachment is used right after super.onCreate, so it must already be bound when that
        // returns.
        userId = AppContext.getInstance().getUserId();
        percentFormat = NumberFormat.getPercentInstance();
        // With two fraction digits, 0.5 formats as "50.00%".
        percentFormat.setMinimumFractionDigits(2);
        ly_attachment.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_preview_publish, menu);
        return true;
    }

    /**
     * Returns true for every item, including ones not handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.action_edit) {
            // A category is required. Without one, only a toast is shown and nothing is submitted.
            if (forumCategory != null) {
                DialogUtils.showConfirmDialog(this, R.string.publish_topic, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submitForum();
                    }
                }).show();
            } else {
                BaseApplication.showToast(R.string.please_set_the_type_first);
            }
        }
        return true;
    }

    @Bind(R.id.tv_slelec_forum_type) public TextView tv_slelec_forum_type; // 论坛类型
    /**
     * Null is ignored, so an earlier choice and its label survive.
     */
    private void setForumCategory(ForumCategory forumCategory) {
        if (forumCategory != null) {
            this.forumCategory = forumCategory;
            tv_slelec_forum_type.setText(forumCategory.getCategoryName());
        }
    }

    @Bind(R.id.btn_select) public TextView btn_select;
    /**
     * With a group, the picker button is hidden, its id is stored, the square switch becomes
     * optional and the square row stops responding. Without one, the id returns to 0 and the
     * switch is forced on and locked, so a post with no circle always shows on the square.
     */
    private void setForumGroup(VForumGroup forumGroup) {
        this.forumGroup = forumGroup;
        if (forumGroup != null) {
            String groupName = forumGroup.getGroupName();
            tvSlelecCircle.setText(groupName);
            btn_select.setVisibility(View.GONE);
            this.forumGroupId = forumGroup.getForumGroupID();
            sendSquareSwitch.setClickable(true);
            selecte_square.setClickable(false);
        } else {
            tvSlelecCircle.setText(getString(R.string.send_to_circle));
            btn_select.setVisibility(View.VISIBLE);
            this.forumGroupId = 0;
            sendSquareSwitch.setChecked(true);
            sendSquareSwitch.setClickable(false);
            selecte_square.setClickable(true);
        }
    }

    private void submitForum() {
        // The check uses the trimmed length but the raw text is what gets sent. For example, "  ab
        // " trims to 2 characters and is rejected, while "abcd" passes.
        if (TextUtils.isEmpty(titleInput.getText().toString()) || titleInput.getText().toString().trim().length() < 4) {
            BaseApplication.showToast(getString(R.string.title_word_limit));
            return;
        }
        if (videoInfo == null) {
            BaseApplication.showToast(R.string.failed_to_get_video);
            return;
        }
        String title = titleInput.getText().toString();
        String content = contentInput.getText().toString();
        // The group id is 0 when no circle is set. The resource id and URLs come from the received
        // video.
        final Forum forum = new Forum(forumGroupId, title, content);
        forum.setForumType(FORUM_TYPE_VIDEO_SHARE);
        forum.setResourceType(0);
        forum.setResourceID(videoInfo.getVideoID());
        forum.setVideoUrl(videoInfo.getVideoUrl());
        forum.setVideoFaceUrl(videoInfo.getVideoFaceUrl());
        forum.setShowOnSquare(sendSquareSwitch.isChecked());
        // The menu path already requires a category, but it is still only written when present.
        if (forumCategory != null) {
            forum.setForumCategory(forumCategory.getCategoryName());
        }
        // Shown before the first request. It is hidden when the share call finishes and again when
        // publishing starts.
        PageNavigator.showLoadingDialog(getSupportFragmentManager(), "AddShare");

        // The share request must succeed before publishing. An error response shows its message
        // and the post is never sent.
        ApiClient.requestVideoShare(1, 0, videoInfo.getVideoID(), "", "", new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String response) {
                if (ResponseHelper.hasError(response)) {
                    BaseApplication.showToast(ResponseHelper.getErrorMessage(response));
                    return;
                }
                ApiClient.publishForum(forum, new ApiCallbackAdapter() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        PageNavigator.hideLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (!ResponseHelper.hasError(response)) {
                            // A response without an error but with a published id of zero or less
                            // still counts as failure.
                            if (ResponseHelper.getPublishedId(response) <= 0) {
                                BaseApplication.showToast(R.string.publish_fail);
                            } else { //成功上传
                                // Success runs the hook, shows the toast, then closes with
                                // RESULT_OK unless the activity is already finishing.
                                onPublishComplete();
                                BaseApplication.showToast(R.string.publish_success);
                                if (!isActivityFinishing()) {
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                }
                            }
                        }else if (ResponseHelper.isAccountError(response)) {
                            if (!isActivityFinishing()) {
                                AccountUtil.handleAccountError(ForumAddVideoShareActivity.this, response);
                            }
                        } else {
                            BaseApplication.showToast(ResponseHelper.getErrorMessage(response));
                        }
                    }
                });
            }

            @Override
            public void onFinish() {
                super.onFinish();
                PageNavigator.hideLoadingDialog();
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_forum;
    }

    /**
     * Runs on a successful publish, before the success toast and the closing of the screen.
     */
    private void onPublishComplete() {
    }
}
