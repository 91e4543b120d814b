/*
 * Lists popular forum groups and lets the user join one from its row. buildItemView fills each row
 * from the VForumGroup held by the VGroupInfo at that position, and shows either a joined badge or
 * a join button. Tapping join opens a confirm dialog through JoinClickListener. Confirming runs
 * JoinConfirmListener, which either joins at once or first asks for an invitation code through
 * showPasswordDialog. joinGroup calls the join API, marks the row as joined, raises the member
 * count, asks whichever owning fragment was supplied to refresh, and redraws the list.
 */
package com.zaltator.medicalcloud.adapter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.DoGroupResult;
import com.zaltator.medicalcloud.bean.VForumGroup;
import com.zaltator.medicalcloud.bean.VGroupInfo;
import com.zaltator.medicalcloud.ui.dialog.PassDialogForHotPrivateGroup;
import com.zaltator.medicalcloud.widget.ClickSmallImage;

import com.zaltator.medicalcloud.adapter.BaseListAdapter;
import com.zaltator.medicalcloud.adapter.ItemViewHolder;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.ui.fragment.GroupListFragment;
import com.zaltator.medicalcloud.ui.fragment.GroupSearchFragment;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.Md5Utils;
import com.zaltator.medicalcloud.util.NumberFormatUtils;
import com.zaltator.medicalcloud.util.image.ImageLoader;
import com.zaltator.medicalcloud.helper.LogBuilder;

/**
 * 热门圈子
 */

public class ForumHotGroupInfoAdapter extends BaseListAdapter<VGroupInfo> {
    /**
     * The constructors set at most one of wCallback and xCallback. Whichever is set supplies the
     * FragmentManager for the invitation dialog and is refreshed after a successful join.
     */
    public GroupListFragment wCallback;
    public GroupSearchFragment xCallback;
    public boolean hasPendingJoin;
    /**
     * Kept between taps so that showPasswordDialog can avoid opening a second dialog while one is
     * still visible.
     */
    public PassDialogForHotPrivateGroup passDialog;

    /**
     * With no owning fragment, the invitation dialog can be shown only when the row's Context is a
     * FragmentActivity, and a join triggers no fragment refresh.
     */
    public ForumHotGroupInfoAdapter(int type, ClickSmallImage clickSmallImage) {
        this.type = type;
        this.clickSmallImage = clickSmallImage;
    }

    public ForumHotGroupInfoAdapter(int type, ClickSmallImage clickSmallImage, GroupListFragment fragment) {
        this.type = type;
        this.clickSmallImage = clickSmallImage;
        this.wCallback = fragment;
    }

    public ForumHotGroupInfoAdapter(int type, ClickSmallImage clickSmallImage, GroupSearchFragment fragment) {
        this.type = type;
        this.clickSmallImage = clickSmallImage;
        this.xCallback = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }

    @Override
    public View inflate(View view, ViewGroup parent) {
        // Inflating with a null root means the layout's root layout_ parameters are dropped and
        // the list supplies its own.
        View v = getLayoutInflater(parent.getContext()).inflate(
                R.layout.list_cell_forum_groups_info, null);
        return v;
    }

