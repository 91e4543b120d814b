/*
 * A floating expandable menu: child 0 is the main button and each later child is a menu item.
 * onMeasure sizes the children without constraints. When bounds change, onLayout pins the button
 * to the corner chosen by mPosition, records its top-left in mL/mT, and lines the items up from
 * there in mDirection, spaced by mInterval, all hidden. Clicking the button spins it and calls
 * toggleMenu, which slides each item out from, or back to, the button with a spin and staggered
 * starts, then flips mCurrentStatus. Position, direction and spacing come from XML attributes or
 * from the setters.
 */
package com.zaltator.medicalcloud.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.zaltator.medicalcloud.R;

/**
 * @description 浮动展开菜单
 */
public class LineMenu extends ViewGroup implements View.OnClickListener {
    public static final String TAG = "LineMenu";

    //菜单状态枚举
    public enum Status {
        OPEN, CLOSE
    }

    //菜单展开位置
    public enum Position {
        LEFT_TOP, RIGHT_TOP, RIGHT_BOTTOM, LEFT_BOTTOM
    }

    //菜单展开方向
    public enum Direction {
        TURN_UP, TURN_DOWN, TURN_LEFT, TURN_RIGHT
    }

    //菜单转态初始化
    public Status mCurrentStatus = Status.CLOSE;
    //控件默认布局方式
    public Position mPosition = Position.LEFT_TOP;
    //菜单默认展开方向
    public Direction mDirection = Direction.TURN_UP;
    //远点布局间隔
    public int mInterval = 25;
    //主菜单坐标
    public int mL;
    public int mT;

    public LineMenu(Context context) {
        this(context, null);
    }

