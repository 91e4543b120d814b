/*
 * Turns live chat messages into list rows. Each row shows one colored line of text and, for type
 * 1006 messages that carry images, a two-column image grid. convert picks the text builder by
 * type: types 0 and 1006 get a pink or green name prefix, and all other types are drawn wholly in
 * blue. The three colors are resolved once in the constructor and shared by every bind.
 */
package com.zaltator.medicalcloud.adapter.livechat;

import android.content.Context;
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
import com.zaltator.medicalcloud.bean.LiveChatItemInfo;
import com.zaltator.medicalcloud.widget.ClickSmallImage;
import com.zaltator.medicalcloud.widget.ContentAreaImagesTwoColumn;

import java.util.ArrayList;
import java.util.List;

public class LiveChatAdapter extends BaseQuickAdapter<LiveChatItemInfo, LiveChatAdapter.MyViewHolder> {
    /**
     * These start at -1 but are replaced in the constructor before any row is bound.
     */
    public int greenColor = -1;
    public int pinkColor = -1;
    public int blueColor = -1;
    public int imageWidth;
    public int imageHeight;
    public Fragment fragment;

    public ClickSmallImage clickSmallImage;

    public LiveChatAdapter(Fragment fragment, int layoutResId, @Nullable List<LiveChatItemInfo> data, int width, int height, ClickSmallImage clickSmallImage) {
        super(layoutResId, data);
        this.imageWidth = width;
        this.imageHeight = height;
        this.clickSmallImage = clickSmallImage;
        // The fragment must have a context at this point, because the colors are looked up from it
        // once.
        Context context = fragment.getContext();
        greenColor = ContextCompat.getColor(context, R.color.live_chat_tv_green);
        pinkColor = ContextCompat.getColor(context, R.color.live_chat_tv_pink);
        blueColor = ContextCompat.getColor(context, R.color.blue);
    }

    /**
     * Each branch sets the image layout's visibility because rows are recycled, and a row that
     * last showed images would otherwise keep them for a text-only message. For type 1006 with
     * images, a new grid is built on the row view and replaces the holder's previous one.
     */
    @Override
    public void convert(MyViewHolder helper, LiveChatItemInfo item) {
        TextView tv = helper.getView(R.id.item);
        View oridinaryLayout = helper.getView(R.id.oridinaryLayout);
        if (item.getType() == 0) {
            tv.setText(buildColoredSpannable(item));
            oridinaryLayout.setVisibility(View.GONE);
        } else if (item.getType() == 1006) {
            tv.setText(buildColoredSpannable(item));
            if (!CollectionUtils.isEmpty(item.getImagesList())) {
                oridinaryLayout.setVisibility(View.VISIBLE);
                helper.imagesView = new ContentAreaImagesTwoColumn(helper.itemView, clickSmallImage, imageWidth, imageHeight);
                helper.imagesView.setImagesDataFor(item.getImagesList());
            } else {
                oridinaryLayout.setVisibility(View.GONE);
            }
        } else {
            tv.setText(buildBlueSpannable(item));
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
     * Gives "name : content", or "name :" when the content is empty. The span ends at name length
     * + 2, which covers the name and " :". For Ann and hi, characters 0 to 5 ("Ann :") are
     * colored. A null name throws on length().
     */
    private Spannable buildColoredSpannable(LiveChatItemInfo item) {
        StringBuffer sb = new StringBuffer();
        if (TextUtils.isEmpty(item.getChatContent())) {
            sb.append(item.getName());
            sb.append(" :");
        } else {
            sb.append(item.getName());
            sb.append(" : ");
            sb.append(item.getChatContent());
        }

        Spannable coloredSpannable = new SpannableString(sb.toString());

        if (item.isSpecialPerson()) {
            coloredSpannable.setSpan(new ForegroundColorSpan(pinkColor), 0, item.getName().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            coloredSpannable.setSpan(new ForegroundColorSpan(greenColor), 0, item.getName().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return coloredSpannable;
    }

    /**
     * Puts two spaces between name and content and colors the whole string, so the sender is not
     * set apart from the message.
     */
    private Spannable buildBlueSpannable(LiveChatItemInfo item) {
        StringBuffer sb = new StringBuffer();
        if (TextUtils.isEmpty(item.getChatContent())) {
            sb.append(item.getName());
            sb.append("  ");
        } else {
            sb.append(item.getName());
            sb.append("  ");
            sb.append(item.getChatContent());
        }

        Spannable blueSpannable = new SpannableString(sb.toString());

        blueSpannable.setSpan(new ForegroundColorSpan(blueColor), 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return blueSpannable;
    }

    /**
     * Rebinds every row from the data the adapter already holds.
     */
    public void refreshList(ArrayList<LiveChatItemInfo> cacheList) {
        notifyDataSetChanged();
    }


    /**
     * Keeps the image grid built for the last type 1006 bind of this row.
     */
    public static class MyViewHolder extends BaseViewHolder {

        public ContentAreaImagesTwoColumn imagesView;

        public MyViewHolder(View view) {
            super(view);
        }
    }

}
