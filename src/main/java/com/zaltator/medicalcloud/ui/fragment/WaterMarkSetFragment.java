/*
 * Lets the user switch a text watermark on or off, edit its text, size, transparency and position,
 * preview it on a sample image taken from a drawable, and upload the text to the user's profile.
 * The state field (edit, position or off) decides which panels are visible, what the preview shows
 * and whether the tick menu appears. setState is the single place that applies a mode and then
 * rebuilds the menu. Size, transparency and position are kept in static fields of WaterMarkUtils,
 * so they persist outside this fragment; only the text is sent to the server. initView loads the
 * stored user's text, sets up dragging and then enters edit mode, which draws the first preview.
 */
package com.zaltator.medicalcloud.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PathUtils;
import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.User;
import com.zaltator.medicalcloud.widget.LineControllerViewMy;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.base.BaseFragment3;
import com.zaltator.medicalcloud.callback.SeekBarCallback;
import com.zaltator.medicalcloud.ui.dialog.InputDialog;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.LogUtils2;
import com.zaltator.medicalcloud.util.MenuUtil;
import com.zaltator.medicalcloud.util.PageNavigator;
import com.zaltator.medicalcloud.util.ScreenUtils2;
import com.zaltator.medicalcloud.util.image.ImageLoader;
import com.zaltator.medicalcloud.util.watermark.WaterMarkUtils;

import java.io.File;

/**
 * 水印设置
 */
public class WaterMarkSetFragment extends BaseFragment3 {
    /**
     * 编辑模式
     */
    public static final int STATE_EDIT = 0;

    /**
     * 设置位置模式
     */
    public static final int STATE_POSITION = 1;
    /**
     * 关闭水印模式
     */
    public static final int STATE_OFF = 2;
    /**
     * 当前模式
     */
    public int state = STATE_EDIT;

    /**
     * Cached in onCreate and used as the context for loading images and building previews.
     */
    public Activity activity;
    /**
     * Unwatermarked sample bitmap, decoded once in onCreate. Every preview is drawn from it, and
     * STATE_OFF shows it unchanged.
     */
    public Bitmap originalBitmap;
    /**
     * The user's stored text. toggleWatermark uses it to restore watermarkText after STATE_OFF has
     * cleared it.
     */
    public String savedWaterMark;

    @Bind(R.id.iv_watermark_preview)
    public ImageView imagePreview;
    @Bind(R.id.btn_add_watermark)
    public LineControllerViewMy btn_add_watermark;
    @Bind(R.id.et_text)
    public LineControllerViewMy et_text;

    @Bind(R.id.ly_watermark_set)
    public View ly_watermark_set;
    @Bind(R.id.watermark_position)
    public LineControllerViewMy watermark_position;
    @Bind(R.id.watermark_alpha)
    public LineControllerViewMy watermark_alpha;
    @Bind(R.id.watermark_size)
    public LineControllerViewMy watermark_size;
    @Bind(R.id.watermark_position_pre)
    public RelativeLayout watermark_position_pre;
    @Bind(R.id.watermark_drag)
    public ImageView watermark_drag;
    @Bind(R.id.watermark_drag_btn)
    public View watermark_drag_btn;
    @Bind(R.id.ly_position_set)
    public View ly_position_set;
    @Bind(R.id.iv_original_preview)
    public ImageView iv_original_preview;
    /**
     * Created in setupDrag and fed every touch on the drag handle.
     */
    public GestureDetector gestureDetector;
    /**
     * Captured here because onPrepareOptionsMenu clears the menu and inflates it again itself.
     * While this is still null, no items are shown.
     */
    public MenuInflater menuInflater;

    /**
     * 水印，文字型
     */
    public String watermarkText = "";

    /**
     * Loaded in onCreate. It must be non-null by the time initView reads its watermark flag and
     * text.
     */
    public User user;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_watermark_set;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Decoded before the view exists so that initView can show it right away.
        originalBitmap = ImageUtils.getBitmap(R.drawable.case_photo);
        this.activity = getActivity();
        this.user = AppContext.getInstance().loadUser();
        // Without this call, the options-menu callbacks below are never invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        ImageLoader.loadBitmap(activity, originalBitmap, iv_original_preview);

        et_text = (LineControllerViewMy) view.findViewById(R.id.et_text);
        et_text.setOnClickListener(this);

        btn_add_watermark = (LineControllerViewMy) view.findViewById(R.id.btn_add_watermark);
        btn_add_watermark.setSwitchCheckClickable(false);
        btn_add_watermark.setOnClickListener(this);
        btn_add_watermark.setSwitch(user.isHasWaterMark());
        savedWaterMark = user.getWaterMark();
        // If the saved text is not valid, the setState(STATE_EDIT) below ends in STATE_OFF via
        // previewWatermark and updatePreview.
        watermarkText = savedWaterMark;
        watermark_size.setContent("" + WaterMarkUtils.sizeValue);
        watermark_alpha.setContent(formatPercent(WaterMarkUtils.alphaValue));

