/*
 * Shows a dialog anchored to the bottom of the screen with one user's profile: avatar, name, sex,
 * follower and following counts, a follow toggle and a table of detail rows. Callers set userId
 * with setUserId before the dialog is shown. onCreateView sets up the window and binds views, then
 * onViewCreated wires retry and calls initView. initView loads the profile from ApiClient or,
 * offline and for the signed-in user, from AppContext into the shared userInfo field. bindUserInfo
 * and bindMoreInfo copy userInfo into the views, and follow requests change it locally and rebind.
 * The destroyed flag and null checks make late network callbacks skip views that are already
 * unbound.
 */
package com.zaltator.medicalcloud.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import androidx.annotation.Nullable;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.User;
import com.zaltator.medicalcloud.bean.WholeUserInfo;
import com.zaltator.medicalcloud.ui.empty.EmptyLayout;
import com.zaltator.medicalcloud.widget.AvatarView;

import com.zaltator.medicalcloud.format.UserNameFormatter;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.ui.dialog.BaseDialogFragment;
import com.zaltator.medicalcloud.util.DateUtils;
import com.zaltator.medicalcloud.util.ScreenUtils2;
import com.zaltator.medicalcloud.util.AccountUtil;

public class DialogforUserDetail extends BaseDialogFragment {

  @Bind(R.id.error_layout)
  public EmptyLayout error_layout;
  @Bind(R.id.av_user_avatar)
  public AvatarView avUserAvatar;
  @Bind(R.id.tv_name)
  public TextView tvName;
  @Bind(R.id.iv_sex)
  public ImageView ivSex;
  @Bind(R.id.tv_fans)
  public TextView tvFans;
  @Bind(R.id.tv_follows)
  public TextView tvFollows;
  @Bind(R.id.cb_followCheckbox)
  public CheckBox cbFollowCheckbox;
  @Bind(R.id.lo_user_name)
  public View loUserName;
  @Bind(R.id.lo_user_sex)
  public View loUserSex;
  @Bind(R.id.lo_user_birthday)
  public View loUserBirthday;
  @Bind(R.id.lo_user_locate)
  public View loUserLocate;
  @Bind(R.id.lo_user_register_time)
  public View loUserRegisterTime;
  @Bind(R.id.linearLayout1)
  public View linearLayout1;

  public static final int DEFAULT_STYLE = 1;
  public static final int LIST_TYPE_FANS = 0;
  public static final int LIST_TYPE_FOLLOWS = 1;
  public static final String EXTRA_USER_ID = "USER_ID";
  public static final String EXTRA_USER_LIST_TYPE = "USER_LIST_TYPE";
  public static final String EXTRA_USER_NAME = "USER_NAME";

  public WholeUserInfo userInfo;
  /**
   * -1 means no user was set; initView then shows the no-data state and requests nothing.
   */
  public int userId = -1;
  /**
   * Set in initView when userId matches the signed-in id; it hides the follow toggle and allows
   * the offline fallback to the stored user.
   */
  public boolean isSelf = false;
    /**
     * True from onDestroyView until the next onCreateView; both bind methods check it so callbacks
     * arriving after teardown do nothing.
     */
    public boolean destroyed = false;
  public Dialog dialog;
  /**
   * Inflated once and kept, so a later onCreateView rebinds this same hierarchy instead of
   * inflating a new one.
   */
  public View contentView;

    @OnClick(R.id.close_dialog)
    public void closeDialog() {
        dismiss();
    }

