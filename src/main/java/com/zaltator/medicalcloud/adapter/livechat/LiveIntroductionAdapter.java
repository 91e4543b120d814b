/*
 * Renders live introduction messages as rows built on LiveChatAdapter's holder. Each row shows a
 * send time, the sender's name with an optional role label, the message text, and, for type 1006
 * messages with images, a two-column image grid. Time format, role label and text visibility are
 * chosen per row. Each view's state is set on every bind so recycled rows keep nothing from
 * earlier items.
 */
package com.zaltator.medicalcloud.adapter.livechat;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.LiveChatItemInfo;
import com.zaltator.medicalcloud.widget.ClickSmallImage;
import com.zaltator.medicalcloud.widget.ContentAreaImagesTwoColumn;

import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveIntroductionAdapter extends BaseQuickAdapter<LiveChatItemInfo, LiveChatAdapter.MyViewHolder> {
    /**
     * Used only as the name color in buildNameSpan.
     */
    public int publishColor = -1;
    public int imageWidth;
    public int imageHeight;
    /**
     * Role labels are read once from string resources and prefixed to the sender's name.
     */
    public final String presenterLabel;
    public final String guestLabel;
    public final String anchorLabel;

    public ClickSmallImage clickSmallImage;

    public LiveIntroductionAdapter(Fragment fragment, int layoutResId, @Nullable List<LiveChatItemInfo> data, int width, int height, ClickSmallImage clickSmallImage) {
        super(layoutResId, data);
        this.imageWidth = width;
        this.imageHeight = height;
        this.clickSmallImage = clickSmallImage;
        publishColor = ContextCompat.getColor(fragment.getContext(), R.color.btn_live_publish);
        presenterLabel = BaseApplication.getResString(R.string.live_member_host);
        guestLabel = BaseApplication.getResString(R.string.live_member_guest);
        anchorLabel = BaseApplication.getResString(R.string.live_member_anchor);
    }

    /**
     * With the alternate time format on, an empty sendTime falls back to the timestamp turned into
     * a Date; otherwise sendTime is parsed, and either result goes through formatDate. With it
     * off, the timestamp or the string is formatted directly.
     */
    @Override
    public void convert(LiveChatAdapter.MyViewHolder helper, LiveChatItemInfo item) {
        TextView itemView = helper.getView(R.id.item);
        TextView tvName = helper.getView(R.id.tweet_name);
        TextView sendTime = helper.getView(R.id.send_time);
        View oridinaryLayout = helper.getView(R.id.oridinaryLayout);

        if (AccountUtil.useAlternateTimeFormat()) {
            if (TextUtils.isEmpty(item.getSendTime())) {
                sendTime.setText(DateUtils.formatDate(DateUtils.toDate(item.getTimestamp())));
            } else {
                sendTime.setText(DateUtils.formatDate(DateUtils.parseDate(item.getSendTime())));
            }
        } else {
            if (TextUtils.isEmpty(item.getSendTime())) {
                sendTime.setText(DateUtils.formatTimestamp(item.getTimestamp()));
            } else {
                sendTime.setText(DateUtils.formatDateString(item.getSendTime()));
            }
        }

        // Host is checked before guests and guests before presenter, so the first true flag picks
        // the label. With label L and name Ann the row shows "L:Ann", and with no flag it shows
        // just "Ann".
        String role = null;
        if (item.isHost()) {
            role = anchorLabel;
        } else if (item.isGuests()) {
            role = guestLabel;
        } else if (item.isPresenter()) {
            role = presenterLabel;
        }

        if (role != null) {
            tvName.setText(String.format("%s:%s", role, item.getName()));
        } else {
            tvName.setText(item.getName());
        }

        // An empty message hides the text view, leaving the name, time and any images.
        if (TextUtils.isEmpty(item.getChatContent())) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
            itemView.setText(item.getChatContent());
        }

        // Only type 1006 with a non-empty image list shows the grid, which is built anew on each
        // such bind.
        if (item.getType() == 0) {
            oridinaryLayout.setVisibility(View.GONE);
        } else if (item.getType() == 1006) {
            if (!CollectionUtils.isEmpty(item.getImagesList())) {
                oridinaryLayout.setVisibility(View.VISIBLE);
                helper.imagesView = new ContentAreaImagesTwoColumn(helper.itemView, clickSmallImage, imageWidth, imageHeight);
                helper.imagesView.setImagesDataFor(item.getImagesList());
            } else {
                oridinaryLayout.setVisibility(View.GONE);
            }
        } else {
            oridinaryLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Joins name and content with a bare colon, so Ann and hi give Ann:hi.
     */
    private String buildChatString(LiveChatItemInfo item) {
        StringBuffer sb = new StringBuffer();
        sb.append(item.getName());
        sb.append(":");
        sb.append(item.getChatContent());
        return sb.toString();
    }

    /**
     * Colors characters 0 to name length + 1, which covers the name and its colon. For Ann and hi
     * the text is "Ann: hi" and "Ann:" is colored.
     */
    private Spannable buildNameSpan(LiveChatItemInfo item) {
        StringBuffer sb = new StringBuffer();
        sb.append(item.getName());
        sb.append(": ");
        sb.append(item.getChatContent());
        Spannable nameSpan = new SpannableString(sb.toString());
        nameSpan.setSpan(new ForegroundColorSpan(publishColor), 0, item.getName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return nameSpan;
    }

    /**
     * Rebinds every row from the data the adapter already holds.
     */
    public void refreshList(ArrayList<LiveChatItemInfo> cacheList) {
        notifyDataSetChanged();
    }

    /**
     * Holder shaped like LiveChatAdapter.MyViewHolder, which is the holder type this adapter is
     * declared with.
     */
    public static class MyViewHolder extends BaseViewHolder {

        public ContentAreaImagesTwoColumn imagesView;

        public MyViewHolder(View view) {
            super(view);
        }
    }
}
