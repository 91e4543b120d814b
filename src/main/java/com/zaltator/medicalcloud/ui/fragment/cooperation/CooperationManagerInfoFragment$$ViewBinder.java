/*
 * Connects the cooperation detail fragment to its inflated layout. bind looks up each view by id,
 * casts it into the matching public field of the fragment, and wires four clickable views to the
 * fragment's handlers through debounced listeners. unbind clears those fields again. The fragment
 * calls bind from onCreateView before its initView runs, so every field is filled before any load
 * or click handler reads it. Each lookup is required, so a layout lacking any of these ids fails
 * during bind rather than later.
 */
package com.zaltator.medicalcloud.ui.fragment.cooperation;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ui.empty.EmptyLayout;
import com.zaltator.medicalcloud.widget.AvatarView;
import com.zaltator.medicalcloud.widget.CollapsibleTextView;

/**
 * Generic over the fragment type, so the same binder serves any subclass, whose inherited public
 * fields and handlers it writes and calls directly.
 */
public class CooperationManagerInfoFragment$$ViewBinder<T extends CooperationManagerInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. After each cast it still refers to the view just
    // found, which is why each listener below attaches to the right view.
    View view;
    // The quoted text only names the field and method in ButterKnife's error message when the id
    // is not found under the source view.
    view = finder.findRequiredView(source, R.id.tv_cooperation_progress, "field 'tv_cooperation_progress'");
    target.tv_cooperation_progress = finder.castView(view, R.id.tv_cooperation_progress, "field 'tv_cooperation_progress'");
    view = finder.findRequiredView(source, R.id.evaluate, "field 'evaluate' and method 'onClickEvaluate'");
    target.evaluate = finder.castView(view, R.id.evaluate, "field 'evaluate'");
    // Debouncing drops further taps until the main thread has moved past the current click, so a
    // quick double tap on evaluate opens one dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvaluate();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cooperation_title, "field 'tv_cooperation_title'");
    target.tv_cooperation_title = finder.castView(view, R.id.tv_cooperation_title, "field 'tv_cooperation_title'");
    view = finder.findRequiredView(source, R.id.tv_case_sender, "field 'tvSender'");
    target.tvSender = finder.castView(view, R.id.tv_case_sender, "field 'tvSender'");
    view = finder.findRequiredView(source, R.id.tv_create_time, "field 'tvCreateTime'");
    target.tvCreateTime = finder.castView(view, R.id.tv_create_time, "field 'tvCreateTime'");
    view = finder.findRequiredView(source, R.id.tv_cooperation_content, "field 'tvCooperationContent'");
    target.tvCooperationContent = finder.castView(view, R.id.tv_cooperation_content, "field 'tvCooperationContent'");
    // The avatar is both stored and clickable. The listener ignores the tapped view and just calls
    // the fragment handler.
    view = finder.findRequiredView(source, R.id.icon_avatar, "field 'mAvatar' and method 'onClickAvatar'");
    target.mAvatar = finder.castView(view, R.id.icon_avatar, "field 'mAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAvatar();
      }
    });
    view = finder.findRequiredView(source, R.id.title_expert, "field 'rlExpertListTitle'");
    target.rlExpertListTitle = finder.castView(view, R.id.title_expert, "field 'rlExpertListTitle'");
    view = finder.findRequiredView(source, R.id.tv_title_expert, "field 'tv_ExpertListTitle'");
    target.tv_ExpertListTitle = finder.castView(view, R.id.tv_title_expert, "field 'tv_ExpertListTitle'");
    view = finder.findRequiredView(source, R.id.expert_recycler_list, "field 'mExpertList'");
    target.mExpertList = finder.castView(view, R.id.expert_recycler_list, "field 'mExpertList'");
    view = finder.findRequiredView(source, R.id.title_case_num, "field 'mTitleCaseNum'");
    target.mTitleCaseNum = finder.castView(view, R.id.title_case_num, "field 'mTitleCaseNum'");
    view = finder.findRequiredView(source, R.id.case_list, "field 'mCaseList'");
    target.mCaseList = finder.castView(view, R.id.case_list, "field 'mCaseList'");
    view = finder.findRequiredView(source, R.id.ll_cooperation_btn, "field 'llCooperationBtn'");
    target.llCooperationBtn = finder.castView(view, R.id.ll_cooperation_btn, "field 'llCooperationBtn'");
    // This is the only action button. The fragment decides what a tap does from the label the
    // button currently shows.
    view = finder.findRequiredView(source, R.id.btn_first, "field 'mBtnFirst' and method 'onClickCooperationStateBtn'");
    target.mBtnFirst = finder.castView(view, R.id.btn_first, "field 'mBtnFirst'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCooperationStateBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_item1, "field 'mItem1'");
    target.mItem1 = finder.castView(view, R.id.ll_item1, "field 'mItem1'");
    view = finder.findRequiredView(source, R.id.ll_item2, "field 'mItem2'");
    target.mItem2 = finder.castView(view, R.id.ll_item2, "field 'mItem2'");
    view = finder.findRequiredView(source, R.id.ll_item3, "field 'mItem3'");
    target.mItem3 = finder.castView(view, R.id.ll_item3, "field 'mItem3'");
    view = finder.findRequiredView(source, R.id.tv_name1, "field 'name1'");
    target.name1 = finder.castView(view, R.id.tv_name1, "field 'name1'");
    view = finder.findRequiredView(source, R.id.tv_content1, "field 'content1'");
    target.content1 = finder.castView(view, R.id.tv_content1, "field 'content1'");
    view = finder.findRequiredView(source, R.id.tv_name2, "field 'name2'");
    target.name2 = finder.castView(view, R.id.tv_name2, "field 'name2'");
    view = finder.findRequiredView(source, R.id.tv_content2, "field 'content2'");
    target.content2 = finder.castView(view, R.id.tv_content2, "field 'content2'");
    view = finder.findRequiredView(source, R.id.tv_name3, "field 'name3'");
    target.name3 = finder.castView(view, R.id.tv_name3, "field 'name3'");
    view = finder.findRequiredView(source, R.id.tv_content3, "field 'content3'");
    target.content3 = finder.castView(view, R.id.tv_content3, "field 'content3'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.empty_layout, "field 'mEmptyLayout'");
    // The reply view gets a listener but no field, so unbind has nothing of its own to clear for
    // it.
    view = finder.findRequiredView(source, R.id.reply, "method 'onClickReply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickReply();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_cooperation_progress = null;
    target.evaluate = null;
    target.tv_cooperation_title = null;
    target.tvSender = null;
    target.tvCreateTime = null;
    target.tvCooperationContent = null;
    target.mAvatar = null;
    target.rlExpertListTitle = null;
    target.tv_ExpertListTitle = null;
    target.mExpertList = null;
    target.mTitleCaseNum = null;
    target.mCaseList = null;
    target.llCooperationBtn = null;
    target.mBtnFirst = null;
    target.mItem1 = null;
    target.mItem2 = null;
    target.mItem3 = null;
    target.name1 = null;
    target.content1 = null;
    target.name2 = null;
    target.content2 = null;
    target.name3 = null;
    target.content3 = null;
    target.mEmptyLayout = null;
  }
}
