/*
 * Shows a placeholder in place of page content: a loading spinner, or an error or empty-state
 * image with message text, plus an optional action tip. A constructor inflates one of two layouts,
 * chosen by the tips gravity (1 picks the top-aligned one), and keeps its child views in fields.
 * setErrorType then switches those views to the requested state, records it in errorState and
 * decides whether taps get through. Taps reach onClick and go on to the listener set with
 * setOnLayoutClickListener. Each requested state is first reported to an optional
 * ErrorTypeListener.
 */
package com.zaltator.medicalcloud.ui.empty;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltator.medicalcloud.R;

import com.zaltator.medicalcloud.util.ScreenUtils2;

/**
 * 网络错误界面封装类.
 */
public class EmptyLayout extends LinearLayout implements View.OnClickListener {

    public static final String TAG = "----EmptyLayout";

    public final Context context;
    /**
     * TYPE_NETWORK_ERROR and TYPE_PROGRESS share the values 1 and 2 with TYPE_ERROR and
     * TYPE_LOADING, so setErrorType treats each pair the same, and parseAttributes tests against
     * the value 2.
     */
    public static final int TYPE_NETWORK_ERROR = 1;
    public static final int TYPE_PROGRESS = 2;

    public static final int TYPE_NONE = 0;
    public static final int TYPE_ERROR = 1;
    public static final int TYPE_LOADING = 2;
    public static final int TYPE_NO_DATA = 3;
    public static final int TYPE_GONE = 4;

    public static final int TYPE_NO_JOIN_CIRCLE = 5;
    public static final int TYPE_NO_NEWS = 6;
    public static final int TYPE_NO_FRIEND = 7;
    public static final int TYPE_NO_CONTENT = 8;
    public static final int TYPE_NO_GROUP = 9;
    public static final int TYPE_NO_MEMBER = 10;
    public static final int TYPE_EMPTY = 11;
    //没有回复.
    public static final int TYPE_NO_REPLY = 12;

    public static final int TYPE_NO_CONTENT_PUBLISH = 13;

    public static final int TYPE_NO_MORE = 14;

    public static final int COLOR_WHITE = 0xFFffffff;

    public TextView errorText, tipsText;
    public ImageView errorImage;
    public RelativeLayout errorLayout;
    public ProgressBar progressBar;
    public OnClickListener layoutClickListener;
    public ErrorTypeListener errorTypeListener;

    /**
     * Last state applied by setErrorType, or TYPE_GONE whenever the view is hidden with GONE; it
     * starts at 0, the value of TYPE_NONE.
     */
    public int errorState;
    /**
     * Gates onClick; setErrorType turns it off for loading, no-reply, no-news and no-more, and on
     * for the other handled states.
     */
    public boolean clickEnabled = true;
    /**
     * 1 selects the top-aligned layout and the top variants of some messages; any other value
     * selects the default ones.
     */
    public int tipsGravity = 0;
    /**
     * Set by the first inflateLayout call so that the inner layout is added only once.
     */
    public boolean inflated = false;

    public int getErrorState() {
        return errorState;
    }

    public EmptyLayout(Context context) {
        super(context);
        this.context = context;
        inflateLayout(tipsGravity);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Whether any layout is inflated here depends on the XML attribute; see parseAttributes.
        parseAttributes(context, attrs);
    }

    public EmptyLayout(Context context, int tipsShowGravity) {
        super(context);
        this.context = context;
        inflateLayout(tipsShowGravity);
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        // Reads the styleable's first attribute by index 0, defaulting to TYPE_NONE (0). A value
        // of 2 returns without inflating, leaving every view field null until inflateLayout is
        // called. Any other value is passed on as the tips gravity, so 1 gives the top layout and
        // 0 the default one.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EmptyLayout);
        try {
            int index = a.getInt(0, TYPE_NONE);
            if (index == TYPE_PROGRESS) {
                return;
            }
            inflateLayout(index);
        } finally {
            // Runs on the early return too, so the TypedArray is recycled in every path.
            a.recycle();
        }
    }

