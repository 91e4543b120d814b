/*
 * Shows a circular avatar that loads user or group pictures by URL or resource through
 * ImageLoader, and can draw a small sign bitmap over its lower edge. Each loader method first
 * clears mURL and shows a fallback drawable when the address is empty. Otherwise it can prepend
 * the fixed file-server prefix, starts the load and records the final address in mURL. The default
 * click listener reads mURL to open the full image in PhotoDetailActivity, so a view with no
 * recorded address ignores taps. initSignView lays out the sign once from avatarWidth and
 * avatarHeight, which come from layout attributes or setLayoutParams, and onDraw paints it after
 * the circle while showSign is set.
 */
package com.zaltator.medicalcloud.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ui.activity.PhotoDetailActivity;

import com.zaltator.medicalcloud.util.DateUtils;
import com.zaltator.medicalcloud.util.FileTypeUtils;
import com.zaltator.medicalcloud.util.PageNavigator;
import com.zaltator.medicalcloud.util.LogUtils2;
import com.zaltator.medicalcloud.util.image.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

public class AvatarView extends CircleImageView {

    /**
     * Matches an underscore followed by one to three digits, the size suffix that getLargeAvatar
     * and getMiddleAvatar rewrite.
     */
    public static final String AVATAR_SIZE_REG = "_[0-9]{1,3}";
    public static final String MIDDLE_SIZE = "_100";
    public static final String LARGE_SIZE = "_200";
    public static final String TAG = "-----AvatarView";
    /**
     * Full address of the image being shown. It is null while a fallback or resource is shown,
     * which makes the default click do nothing.
     */
    public String mURL;
    /**
     * Target size in pixels for thumbnail URLs, loader sizing and sign layout. Layout constants
     * such as -1 or -2 can end up here, and sign layout only runs when both values are positive.
     */
    public int avatarWidth;
    public int avatarHeight;
    public Activity mActivity;
    //遮罩
    public Bitmap signImage;
    /**
     * Only initSignView decodes this, so changing it after the sign has been built has no visible
     * effect.
     */
    public int signImageRes = R.drawable.ic_expert_line;
    //使用模式，1：显示专家等标志，2：显示大V等标志
    public int mModeTag = MODE_TAG_NORMAL;
    public static final int MODE_TAG_NORMAL = 1;
    //显示在右边
    public static final int MODE_TAG_NEW = 2;
    /**
     * Canvas offsets of the sign's top-left corner, computed by initSignView relative to the
     * view's own origin.
     */
    public float sign_top;
    public float sign_left;
    /**
     * Fraction of avatarWidth kept free on each side of a normal-mode sign. With 0.1, 10% stays
     * free on the left and on the right, so the sign may use 80% of the width.
     */
    public float signLeftRightPaddingScale = 0;
    /**
     * Also serves as the set-up marker: initSignView builds the sign only while this is null, so
     * layout happens at most once.
     */
    public Paint paint;
    public boolean showSign = false;


