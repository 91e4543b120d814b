/*
 * Feeds a RecyclerView with up to three sections of live entries, each headed by a generated title
 * row. updateLives rebuilds one section list and concatenates rows_1, rows_2 and rows_history into
 * rows, which every count, type and bind call reads. getItemViewType picks a title, two-column
 * card or full-width layout per entry. onBindViewHolder fills that holder's badges, counts and
 * buttons from the live type, the living state and whether the current user hosts the live.
 * Reminder buttons patch the LiveInfo through requestAppointment or cancelAppointment, and delete
 * buttons start a listener, dialog and callback chain that removes the row from getData().
 */
package com.zaltator.medicalcloud.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import androidx.fragment.app.FragmentManager;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.LiveInfo;
import com.zaltator.medicalcloud.bean.UserItem;
import com.zaltator.medicalcloud.ui.fragment.MyLiveFragment;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.event.RefreshEvent;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.util.DateUtils;
import com.zaltator.medicalcloud.util.FileTypeUtils;
import com.zaltator.medicalcloud.util.PageNavigator;
import com.zaltator.medicalcloud.util.ScreenUtils2;
import com.zaltator.medicalcloud.util.image.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyLiveAdater extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * The view types that getItemViewType returns and onCreateViewHolder checks.
     */
    public static final int TYPE_CONTENT = 2;
    public static final int TYPE_MORE = 3;
    public static final int TYPE_TITLE = 1;
    /**
     * Set to the live whose open-reminder button was tapped, just before requestAppointment runs.
     */
    public LiveInfo currentLive;
    /**
     * Supplies the context for image loading and is the target of refreshData after a history or
     * live delete; those delete callbacks skip refreshData when it is null.
     */
    public MyLiveFragment fragment;
    /**
     * Screen width in pixels, used as the cover width of full-width rows.
     */
    public int _screenW;
    /**
     * Cover height of full-width rows: 195 dp converted to pixels.
     */
    public int coverHeight;
    /**
     * Read once in the constructor; a row whose host user id equals it gets a delete button
     * instead of reminder buttons.
     */
    public int currentUserId;
    public int dateMode = 0;
    /**
     * Cover height and width of two-column cards, both set by calculateCardSize.
     */
    public int itemHeight;
    public int itemWidth;
    /**
     * When null, onClick ignores every row and more-button click.
     */
    public OnItemClickListener listener = null;
    /**
     * Passed to PageNavigator.showLoading by every request started from this adapter and from its
     * delete listeners.
     */
    public FragmentManager mStatPage;
    /**
     * Prefix joined to each entry's cover path before FileTypeUtils.getSizedUrl builds the sized
     * image address.
     */
    public String oldurl = "http://pub.cloud.example";
    /**
     * Flattened display list: rows_1, then rows_2, then rows_history, rebuilt by updateLives; the
     * delete callbacks remove from it by position.
     */
    public List<LiveInfo> rows = new ArrayList();
    /**
     * Section for date type 0, holding a title row followed by that type's lives.
     */
    public List<LiveInfo> rows_1 = new ArrayList();
    /**
     * Section for date type 1; updateLives forces its lives to content type 2 so they use the
     * full-width layout.
     */
    public List<LiveInfo> rows_2 = new ArrayList();
    /**
     * Section for every date type other than 0 and 1.
     */
    public List<LiveInfo> rows_history = new ArrayList();
    public List<LiveInfo> rows_extra = new ArrayList();
    public Context mContext;

    /**
     * Tells OnItemClickListener whether a more button (PRACTISE) or a whole row (ITEM) was
     * clicked.
     */
    public enum ClickType {
        ITEM,
        PRACTISE
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ClickType clickType, int i);
    }

    /**
     * calculateCardSize reads only AppContext values, so it can run before the fields taken from
     * the fragment are set.
     */
    public MyLiveAdater(FragmentManager statPageImpl, MyLiveFragment fragment) {
        calculateCardSize();
        this.mStatPage = statPageImpl;
        mContext = fragment.getContext();
        this.fragment = fragment;
        currentUserId = AppContext.getInstance().getUserId();
    }

    /**
     * Fits two cards side by side: the screen width minus twice the space_6 padding and twice 4
     * dp, halved, with a 16:10 cover. For a 1080 px screen with 12 px padding and 12 px space,
     * width = (1080 - 24 - 24) / 2 = 516 and height = (int)(516 * 10 / 16) = 322.
     */
    public void calculateCardSize() {
        int padding = AppContext.getContext().getResources().getDimensionPixelSize(R.dimen.space_6);
        int space = AccountUtil.dpToPx(4);
        itemWidth = (AppContext.screenWidthPx - (padding * 2) - (space * 2)) / 2;
        double d = itemWidth;
        itemHeight = (int) ((d * 10.0d) / 16.0d);
        _screenW = AppContext.screenWidthPx;
        coverHeight = (int) ScreenUtils2.dpToPx(195.0f);
    }

    public void setItemClickListener(OnItemClickListener clickListener) {
        this.listener = clickListener;
    }

    /**
     * Returns the rows list itself, not a copy, so the delete callbacks' remove calls change what
     * the adapter shows.
     */
    public List<LiveInfo> getData() {
        return rows;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    /**
     * Content type 0 gives a title row (TYPE_TITLE). Type 2 gives the full-width appointment layout
     * (TYPE_MORE). Any other value gives a two-column content card (TYPE_CONTENT).
     */
    @Override
    public int getItemViewType(int position) {
        if (rows.get(position).getLiveContentType() == 0) {
            return TYPE_TITLE;
        }
        if (rows.get(position).getLiveContentType() == 2) {
            return TYPE_MORE;
        }
        return TYPE_CONTENT;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // guestUser is read for every row type, and its size is taken for card rows without a null
        // check, so entries shown as cards must carry a non-null guest list.
        final LiveInfo liveInfo = rows.get(position);
        ArrayList<UserItem> guestUser = liveInfo.getGuestUser();
        final int liveID = liveInfo.getLiveID();
        int type = getItemViewType(position);
        if (type == TYPE_TITLE) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            if (rows.get(position) != null) {
                // Date type 0, date type 1 and any other value select the three header icon and
                // text pairs, matching the section for which updateLives created the title.
                if (rows.get(position).getLiveDateType() == 0) {
                    titleViewHolder.iconView.setBackgroundResource(R.mipmap.live_my);
                    titleViewHolder.titleView.setText(R.string.online_instruction_mylive);
                } else if (rows.get(position).getLiveDateType() == 1) {
                    titleViewHolder.iconView.setBackgroundResource(R.mipmap.live_appointment);
                    titleViewHolder.titleView.setText(R.string.online_instruction_live_appointment);
                } else {
                    titleViewHolder.iconView.setBackgroundResource(R.mipmap.live_lock_history);
                    titleViewHolder.titleView.setText(R.string.online_instruction_live_history_watch);
                }
                // The position tag lets onClick report which title's more button was pressed;
                // visibility follows showMoreDate, which updateLives always sets to true on
                // titles.
                titleViewHolder.moreButton.setTag(position);
                if (rows.get(position).isShowMoreDate()) {
                    titleViewHolder.moreButton.setVisibility(View.VISIBLE);
                } else {
                    titleViewHolder.moreButton.setVisibility(View.GONE);
                }
            }
        } else if (type == TYPE_CONTENT) {
            ContentViewHolder contentHolder = (ContentViewHolder) holder;
            // Stores the adapter position on the row view for onClick.
            contentHolder.getItemView(contentHolder).setTag(position);
            // Cover and card widths are forced to the calculateCardSize values so each card takes
            // exactly its computed share of the row.
            ViewGroup.LayoutParams como = contentHolder.ivCover.getLayoutParams();
            como.width = itemWidth;
            como.height = itemHeight;
            contentHolder.rl_card.getLayoutParams().width = itemWidth;
            // Live type 2 is an appointment card with the preview badge, the appointment count and
            // the reminder or delete controls from bindAppointmentView. Types 4, 0 and any other
            // value all go through bindDeleteButton, which hides the reminder area.
            if (liveInfo.getLiveType() == 2) {
                contentHolder.ivLiveLogo.setVisibility(View.GONE);
                contentHolder.ivFnishLogo.setVisibility(View.GONE);
                contentHolder.ivLivePreviewLogo.setVisibility(View.VISIBLE);
                if (liveInfo.isMemberCountShow()) {
                    // Appointment cards show getAppointCount; the other live types below show
                    // getMemberCount instead.
                    contentHolder.tvWatchCount.setText("" + liveInfo.getAppointCount());
                    contentHolder.tvWatchCount.setVisibility(View.VISIBLE);
                } else {
                    contentHolder.tvWatchCount.setVisibility(View.GONE);
                }
                bindAppointmentView(position, mContext, mContext.getResources(), contentHolder, liveInfo, liveID);
            } else if (liveInfo.getLiveType() == 4) {
                contentHolder.ivLivePreviewLogo.setVisibility(View.GONE);
                // For type 4, a living entry shows ivLiveLogo unchecked with the consultation
                // text; otherwise only the finish badge shows.
                if (liveInfo.isLiving()) {
                    contentHolder.ivLiveLogo.setChecked(false);
                    contentHolder.ivLiveLogo.setText(R.string.consultation);
                    contentHolder.ivLiveLogo.setVisibility(View.VISIBLE);
                    contentHolder.ivFnishLogo.setVisibility(View.GONE);
                } else {
                    contentHolder.ivLiveLogo.setVisibility(View.GONE);
                    contentHolder.ivFnishLogo.setVisibility(View.VISIBLE);
                }
                if (liveInfo.isMemberCountShow()) {
                    contentHolder.tvWatchCount.setText("" + liveInfo.getMemberCount());
                    contentHolder.tvWatchCount.setVisibility(View.VISIBLE);
                } else {
                    contentHolder.tvWatchCount.setVisibility(View.GONE);
                }
                bindDeleteButton(position, mContext, mContext.getResources(), contentHolder, liveInfo, liveID);
            } else if (liveInfo.getLiveType() == 0) {
                contentHolder.ivLivePreviewLogo.setVisibility(View.GONE);
                bindDeleteButton(position, mContext, mContext.getResources(), contentHolder, liveInfo, liveID);
                if (liveInfo.isMemberCountShow()) {
                    contentHolder.tvWatchCount.setText("" + liveInfo.getMemberCount());
                    contentHolder.tvWatchCount.setVisibility(View.VISIBLE);
                } else {
                    contentHolder.tvWatchCount.setVisibility(View.GONE);
                }
                if (liveInfo.isLiving()) {
                    // A living type 0 entry without a push-flow URL is shown checked with
                    // live_not_beginning; with a URL it is unchecked with Live_on_live.
                    if (TextUtils.isEmpty(liveInfo.getPushFlowURL())) {
                        contentHolder.ivLiveLogo.setChecked(true);
                        contentHolder.ivLiveLogo.setText(R.string.live_not_beginning);
                    } else {
                        contentHolder.ivLiveLogo.setChecked(false);
                        contentHolder.ivLiveLogo.setText(R.string.Live_on_live);
                    }
                    contentHolder.ivLiveLogo.setVisibility(View.VISIBLE);
                    contentHolder.ivFnishLogo.setVisibility(View.GONE);
                } else {
                    contentHolder.ivFnishLogo.setVisibility(View.VISIBLE);
                    contentHolder.ivLiveLogo.setVisibility(View.GONE);
                }
            } else {
                contentHolder.ivLiveLogo.setVisibility(View.GONE);
                contentHolder.ivFnishLogo.setVisibility(View.VISIBLE);
                contentHolder.ivLivePreviewLogo.setVisibility(View.GONE);
                if (liveInfo.isMemberCountShow()) {
                    contentHolder.tvWatchCount.setText("" + liveInfo.getMemberCount());
                    contentHolder.tvWatchCount.setVisibility(View.VISIBLE);
                } else {
                    contentHolder.tvWatchCount.setVisibility(View.GONE);
                }
                bindDeleteButton(position, mContext, mContext.getResources(), contentHolder, liveInfo, liveID);
            }
            contentHolder.tvTitle.setText(liveInfo.getLiveTitle());
            // getSizedUrl receives height then width, while loadUrl receives width then height.
            // Without a cover path the bundled placeholder is loaded instead.
            if (!TextUtils.isEmpty(liveInfo.getLiveCover())) {
                ImageLoader.loadUrl(AppContext.getContext(), FileTypeUtils.getSizedUrl(oldurl + liveInfo.getLiveCover(), itemHeight, itemWidth), R.mipmap.bg_macro_cloud_one, R.mipmap.bg_macro_cloud_one, contentHolder.ivCover, itemWidth, itemHeight);
            } else {
                ImageLoader.loadResWithError(fragment.getContext(), R.mipmap.bg_macro_cloud_one, contentHolder.ivCover, R.mipmap.bg_macro_cloud_one);
            }
            contentHolder.tvHostName.setText(liveInfo.getNickname());
            // Joins the guest names with 、 and then drops the trailing one: guests A and B build
            // A、B、 and then A、B.
            if (guestUser.size() > 0) {
                contentHolder.tvGuestTitle.setVisibility(View.VISIBLE);
                contentHolder.tvGuestName.setVisibility(View.VISIBLE);
                StringBuilder names = new StringBuilder();
                Iterator it = guestUser.iterator();
                while (it.hasNext()) {
                    names.append(getGuestName((UserItem) it.next()) + "、");
                }
                if (names.length() > 0) {
                    names.deleteCharAt(names.length() - 1);
                }
                contentHolder.tvGuestName.setText(names.toString());
            } else {
                contentHolder.tvGuestTitle.setVisibility(View.GONE);
                contentHolder.tvGuestName.setVisibility(View.GONE);
            }
        } else if (type == TYPE_MORE) {
            MoreViewHolder moreHolder = (MoreViewHolder) holder;
            // Full-width rows always use the appointment look: preview badge and reminder area
            // shown, live and finish badges hidden.
            moreHolder.getItemView(moreHolder).setTag(position);
            moreHolder.ivLiveLogo.setVisibility(View.GONE);
            moreHolder.ivFnishLogo.setVisibility(View.GONE);
            moreHolder.ivLivePreviewLogo.setVisibility(View.VISIBLE);
            moreHolder.rlLivePreRemind.setVisibility(View.VISIBLE);
            if (liveInfo.isMemberCountShow()) {
                moreHolder.tvWatchCount.setText("" + liveInfo.getAppointCount());
                moreHolder.tvWatchCount.setVisibility(View.VISIBLE);
            } else {
                moreHolder.tvWatchCount.setVisibility(View.GONE);
            }
            // The start time is shown only when getLiveBeginDatetime is set.
            if (!TextUtils.isEmpty(liveInfo.getLiveBeginDatetime())) {
                moreHolder.tvLiveStartTime.setText(String.format(BaseApplication.getResString(R.string.the_live_broadcast_will_begin), DateUtils.formatDateTime(liveInfo.getLiveBeginDatetime())));
            } else {
                moreHolder.tvLiveStartTime.setText("");
            }
            // The host sees only the delete button, wired to DeleteAppointmentListener; anyone
            // else gets the open or close reminder button depending on isAppoint.
            if (liveInfo.getHostUserID() == currentUserId) {
                moreHolder.tvOpenToRemind.setVisibility(View.GONE);
                moreHolder.tvCloseToRemind.setVisibility(View.GONE);
                moreHolder.tvDel.setVisibility(View.VISIBLE);
                moreHolder.tvDel.setOnClickListener(new DeleteAppointmentListener(this, liveID, position));
            } else {
                moreHolder.tvDel.setVisibility(View.GONE);
                if (liveInfo.isAppoint()) {
                    moreHolder.tvOpenToRemind.setVisibility(View.GONE);
                    moreHolder.tvCloseToRemind.setVisibility(View.VISIBLE);
                } else {
                    moreHolder.tvOpenToRemind.setVisibility(View.VISIBLE);
                    moreHolder.tvCloseToRemind.setVisibility(View.GONE);
                }
                // Listeners are replaced on every bind and capture this row's liveInfo, so a
                // recycled holder acts on the entry it currently shows.
                moreHolder.tvOpenToRemind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyLiveAdater.this.currentLive = liveInfo;
                        MyLiveAdater.this.requestAppointment(liveInfo, liveInfo.getLiveID());
                    }
                });
                moreHolder.tvCloseToRemind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyLiveAdater.this.cancelAppointment(liveInfo, liveInfo.getLiveID());
                    }
                });
            }
            moreHolder.tvTitle.setText(liveInfo.getLiveTitle());
            if (!TextUtils.isEmpty(liveInfo.getLiveCover())) {
                // Full-width covers use the screen width and coverHeight; with no cover path,
                // loadRes shows the placeholder without a separate error image.
                ImageLoader.loadUrl(fragment.getContext(), FileTypeUtils.getSizedUrl(oldurl + liveInfo.getLiveCover(), coverHeight, _screenW), R.mipmap.bg_macro_cloud_one, R.mipmap.bg_macro_cloud_one, moreHolder.ivCover, _screenW, coverHeight);
            } else {
                ImageLoader.loadRes(fragment.getContext(), R.mipmap.bg_macro_cloud_one, moreHolder.ivCover);
            }
            moreHolder.tvHostName.setText(liveInfo.getNickname());
            if (guestUser.size() > 0) {
                moreHolder.tvGuestTitle.setVisibility(View.VISIBLE);
                moreHolder.tvGuestName.setVisibility(View.VISIBLE);
                StringBuilder names2 = new StringBuilder();
                Iterator it2 = guestUser.iterator();
                while (it2.hasNext()) {
                    names2.append(getGuestName((UserItem) it2.next()) + "、");
                }
                if (names2.length() > 0) {
                    names2.deleteCharAt(names2.length() - 1);
                }
                moreHolder.tvGuestName.setText(names2.toString());
            } else {
                moreHolder.tvGuestTitle.setVisibility(View.GONE);
                moreHolder.tvGuestName.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every view registered with this listener must carry its adapter position as an Integer
        // tag, set in onBindViewHolder before any click.
        int position = (Integer) v.getTag();
        if (listener != null) {
            // Both more-button ids report PRACTISE; any other view, such as a whole row, reports
            // ITEM.
            switch (v.getId()) {
                case R.id.bt_mylive_show_more:
                    listener.onItemClick(v, ClickType.PRACTISE, position);
                    return;
                case R.id.tv_bt_more_data:
                    listener.onItemClick(v, ClickType.PRACTISE, position);
                    return;
                default:
                    listener.onItemClick(v, ClickType.ITEM, position);
                    return;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Returns null for any type other than TYPE_TITLE, TYPE_CONTENT or TYPE_MORE.
        // getItemViewType returns only those three values.
        if (viewType == TYPE_TITLE) {
            // Each type inflates its own layout; ContentViewHolder and MoreViewHolder attach
            // ButterKnife bindings and register this adapter as the row click listener in their
            // constructors.
            return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_mylive_item_title, parent, false));
        }
        if (viewType == TYPE_CONTENT) {
            return new ContentViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_mylive_item_content3, parent, false));
        }
        if (viewType != TYPE_MORE) {
            return null;
        }
        return new MoreViewHolder(LayoutInflater.from(context).inflate(R.layout.list_cell_live, parent, false));
    }

    /**
     * Shows loading, then asks the server to add a reminder. On success the entry is marked
     * appointed and its count goes up by one. Error code -2025 marks it not appointed and lowers
     * the count, and -2023 marks it appointed and raises it; every error still shows the server
     * message. A network failure only closes loading and leaves the entry unchanged.
     */
    private void requestAppointment(final LiveInfo liveInfo, int mLiveId) {
        PageNavigator.showLoading(this.mStatPage, "makeLiveAppointment");
        ApiClient.makeLiveAppointment(mLiveId, new ApiCallbackAdapter() {
            @Override
            public void onResponse(String response) {
                PageNavigator.dismissLoading();
                if (!ResponseHelper.isError(response)) {
                    BaseApplication.showToastRes(R.string.open_reminder_sucss);
                    liveInfo.setAppoint(true);
                    liveInfo.setAppointCount(liveInfo.getAppointCount() + 1);
                    MyLiveAdater.this.notifyDataSetChanged();
                } else {
                    if (ResponseHelper.getErrorCode(response) == -2025) {
                        liveInfo.setAppoint(false);
                        liveInfo.setAppointCount(liveInfo.getAppointCount() - 1);
                        MyLiveAdater.this.notifyDataSetChanged();
                    } else if (ResponseHelper.getErrorCode(response) == -2023) {
                        liveInfo.setAppoint(true);
                        liveInfo.setAppointCount(liveInfo.getAppointCount() + 1);
                        MyLiveAdater.this.notifyDataSetChanged();
                    }
                    BaseApplication.showToast(ResponseHelper.getErrorMessage(response));
                }
            }

            @Override
            public void onFailure() {
                PageNavigator.dismissLoading();
            }
        });
    }

    /**
     * Mirrors requestAppointment for removing a reminder. On success the count is lowered but
     * clamped at zero, so a count of 0 stays 0 instead of becoming -1. Error codes -2025 and -2023
     * change the entry exactly as in requestAppointment.
     */
    private void cancelAppointment(final LiveInfo liveInfo, int mLiveId) {
        PageNavigator.showLoading(this.mStatPage, "exitLiveAppointment");
        ApiClient.exitLiveAppointment(mLiveId, new ApiCallbackAdapter() {
            @Override
            public void onResponse(String response) {
                PageNavigator.dismissLoading();
                if (!ResponseHelper.isError(response)) {
                    BaseApplication.showToastRes(R.string.close_reminder_sucss);
                    liveInfo.setAppoint(false);
                    int appointmentNum = liveInfo.getAppointCount() - 1;
                    if (appointmentNum < 0) {
                        appointmentNum = 0;
                    }
                    liveInfo.setAppointCount(appointmentNum);
                    MyLiveAdater.this.notifyDataSetChanged();
                } else {
                    if (ResponseHelper.getErrorCode(response) == -2025) {
                        liveInfo.setAppoint(false);
                        liveInfo.setAppointCount(liveInfo.getAppointCount() - 1);
                        MyLiveAdater.this.notifyDataSetChanged();
                    } else if (ResponseHelper.getErrorCode(response) == -2023) {
                        liveInfo.setAppoint(true);
                        liveInfo.setAppointCount(liveInfo.getAppointCount() + 1);
                        MyLiveAdater.this.notifyDataSetChanged();
                    }
                    BaseApplication.showToast(ResponseHelper.getErrorMessage(response));
                }
            }

            @Override
            public void onFailure() {
                PageNavigator.dismissLoading();
            }
        });
    }

    /**
     * Replaces one section and rebuilds rows; a null list is ignored. An empty list clears that
     * section, leaving no title. A non-empty list gets a title row (content type 0, showMoreDate
     * true) followed by the lives, each stamped with the section's date type. For example,
     * dateType 1 with two lives yields rows_2 = title, live, live, with both lives set to content
     * type 2.
     */
    public void updateLives(List<LiveInfo> lives, int dateType) {
        if (lives != null && lives.size() >= 0) {
            if (dateType == 0) {
                rows_1.clear();
                if (lives.size() > 0) {
                    LiveInfo mytitle = new LiveInfo();
                    mytitle.setLiveDateType(dateType);
                    mytitle.setLiveContentType(0);
                    mytitle.setShowMoreDate(true);
                    rows_1.add(mytitle);
                    for (LiveInfo temp : lives) {
                        temp.setLiveDateType(dateType);
                    }
                    rows_1.addAll(lives);
                }
            } else if (dateType == 1) {
                rows_2.clear();
                if (lives.size() > 0) {
                    LiveInfo historytitle = new LiveInfo();
                    historytitle.setLiveDateType(dateType);
                    historytitle.setLiveContentType(0);
                    historytitle.setShowMoreDate(true);
                    rows_2.add(historytitle);
                    for (LiveInfo temp2 : lives) {
                        temp2.setLiveContentType(2);
                        temp2.setLiveDateType(dateType);
                    }
                    rows_2.addAll(lives);
                }
            } else {
                rows_history.clear();
                if (lives.size() > 0) {
                    LiveInfo historytitle2 = new LiveInfo();
                    historytitle2.setLiveDateType(dateType);
                    historytitle2.setLiveContentType(0);
                    historytitle2.setShowMoreDate(true);
                    rows_history.add(historytitle2);
                    for (LiveInfo temp3 : lives) {
                        temp3.setLiveDateType(dateType);
                    }
                    rows_history.addAll(lives);
                }
            }
            // The other two sections keep their earlier contents, so updates for different date
            // types can arrive in any order and rows always lists the sections in the same fixed
            // order.
            rows.clear();
            rows.addAll(rows_1);
            rows.addAll(rows_2);
            rows.addAll(rows_history);
            notifyDataSetChanged();
        }
    }

    /**
     * Posts a RefreshEvent built with true on the default EventBus for any subscriber.
     */
    private void postRefreshEvent() {
        RefreshEvent event = new RefreshEvent(true);
        EventBus.getDefault().post(event);
    }

    /**
     * Used for every non-appointment card: it hides the reminder area and shows tvDel, wired to
     * DeleteHistoryListener, only when the current user hosts the live.
     */
    private void bindDeleteButton(int position, Context context, Resources resources, ContentViewHolder item, LiveInfo live, int mLiveId) {
        item.rlLivePreRemind.setVisibility(View.GONE);
        if (live.getHostUserID() == currentUserId) {
            item.tvDel.setVisibility(View.VISIBLE);
            item.tvDel.setOnClickListener(new DeleteHistoryListener(this, context, resources, mLiveId, position));
            return;
        }
        item.tvDel.setVisibility(View.GONE);
    }

    /**
     * Shows the reminder area with the formatted start time, or empty text when none is set. The
     * host gets only the delete button, wired to DeleteLiveListener; other users see the open or
     * close reminder button depending on isAppoint, wired to requestAppointment or
     * cancelAppointment.
     */
    private void bindAppointmentView(int position, Context context, Resources resources, ContentViewHolder item, LiveInfo live, int mLiveId) {
        final LiveInfo liveInfo = live;
        item.rlLivePreRemind.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(liveInfo.getLiveBeginDatetime())) {
            item.tvLiveStartTime.setText(String.format(BaseApplication.getResString(R.string.the_live_broadcast_will_begin), DateUtils.formatDateTime(liveInfo.getLiveBeginDatetime())));
        } else {
            item.tvLiveStartTime.setText("");
        }
        if (liveInfo.getHostUserID() == currentUserId) {
            item.tvOpenToRemind.setVisibility(View.GONE);
            item.tvCloseToRemind.setVisibility(View.GONE);
            item.tvDel.setVisibility(View.VISIBLE);
            item.tvDel.setOnClickListener(new DeleteLiveListener(this, context, resources, mLiveId, position));
            return;
        }
        item.tvDel.setVisibility(View.GONE);
        if (liveInfo.isAppoint()) {
            item.tvOpenToRemind.setVisibility(View.GONE);
            item.tvCloseToRemind.setVisibility(View.VISIBLE);
        } else {
            item.tvOpenToRemind.setVisibility(View.VISIBLE);
            item.tvCloseToRemind.setVisibility(View.GONE);
        }
        // The open action sets currentLive before requesting; the close action does not touch it.
        item.tvOpenToRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLiveAdater.this.currentLive = liveInfo;
                MyLiveAdater.this.requestAppointment(liveInfo, liveInfo.getLiveID());
            }
        });
        item.tvCloseToRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLiveAdater.this.cancelAppointment(liveInfo, liveInfo.getLiveID());
            }
        });
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        @Bind(R.id.iv_cover)
        public ImageView ivCover;
        @Bind(R.id.iv_live_logo_finish)
        public TextView ivFnishLogo;
        @Bind(R.id.iv_live_logo)
        public CheckedTextView ivLiveLogo;
        @Bind(R.id.iv_live_prview_logo)
        public TextView ivLivePreviewLogo;
        @Bind(R.id.rl_live_pre_remind)
        public RelativeLayout rlLivePreRemind;
        @Bind(R.id.rl_card)
        public RelativeLayout rl_card;
        @Bind(R.id.close_to_remind)
        public TextView tvCloseToRemind;
        @Bind(R.id.tv_live_del)
        public View tvDel;
        @Bind(R.id.tv_guest_name)
        public TextView tvGuestName;
        @Bind(R.id.tv_guest_title)
        public TextView tvGuestTitle;
        @Bind(R.id.tv_host_name)
        public TextView tvHostName;
        @Bind(R.id.live_start_time)
        public TextView tvLiveStartTime;
        @Bind(R.id.open_to_remind)
        public TextView tvOpenToRemind;
        @Bind(R.id.tv_title)
        public TextView tvTitle;
        @Bind(R.id.tv_watch_count)
        public TextView tvWatchCount;

        public ContentViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(MyLiveAdater.this);
        }

        /**
         * Returns the root view of the holder passed in, not of this one; onBindViewHolder passes
         * the holder itself.
         */
        public View getItemView(ContentViewHolder holder) {
            return holder.getRootView();
        }

        private View getRootView() {
            return this.rootView;
        }
    }

    /**
     * Same fields as ContentViewHolder minus rl_card, with ivLiveLogo as a plain TextView; created
     * for full-width rows.
     */
    public class MoreViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        @Bind(R.id.iv_cover)
        public ImageView ivCover;
        @Bind(R.id.iv_live_logo_finish)
        public TextView ivFnishLogo;
        @Bind(R.id.iv_live_logo)
        public TextView ivLiveLogo;
        @Bind(R.id.iv_live_prview_logo)
        public TextView ivLivePreviewLogo;
        @Bind(R.id.rl_live_pre_remind)
        public RelativeLayout rlLivePreRemind;
        @Bind(R.id.close_to_remind)
        public TextView tvCloseToRemind;
        @Bind(R.id.tv_live_del)
        public View tvDel;
        @Bind(R.id.tv_guest_name)
        public TextView tvGuestName;
        @Bind(R.id.tv_guest_title)
        public TextView tvGuestTitle;
        @Bind(R.id.tv_host_name)
        public TextView tvHostName;
        @Bind(R.id.live_start_time)
        public TextView tvLiveStartTime;
        @Bind(R.id.open_to_remind)
        public TextView tvOpenToRemind;
        @Bind(R.id.tv_title)
        public TextView tvTitle;
        @Bind(R.id.tv_watch_count)
        public TextView tvWatchCount;

        public MoreViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(MyLiveAdater.this);
        }

        public View getItemView(MoreViewHolder holder) {
            return holder.getRootView();
        }

        private View getRootView() {
            return this.rootView;
        }
    }

    /**
     * Header holder; its views are looked up with findViewById, and only the more button, not the
     * row, forwards clicks to the adapter.
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView moreButton;
        public TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_mylive_title);
            moreButton = itemView.findViewById(R.id.tv_bt_more_data);
            moreButton.setOnClickListener(MyLiveAdater.this);
            iconView = itemView.findViewById(R.id.iv_mylive_title);
        }
    }

    /**
     * Joins first and last name with no separator; when the result is an empty string the nickname
     * is used instead.
     */
    private String getGuestName(UserItem guest) {
        String name = guest.getFirstName() + guest.getLastName();
        if (name.isEmpty()) {
            return guest.getNickname();
        }
        return name;
    }
}