    @Override
    public void onClick(View v) {
        // A tap is forwarded only when the current state allows it and a listener has been set;
        // otherwise it is dropped.
        if (clickEnabled && layoutClickListener != null) {
            layoutClickListener.onClick(v);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // Colours the inflated error layout rather than this view, so inflateLayout must have run
        // first. inflateLayout itself calls this with white right after errorLayout is found.
        errorLayout.setBackgroundColor(color);
    }

    public void inflateLayout(int tipshowGravity) {
        // Later calls return here, so the gravity given first decides the layout for the life of
        // this view.
        if (inflated) {
            return;
        }
        inflated = true;
        this.tipsGravity = tipshowGravity;
        View mEmptyView;
        if (tipsGravity == 1) {
            mEmptyView = View.inflate(context, R.layout.view_error_layout_gravity_top, null);
        } else {
            mEmptyView = View.inflate(context, R.layout.view_error_layout, null);
        }

        errorImage = mEmptyView.findViewById(R.id.img_error_layout);
        errorText = mEmptyView.findViewById(R.id.tv_error_layout);
        tipsText = mEmptyView.findViewById(R.id.tv_add);
        errorLayout = mEmptyView.findViewById(R.id.pageerrLayout);
        progressBar = mEmptyView.findViewById(R.id.animProgress);
        setBackgroundColor(COLOR_WHITE);

        // With gravity 1 the inner click_layout also gets this as its listener. The call after
        // addView registers the whole view in every case, so taps anywhere on it reach onClick.
        if (tipsGravity == 1) {
            mEmptyView.findViewById(R.id.click_layout).setOnClickListener(this);
        } else {
            setOnClickListener(this);
        }
        addView(mEmptyView);
        setOnClickListener(this);
    }

    public void setErrorType(int i) {
        // The listener hears every requested value before any view changes, including values that
        // no case below handles.
        if (errorTypeListener != null) {
            errorTypeListener.onErrorTypeChanged(i);
        }

        // Each call starts visible with the tips text hidden; only the join, friend, content,
        // group, member and content-publish cases show it again. A value that matches no case
        // leaves the other views and errorState as they were.
        this.setVisibility(View.VISIBLE);
        tipsText.setVisibility(View.GONE);

        switch (i) {
            case TYPE_NETWORK_ERROR:
                errorState = i;
                // When ScreenUtils2.isNetworkAvailable() returns true, the load-failed image and a
                // refresh message are shown (the top variant for gravity 1); otherwise the network
                // image and its message are shown.
                if (ScreenUtils2.isNetworkAvailable()) {
                    errorImage.setBackgroundResource(R.drawable.pagefailed_bg);
                    if (tipsGravity == 1) {
                        errorText.setText(R.string.error_view_load_error_click_to_refresh_top);
                    } else {
                        errorText.setText(R.string.error_view_load_error_click_to_refresh);
                    }
                } else {
                    errorImage.setBackgroundResource(R.drawable.page_icon_network);
                    errorText.setText(R.string.error_view_network_error_click_to_refresh);
                }
                errorImage.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                clickEnabled = true;
                break;
            // The spinner replaces the image, and taps are ignored while loading.
            case TYPE_LOADING:
                errorState = i;
                progressBar.setVisibility(VISIBLE);
                errorImage.setVisibility(GONE);
                errorText.setText(R.string.error_view_loading);
                clickEnabled = false;
                break;
            case TYPE_NO_DATA:
                errorState = i;
                errorImage.setBackgroundResource(R.drawable.page_icon_empty);
                errorImage.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                if (tipsGravity == 1) {
                    errorText.setText(R.string.error_view_no_data_top);
                } else {
                    errorText.setText(R.string.error_view_no_data);
                }
                clickEnabled = true;
                break;
            case TYPE_GONE:
                // This goes through the setVisibility override, which sets errorState to
                // TYPE_GONE.
                setVisibility(GONE);
                break;
            case TYPE_NO_REPLY:
                errorState = i;
                // Resource 0 clears the image background, so the image view stays visible but
                // shows nothing.
                errorImage.setBackgroundResource(0);
                errorImage.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                errorText.setText(R.string.tweet_none_reply);
                clickEnabled = false;
                break;
            case TYPE_NO_JOIN_CIRCLE:
                errorState = i;
                errorImage.setBackgroundResource(R.mipmap.my_circle_no_msg);
                errorImage.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                errorText.setText(R.string.error_view_no_data_join);
                tipsText.setVisibility(VISIBLE);
                tipsText.setText(R.string.join_circle);
                clickEnabled = true;
                break;
            case TYPE_NO_NEWS:
                errorState = i;
                errorImage.setBackgroundResource(R.mipmap.my_circle_no_msg);
                errorImage.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                errorText.setText(R.string.there_is_no_news);
                clickEnabled = false;
                break;
            case TYPE_NO_FRIEND:
                errorState = i;
                errorImage.setBackgroundResource(R.mipmap.my_circle_no_msg);
                errorImage.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                errorText.setText(R.string.error_view_no_friend);
                tipsText.setVisibility(VISIBLE);
                tipsText.setText(R.string.new_friends);
                clickEnabled = true;
                break;
            case TYPE_NO_CONTENT:
                errorState = i;
                errorImage.setBackgroundResource(R.mipmap.my_circle_no_msg);
                errorImage.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                errorText.setText(R.string.error_view_no_content);
                tipsText.setVisibility(VISIBLE);
                tipsText.setText(R.string.im_publish_now);
                clickEnabled = true;
                break;
            case TYPE_NO_GROUP:
                errorState = i;
                errorImage.setBackgroundResource(R.mipmap.my_circle_no_msg);
                errorImage.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                errorText.setText(R.string.error_view_no_group);
                tipsText.setVisibility(VISIBLE);
                tipsText.setText(R.string.create_group_chat);
                clickEnabled = true;
                break;
            case TYPE_NO_MEMBER:
                errorState = i;
                errorImage.setBackgroundResource(R.mipmap.my_circle_no_msg);
                errorImage.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                errorText.setText(R.string.circle_no_member);
                tipsText.setVisibility(VISIBLE);
                tipsText.setText(R.string.btn_add_circle_member);
                clickEnabled = true;
                break;
            // Same display as TYPE_NO_DATA, but recorded under its own state value.
            case TYPE_EMPTY:
                errorState = i;
                errorImage.setBackgroundResource(R.drawable.page_icon_empty);
                errorImage.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                if (tipsGravity == 1) {
                    errorText.setText(R.string.error_view_no_data_top);
                } else {
                    errorText.setText(R.string.error_view_no_data);
                }
                clickEnabled = true;
                break;
            // Same display as TYPE_NO_CONTENT, recorded under its own state value.
            case TYPE_NO_CONTENT_PUBLISH:
                errorState = i;
                errorImage.setBackgroundResource(R.mipmap.my_circle_no_msg);
                errorImage.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                errorText.setText(R.string.error_view_no_content);
                tipsText.setVisibility(VISIBLE);
                tipsText.setText(R.string.im_publish_now);
                clickEnabled = true;
                break;
            case TYPE_NO_MORE:
                errorState = i;
                // Only the message is left; the image and the spinner are both hidden.
                errorImage.setVisibility(GONE);
                progressBar.setVisibility(GONE);
                errorText.setText(R.string.loading_no_more);
                clickEnabled = false;
                break;
        }

    }

    public void setTipsShowGravity(int tipsShowGravity) {
        // This changes only which message variants setErrorType picks; a layout that is already
        // inflated is not swapped.
        this.tipsGravity = tipsShowGravity;
    }

    @Override
    public void setVisibility(int visibility) {
        // Any caller that hides the view this way is recorded as TYPE_GONE. Making the view
        // visible again does not restore the earlier state.
        if (visibility == View.GONE) {
            errorState = TYPE_GONE;
        }
        super.setVisibility(visibility);
    }

    public void setOnLayoutClickListener(View.OnClickListener listener) {
        layoutClickListener = listener;
    }

    public void setErrorTypeChangeListenter(ErrorTypeListener l) {
        this.errorTypeListener = l;
    }

    /**
     * A concrete class with an empty callback; a subclass overrides onErrorTypeChanged to receive
     * each value passed to setErrorType.
     */
    public static class ErrorTypeListener {
        public void onErrorTypeChanged(int i) {
        }
    }

}