    public LineMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //获取自定义属性，应用于menu
        mInterval = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mInterval, getResources().getDisplayMetrics());
        // mInterval's 25 has just been converted from dp to pixels; the attribute loop below may
        // replace it.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LineMenu, defStyleAttr, 0);
        // Only attributes present in XML are visited, so a missing one keeps its field default;
        // indices 2, 1 and 0 are read as position, spacing and direction.
        int n = typedArray.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                case 2:
                    // Values 0 to 3 follow the enum order; any other value leaves mPosition
                    // unchanged, and the same holds for direction below.
                    int position = typedArray.getInt(attr, 0);
                    switch (position) {
                        case 0:
                            mPosition = Position.LEFT_TOP;
                            break;
                        case 1:
                            mPosition = Position.RIGHT_TOP;
                            break;
                        case 2:
                            mPosition = Position.RIGHT_BOTTOM;
                            break;
                        case 3:
                            mPosition = Position.LEFT_BOTTOM;
                            break;
                    }
                    break;
                case 1:
                    mInterval = typedArray.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100f, getResources().getDisplayMetrics()));
                    break;
                case 0:
                    int direction = typedArray.getInt(attr, 0);
                    switch (direction) {
                        case 0:
                            mDirection = Direction.TURN_UP;
                            break;
                        case 1:
                            mDirection = Direction.TURN_DOWN;
                            break;
                        case 2:
                            mDirection = Direction.TURN_LEFT;
                            break;
                        case 3:
                            mDirection = Direction.TURN_RIGHT;
                            break;
                    }
                    break;
            }
        }
        typedArray.recycle();
    }

    /**
     * @description 改变menu状态
     */
    private void changeStatus() {
        mCurrentStatus = mCurrentStatus == Status.CLOSE ? Status.OPEN : Status.CLOSE;
    }

    public View mButton;

    /**
     * Child 0 is the button, re-fetched and given this view as its click listener on each layout.
     * For example, with a 1080px-wide parent and a 150px button, RIGHT_TOP places it at l=930,
     * t=0.
     */
    private void layoutButton() {
        mButton = getChildAt(0);
        mButton.setOnClickListener(this);
        int l = 0;
        int t = 0;
        //计算菜单 width 的长度
        int width = mButton.getMeasuredWidth();
        //计算菜单 height 的长度
        int height = mButton.getMeasuredHeight();
        switch (mPosition) {
            case LEFT_TOP:
                l = 0;
                t = 0;
                break;
            case RIGHT_TOP:
                //计算父容器自身的长度 MeasuredWidth
                l = getMeasuredWidth() - width;
                t = 0;
                break;
            case RIGHT_BOTTOM:
                l = getMeasuredWidth() - width;
                t = getMeasuredHeight() - height;
                break;
            case LEFT_BOTTOM:
                l = 0;
                t = getMeasuredHeight() - height;
                break;
        }
        // onLayout places the items from these coordinates, so layoutButton must run before the
        // items are placed.
        mT = t;
        mL = l;
        //给菜单布局
        mButton.layout(l, t, l + width, t + height);
    }

    /**
     * 菜单item动画收回
     *
     * @param duration
     */
    private void menuItemAnin(int duration) {
        for (int i = 0; i < getChildCount() - 1; i++) {
            getChildAt(i + 1).startAnimation(scaleSmallAnim(300));
        }
    }

    /**
     * @description 旋转方法
     */
    public static void rotateView(View view, float start, float end, int duration) {
        //旋转动画类，类似得 new AlphaAnimation
        RotateAnimation rotateAnimation = new RotateAnimation(start, end, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // The pivot is the view's centre; fillBefore applies the start angle from the beginning,
        // and the view returns untransformed once the animation ends.
        rotateAnimation.setDuration(duration);
        rotateAnimation.setFillBefore(true);
        view.startAnimation(rotateAnimation);
    }

    /**
     * 背景放大消失动画
     *
     * @return
     * @param duration*/
    private Animation scaleBigAnim(int duration) {
        // Grows to 4x around the centre while fading to transparent, and fillAfter keeps it
        // invisible afterwards.
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 4.0f, 1.0f, 4.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(duration);
        animationSet.setFillAfter(true);
        return animationSet;
    }


    /**
     * menu item缩小消失
     * @param duration*/

    private Animation scaleSmallAnim(int duration) {
        // Shrinks to zero around the centre, and fillAfter keeps it at zero size.
        Animation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(duration);
        scaleAnimation.setFillAfter(true);
        return scaleAnimation;
    }


    /**
     * @description 刷新布局
     */
    public void freshLayout() {
        // Needs a parent; invalidating it redraws the region around the menu.
        View view = (View) getParent();
        view.invalidate();
    }

    /**
     * menu点击事件
     */
    @Override
    public void onClick(View v) {
        // A click can arrive before layout has cached the button, so it is looked up here.
        if (mButton == null) {
            mButton = getChildAt(0);
        }
        // The button spins 270 degrees while the items move over the same 300ms.
        rotateView(mButton, 0, 270, 300);
        toggleMenu(300);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only layout passes whose bounds changed reposition the children, so the items' places
        // stay fixed until the size changes.
        if (changed) {//只在布局变化时
            layoutButton();
            int count = getChildCount();
            for (int i = 0; i < count - 1; i++) {
                View view = getChildAt(i + 1);
                // Items start hidden; toggleMenu makes them visible when it animates them.
                view.setVisibility(GONE);
                int cl = mL;
                int ct = mT;
                int cWidth = view.getMeasuredWidth();
                int cHeight = view.getMeasuredHeight();
                //根据位置，重设ct值
                if (mDirection == Direction.TURN_UP) {
                    // Each item sits (size + mInterval) times its index away from the button on
                    // the moving axis, and keeps the button's coordinate on the other axis. For
                    // example, TURN_UP with mT=900, item height 120 and mInterval 75 puts the
                    // first item at 705 and the second at 510.
                    ct = mT - (cHeight + mInterval) * (i + 1);
                } else if (mDirection == Direction.TURN_DOWN) {
                    ct = mT + (cHeight + mInterval) * (i + 1);
                } else if (mDirection == Direction.TURN_LEFT) {
                    cl = mL - (cWidth + mInterval) * (i + 1);
                } else if (mDirection == Direction.TURN_RIGHT) {
                    cl = mL + (cWidth + mInterval) * (i + 1);
                }
                view.layout(cl, ct, cl + cWidth, ct + cHeight);
            }

        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // measure(0, 0) passes an UNSPECIFIED spec of size 0, so each child takes the size it
            // wants; onLayout reads these measured sizes.
            child.measure(0, 0);
        }
        // The menu's own size comes from the parent's specs, not from its children.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * @description 设置menu默认状态
     */
    public void setDefaultStatus() {
        mCurrentStatus = Status.CLOSE;
    }

    /**
     * @description 设置menu布局方式
     */
    public void setMenuPosition(Position position) {
        this.mPosition = position;
    }

    /**
     * @description 设置menu默认展开方向
     */
    public void setLineMenuDirection(Direction mDirection) {
        this.mDirection = mDirection;
    }


    public interface OnMenuItemClickListener {
        /**
         * pos is the zero-based item index, that is, the child index minus 1.
         */
        void onClick(View view, int pos);
    }

    public OnMenuItemClickListener onMenuItemClickListener;

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    /**
     * @description 切换menu状态
     */
    public void toggleMenu(int duration) {
        final int count = getChildCount();
        // Requires at least one item, since child 1 is read. If that item is not visible, as
        // onLayout leaves it, the menu is treated as closed whatever the stored status says.
        if (getChildAt(1).getVisibility() != VISIBLE) {
            mCurrentStatus = Status.CLOSE;
        }
        for (int i = 0; i < count - 1; i++) {
            final int childIndex = i + 1;
            final View child = getChildAt(childIndex);
            child.setVisibility(VISIBLE);//重设置为可见状态
            int xFlag = 1, yFlag = 1;//根据不同方向，定义不同的动画走向
            if (mDirection == Direction.TURN_UP) {
                xFlag = 0;
                yFlag = 1;
            } else if (mDirection == Direction.TURN_DOWN) {
                xFlag = 0;
                yFlag = -1;
            } else if (mDirection == Direction.TURN_LEFT) {
                xFlag = 1;
                yFlag = 0;
            } else if (mDirection == Direction.TURN_RIGHT) {
                xFlag = -1;
                yFlag = 0;
            }
            // The offset is the distance from the item's laid-out place back to the button,
            // matching onLayout's spacing; the flags point opposite to the opening direction, so
            // TURN_UP gives a downward resY=(mInterval+height)*index.
            int resX = xFlag * (mInterval + child.getWidth()) * childIndex;
            int resY = yFlag * (mInterval + child.getHeight()) * childIndex;
            Animation animation;
            AnimationSet animationSet = new AnimationSet(true);
            // Status is read before changeStatus flips it, so CLOSE here means the menu is
            // opening: items slide from the button to their places and become clickable. When the
            // menu is open, they slide back and stop taking clicks.
            if (mCurrentStatus == Status.CLOSE) {
                //扩散效果，类似弹跳
                animationSet.setInterpolator(new OvershootInterpolator(2F));//传入一个最大值
                animation = new TranslateAnimation(resX, 0, resY, 0);
                child.setClickable(true);
                child.setFocusable(true);
            } else {
                animation = new TranslateAnimation(0, resX, 0, resY);
                child.setClickable(false);
                child.setFocusable(false);
            }
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // This runs after changeStatus, so CLOSE now means the menu just closed, and
                    // the item is hidden at the end of its slide back.
                    if (mCurrentStatus == Status.CLOSE) {
                        child.setVisibility(GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // fillAfter keeps each item at its end offset; on close that is the button's spot
            // until the item turns GONE.
            animation.setFillAfter(true);
            animation.setDuration(duration);
            //到达终点的时间不一致
            animation.setStartOffset((i * 100) / (count - 1));//可以显示次序效果
            //旋转
            RotateAnimation rotateAnimation = new RotateAnimation(0, 720,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(duration);
            rotateAnimation.setFillAfter(true);
            animationSet.addAnimation(rotateAnimation);
            animationSet.addAnimation(animation);
            child.startAnimation(animationSet);
            // The click listener is replaced on every toggle; it reports the item and its
            // zero-based index.
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMenuItemClickListener != null) {
                        onMenuItemClickListener.onClick(child, childIndex - 1);
                    }
                }
            });
        }
        // The status flips once, after all item animations have started and before any of them
        // ends.
        changeStatus();
    }
}
