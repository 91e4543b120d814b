package com.zaltator.medicalcloud.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltator.medicalcloud.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of the paged lists (BaseListFragment): the loaded items plus one footer row that shows
 * the loading state (loading more, no more, error...).
 */
public abstract class ItemListAdapter<T> extends BaseAdapter {

    /** Nothing loaded and nothing to show: the footer row is empty. */
    public static final int STATE_EMPTY_ITEM = 0;
    /** More pages may follow: the footer says "loading". */
    public static final int STATE_LOAD_MORE = 1;
    /** The last page is shown. */
    public static final int STATE_NO_MORE = 2;
    /** The list is empty. */
    public static final int STATE_NO_DATA = 3;
    /** Less than one page: no footer row. */
    public static final int STATE_LESS_ONE_PAGE = 4;
    /** Loading failed. */
    public static final int STATE_NETWORK_ERROR = 5;

    /** Told when the adapter's content changed. */
    public interface OnAdapterListener {
        void onAdapterEvent();
    }

    public ArrayList<T> data = new ArrayList<>();
    public int state = STATE_LESS_ONE_PAGE;
    public View footerView;
    public OnAdapterListener adapterListener;

    public int loadMoreTextRes = R.string.base_list_loading;
    public int noMoreTextRes = R.string.base_list_no_more;
    public int emptyTextRes = R.string.base_list_empty;
    public int errorTextRes = R.string.base_list_error;

    // ---------------------------------------------------------------- data

    public ArrayList<T> getData() {
        return data;
    }

    public int getDataSize() {
        return data.size();
    }

    public void setData(List<T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        changed();
    }

    public void addItems(List<T> items) {
        if (items != null) {
            data.addAll(items);
        }
        changed();
    }

    public void addData(List<T> items) {
        addItems(items);
    }

    public void addItem(T item) {
        data.add(item);
        changed();
    }

    public void addItem(int position, T item) {
        data.add(position, item);
        changed();
    }

    public void removeItem(T item) {
        data.remove(item);
        changed();
    }

    public void clear() {
        data.clear();
        changed();
    }

    private void changed() {
        notifyDataSetChanged();
        if (adapterListener != null) {
            adapterListener.onAdapterEvent();
        }
    }

    public void setOnAdapterListener(OnAdapterListener listener) {
        adapterListener = listener;
    }

    // ---------------------------------------------------------------- state and footer

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /** The state the footer shows; -1 means the footer row never shows anything. */
    public int getFooterState() {
        return state;
    }

    public void setFooterLoading() {
        setState(STATE_LOAD_MORE);
        notifyDataSetChanged();
    }

    public void setLoadMoreTextRes(int resId) {
        loadMoreTextRes = resId;
    }

    public void setNoMoreTextRes(int resId) {
        noMoreTextRes = resId;
    }

    public void setEmptyTextRes(int resId) {
        emptyTextRes = resId;
    }

    public void setErrorTextRes(int resId) {
        errorTextRes = resId;
    }

    public View getFooterView() {
        return footerView;
    }

    protected boolean hasFooterRow() {
        int footer = getFooterState();
        return footer == STATE_LOAD_MORE || footer == STATE_NO_MORE || footer == STATE_NO_DATA
                || footer == STATE_NETWORK_ERROR;
    }

    /** Once a page was shown the footer row is counted (BaseListFragment.checkEmptyState), and shows nothing without a footer state. */
    protected boolean isFooter(int position) {
        return state != STATE_LESS_ONE_PAGE && position == data.size();
    }

    @Override
    public int getCount() {
        return data.size() + (state != STATE_LESS_ONE_PAGE ? 1 : 0);
    }

    @Override
    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    /** The footer row is no item: a tap or long press on it reaches no handler. */
    @Override
    public boolean isEnabled(int position) {
        return !isFooter(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? 1 : 0;
    }

    /** The footer row, showing the current state. */
    protected View getFooter(ViewGroup parent) {
        if (footerView == null) {
            footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_list_footer, parent, false);
        }
        ProgressBar progress = footerView.findViewById(R.id.base_list_footer_progress);
        TextView text = footerView.findViewById(R.id.base_list_footer_text);
        int footer = getFooterState();
        progress.setVisibility(footer == STATE_LOAD_MORE ? View.VISIBLE : View.GONE);
        text.setVisibility(hasFooterRow() ? View.VISIBLE : View.GONE);
        switch (footer) {
            case STATE_LOAD_MORE:
                text.setText(loadMoreTextRes);
                break;
            case STATE_NO_MORE:
                text.setText(noMoreTextRes);
                break;
            case STATE_NO_DATA:
                text.setText(emptyTextRes);
                break;
            default:
                text.setText(errorTextRes);
                break;
        }
        return footerView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isFooter(position)) {
            return getFooter(parent);
        }
        return getItemView(position, convertView, parent);
    }

    /** The view of one item. */
    protected abstract View getItemView(int position, View convertView, ViewGroup parent);
}
