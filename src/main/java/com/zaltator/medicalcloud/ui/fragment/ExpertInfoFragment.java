/*
 * Shows an expert's profile, either the signed-in user's own (editable) or another expert's
 * (read-only, with an optional bookmark action). onCreate fixes the editable flag from the
 * arguments, onCreateView inflates and binds the views, and onViewCreated calls initData. initData
 * takes the expert from the server, the AppContext cache or the arguments, then updateViews fills
 * the rows. Edits go to an edit activity or a select dialog, come back through onActivityResult
 * and handleEditResult, and are pushed to the server by saveExpert.
 */
package com.zaltator.medicalcloud.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.Constants;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.bean.UltraExpert;
import com.zaltator.medicalcloud.bean.User;
import com.zaltator.medicalcloud.ui.activity.MyInformationEditActivity;
import com.zaltator.medicalcloud.ui.activity.SimpleBackActivity;
import com.zaltator.medicalcloud.ui.activity.TextDialogActivity;
import com.zaltator.medicalcloud.widget.AvatarView;

import com.zaltator.medicalcloud.ActivityLauncher;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.base.BaseFragment2;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.ScreenUtils2;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.util.PageNavigator;
import com.zaltator.medicalcloud.util.MenuUtil;
import com.zaltator.medicalcloud.helper.LogBuilder;

public class ExpertInfoFragment extends BaseFragment2 {

  /**
   * Filled by ButterKnife.bind in onCreateView; every access below assumes binding has already
   * happened.
   */
  @Bind(R.id.expert_no) public LinearLayout rlExpertNo;
  @Bind(R.id.apply_expert) public TextView btnApply;
  @Bind(R.id.expert_exist) public LinearLayout llExpert;
  @Bind(R.id.sendMessageLayout) public RelativeLayout rvSendMessage;

  /**
   * Each row view contains child TextViews with ids first and second, used by updateViews for the
   * label and the value.
   */
  @Bind(R.id.user_avatar) public AvatarView ivAvatar;
  @Bind(R.id.user_avatar_clc) public RelativeLayout rlAvatarClc;
  @Bind(R.id.user_first_name) public View tvFirstName;
  @Bind(R.id.user_last_name) public View tvLastName;
  @Bind(R.id.user_hospital) public View tvHospital;
  @Bind(R.id.user_medical_lab) public View tvMedicalLab;
  @Bind(R.id.user_job_title) public View tvJobTitle;
  @Bind(R.id.user_job) public View tvJob;
  @Bind(R.id.user_resume) public View tvResume;
  @Bind(R.id.user_good_at) public View tvGoodAt;

  /**
   * Request code passed by startEditActivity; onActivityResult ignores any other code.
   */
  public static final int REQUEST_EDIT_INFO = 100;
  /**
   * Field type codes sent as the type extra and read back as return_type: 20 first name, 21 last
   * name, 22 hospital, 25 job, 26 resume, 27 good at. startEditActivity callers and
   * handleEditResult must use the same values.
   */
  public static final int TYPE_FIRST_NAME = 20;

  /**
   * Positions in labels matching the row order in updateViews: first name 0, last name 1, hospital
   * 2, medical lab 3, job title 4, job 5, resume 6, good at 7. The edit title is therefore the
   * same entry shown as that row's label.
   */
  public static final int INDEX_FIRST_NAME = 0;
  public static final int INDEX_LAST_NAME= 1;
  public static final int INDEX_HOSPITAL = 2;
  public static final int INDEX_JOB = 5;
  public static final int INDEX_RESUME = 6;
  public static final int INDEX_GOOD_AT = 7;

  /**
   * Set by initData: true when no arguments were passed, which also hides the avatar block in
   * updateViews.
   */
  public boolean isSelfInfo = false;

  /**
   * Loaded in updateViews; the edit handlers index into it, relying on updateViews having run with
   * a non-null expert.
   */
  public String[] labels;

  /**
   * 专家信息
   */
  public UltraExpert expert;

  /**
   * Bookmark state for another expert, seeded from the passed expert, flipped after a successful
   * add or cancel, and read by buildOptionsMenu.
   */
  public boolean isCollected = false;

  /**
   * Menu item ids, dispatched in onOptionsItemSelected.
   */
  public static final int MENU_ITEM_ADD = 0;
  public static final int MENU_ITEM_CANCEL = 1;
  /**
   * Set in onCreate. When true, no bookmark menu is built, the send-message row is hidden and the
   * rows keep their editing click handlers.
   */
  public boolean expertExistable; // 是否可编辑专家信息