        setupDrag();
        // Must come last, because it needs every bound view and the gesture detector in place, and
        // the preview it draws may switch straight to STATE_OFF.
        setState(STATE_EDIT);
    }

    /**
     * Lets the user drag watermark_drag_btn inside its parent by turning scroll gestures into new
     * left and top margins.
     */
    public void setupDrag() {
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {

                // Returning true from onDown is what makes GestureDetector go on to deliver
                // onScroll for this gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

                // Only RelativeLayout params carry the margins used as the handle's position. With
                // any other params the scroll is consumed but the handle does not move.
                if (watermark_drag_btn.getLayoutParams() instanceof RelativeLayout.LayoutParams) {

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) watermark_drag_btn
                            .getLayoutParams();
                    // e1 is the gesture's down event and e2 the current one, so the finger's
                    // offset since the touch began is added to the current margin. For example,
                    // margin 40, down at x 10 and now at x 25 gives 55.
                    int left = (int) (params.leftMargin + e2.getX() - e1.getX());
                    int top = (int) (params.topMargin + e2.getY() - e1.getY());
                    ViewGroup parent = (ViewGroup) watermark_drag_btn.getParent();
                    // These bounds keep the whole handle inside its parent. For a parent 300 wide
                    // and a handle 60 wide, left stays in 0..240.
                    int maxLeft = parent.getWidth() - watermark_drag_btn.getWidth();
                    int maxTop = parent.getHeight() - watermark_drag_btn.getHeight();
                    // 越界处理
                    if (left < 0) {
                        left = 0;
                    } else if (left > maxLeft) {
                        left = maxLeft;
                    }

                    if (top < 0) {
                        top = 0;
                    } else if (top > maxTop) {
                        top = maxTop;
                    }

                    params.leftMargin = left;
                    params.topMargin = top;
                    watermark_drag_btn.setLayoutParams(params);

                }
                return true;
            }
        });
        watermark_drag_btn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Every touch on the handle goes to the detector, and its return value decides
                // whether the handle keeps receiving the rest of the gesture.
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    @OnClick(R.id.btn_cancel_positionset)
    public void btn_cancel_positionset() {
        // Leaves the WaterMarkUtils position ratios as they were.
        setState(STATE_EDIT);
    }

    @OnClick(R.id.btn_confirm_positionset)
    public void btn_confirm_positionset() {
        // The position has to be stored before setState, because edit mode immediately redraws the
        // preview.
        saveDragPosition();
        setState(STATE_EDIT);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menuInflater = inflater;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The tick only starts the upload; the event is still passed on to super.
        if (id == R.id.menu_tick) {
            submitWatermark();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The menu is rebuilt from scratch on every invalidate. As a result the tick is hidden
        // while positioning and shown in the edit and off states.
        menu.clear();
        if (state != STATE_POSITION) {
            if (menuInflater != null) {
                menuInflater.inflate(R.menu.menu_tick, menu);
                MenuUtil.setupMenu(menu, this);
            }
        }

    }

    /**
     * 提交设置好的水印
     */
    public void submitWatermark() {
        // The text check applies only in edit mode. In STATE_OFF the empty text set by
        // toggleWatermark is uploaded as the new watermark text.
        if (state == STATE_EDIT && !WaterMarkUtils.isValidText(watermarkText)) {
            BaseApplication.showToast(R.string.enter_custom_watermark_text);
            return;
        }
        uploadWatermark();
    }

    /**
     * 用当前水印文字刷新预览图
     */
    private void previewWatermark() {
        updatePreview(watermarkText);
    }

    /**
     * 提交接口
     */
    private void uploadWatermark() {
        // Two chained calls: fetch the current user from the server, replace its watermark text,
        // send it back, and on success replace the locally stored user.
        if (ScreenUtils2.isNetworkConnected()) {
            PageNavigator.showLoading(getFragmentManager(), "updateUserInfo", false);

            ApiClient.fetchUserInfo(new ApiCallbackAdapter() {
                @Override
                public void onSuccess(String usrJson) {
                    try {
                        // The server's copy is the base, and only its watermark text is
                        // overwritten. This final local shadows the fragment's user field inside
                        // the callbacks.
                        final User user = JsonParser.fromJson(usrJson, User.class);
                        user.setWaterMark(watermarkText);

                        ApiClient.updateUser(user,
                                new ApiCallbackAdapter() {
                                    @Override
                                    public void onSuccess(String usrJson) {
                                        PageNavigator.dismissLoading();
                                        // A response can arrive in onSuccess and still carry an
                                        // error, so it is checked before the local user is
                                        // replaced.
                                        if (ResponseHelper.isError(usrJson)) {
                                            BaseApplication.showToast(ResponseHelper.getErrorMessage(usrJson));
                                        } else {
                                            // Clear, set and save run in that order, so both the
                                            // in-memory copy and the saved copy end up holding the
                                            // uploaded user.
                                            AppContext.getInstance().clearUser();
                                            AppContext.getInstance().setUser(user);
                                            AppContext.getInstance().saveUser(user);

                                            BaseApplication.showToast(R.string.update_sucss);
                                        }
                                    }

                                    @Override
                                    public void onComplete() {
                                        super.onComplete();
                                        PageNavigator.dismissLoading();
                                    }
                                });

                    } catch (Exception e) {
                        // Reached when parsing the fetched user fails or when starting the update
                        // throws. The user sees a generic failure.
                        BaseApplication.showToast(R.string.operate_fail);
                        PageNavigator.dismissLoading();
                    }
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    PageNavigator.dismissLoading();
                }
            });

        } else {
            // Offline: nothing is sent and the local user is left unchanged.
            BaseApplication.showToast(R.string.tip_no_internet);
        }
    }

    /**
     * 将拖动按钮中心相对父布局的位置比例保存下来
     */
    private void saveDragPosition() {
        // Stores the handle's centre as a fraction of the parent's size. For example, leftMargin
        // 100, a handle 60 wide and a parent 400 wide give (100 + 30) / 400 = 0.325. Dividing by
        // 2f keeps the half-width as a fraction.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) watermark_drag_btn
                .getLayoutParams();
        ViewGroup parent = (ViewGroup) watermark_drag_btn.getParent();
        WaterMarkUtils.positionXRatio = (params.leftMargin + (watermark_drag_btn.getWidth() / 2f))
                / parent.getWidth();
        WaterMarkUtils.positionYRatio = (params.topMargin + (watermark_drag_btn.getHeight() / 2f))
                / parent.getHeight();

    }

    @Override
    public void onClick(View v) {

        // Only these two rows are given the fragment as their click listener, in initView. The
        // other rows arrive through the @OnClick methods.
        switch (v.getId()) {
            case R.id.btn_add_watermark:
                toggleWatermark();
                break;
            case R.id.et_text:
                // Invalid input keeps the dialog open so it can be corrected. Valid input updates
                // the preview before the dialog closes.
                DialogUtils.showInputDialog(getContext(), R.string.watermark_settings, new InputDialog.OnConfirmListener() {
                    @Override
                    public void onInput(InputDialog inputDialog, View view, String value) {
                        String text = inputDialog.getInputText();
                        if (WaterMarkUtils.isValidText(text)) {
                            watermarkText = text;
                            previewWatermark();
                            inputDialog.dismiss();
                        } else {
                            BaseApplication.showToast(R.string.enter_custom_watermark_text);
                        }
                    }
                }, null)
                        .setHint(R.string.enter_custom_watermark_text)
                        .setDefaultText(watermarkText)
                        .setMaxLength(20)
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * Flips between edit and off. In STATE_POSITION it does nothing.
     */
    private void toggleWatermark() {
        if (state == STATE_EDIT) {
            // Clearing the text is what makes submitWatermark upload an empty watermark while the
            // watermark is off.
            watermarkText = "";
            setState(STATE_OFF);
        } else if (state == STATE_OFF) {
            // On switching back on, the current text is kept if valid; otherwise the saved text is
            // used if valid; otherwise the literal fallback.
            if (!WaterMarkUtils.isValidText(watermarkText)) {
                if (WaterMarkUtils.isValidText(savedWaterMark)) {
                    watermarkText = savedWaterMark;
                } else {
                    watermarkText = "ACME";
                }
            }
            setState(STATE_EDIT);
        }
    }

    /**
     * @param text 水印文字
     */
    private void updatePreview(String text) {
        // Assigned before the check, so the field holds the last text passed in, even invalid text
        // that sends the screen to STATE_OFF.
        watermarkText = text;
        if (!WaterMarkUtils.isValidText(text)) {
            // Invalid text cannot be previewed, so the screen falls back to off mode. This is also
            // how a first visit without saved text ends up off.
            setState(STATE_OFF);
            return;
        }
        et_text.setContent(watermarkText);
        // The original is written to one fixed cache file on every preview, overwriting the
        // previous write, because createPreviewImage works from a file path.
        String savePath = PathUtils.getInternalAppCachePath() + File.separator + "watermark_preview.jpg";
        if (ImageUtils.save(originalBitmap, savePath, Bitmap.CompressFormat.JPEG)) {
            try {
                Bundle bundle = new Bundle();
                bundle.putInt("watermark_mode", 11);
                bundle.putString("preview_text", text);
                // The returned string is passed to ImageLoader to be shown in imagePreview. Any
                // exception while rendering is logged and reported to the user instead of thrown.
                String previewImage = WaterMarkUtils.createPreviewImage(activity, savePath, bundle);
                ImageLoader.loadImage(activity, previewImage, imagePreview);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils2.error(TAG, e.getMessage());
                BaseApplication.showToast(R.string.watermark_preview_failed);
            }
        } else {
            BaseApplication.showToast(R.string.watermark_preview_failed);
        }
    }

    /**
     * @param value : (0 ~ 100)
     */
    private String formatPercent(int value) {
        // For example, 35 becomes "35%".
        return value + "%";
    }

    /**
     * 重置当前 fragment 状态
     *
     * @param newState 状态
     */
    private void setState(int newState) {
        // Assigned before branching, so refreshOptionsMenu and any nested setState see the new
        // mode.
        state = newState;

        if (state == STATE_EDIT) {
            ly_position_set.setVisibility(View.GONE);
            watermark_position_pre.setVisibility(View.INVISIBLE);

            // Edit mode forces the switch on, whatever the stored user's flag says.
            btn_add_watermark.setSwitch(true);
            ly_watermark_set.setVisibility(View.VISIBLE);

            // Can re-enter setState with STATE_OFF when the text is invalid, so edit is not
            // necessarily the mode on return.
            previewWatermark();

        } else if (state == STATE_POSITION) {
            ly_position_set.setVisibility(View.VISIBLE);
            watermark_position_pre.setVisibility(View.VISIBLE);

            // Preview
            Bundle bundle = new Bundle();
            bundle.putInt("watermark_mode", 11);
            bundle.putString("preview_text", watermarkText);
            // The drag preview and the margins are sized from the parent's current measured size.
            ViewGroup parent = (ViewGroup) watermark_drag_btn.getParent();

            Bitmap previewImage = WaterMarkUtils.createDragPreview(getContext(), parent.getHeight(),
                    parent.getWidth(),
                    3.5f,
                    bundle);

            watermark_drag.setImageBitmap(previewImage);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) watermark_drag_btn.getLayoutParams();
            // The handle's margins come from WaterMarkUtils for the parent and preview sizes. They
            // replace whatever position an earlier drag left on screen.
            params.leftMargin = WaterMarkUtils.calcLeftMargin(parent.getWidth(), previewImage.getWidth());
            params.topMargin = WaterMarkUtils.calcTopMargin(parent.getHeight(), previewImage.getHeight());
            watermark_drag_btn.setLayoutParams(params);

        } else if (state == STATE_OFF) {
            ly_position_set.setVisibility(View.GONE);
            watermark_position_pre.setVisibility(View.GONE);

            // Off mode shows the plain original and hides the settings panel but keeps its space.
            ImageLoader.loadBitmap(activity, originalBitmap, imagePreview);

            btn_add_watermark.setSwitch(false);
            ly_watermark_set.setVisibility(View.INVISIBLE);
        }

        // Every state change rebuilds the menu so the tick follows the mode.
        refreshOptionsMenu();
    }

    @OnClick(R.id.watermark_position)
    public void watermark_position() {
        setState(STATE_POSITION);
    }

    @OnClick(R.id.watermark_alpha)
    public void watermark_alpha() {

        // Opens at the current alpha with 100 as the upper value. Each progress report updates the
        // label, the static value and the preview together.
        DialogUtils.showSeekBarDialog(getContext(), R.string.watermark_transparency, true,
                WaterMarkUtils.alphaValue, 100, new SeekBarCallback() {
                    @Override
                    public void onProgress(DialogInterface dialog, int which, SeekBar seekBar) {
                        int progress = seekBar.getProgress();
                        watermark_alpha.setContent(formatPercent(progress));
                        WaterMarkUtils.alphaValue = progress;
                        previewWatermark();
                    }
                }).show();

    }

    @OnClick(R.id.watermark_size)
    public void watermark_size() {

        // The progress is offset by 10 before it is stored. For example, progress 25 stores size
        // 35.
        DialogUtils.showSeekBarDialog(getContext(), R.string.watermark_size, false, WaterMarkUtils.sizeValue,
                90, 10, new SeekBarCallback() {
                    @Override
                    public void onProgress(DialogInterface dialog, int which, SeekBar seekBar) {
                        int progress = seekBar.getProgress();
                        // 进度加上最小值 10
                        int currentSize = progress + 10;
                        watermark_size.setContent(currentSize + "");
                        WaterMarkUtils.sizeValue = currentSize;
                        previewWatermark();
                    }
                }).show();
    }

    private void refreshOptionsMenu() {
        // getActivity returns null once the fragment is detached, and in that case the refresh is
        // skipped.
        Activity activity = getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }
}
