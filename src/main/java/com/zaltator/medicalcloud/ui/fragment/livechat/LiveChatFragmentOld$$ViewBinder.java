/*
 * Binds LiveChatFragmentOld's RecyclerView and empty layout by id and nulls both on unbind. The
 * fragment's response callback checks mRecyclerView for null, which is the state unbind leaves
 * behind.
 */
package com.zaltator.medicalcloud.ui.fragment.livechat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ui.empty.EmptyLayout;

public class LiveChatFragmentOld$$ViewBinder<T extends LiveChatFragmentOld> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // Both views are required; a missing id makes binding fail with this description.
    view = finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    }

    @Override public void unbind(T target) {
      target.mRecyclerView = null;
      target.emptyLayout = null;
    }
}