  /**
   * This and onPrepareOptionsMenu both rebuild the menu from scratch, so invalidateOptionsMenu
   * after a bookmark change is enough to swap the add item for the cancel item.
   */
  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    buildOptionsMenu(menu);
    MenuUtil.setupMenu(menu, this);
  }

  @Override public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    buildOptionsMenu(menu);
    MenuUtil.setupMenu(menu, this);
  }

  /**
   * 菜单：收藏 or 取消收藏
   */
  private void buildOptionsMenu(Menu menu) {
    // Cleared first because onPrepareOptionsMenu runs again on each invalidation and would
    // otherwise add duplicate items.
    menu.clear();
    if (expertExistable) {
      return;
    }
    // An expert created by the current user gets no bookmark action. Since editable mode returned
    // above, this branch is reached only with arguments whose editable flag is false, as
    // openExpertInfo builds them.
    if (getArguments() != null && this.expert.getCreateUserID() != AppContext.getInstance()
        .getUserId()) {
      if (!isCollected) {
        menu.add(Menu.NONE, MENU_ITEM_ADD, Menu.NONE, R.string.action_add_expert)
            .setActionView(R.layout.menu_bookmark)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
      } else {
        menu.add(Menu.NONE, MENU_ITEM_CANCEL, Menu.NONE, R.string.action_cancel_expert)
            .setActionView(R.layout.menu_bookmark_solid)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
      }
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View view  = inflater.inflate(R.layout.fragment_expert_info_detail, container, false);
    // Binding must happen here, before onViewCreated reads rvSendMessage and fills the rows
    // through initData.
    ButterKnife.bind(this, view);
    return view;
  }

  /**
   * 初始化数据
   * <p> 自己的信息：1.网络获取，2.本地获取
   * <p> 其他人的信息：点击传过来的UltraExpert对象
   */
  @Override public void initData() {
    // No arguments means the signed-in user's own profile.
    if (getArguments() == null) {
      isSelfInfo = true;
      // 自己的专家信息—网络获取专家信息
      if (ScreenUtils2.isNetworkAvailable()) {
        loadExpertFromServer();
      } else {
        // 自己的专家信息—网络连接失败，本地读取
        BaseApplication.showToast(R.string.tip_no_internet);
        // Offline fallback to the expert cached in AppContext; if that is null, updateViews shows
        // the apply prompt instead of the rows.
        this.expert = AppContext.getInstance().getUltraExpert();
        AppContext.getInstance().setUltraExpert(expert);
        updateViews();
      }
    } else {
      isSelfInfo = false;
      // Another expert's profile, passed as a Serializable under the same key openExpertInfo
      // writes.
      this.expert = (UltraExpert) getArguments().getSerializable("expert_info_instance_tag");
      isCollected = this.expert.isCollected();
      updateViews();
    }
  }

  /**
   * After the user confirms, asks the server to bookmark this expert. Only a response without
   * error broadcasts the list refresh, sets isCollected and rebuilds the menu.
   */
  private void showAddExpertDialog() {
    DialogUtils.getConfirmDialog(getContext(),
        BaseApplication.getResString(R.string.msg_add_expert_confirm),
        new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            ApiClient.collectExpert(expert.getUltraExpertID(), new ResponseCallback() {
              @Override public void onSuccess(String content) {
                if (!ResponseHelper.hasError(content)) {
                  BaseApplication.showToast(R.string.msg_add_expert_success);
                  //! 广播通知列表是否刷新
                  notifyExpertChanged();

                  //! 改变操作
                  isCollected = true;

                  // getActivity may be null if the fragment was detached while the request ran.
                  Activity activity = getActivity();
                  if (activity != null) activity.invalidateOptionsMenu();
                }
              }
            });
          }
        }, null ).show();
  }

  /**
   * Counterpart of showAddExpertDialog that removes the bookmark and sets isCollected back to
   * false on success.
   */
  private void showCancelExpertDialog() {
    DialogUtils.getConfirmDialog(getContext(),
        BaseApplication.getResString(R.string.msg_cancel_expert_confirm),
        new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            ApiClient.cancelCollectExpert(expert.getUltraExpertID(), new ResponseCallback() {
              @Override public void onSuccess(String content) {
                if (!ResponseHelper.hasError(content)) {
                  BaseApplication.showToast(R.string.msg_cancel_expert_success);
                  // 广播通知列表是否刷新
                  notifyExpertChanged();

                  //! 改变操作
                  isCollected = false;

                  Activity activity = getActivity();
                  if (activity != null) activity.invalidateOptionsMenu();
                }
              }
            });
          }
        }, null ).show();
  }

  /**
   * 获取服务器的专家基本信息
   */
  private void loadExpertFromServer() {
    // Fetches the signed-in user's expert record. A null parse result means the user has no expert
    // record yet: the cached expert data is cleared and null is stored, which later shows the
    // apply prompt.
    ApiClient.getMyExpertInfo(new ResponseCallback() {
      @Override public void onSuccess(String content) {
        Activity activity = getActivity();
        // Returns without touching any state if the fragment no longer has an activity.
        if(activity == null) return;

        expert = JsonParser.parse(content, UltraExpert.class);

        if (expert != null) {
          AppContext.getInstance().saveUltraExpert(expert);
        } else {
          AppContext.getInstance().clearExpertData();
        }
        AppContext.getInstance().setUltraExpert(expert);

        // 用于更新专家信息标签显示
        Intent intent = new Intent(Constants.INTENT_ACTION_SLIDING_TAB_EXPERT);
        // The tab broadcast and the view refresh run only while the activity is still alive, so a
        // late response does not update a finishing screen.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
          activity.sendBroadcast(intent);

          updateViews();
        }
      }
    });
  }

  /**
   * Shown only when no expert exists. Confirming builds a new expert holding just the stored
   * user's trimmed names and saves it with reloadAfter true, so the full record is fetched again
   * once the server returns an id.
   */
  private void setupApplyButton() {
    btnApply.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // 添加自己为专家
        DialogUtils.getMessageDialog(
            ExpertInfoFragment.this.getActivity(),
            0, getString(R.string.apply_audited_expert),
            getString(R.string.do_apply_audited_expert),
            false,
            new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialogInterface, int i) {
                // Assumes the stored user and both of its names are non-null.
                User user = AppContext.getInstance().loadUser();
                expert = new UltraExpert();
                expert.setFirstName(user.getFirstName().trim());
                expert.setLastName(user.getLastName().trim());
                saveExpert(true);
              }
            }, null
        ).show();
      }
    });
  }

  /**
   * Switches between the apply prompt (expert null) and the detail rows, then fills each row's
   * label from labels and its value from expert.
   */
  private void updateViews() {
    if (expert != null) {
      rlExpertNo.setVisibility(View.GONE);
      llExpert.setVisibility(View.VISIBLE);
      if (isSelfInfo) {
        // The user's own profile hides the avatar block; other experts show a thumbnail with
        // setShowSign enabled.
        rlAvatarClc.setVisibility(View.GONE);
      } else {
        rlAvatarClc.setVisibility(View.VISIBLE);
        ivAvatar.setAvatarUrlThumbnail(getContext(), expert.getAvatar(), true);
        ivAvatar.setShowSign(true);
      }

      // This order defines the INDEX_ constants; reordering it shifts both the labels and the edit
      // titles.
      View[] rl = new View[] {
          tvFirstName, tvLastName, tvHospital, tvMedicalLab, tvJobTitle, tvJob, tvResume, tvGoodAt
      };
      labels = getResources().getStringArray(R.array.expert_info_list_first);
      // The loop bound is labels.length, so the string array must have at most eight entries; with
      // fewer, the remaining rows get no label set here.
      for (int i = 0, max = labels.length; i < max; i++) {
        ((TextView) rl[i].findViewById(R.id.first)).setText(labels[i]);
      }

      ((TextView)tvFirstName.findViewById(R.id.second)).setText(expert.getFirstName());
      ((TextView)tvLastName.findViewById(R.id.second)).setText(expert.getLastName());
      ((TextView)tvHospital.findViewById(R.id.second)).setText(expert.getHospital());
      ((TextView)tvMedicalLab.findViewById(R.id.second)).setText(expert.getMedicalLab());
      ((TextView)tvJobTitle.findViewById(R.id.second)).setText(expert.getJobTitle());
      ((TextView)tvJob.findViewById(R.id.second)).setText(expert.getJob());
      ((TextView)tvResume.findViewById(R.id.second)).setText(expert.getResume());
      ((TextView)tvGoodAt.findViewById(R.id.second)).setText(expert.getGoodAt());

      // Read-only mode: the name, hospital, lab, title and job rows are made unclickable, so their
      // editing handlers never fire.
      if (!expertExistable) {
        tvFirstName.setClickable(false);
        tvLastName.setClickable(false);
        tvHospital.setClickable(false);
        tvMedicalLab.setClickable(false);
        tvJobTitle.setClickable(false);
        tvJob.setClickable(false);

        // A non-blank resume replaces the editing listener bound by ButterKnife with one that
        // opens TextDialogActivity showing the full text; a blank or null resume makes the row
        // unclickable instead.
        if (expert != null && expert.getResume() != null && !expert.getResume().trim().equals("")) {
          tvResume.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              Intent intent = new Intent(getActivity(), TextDialogActivity.class);
              intent.putExtra("myText", expert.getResume());
              intent.putExtra("myTextTitle", getString(R.string.title_expert_info_resume));
              startActivity(intent);
            }
          });
        } else {
          tvResume.setClickable(false);
        }

        // Same rule as resume: non-blank good-at text opens TextDialogActivity, otherwise the row
        // is disabled.
        if (expert != null && expert.getGoodAt() != null && !expert.getGoodAt().trim().equals("")) {
          tvGoodAt.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              Intent intent = new Intent(getActivity(), TextDialogActivity.class);
              intent.putExtra("myText", expert.getGoodAt());
              intent.putExtra("myTextTitle", getString(R.string.title_expert_info_good_at));
              startActivity(intent);
            }
          });
        } else {
          tvGoodAt.setClickable(false);
        }
      }
    } else {
      // No expert: show the apply prompt and attach its click handler, replacing any earlier
      // listener on each call.
      rlExpertNo.setVisibility(View.VISIBLE);
      llExpert.setVisibility(View.GONE);
      setupApplyButton();
    }
  }

  /**
   * Broadcasts a list refresh only while the activity is alive; used after bookmark changes.
   */
  private void notifyExpertChanged() {
    Intent intent = new Intent(Constants.INTENT_ACTION_REFRESH_EXPERT);
    Activity activity = getActivity();
    if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
      activity.sendBroadcast(intent);
    }
  }

  @OnClick(R.id.tv_send_message) public void sendMessage() {

  }

  /**
   * Opens the editor with the row's type code, its label as title and the current value; the
   * result returns through onActivityResult.
   */
  @OnClick(R.id.user_first_name) public void editFirstName() {
    startEditActivity(TYPE_FIRST_NAME, labels[INDEX_FIRST_NAME], expert.getFirstName());
  }

  @OnClick(R.id.user_last_name) public void editLastName() {
    startEditActivity(21, labels[INDEX_LAST_NAME], expert.getLastName());
  }

  @OnClick(R.id.user_hospital) public void editHospitalInfo() {
    startEditActivity(22, labels[INDEX_HOSPITAL], expert.getHospital());
  }

  @OnClick(R.id.user_medical_lab) public void selectMedicalLab() {
    // Picks from a fixed string array. The choice is written to expert, the rows are redrawn from
    // expert and the record is saved without reloading.
    final String[] labs = BaseApplication.getResStringArray(R.array.expert_info_medical_lab);
    DialogUtils.getSelectDialog(getContext(),
      labs,
      new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int which) {
          ((TextView)tvMedicalLab.findViewById(R.id.second)).setText(labs[which]);
          expert.setMedicalLab(labs[which]);
          updateViews();
          saveExpert(false);
        }
      }
    ).show();
  }

  @OnClick(R.id.user_job_title) public void selectJobTitle() {
    // Same flow as selectMedicalLab, for the job title.
    final String[] titles = BaseApplication.getResStringArray(R.array.expert_info_job_title);
    DialogUtils.getSelectDialog(getContext(),
      titles,
      new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int which) {
          ((TextView)tvJobTitle.findViewById(R.id.second)).setText(titles[which]);
          expert.setJobTitle(titles[which]);
          updateViews();
          saveExpert(false);
        }
      }
    ).show();
  }

  @OnClick(R.id.user_job) public void editJob() {
    startEditActivity(25, labels[INDEX_JOB], expert.getJob());
  }

  @OnClick(R.id.user_resume) public void editResume() {
    startEditActivity(26, labels[INDEX_RESUME], expert.getResume());
  }

  @OnClick(R.id.user_good_at) public void editGoodAt() {
    startEditActivity(27, labels[INDEX_GOOD_AT], expert.getGoodAt());
  }

  /**
   * Always sends a value extra, turning null or empty into an empty string, so the editor gets a
   * string rather than no extra.
   */
  private void startEditActivity(final int type, String title, String preValue) {
    Intent i = new Intent(getContext(), MyInformationEditActivity.class);
    i.putExtra("type", type);
    i.putExtra("title", title);
    if (preValue != null && !preValue.isEmpty())
      i.putExtra("value", preValue);  //! string value
    else
      i.putExtra("value", "");  //! string value

    startActivityForResult(i, REQUEST_EDIT_INFO);
  }

  /**
   * 保存专家信息
   */
  private void saveExpert(final boolean reloadAfter) {
    // Sends the whole expert object. A positive id in the response counts as success: the stored
    // user's names are synced from the expert, and the id is kept on the expert. Any other id
    // leaves the user record and expert id unchanged.
    ApiClient.saveExpertInfo(expert, new ResponseCallback() {
      @Override public void onSuccess(String content) {
        int id = ResponseHelper.parseId(content);

        if (id > 0) {
          // 更新 user info
          User user = AppContext.getInstance().loadUser();
          user.setFirstName(expert.getFirstName());
          user.setLastName(expert.getLastName());
          AppContext.getInstance().applyUser(user);

          expert.setUltraExpertID(id);
          // Only the apply flow reloads, replacing the name-only expert with the server's full
          // record.
          if (reloadAfter) {
            loadExpertFromServer();
            BaseApplication.showMessage(R.string.complete_expert_info);
          }
        }
      }
    });
  }

  /**
   * An unknown or missing return_type (default -1) changes no field, yet the rows are still
   * redrawn and the expert still saved.
   */
  private void handleEditResult(Intent data) {
    int type = data.getIntExtra("return_type", -1);
    String result = data.getStringExtra("return_value");
    switch (type) {
      case TYPE_FIRST_NAME:
        expert.setFirstName(result);
        break;
      case 21:
        expert.setLastName(result);
        break;
      case 22:
        expert.setHospital(result);
        break;
      case 25:
        expert.setJob(result);
        break;
      case 26:
        expert.setResume(result);
        break;
      case 27:
        expert.setGoodAt(result);
        break;
    }

    updateViews();
    saveExpert(false);
  }

  /**
   * Runs after onCreateView has bound the views. The send-message row is hidden in editable mode
   * or when AccountUtil.canSendMessage returns false. initData comes last because it fills the
   * bound rows.
   */
  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (expertExistable)
      rvSendMessage.setVisibility(View.GONE);

    if (!AccountUtil.canSendMessage())
      rvSendMessage.setVisibility(View.GONE);

    initData();
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Cancelled edits leave the expert untouched.
    if (resultCode != Activity.RESULT_OK)
      return;
    switch (requestCode) {
      case REQUEST_EDIT_INFO:
        handleEditResult(data);
        break;
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Editable unless arguments exist without a true flag. Bundle.getBoolean defaults to false, so
    // arguments lacking the key also give read-only mode; openExpertInfo puts false explicitly.
    if (getArguments() != null && !getArguments().getBoolean("expert_info_exidtable"))
      expertExistable = false;
    else expertExistable = true;

    // Needed for the options menu callbacks above to run at all.
    setHasOptionsMenu(true);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case MENU_ITEM_ADD:
        showAddExpertDialog();
        break;
      case MENU_ITEM_CANCEL:
        showCancelExpertDialog();
        break;
    }
    // Reports every item as handled, including ids other than the two bookmark ids.
    return true;
  }

  /**
   * Fetches an expert by id behind a progress indicator that is hidden on both failure and
   * success. Only a parsed, audited expert opens the read-only page; otherwise a toast says the
   * user is not a certified expert.
   */
  public static void openExpertInfo(final FragmentActivity activity, int expertID) {
    PageNavigator.showProgress(activity.getSupportFragmentManager(), "getExpertInfo", false);
    ApiClient.getExpertInfo(expertID, new ApiCallbackAdapter() {
      @Override public void onFailure() {
        super.onFailure();
        PageNavigator.hideProgress();
      }

      @Override public void onSuccess(String content) {
        PageNavigator.hideProgress();
        UltraExpert expert = JsonParser.parse(content, UltraExpert.class);
        if (expert != null && expert.isIsAudited()) {
          // Launches only when ActivityLauncher.canStart allows it for this activity.
          if (ActivityLauncher.canStart(activity)) {
            Bundle bundle = new Bundle();
            // False makes onCreate choose read-only mode; the serialized expert is what initData
            // reads back under the same key.
            bundle.putBoolean("expert_info_exidtable", false);
            bundle.putSerializable("expert_info_instance_tag", expert);

            Intent intent = new Intent(activity, SimpleBackActivity.class);
            // Hands the page id, the intent, the two key names and the bundle to
            // LogBuilder.putPageArgs before SimpleBackActivity is started.
            LogBuilder.putPageArgs(
                SimpleBackPage.EXPERT_INFO, intent,
                "BUNDLE_KEY_PAGE",
                "BUNDLE_KEY_ARGS", bundle);

            activity.startActivity(intent);
          }
        } else {
          BaseApplication.showToast(R.string.user_is_not_a_certified_expert);
        }
      }
    });
  }

}
