/*
 * Tracks selection on items that expose isSelected and setSelected, in two styles chosen by
 * selectMode. In single choice, selectItemAt remembers the chosen index in selectedPosition; in
 * multi choice, toggleItem flips one item at a time. handleItemSelect routes a tap to one or the
 * other. The selection flag lives on the items themselves, so getSelectedItem and getSelectedItems
 * scan the data list rather than trusting the index. Subclasses do the row rendering; convert here
 * binds nothing.
 */
package com.zaltator.medicalcloud.adapter.base;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltator.medicalcloud.bean.base.EntitySelect;

import java.util.ArrayList;
import java.util.List;

public class BaseMultiSelectQuickAdapter<T extends EntitySelect, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    /**
     * -1 means no single choice has been made yet. This is a data index, not an adapter position,
     * so the header count is added before each notify.
     */
    public int selectedPosition = -1;
    public boolean selectMode;
    public boolean allSelected = false;
    public OnAllSelectListener selectListener;

    public BaseMultiSelectQuickAdapter(int layoutResId, @NonNull List<T> data) {
        super(layoutResId, data);
    }

    public void setAllSelected(boolean isAllSelected) {
        // The listener hears the new value before the field changes and before any item is
        // cleared.
        if (selectListener != null) {
            selectListener.onAllSelectChanged(isAllSelected);
        }
        this.allSelected = isAllSelected;
        // Turning all-select on marks no item itself; only turning it off clears every item's
        // flag, and then all rows redraw.
        if (!allSelected) {
            List<T> data = getData();
            for (T item : data) {
                item.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    @Override
    public void convert(K helper, T item) {

    }

    public void selectItemAt(int position) {
        List<T> data = getData();
        // Clears the previous choice. Example with no headers: selectedPosition is 1 and the user
        // picks 3, so item 1 is cleared, rows 1 and 3 refresh, and 3 is stored.
        if (selectedPosition != -1) {
            data.get(selectedPosition).setSelected(false);
        }
        notifyItemChanged(getHeaderLayoutCount() + selectedPosition);
        data.get(position).setSelected(true);
        notifyItemChanged(getHeaderLayoutCount() + position);
        selectedPosition = position;
    }

    /**
     * Returns the first selected item in list order, or null when nothing is selected or the data
     * list is null.
     */
    public T getSelectedItem() {
        List<T> data = getData();
        if (data == null) {
            return null;
        }
        for (T item : data) {
            if (item.isSelected()) {
                return item;
            }
        }
        return null;
    }

    /**
     * Always returns a new list, which is empty rather than null when nothing matches.
     */
    public ArrayList<T> getSelectedItems() {
        ArrayList<T> list = new ArrayList<>();
        List<T> data = getData();
        if (data != null) {
            for (T item : data) {
                if (item.isSelected()) {
                    list.add(item);
                }
            }
        }
        return list;

    }

    public void handleItemSelect(int position) {
        if (selectMode) {
            toggleItem(position);
        } else {
            selectItemAt(position);
        }
    }

    public void toggleItem(int position) {
        T item = getItem(position);
        // A null item ends the call without a refresh or any change.
        if (item == null) {
            return;
        }
        if (item.isSelected()) {
            item.setSelected(false);
        } else {
            item.setSelected(true);
        }
        // Adding the header count turns the data index into the adapter position; without it the
        // wrong row would redraw whenever headers exist.
        notifyItemChanged(getHeaderLayoutCount() + position);
    }

    /**
     * Switching mode leaves existing item flags and selectedPosition as they are.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setSelectListener(OnAllSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnAllSelectListener {
        void onAllSelectChanged(boolean isAllSelected);
    }
}
