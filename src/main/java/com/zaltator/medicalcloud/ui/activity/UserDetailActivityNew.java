/*
 * Shows one user's profile: a collapsing header with avatar, name, organization, follower and
 * following counts and a follow toggle, over three tabbed fragment lists. initView reads the "ID"
 * intent extra and builds the pager. initData fetches the user info into wholeUserInfo, which
 * refreshUserInfoViews copies into the header. Click handlers do nothing until that info has a
 * user. Follow and unfollow adjust the cached counts only after the server succeeds and return the
 * new info as the activity result. onNewIntent with another id, or a successful own-profile edit,
 * reloads the page.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.blankj.utilcode.util.ImageUtils;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseActivity;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.bean.User;
import com.zaltator.medicalcloud.bean.WholeUserInfo;
import com.zaltator.medicalcloud.ui.fragment.ExpertInfoFragment;
import com.zaltator.medicalcloud.widget.AvatarView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.ui.fragment.ExpertDetailCatalogFragment;
import com.zaltator.medicalcloud.ui.fragment.post.ExpertPostFragment;
import com.zaltator.medicalcloud.ui.fragment.question.ExpertQueAndAnsListFragment;
import com.zaltator.medicalcloud.util.FileTypeUtils;
import com.zaltator.medicalcloud.util.NumberFormatUtils;
import com.zaltator.medicalcloud.util.PageNavigator;
import com.zaltator.medicalcloud.util.ScreenUtils2;
import com.zaltator.medicalcloud.util.image.ImageLoader;
import com.zaltator.medicalcloud.util.window.WindowStyleUtils;

import java.util.ArrayList;
import com.jaeger.library.StatusBarUtil;
import androidx.core.content.ContextCompat;

public class UserDetailActivityNew extends BaseActivity {
    /**
     * Request code for the own-profile edit page opened by btn_more_detail; onActivityResult
     * matches it to decide whether to refetch.
     */
    public static final int REQUEST_CODE_MINE_DETAIL = 900;

    /**
     * List-type values passed to PageNavigator.showUserFollowList: this one from tv_fans,
     * TYPE_FOLLOWS from tv_follows.
     */
    public static final int TYPE_FANS = 0;

    public static final int TYPE_FOLLOWS = 1;

    @Bind(R.id.toolbar)
    public Toolbar toolbar;

    @Bind(R.id.toolbar_layout)
    public CollapsingToolbarLayout collapsingToolbarLayout;

    @Bind(R.id.viewpager)
    public ViewPager viewPager;

    @Bind(R.id.toolbar_tab)
    public TabLayout tabLayout;

    @Bind(R.id.head_layout)
    public View head_layout;

    @Bind(R.id.av_user_avatar)
    public AvatarView av_user_avatar;

    @Bind(R.id.tv_fans)
    public TextView tv_fans;

    @Bind(R.id.tv_follows)
    public TextView tv_follows;

    @Bind(R.id.tv_name)
    public TextView tv_name;

    @Bind(R.id.tv_organization)
    public TextView tv_organization;

    @Bind(R.id.tv_follow_btn)
    public TextView tv_follow_btn;

    @Bind(R.id.tv_icon_right_parenthesis)
    public TextView tv_icon_right_parenthesis;

    @Bind(R.id.tv_flag)
    public TextView tv_flag;

    @Bind(R.id.iv_book_bg)
    public ImageView iv_book_bg;

    /**
     * Tab labels from the user_detail_tab_title array, loaded in onCreate. The adapter uses its
     * length as the page count, so it must not hold more entries than fragments, which initView
     * fills with three.
     */
    public String[] tabTitles;

    /**
     * Created on the first initView only; later initView calls just notify it, so the same adapter
     * stays on the ViewPager.
     */
    public FragmentStatePagerAdapter pagerAdapter;

    /**
     * Id of the profile shown, taken from the "ID" intent extra. It is -1 when the extra is
     * absent, and any value of zero or below closes the page.
     */
    public int userId;

    /**
     * Server copy of the profile, replaced on every successful fetch and edited in place by follow
     * and unfollow. It is null until the first fetch succeeds.
     */
    public WholeUserInfo wholeUserInfo;

    /**
     * True when userId equals the signed-in user's id. It hides the follow button, makes
     * btn_more_detail open the edit page and makes initData update the cached account.
     */
    public boolean isSelf = false;

    /**
     * Header height in pixels; together with screenWidth it is read in onCreate and used as the
     * requested thumbnail size for the header background.
     */
    public int collapsingLayoutHeight;

    public int screenWidth;

    /**
     * The three tab pages in tab order. The adapter's getItem indexes this list directly, and
     * initView clears and refills it for each new user.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Glide target for the avatar image shown behind the header. It replaces the blurred default
     * set by blurBackground once the download finishes, and the null check covers a callback that
     * arrives after unbind has cleared iv_book_bg.
     */
    public SimpleTarget<Drawable> avatarBlurTarget = new SimpleTarget<Drawable>() {
        @Override
        public void onResourceReady(@NonNull Drawable resource,
                      @Nullable Transition<? super Drawable> transition) {
            // Show the loaded image as the header background
            if (iv_book_bg != null) {
                iv_book_bg.setImageDrawable(resource);
            }
        }
    };

    /**
     * Shared guard of refreshUserInfoViews and every click handler. It is true before the first
     * successful fetch and whenever the parsed reply had no user.
     */
    private boolean isUserInfoEmpty() {
        return wholeUserInfo == null || wholeUserInfo.getUser() == null;
    }

    /**
     * Puts a blurred copy of the bundled user_home_bg drawable into the header, so it is not empty
     * while the avatar loads. Scale 1.0 keeps the full size, and 25 is the blur radius.
     */
    private void blurBackground() {
        Bitmap bitmap = ImageUtils.getBitmap(R.drawable.user_home_bg);
        bitmap = ImageUtils.fastBlur(bitmap, 1.0f, 25.0f);
        iv_book_bg.setImageBitmap(bitmap);
    }

    /**
     * An empty or null avatar URL leaves the current background in place, which is usually the
     * blurred default. Otherwise the URL is rewritten to a thumbnail sized to the header height
     * and screen width, then loaded into avatarBlurTarget.
     */
    private void loadAvatarBackground(String avatarUrl) {
        if (TextUtils.isEmpty(avatarUrl)) {
            return;
        }
        avatarUrl = FileTypeUtils.getThumbnailUrl(avatarUrl, true, collapsingLayoutHeight, screenWidth);
        ImageLoader.loadImage(this, avatarUrl, 100, avatarBlurTarget);
    }

    /**
     * Rebuilds all header text from the model on every call; it runs after a fetch and after each
     * follow change. It returns without changes when the info or user is missing or the views have
     * been unbound.
     */
    private void refreshUserInfoViews() {
        if (isUserInfoEmpty()) {
            return;
        }
        if (av_user_avatar == null) {
            return;
        }
        User user = wholeUserInfo.getUser();
        if (user == null) {
            return;
        }

        collapsingToolbarLayout.setTitle(user.getNickname());
        loadAvatarBackground(user.getAvatar());

        av_user_avatar.changeShowSignAndinvalidate(user.isUltraExpert());
        av_user_avatar.setAvatarUrlThumbnail(this, user.getAvatar(), true);

        tv_name.setText(user.getNickname());
        tv_organization.setText(user.getOrganization());

        // Both counts pass through NumberFormatUtils before being placed into the fans and follows
        // format strings.
        tv_fans.setText(String.format(BaseApplication.getResString(R.string.string_format_fans_s),
                NumberFormatUtils.format(wholeUserInfo.followerCount)));
        tv_follows.setText(String.format(BaseApplication.getResString(R.string.string_format_follow_s),
                NumberFormatUtils.format(wholeUserInfo.followingCount)));

        // The button's selected state mirrors isFollowing, and tv_follow_btn reads isSelected to
        // choose between follow and unfollow, so this keeps the toggle and the model in step.
        if (!isSelf) {
            tv_follow_btn.setVisibility(View.VISIBLE);
            tv_follow_btn.setSelected(wholeUserInfo.isFollowing);
            tv_follow_btn.setText(wholeUserInfo.isFollowing ? R.string.user_info_title_isfollowed
                    : R.string.user_info_title_follow);
        } else {
            tv_follow_btn.setVisibility(View.GONE);
        }

        // The flag view shows only when showType is exactly 1; every other value hides it.
        if (user.getShowType() == 1) {
            tv_flag.setVisibility(View.VISIBLE);
        } else {
            tv_flag.setVisibility(View.GONE);
        }
    }

    /**
     * Hands the updated user info back to the calling page.
     */
    private void returnUserInfoResult() {
        // Only records the result, which the caller receives when this activity finishes. Each
        // follow change overwrites the earlier result with the latest info.
        Intent data = new Intent();
        data.putExtra("whole_user_info", wholeUserInfo);
        setResult(RESULT_OK, data);
    }

    @Override
    public void initData() {
        // Checks userId again because onNewIntent calls this right after initView, even when
        // initView has just called finish for a bad id. The isActivityFinished check avoids a
        // second finish.
        if (userId <= 0) {
            BaseApplication.showToast(R.string.get_user_msg_error);
            if (!isActivityFinished()) {
                finish();
            }
        } else {
            // With no network the page shows an error and closes, rather than staying with an
            // empty header.
            if (ScreenUtils2.isNetworkAvailable()) {
                PageNavigator.showLoading(getSupportFragmentManager(), "getUserDetailInfo");
                ApiClient.getUserDetailInfo(userId, new ApiCallbackAdapter() {
                    @Override
                    public void onFailure() {
                        super.onFailure();
                        PageNavigator.hideLoading();
                    }

                    @Override
                    public void onSuccess(String t) {
                        // The loading indicator is hidden before the finished check, so it is not
                        // left showing when the page has closed in the meantime.
                        PageNavigator.hideLoading();
                        if (isActivityFinished()) {
                            return;
                        }
                        // A null parse leaves wholeUserInfo null, so the header keeps its last
                        // content and the click handlers do nothing. A reply without a user closes
                        // the page instead.
                        wholeUserInfo = JsonParser.parseObject(t, WholeUserInfo.class);
                        if (wholeUserInfo != null) {
                            User user = wholeUserInfo.getUser();
                            if (user != null) {
                                refreshUserInfoViews();
                                // Keep the cached account in sync when viewing one's own page
                                if (isSelf) {
                                    AppContext.getInstance().applyUser(user);
                                }
                            } else {
                                BaseApplication.showToast(R.string.get_user_msg_error);
                                if (!isActivityFinished()) {
                                    finish();
                                }
                            }

                        }
                    }
                });
            } else {
                BaseApplication.showToast(R.string.error_view_network_error_click_to_refresh);
                if (!isActivityFinished()) {
                    finish();
                }
            }
        }
    }

    @Override
    public void initView() {
        // The -1 default sends a missing extra down the same error path as an invalid id.
        userId = getIntent().getIntExtra("ID", -1);
        if (userId <= 0) {
            BaseApplication.showToast(R.string.get_user_msg_error);
            finish();
        } else {
            blurBackground();
            isSelf = userId == AppContext.getInstance().getUserId();
            ExpertDetailCatalogFragment dynamicFragment = new ExpertDetailCatalogFragment();
            // Each fragment gets its own new Bundle, because a fragment keeps the Bundle handed to
            // setArguments.
            Bundle bundle = new Bundle();
            bundle.putInt("USER_ID", userId);
            bundle.putInt("empty_tips_gravity", 1);
            bundle.putInt("BUNDLE_KEY_CATALOG", 4);
            dynamicFragment.setArguments(bundle);
            // Clearing first means a reload for another user replaces the three pages instead of
            // appending three more.
            fragments.clear();
            fragments.add(dynamicFragment);
            ExpertPostFragment topicFragment = new ExpertPostFragment();
            bundle = new Bundle();
            bundle.putInt("USER_ID", userId);
            topicFragment.setArguments(bundle);
            fragments.add(topicFragment);
            ExpertQueAndAnsListFragment questionFragment = new ExpertQueAndAnsListFragment();
            bundle = new Bundle();
            bundle.putInt("USER_ID", userId);
            bundle.putInt("empty_tips_gravity", 1);
            questionFragment.setArguments(bundle);
            fragments.add(questionFragment);
            // The adapter and the TabLayout link are made only once; setupWithViewPager takes the
            // tab labels from getPageTitle.
            if (pagerAdapter == null) {
                pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public int getCount() {
                        // The page count comes from the titles while getItem reads fragments, so
                        // both must hold the same number of entries, three here.
                        return tabTitles.length;
                    }

                    @Override
                    public Fragment getItem(int position) {
                        return fragments.get(position);
                    }

                    @Override
                    public CharSequence getPageTitle(int position) {
                        return tabTitles[position];
                    }

                    @Override
                    public int getItemPosition(@NonNull Object object) {
                        // POSITION_NONE: rebuild all pages on notifyDataSetChanged
                        return -2;
                    }

                };
                viewPager.setAdapter(pagerAdapter);
                tabLayout.setupWithViewPager(viewPager);
            } else {
                // On a reload the adapter is kept. Because getItemPosition answers POSITION_NONE,
                // the pager drops its current pages and asks getItem again for the new user's
                // fragments.
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View view) {


    }

    /**
     * Has three outcomes. Your own profile opens the edit page for a result, which
     * onActivityResult handles. An ultra expert opens the expert info page. Any other user opens
     * UserDetailMoreActivity with the User object.
     */
    @OnClick(R.id.btn_more_detail)
    public void btn_more_detail() {
        if (isUserInfoEmpty()) {
            return;
        }

        if (isSelf) {
            PageNavigator.showSimpleBackForResult((Activity) this, REQUEST_CODE_MINE_DETAIL, (Bundle) null,
                    SimpleBackPage.MINE_DETAIL.getValue());
        } else {
            if (wholeUserInfo.getUser().isUltraExpert()) {
                ExpertInfoFragment.openExpertInfo(this, userId);
            } else {
                Intent intent = new Intent(UserDetailActivityNew.this, UserDetailMoreActivity.class);
                intent.putExtra(UserDetailMoreActivity.EXTRA_USER_DETAIL_MORE, wholeUserInfo.getUser());
                UserDetailActivityNew.this.startActivity(intent);
            }
        }
    }

    @OnClick(R.id.tv_fans)
    public void tv_fans() {
        if (isUserInfoEmpty()) {
            return;
        }
        // Opens the follow list for this user, labelled with the nickname; tv_follows does the
        // same with TYPE_FOLLOWS.
        PageNavigator.showUserFollowList(this, userId, wholeUserInfo.getUser().getNickname(), TYPE_FANS);
    }

    @OnClick(R.id.tv_follows)
    public void tv_follows() {
        if (isUserInfoEmpty()) {
            return;
        }
        PageNavigator.showUserFollowList(this, userId, wholeUserInfo.getUser().getNickname(),
                TYPE_FOLLOWS);
    }

    /**
     * Chooses the request from the button's selected state set by refreshUserInfoViews: unselected
     * follows, selected unfollows. On success the model changes locally without a refetch; for
     * example, followerCount 41 becomes 42 and isFollowing becomes true. The header is then
     * redrawn and the new info is set as the result. A reply that ResponseHelper flags as an error
     * changes nothing and shows a failure toast.
     */
    @OnClick(R.id.tv_follow_btn)
    public void tv_follow_btn() {
        if (isUserInfoEmpty()) {
            return;
        }
        if (!tv_follow_btn.isSelected()) {
            PageNavigator.showLoading(getSupportFragmentManager(), "UserFollower");
            ApiClient.followUser(userId, new ApiCallbackAdapter() {
                @Override
                public void onFailure() {
                    super.onFailure();
                    PageNavigator.hideLoading();
                }

                @Override
                public void onSuccess(String t) {
                    PageNavigator.hideLoading();
                    // The model is left alone if the page closed while the request was running.
                    if (isActivityFinished()) {
                        return;
                    }
                    if (!ResponseHelper.hasError(t)) {
                        wholeUserInfo.isFollowing = true;
                        wholeUserInfo.followerCount = wholeUserInfo.followerCount + 1;
                        refreshUserInfoViews();
                        BaseApplication.showToast(R.string.follow_success);
                        returnUserInfoResult();
                    } else {
                        BaseApplication.showToast(R.string.follow_fail);
                    }
                }
            });
        } else {
            PageNavigator.showLoading(getSupportFragmentManager(), "UserUnFollower");
            ApiClient.unfollowUser(userId, new ApiCallbackAdapter() {
                @Override
                public void onFailure() {
                    super.onFailure();
                    PageNavigator.hideLoading();
                }

                @Override
                public void onSuccess(String t) {
                    PageNavigator.hideLoading();
                    if (isActivityFinished()) {
                        return;
                    }
                    if (!ResponseHelper.hasError(t)) {
                        wholeUserInfo.isFollowing = false;
                        wholeUserInfo.followerCount = wholeUserInfo.followerCount - 1;
                        refreshUserInfoViews();
                        BaseApplication.showToast(R.string.unfollow_success);
                        returnUserInfoResult();
                    } else {
                        BaseApplication.showToast(R.string.unfollow_fail);
                    }
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // tabTitles is set before super.onCreate, so it already exists for anything that call
        // triggers; the adapter's getCount and getPageTitle read it.
        tabTitles = BaseApplication.getResStringArray(R.array.user_detail_tab_title);
        super.onCreate(savedInstanceState);
        WindowStyleUtils.apply(this);
        StatusBarUtil.setTransparent(this);
        // Cleared after the window-style and status-bar calls, so the navigation bar does not end
        // up translucent.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        collapsingLayoutHeight = BaseApplication.getDimenPixelSize(
                R.dimen.activity_user_detail_collapsing_layout_height);

        screenWidth = ScreenUtils2.getScreenWidth();

        // A color state list, so the text color follows the view's state through the selector.
        tv_icon_right_parenthesis.setTextColor(ContextCompat.getColorStateList(this,
                R.color.selector_activity_user_detail_tv_color));

        toolbar.setTitle(R.string.user_detail_title);
        // setSupportActionBar must come first; after it, getSupportActionBar returns this toolbar
        // for the two home-button calls.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that initView's getIntent reads the new extras. For example, if
        // the page shows user 7, a new intent with ID 7 does nothing. ID 9 rebuilds the tabs and
        // refetches. A missing ID gives -1, which differs, so initView shows an error and
        // finishes.
        setIntent(intent);
        if (intent.getIntExtra("ID", -1) != userId) {
            initView();
            initData();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_detail_new;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        // Any other request code goes to the base class, and a cancelled edit keeps the current
        // data.
        switch (requestCode) {
            case REQUEST_CODE_MINE_DETAIL:
                // Own profile was edited: reload it from the server
                if (resultCode == RESULT_OK) {
                    initData();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Both base-class switches return false; the layout's own toolbar is installed as the action
     * bar in onCreate.
     */
    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public boolean isToolbarEnabled() {
        return false;
    }
}