    @Override
    public ItemViewHolder createItemViewHolder(View view) {
        // buildItemView casts the holder created here back to ViewHolder, so the two must stay the
        // same type.
        return new ViewHolder(view);
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor, matching ids in
     * list_cell_forum_groups_info.
     */
    public static class ViewHolder extends ItemViewHolder {
        @Bind(R.id.TweetItem)
        public LinearLayout tweetItem;
        @Bind(R.id.tweet_icon)
        public ImageView tweetIcon;
        @Bind(R.id.tweet_name)
        public TextView tweetName;
        @Bind(R.id.tweet_des)
        public TextView tweetDes;
        @Bind(R.id.ll_counts_des)
        public RelativeLayout llCountsDes;
        @Bind(R.id.groups_men)
        public ImageView groupsMen;
        @Bind(R.id.groups_men_counts)
        public TextView groupsMenCounts;
        @Bind(R.id.groups_dynamic)
        public ImageView groupsDynamic;
        @Bind(R.id.groups_dynamic_counts)
        public TextView groupsDynamicCounts;
        @Bind(R.id.bg_groups_isjon)
        public RelativeLayout bgGroupsIsjon;
        @Bind(R.id.bg_groups_jon)
        public RelativeLayout bgGroupsJon;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public void buildItemView(final int position, View view,
                              ItemViewHolder itemHolder, final Context context) {
        context.getResources();
        final ViewHolder holder = (ViewHolder) itemHolder;
        // When getForumGroup returns null, nothing on the row is set, including the click
        // listeners.
        VForumGroup item = data.get(position).getForumGroup();
        if (item != null) {
            holder.tweetName.setText(item.getGroupName());
            // An empty icon path shows the group placeholder. Any other value, null included,
            // takes the URL branch: it is appended to a fixed base URL and loaded, with the same
            // drawable used as placeholder and error image.
            if (!"".equals(item.getGroupIcon())) {
                ImageLoader.display(context, LogBuilder.create("http://assets.example")
                        .append(item.getGroupIcon()).toString(),
                        R.drawable.ic_image_group,
                        R.drawable.ic_image_group,
                        holder.tweetIcon);
            } else {
                ImageLoader.displayPlaceholder(context,
                        R.drawable.ic_image_group,
                        R.drawable.ic_image_group,
                        holder.tweetIcon);
            }

            // The member and forum totals are passed through NumberFormatUtils before display.
            holder.groupsMenCounts.setText(NumberFormatUtils.format(item.getMemberSum()));
            holder.groupsDynamicCounts.setText(NumberFormatUtils.format(item.getForumSum()));

            // The two backgrounds are mutually exclusive. If isHadJoined is true, the joined badge
            // shows and the join button is hidden; if false, the reverse. joinGroup sets the flag
            // on success, so the next redraw swaps them.
            holder.bgGroupsIsjon.setVisibility(data.get(position).isHadJoined() ? View.VISIBLE : View.GONE);
            holder.bgGroupsJon.setVisibility(data.get(position).isHadJoined() ? View.GONE : View.VISIBLE);
            // Tapping the joined badge only shows a toast saying the user is already in this
            // group.
            holder.bgGroupsIsjon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseApplication.showToast("您已经在该圈子里面", 0, 0, 80);
                }
            });

            // A new listener is attached on every bind so it carries this row's group and
            // position. joinGroup later uses that captured position to index data.
            holder.bgGroupsJon.setOnClickListener(new JoinClickListener(this, context, item, position));
        }
    }

    /**
     * Holds what a join needs for one row. The adapter reference gives the nested listeners access
     * to the private showPasswordDialog and joinGroup.
     */
    static class JoinClickListener implements View.OnClickListener {
        final ForumHotGroupInfoAdapter adapter;
        final Context context;
        final VForumGroup group;
        final int position;

        JoinClickListener(ForumHotGroupInfoAdapter adapter,
                          Context context, VForumGroup group, int position) {
            this.adapter = adapter;
            this.context = context;
            this.group = group;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The confirm dialog asks whether to join the named group, with its title taken from a
            // string resource. Only confirming reaches JoinConfirmListener.
            DialogInterface.OnClickListener listener = new JoinConfirmListener(this);

            DialogUtils.showConfirm(context,
                    LogBuilder.create("是否要加入").append(group.getGroupName()).toString(), listener, null)
                    .setTitle(R.string.case_tip_to_delete_forum_title)
                    .show();
        }
    }

    static class JoinConfirmListener implements DialogInterface.OnClickListener {
        final JoinClickListener clickListener;

        JoinConfirmListener(JoinClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Cases, in order. With no invitation code, the user joins immediately. With a code
            // and a saved value for this group equal to it, the user joins without being asked.
            // With a code but no saved value, or a different one, the invitation dialog opens. An
            // empty digest or any exception shows a failure toast and no join happens.
            final String invitationCode = clickListener.group.getInvitationCode();
            if (!TextUtils.isEmpty(invitationCode)) {
                try {
                    // s, the MD5 of the group's invitation code, is what showPasswordDialog
                    // compares the user's entry against.
                    String s = Md5Utils.md5(invitationCode);
                    if (!TextUtils.isEmpty(s)) {
                        // Saved codes are stored per group ID by showPasswordDialog after a
                        // correct entry, so the user is asked once per code. If the group's code
                        // changes, the old saved value no longer matches and the dialog appears
                        // again.
                        String savedInvitationCode = AppContext.getInstance()
                                .getSavedInvitationCode(clickListener.group.getForumGroupID());
                        if (TextUtils.isEmpty(savedInvitationCode)) {
                            clickListener.adapter.showPasswordDialog(invitationCode, s,
                                    clickListener.group, clickListener.context, clickListener.position);
                        } else {
                            if (invitationCode.equals(savedInvitationCode)) {
                                clickListener.adapter.joinGroup(clickListener.context, clickListener.group, clickListener.position);
                            } else {
                                clickListener.adapter.showPasswordDialog(invitationCode, s,
                                        clickListener.group, clickListener.context, clickListener.position);
                            }
                        }
                    } else {
                        BaseApplication.showToast("加入失败，请稍候重试！", 0, 0, 80);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApplication.showToast("加入失败，请稍候重试！", 0, 0, 80);
                }
            } else {
                clickListener.adapter.joinGroup(clickListener.context, clickListener.group, clickListener.position);
            }
        }
    }

    /**
     * s is the expected digest; invitationCode is the plain code that is saved once the entry
     * matches.
     */
    private void showPasswordDialog(final String invitationCode, final String s,
                                    final VForumGroup group, final Context context, final int position) {
        // A new dialog is built only if none exists or the previous one is no longer visible, so
        // double taps do not stack two dialogs. While one is visible, this call does nothing.
        if (passDialog == null || !passDialog.isVisible()) {
            passDialog = new PassDialogForHotPrivateGroup();
            passDialog.setGroup(group);
            passDialog.setCallback(new PassDialogForHotPrivateGroup.PasswordCallback() {
                @Override
                public void onPasswordEntered(String invite) {
                    // Both sides are lowercased, so case differences in the hex digest are
                    // ignored; for example, an entry of "AB12" matches an s of "ab12".
                    if (invite.toLowerCase().equals(s.toLowerCase())) {
                        passDialog.dismiss();
                        // Saving the plain code here is what lets JoinConfirmListener skip the
                        // dialog next time for this group.
                        AppContext.getInstance().saveInvitationCode(group.getForumGroupID(), invitationCode);
                        joinGroup(context, group, position);
                    } else {
                        // A wrong entry shows a tip and leaves the dialog open for another
                        // attempt.
                        BaseApplication.showTip("邀请码验证错误，请重新输入");
                    }
                }
            });
            // The FragmentManager comes from the list fragment if set, otherwise from the search
            // fragment, otherwise from the activity. If none of these applies, the dialog is
            // created but not shown.
            if (wCallback != null) {
                passDialog.show(wCallback.getFragmentManager(), "passDialogForPrivateGroup");
            } else if (xCallback != null) {
                passDialog.show(xCallback.getFragmentManager(), "passDialogForPrivateGroup");
            } else if (context instanceof FragmentActivity) {
                passDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "passDialogForPrivateGroup");
            }

        }
    }

    private void joinGroup(final Context context, final VForumGroup group, final int position) {
        // The progress dialog is shown before the request is sent and is dismissed first thing in
        // onSuccess.
        ProgressDialog pd = DialogUtils.showProgress(context, LogBuilder.create("正在加入").append(group.getGroupName()).toString(), true);
        pd.show();
        ApiClient.joinForumGroup(group.getForumGroupID(), new ResponseCallback() {
            @Override
            public void onSuccess(String body) {
                pd.dismiss();
                // A null parse result leaves the list unchanged and shows no message. If isIsError
                // is true, the failure toast is shown.
                DoGroupResult response = JsonParser.fromJson(body, DoGroupResult.class);
                if (response != null) {
                    if (response.isIsError()) {
                        BaseApplication.showToast("加入失败，请稍候重试！", 0, 0, 80);
                    } else {
                        // Local state is updated instead of reloading. The row is marked joined
                        // and the member count goes up by one, for example from 41 to 42.
                        // notifyDataSetChanged then rebinds, so the join button gives way to the
                        // joined badge.
                        data.get(position).setHadJoined(true);
                        group.setMemberSum(group.getMemberSum() + 1);
                        // The two fragments are checked independently; with the constructors
                        // shown, at most one of them is set.
                        if (wCallback != null) {
                            wCallback.refreshData();
                        }
                        if (xCallback != null) {
                            xCallback.refreshData();
                        }
                        notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public int getFooterState() {
        return -1;
    }
}