    /**
     * Must be called before the view is created, because onViewCreated runs initView with this
     * value; a later change is picked up only on retry.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Only ever hides the toggle; when signed out it returns at once, since onCreateView has
     * already hidden the toggle for that case.
     */
    private void updateFollowVisibility() {
    if (!AccountUtil.isLoggedIn())
      return;
    if (isSelf) {
      cbFollowCheckbox.setVisibility(View.GONE);
    }
  }
  /**
   * Reads userInfo, which must be non-null here. It runs on first load and again after every
   * follow or unfollow response, so each pass resets the checkbox from userInfo rather than from
   * its clicked state.
   */
  private void bindUserInfo() {

    if (destroyed || tvName == null) {
      return;
    }
    User user = userInfo.getUser();
    if (user == null) {
      return;
    }
    if (avUserAvatar != null) {
      avUserAvatar.setAvatarUrlThumbnail(AppContext.getContext(), user.getAvatar(), true);
      ((View)avUserAvatar.getParent()).setVisibility(View.VISIBLE);
    }
    tvName.setText(user.getNickname());
    // The sex value is used directly as an index into sexIcons, so it must fall within that array.
    ivSex.setImageResource(AccountUtil.sexIcons[user.getSex()]);
    // The format string is filled with the count, then colorCount greens all but its last two
    // characters.
    tvFans.setText(colorCount(String.format(BaseApplication.string(R.string.string_format_fans), userInfo.followerCount)));
    tvFollows.setText(colorCount(String.format(BaseApplication.string(R.string.string_format_follow), userInfo.followingCount)));
    if (!AccountUtil.isLoggedIn())
      return;
    if (!isSelf) {
      // The drawable follows isFollower while the checked state follows isFollowing, so the two
      // flags drive separate parts of the toggle.
      int checkBoxBg = R.drawable.checkbox_follow_big;
      if (userInfo.isFollower) {
        checkBoxBg = R.drawable.checkbox_fans_big;
      }
      cbFollowCheckbox.setVisibility(View.VISIBLE);
      cbFollowCheckbox.setButtonDrawable(checkBoxBg);
      cbFollowCheckbox.setChecked(userInfo.isFollowing);
      cbFollowCheckbox.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          CheckBox checkBox = ((CheckBox) v);
          String checked = new StringBuilder().append(checkBox.isChecked()).toString();

          // The checkbox has already toggled when onClick runs, so a checked box means the viewer
          // just asked to follow.
          if (checkBox.isChecked()) {
            ApiClient.followUser(userId, new ResponseCallback() {
              @Override
              public void onResponse(String response) {
                if (!ResponseHelper.isFailure(response)) {
                  userInfo.isFollowing = true;
                  // The count is adjusted locally instead of being fetched again: 10 followers
                  // become 11 after a successful follow, and 9 after an unfollow.
                  userInfo.followerCount = userInfo.followerCount + 1;
                  bindUserInfo();
                  BaseApplication.showToast(R.string.follow_success);
                } else {
                  // Rebinding on failure sets the checkbox back to userInfo.isFollowing, undoing
                  // the toggle the click made.
                  bindUserInfo();
                  BaseApplication.showToast(R.string.follow_fail);
                }
              }
            });
          } else {
            ApiClient.unfollowUser(userId, new ResponseCallback() {
              @Override
              public void onResponse(String response) {
                if (!ResponseHelper.isFailure(response)) {
                  userInfo.isFollowing = false;
                  userInfo.followerCount = userInfo.followerCount - 1;
                  bindUserInfo();
                  BaseApplication.showToast(R.string.unfollow_success);
                } else {
                  bindUserInfo();
                  BaseApplication.showToast(R.string.unfollow_fail);
                }
              }
            });
          }
        }
      });
    }
  }
  /**
   * Starts from the loading state and takes one of four paths. With no userId it shows no data.
   * Online, it fetches the profile. Offline for the signed-in user, it shows the stored user with
   * both counts at 0. Offline for anyone else, it shows the error state. It is also the retry
   * action, so it may run many times.
   */
  public void initView() {
    if (error_layout != null) {
      error_layout.setVisibility(View.VISIBLE);
      error_layout.setErrorType(EmptyLayout.TYPE_LOADING);
    }
    if (userId != -1) {
      if (userId == AppContext.getInstance().getUserId()) {
        isSelf = true;
      }
      updateFollowVisibility();
      if (ScreenUtils2.isNetworkAvailable()) {
        ApiClient.getUserInfo(userId, new ResponseCallback() {
          @Override
          public void onError(String content) {
            super.onError(content);
            if (error_layout != null) {
              error_layout.setErrorType(EmptyLayout.TYPE_ERROR);
            }
          }

          @Override
          public void onFailure(String response, String content) {
            super.onFailure(response, content);
            if (error_layout != null) {
              error_layout.setErrorType(EmptyLayout.TYPE_ERROR);
            }
          }

          @Override
          public void onSuccess(Object response) {
            onUserInfoLoaded((String) response);
          }

          public void onUserInfoLoaded(String response) {
            // A parse result that is null or has no user leads to the no-data state, not the error
            // state.
            userInfo = JsonParser.fromJson(response, WholeUserInfo.class);
            if ((userInfo != null) && (userInfo.getUser() != null)) {
              bindUserInfo();
              if (isSelf) {
                User user = userInfo.getUser();
                // On one's own profile the fetched user is passed to applyUser, and the offline
                // branch later reads from AppContext through loadUser.
                AppContext.getInstance().applyUser(user);
              }
              bindMoreInfo(userInfo.getUser());
              if (error_layout != null) {
                error_layout.setVisibility(View.GONE);
              }
            } else {
              if (error_layout != null) {
                error_layout.setErrorType(EmptyLayout.TYPE_NO_DATA);
              }
            }
          }

          @Override
          public void onFinish() {
            super.onFinish();
            // Once the request finishes the dialog becomes cancelable, as it also does in each
            // branch below that makes no request.
            setCancelable(true);
          }
        });
      } else if (!ScreenUtils2.isNetworkAvailable() && isSelf) {
        userInfo = new WholeUserInfo();
        userInfo.setUser(AppContext.getInstance().loadUser());
        // No counts are kept locally, so both counts show 0 offline.
        userInfo.setFollowerCount(0);
        userInfo.setFollowingCount(0);
        bindUserInfo();
        bindMoreInfo(userInfo.getUser());
        if (error_layout != null) {
          error_layout.setVisibility(View.GONE);
        }
        setCancelable(true);
      } else {
        if (error_layout != null) {
          error_layout.setErrorType(EmptyLayout.TYPE_ERROR);
        }
        setCancelable(true);
      }
    }else{
      if (error_layout != null) {
        error_layout.setErrorType(EmptyLayout.TYPE_NO_DATA);
      }
      setCancelable(true);
    }
  }


  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    dialog = getDialog();
    if (dialog == null) {
      return null;
    }
    // Window settings come before the content is returned, since requestWindowFeature must be
    // called before the dialog adds its content.
    dialog.getWindow().getAttributes().windowAnimations = R.style.dialogUserDetailAnim;
    dialog.getWindow().setGravity(Gravity.BOTTOM);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    if (contentView == null) {
      contentView = inflater.inflate(R.layout.dialog_activity_user_detail, container, false);
    }
    // Binding runs on every onCreateView because onDestroyView unbinds, even when contentView is
    // reused.
    ButterKnife.bind(this, contentView);
    destroyed = false;
    // Signed-out viewers never see linearLayout1, the follow toggle, or the birthday and location
    // rows.
    if (!AccountUtil.isLoggedIn()) {
      linearLayout1.setVisibility(View.GONE);
      cbFollowCheckbox.setVisibility(View.GONE);
      loUserLocate.setVisibility(View.GONE);
      loUserBirthday.setVisibility(View.GONE);
    }
    return contentView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    destroyed = true;
    ButterKnife.unbind(this);
  }

  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    if(dialog != null)
    {
      DisplayMetrics dm = new DisplayMetrics();
      getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

      // The dialog takes the full width and 55% of the screen height; a 1920 px tall display gives
      // 1056 px, with any fraction dropped.
      dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int)(dm.heightPixels * 0.55));
    }
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // 点击重试
    error_layout.setBackgroundColor(Color.WHITE);
    // Tapping the error layout reruns initView, which puts it back to loading and requests the
    // profile again.
    error_layout.setOnLayoutClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        initView();
      }
    });
    initView();
  }
  /**
   * Colors from the start up to two characters before the end, so a 6-character string gets
   * characters 0 to 3 green and the last two plain; the string needs at least two characters or
   * the span end goes negative.
   */
  private SpannableString colorCount(String origString) {
    SpannableString spannableString = new SpannableString(origString);
    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_green)), 0, spannableString.length()-2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    return spannableString;
  }

  private void bindMoreInfo(User user) {
    // Rows are filled only while the views are bound.
    if (destroyed || loUserName == null) {
      return;
    }
    // The row order must match the order of the user_detail_more_first array, and that array can
    // hold at most five entries or the loop indexes past the rows.
    View[] views = {loUserName, loUserSex, loUserBirthday, loUserLocate, loUserRegisterTime};
    String[] headers = getResources().getStringArray(R.array.user_detail_more_first);
    int index;
    for (index = 0; index < headers.length; index++) {
      TextView first = (TextView) views[index].findViewById(R.id.first);
      first.setText(headers[index]);
    }
    ((TextView) loUserName.findViewById(R.id.second)).setText(user.getNickname());
    ((TextView) loUserSex.findViewById(R.id.second)).setText(AccountUtil.getSexName(user.getSex()));
    ((TextView) loUserBirthday.findViewById(R.id.second)).setText(DateUtils.formatBirthDate(user.getBirthDate()));
    ((TextView) loUserLocate.findViewById(R.id.second)).setText(UserNameFormatter.formatLocation(AppContext.getContext(),user));
    ((TextView) loUserRegisterTime.findViewById(R.id.second)).setText(DateUtils.formatDate(user.getCreateDate()));
  }
}