    /**
     * Views created in code always get the photo-viewer click listener, and sign setup returns at
     * once because showSign starts false.
     */
    public AvatarView(Context context) {
        super(context);
        init(context);
        initSignView();
    }




    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getAttribute(context, context.obtainStyledAttributes(attrs, R.styleable.AvatarView));
        initSignView();

    }

    public AvatarView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        getAttribute(context, context.obtainStyledAttributes(attrs, R.styleable.AvatarView, style, 0));
        initSignView();
    }

    /**
     * Reads the AvatarView styleable by index and always recycles the TypedArray, even when a
     * lookup throws.
     */
    private void getAttribute(Context context, TypedArray a) {
        try {
            // 数字为 R.styleable.AvatarView 中的属性索引
            boolean useClick = a.getBoolean(2, true);
            if (useClick) {
                // The photo-viewer click listener is installed unless the attribute at index 2 is
                // false.
                init(context);
            }
            // Width falls back to -1 and height to WRAP_CONTENT when unset, and either value
            // blocks sign layout, which needs positive sizes.
            avatarWidth = a.getLayoutDimension(0, -1);
            avatarHeight = a.getLayoutDimension(1, ViewGroup.LayoutParams.WRAP_CONTENT);

            showSign = a.getBoolean(4, false);
            // During construction mModeTag still holds MODE_TAG_NORMAL, so the default sign here
            // is the expert drawable.
            if (mModeTag == MODE_TAG_NORMAL) {
                signImageRes = a.getResourceId(5, R.drawable.ic_expert_line);
            } else if (mModeTag == MODE_TAG_NEW) {
                signImageRes = a.getResourceId(5, R.drawable.ic_certified);
            }
            signLeftRightPaddingScale = a.getFloat(3, 0);
        } finally {
            a.recycle();
        }
    }

    public void setSignLeftRightPaddingScale(float signLeftRightPaddingScale) {
        this.signLeftRightPaddingScale = signLeftRightPaddingScale;
    }



    public void setSignImageRes(int signImageRes) {
        this.signImageRes = signImageRes;
    }



    private void init(Context context) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // mURL is read at click time, not when the listener is created, so a tap follows
                // the latest load.
                if (mURL != null && !mURL.isEmpty())
                {
                    ArrayList<String> imageList = new ArrayList<>();
                    imageList.clear();
                    imageList.add(mURL);
                    // The viewer gets a one-item list at position 0, with its action bar hidden
                    // and its save button shown.
                    Intent intent = new Intent(getContext(), PhotoDetailActivity.class);
                    intent.putStringArrayListExtra("IMAGE_URL_LIST", imageList);
                    intent.putExtra("CURRENT_IMAGE_POSITION", 0);
                    intent.putExtra("IS_SHOW_ACTION_BAR", false);
                    intent.putExtra("IS_SHOW_SAVE_IMAGE_BUTTON", true);
                    getContext().startActivity(intent);
                }
            }
        });
    }

    /**
     * 加载头像缩略图
     *
     * @param context
     * @param url 图片地址
     * @param hasSdkUrlPrefix sdk地址前缀
     */
    public void setAvatarUrlThumbnail(Context context, String url, boolean hasSdkUrlPrefix) {
        // Cleared first so a tap never opens a previous image when this call ends on a fallback.
        mURL = null;
        if(DateUtils.isEmpty(url)) {
            setImageResource(R.drawable.user_default_avatar);
        }else {
            if(hasSdkUrlPrefix) {
                url = "http://files.example/" + url;
            }
            if (url != null && !url.isEmpty()) {
                // The loader requests a thumbnail sized from avatarHeight and avatarWidth. mURL
                // keeps the untrimmed address, so a tap opens the full image rather than the
                // thumbnail.
                ImageLoader.load(context, FileTypeUtils.getThumbnailUrl(url, avatarHeight, avatarWidth), this, R.drawable.user_default_avatar, R.drawable.user_default_avatar, avatarWidth, avatarHeight);
                mURL = url;
            }
        }
    }

    /**
     * Same flow as the three-argument version, but the caller's drawable serves both for the empty
     * case and as both drawable arguments of the loader.
     */
    public void setAvatarUrlThumbnail(Context context, String url, boolean hasSdkUrlPrefix, int defDrawableResId) {
        mURL = null;
        if(DateUtils.isEmpty(url)) {
            setImageResource(defDrawableResId);
        }else {
            if(hasSdkUrlPrefix) {
                url = "http://files.example/" + url;
            }
            if (url != null && !url.isEmpty()) {
                ImageLoader.load(context, FileTypeUtils.getThumbnailUrl(url, avatarHeight, avatarWidth), this, defDrawableResId, defDrawableResId, avatarWidth, avatarHeight);
                mURL = url;
            }
        }
    }

    /**
     * 加载群组头像
     *
     * @param context
     * @param url
     * @param hasSdkUrlPrefix
     */
    public void setGroupAvatarThumbnail(Context context, String url, boolean hasSdkUrlPrefix) {
        mURL = null;
        if(DateUtils.isEmpty(url)) {
            setImageResource(R.drawable.head_group);
        }else {
            if(hasSdkUrlPrefix) {
                url = "http://files.example/" + url;
            }
            if (url != null && !url.isEmpty()) {
                // Unlike the user variants, the thumbnail address also passes through
                // DateUtils.normalizeUrl before loading.
                ImageLoader.load(context, DateUtils.normalizeUrl(FileTypeUtils.getThumbnailUrl(url, avatarHeight, avatarWidth)), this, R.drawable.head_group, R.drawable.head_group, avatarWidth, avatarHeight);
                mURL = url;
            }
        }
    }



    /**
     * Loads the full address at a fixed 100 by 100 instead of a thumbnail, with the group drawable
     * as fallback.
     */
    public void setGroupAvatarUrl(Context context, String url, boolean sdkHasPrefix) {
        mURL = null;
        if(DateUtils.isEmpty(url)) {
            setImageResource(R.drawable.head_group);
        }else {
            if(sdkHasPrefix) {
                url = "http://files.example/" + url;
            }
            if (url != null && !url.isEmpty()) {
                ImageLoader.load(context, url, this,R.drawable.head_group,R.drawable.head_group, 100, 100);
                mURL = url;
            }
        }
    }




    /**
     * Same as setAvatarUrlThumbnail, except that isOnline is passed through to the loader as its
     * last argument.
     */
    public void setOnlineAvatarThumbnail(Context context, String url, boolean hasSdkUrlPrefix, boolean isOnline) {
        mURL = null;
        if(DateUtils.isEmpty(url)) {
            setImageResource(R.drawable.user_default_avatar);
        }else {
            if(hasSdkUrlPrefix) {
                url = "http://files.example/" + url;
            }
            if (url != null && !url.isEmpty()) {
                ImageLoader.load(context, FileTypeUtils.getThumbnailUrl(url, avatarHeight, avatarWidth), this, R.drawable.user_default_avatar, R.drawable.user_default_avatar, avatarWidth, avatarHeight, isOnline);
                mURL = url;
            }
        }
    }


    /**
     * Treats the address as relative and prepends the file-server prefix.
     */
    public void setAvatarUrl(String url) {
        setAvatarUrl(url, true);
    }

    public void setAvatarUrl(String url, boolean hasSdkUrlPrefix) {
        mURL = null;
        if(DateUtils.isEmpty(url)) {
            setImageResource(R.drawable.user_default_avatar);
        }else {
            if(hasSdkUrlPrefix) {
                url = "http://files.example/" + url;
            }
            if (url != null && !url.isEmpty()) {
                // This variant uses the application context and the loader form without fallback
                // drawables, at 100 by 100.
                ImageLoader.load(AppContext.getContext(), url, this, 100, 100);
                mURL = url;
            }
        }
    }

    public void setAvatarUrl(Context context, String url, boolean hasSdkUrlPrefix) {
        setAvatarUrl(context, url, hasSdkUrlPrefix, R.drawable.user_default_avatar);
    }

    public void setAvatarUrl(Context context, String url, boolean hasSdkUrlPrefix, int defaultResId) {
        mURL = null;
        if(DateUtils.isEmpty(url)) {
            // An empty url shows defaultResId, which is also used in the
            // ImageLoader call.
            setImageResource(defaultResId);
        }else {
            if(hasSdkUrlPrefix) {
                url = "http://files.example/" + url;
            }
            if (url != null && !url.isEmpty()) {
                ImageLoader.load(context, url, this,defaultResId,defaultResId, 100, 100);
                mURL = url;
            }
        }
    }

    /**
     * Routes a drawable resource through the loader, using the same id for its fallbacks. mURL is
     * cleared so taps open nothing.
     */
    public void setAvatarUrl(Context context, int resId) {
        mURL = null;
        ImageLoader.load(context, resId, this,resId,resId, 100, 100);
    }

    /**
     * Replaces any photo-viewer listener, since a view keeps only one click listener; taps then
     * open the user's detail page.
     */
    public void setOnClickToUserDetailActivity(final int userId)
    {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PageNavigator.openUserDetail(getContext(), userId);
            }
        });
    }

    /**
     * Unlike the other loaders, this one loads the address even when url is empty and leaves the
     * fallback to the loader. mURL is set only for a non-empty url.
     */
    public void setGroupAvatar(Context context, String url, boolean hasSdkUrlPrefix) {
        mURL = null;
        String fullUrl;
        if(hasSdkUrlPrefix) {
            fullUrl = "http://files.example/" + url;
        } else {
            fullUrl = url;
        }
        if (!TextUtils.isEmpty(url))
        {
            mURL = fullUrl;
        }
        ImageLoader.load(context, fullUrl, this,R.drawable.head_group,R.drawable.head_group, 100, 100);
    }

    /**
     * Loads a local file as the group avatar. No address is recorded, so taps open nothing.
     */
    public void setGroupAvatar(Context context, File url) {
        mURL = null;
        ImageLoader.load(context, url, this,R.drawable.head_group,R.drawable.head_group, 100, 100);
    }

    /**
     * Overridden so that every resource image, including the fallbacks set by the URL loaders,
     * goes through ImageLoader and clears mURL.
     */
    @Override
    public void setImageResource(int resId) {
        mURL = null;
        setAvatarUrl(AppContext.getContext(), resId);
    }

    /**
     * Keeps the size fields in step with new layout params. A sign that is already built keeps its
     * old position, because initSignView does its layout only once.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        avatarWidth = params.width;
        avatarHeight = params.height;
    }

    /**
     * Building the sign needs positive avatarWidth and avatarHeight. Turning it on before the size
     * is known leaves no sign to draw, and later calls do not retry.
     */
    public void setShowSign(boolean showSign) {
        this.showSign = showSign;
        initSignView();
    }

    public void setShowSignAndinvalidate(boolean showSign) {
        this.showSign = showSign;
        initSignView();
        invalidate();
    }

    /**
     * Skips the rebuild and redraw when the flag does not change.
     */
    public void changeShowSignAndinvalidate(boolean showSign) {
        if (this.showSign != showSign){
            setShowSignAndinvalidate(showSign);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The sign is drawn after the circular image so it sits on top.
        super.onDraw(canvas);
        if(showSign){
            if (signImage != null){
                canvas.drawBitmap(signImage, sign_left, sign_top, paint);
            }
        }
    }

    /**
     * 根据类型初始化签名视图
     */
    private void initSignView() {
        // Nothing is set up while the sign is hidden, so a later setShowSign(true) can still build
        // it.
        if (!showSign){
            return;
        }
        switch (mModeTag){
            case MODE_TAG_NORMAL:
                if(paint == null) {
                    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    Bitmap b = BitmapFactory.decodeResource(getResources(), signImageRes);

                    float oWidth = b.getWidth();
                    float oMaxWidth = avatarWidth;
                    // Example: avatarWidth 120 with a padding scale of 0.1 gives oMaxWidth 96. A
                    // 150-pixel-wide sign is then scaled by 0.64 to 96 pixels and placed at left
                    // 12.
                    if (avatarWidth > 0 && avatarHeight > 0) {
                        try {
                            oMaxWidth = oMaxWidth * (1 - signLeftRightPaddingScale * 2);
                            if (oWidth > oMaxWidth) {
                                //  大于width的图片，按照大小，缩放到width
                                oWidth = oMaxWidth / oWidth;
                                Matrix matrix = new Matrix();
                                matrix.postScale(oWidth, oWidth);
                                // The scaled copy replaces the decoded bitmap, which is then
                                // recycled because it is no longer drawn.
                                signImage = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
                                if (!b.isRecycled()) {
                                    b.recycle();
                                }
                                if (signImage != null) {
                                    // Placed so that 80% of the sign's height lies inside the
                                    // avatar's bottom edge and the rest extends past it.
                                    sign_top = avatarHeight - (signImage.getHeight() * 0.8f);
                                }
                                sign_left = avatarWidth * signLeftRightPaddingScale;
                            } else {
                                //小于width的图片，贴在底部居中区域
                                signImage = b;
                                // Centred horizontally and resting on the bottom edge.
                                sign_left = (avatarWidth - signImage.getWidth()) / 2.0f;
                                sign_top = avatarHeight - signImage.getHeight();
                            }
                        } catch (Exception e) {
                            LogUtils2.error(TAG, "initView error:" + e.getLocalizedMessage());
                        }
                    }
                }
                break;
            case MODE_TAG_NEW:
                if(paint == null) {
                    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    Bitmap b = BitmapFactory.decodeResource(getResources(), signImageRes);

                    float oWidth = b.getWidth();
                    if (avatarWidth > 0 && avatarHeight > 0) {
                        try {
                            // The sign may take up to 5/12 of the avatar's width. For a 120-pixel
                            // avatar that is 50 pixels, so an 80-pixel sign is scaled by 0.625.
                            float max = avatarWidth * (5f / 12);
                            if (oWidth > max) {
                                //  大于width的图片，按照大小，缩放到width
                                oWidth = max / oWidth;
                                Matrix matrix = new Matrix();
                                matrix.postScale(oWidth, oWidth);
                                signImage = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
                                if (!b.isRecycled()) {
                                    b.recycle();
                                }
                                if (signImage != null) {
                                    // Both branches pin the sign to the bottom-right corner; only
                                    // this branch scales it first.
                                    sign_top = avatarHeight - signImage.getHeight();
                                }
                                //右边
                                sign_left = avatarWidth - signImage.getWidth();
                            } else {
                                //小于width的图片，贴在最右下区域
                                signImage = b;
                                sign_left = avatarWidth - signImage.getWidth();
                                sign_top = avatarHeight - signImage.getHeight();
                            }
                        } catch (Exception e) {
                            LogUtils2.error(TAG, "initView error:" + e.getLocalizedMessage());
                        }
                    }
                }
                break;
        }


    }

    public void cancleClickListener()
    {
        // setOnClickListener marks the view clickable even for a null listener, so
        // setClickable(false) must come after it.
        setOnClickListener(null);
        setClickable(false);
    }

    /**
     * Rewrites every underscore-plus-digits match to _200, so avatar_50.jpg becomes
     * avatar_200.jpg. A null url gives an empty string.
     */
    public static String getLargeAvatar(String url)
    {
        if(url == null) return "";
        else
            return url.replaceAll(AVATAR_SIZE_REG, LARGE_SIZE);
    }

    /**
     * Same rewrite as getLargeAvatar, but to _100, so avatar_50.jpg becomes avatar_100.jpg.
     */
    public static String getMiddleAvatar(String url)
    {
        if(url == null) return "";
        else
            return url.replaceAll(AVATAR_SIZE_REG, MIDDLE_SIZE);
    }

    /**
     * Returns the address unchanged, null included.
     */
    public static String getSmallAvatar(String url)
    {
        return url;
    }

    /**
     * Never returns null: an unset or empty address comes back as an empty string.
     */
    public String getmURL() {
        if (TextUtils.isEmpty(mURL))
            return "";
        return mURL;
    }

    /**
     * Stores an id and a name on the view; nothing in this class reads them.
     */
    public void setUserInfo(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int id;
    public String name;
}
