// Stand-in for the drag / tag-grid RecyclerView library the app used (obfuscated as h.a.a in the
// build; package named com.dragrecycler here), class DragItemEntity: one item of the drag list: its
// view type and layout, how it draws itself into a DragViewHolder, and its checked / edit state.
package com.dragrecycler;

public abstract class DragItemEntity {

    /** The list is in edit mode (items may be moved / removed). */
    public boolean isEdit;
    private boolean checked;

    /** The item is in the chosen ("my") part of the list. */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    /** The item's text (for moving it between the parts of the list and for search). */
    public String getText() {
        return toString();
    }

    /** Binds the item into the holder made from getLayout(). */
    public abstract void setView(DragViewHolder holder, int position);

    /** Items of one view type share one layout. */
    public abstract int getViewType();

    public abstract int getLayout();
}
