/*
 * Moves a target view by changing its margins in response to touch events that the owner feeds in
 * as down, move and up. The first move past MIN_DISTANCE fixes the gesture as horizontal or
 * vertical. A horizontal drag shifts the left and right margins with the finger and reports
 * progress. On release it reports a completed drag if the limit was passed, then springs back. A
 * vertical drag moves the bottom margin between its initial value and a scaled 40. Past a small
 * threshold it hands off to a 150 ms animation that finishes opening or closing. Layout values are
 * read lazily on the first event after the view has a width.
 */
package com.daldato.lockscreen.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.daldato.lockscreen.res.utils.ScreenUtil;
import com.daldato.lockscreen.utils.LogHelper;
import com.nineoldandroids.animation.ValueAnimator;

public class DrawerViewHelper {

    private static boolean DEBUG = LogHelper.DEBUG;

    private static String TAG = "DrawerViewHelper";

    private View mTargetView;

    private DragResultListener mListener;

    /**
     * The view's own params object: the code mutates it in place and then reapplies it with
     * setLayoutParams so the change takes effect.
     */
    ViewGroup.MarginLayoutParams mLayoutParams;

    ///////////////////////////////////////////////////
    // 横向和纵向移动的临界值，默认20
    public static int MIN_DISTANCE = 20;

    // 横向滑动临界值占目标View宽度的比例
    public static float AUTO_SCROLL_LIMIT = 0.3f;

    // 自动充满的高度时需要滑动的距离的百分比，用户滑动到这个距离时触发自动充满
    public static float AUTO_VERTICAL_SCROLL_LIMIT = 0.05f;

    // 自动滑动动画的时间
    public static int AUTO_VERTICAL_SCROLL_ANIM_TIME = 150;

    ///////////////////////////////////////////////////
    // 横向抽屉拖动过程中各个状态的尺寸
    private int mTargetViewWidth;

    // 横向滑动的临界值
    private int mHorizontalScrollLimit;

    // 初始的左外边距和右外边距
    private int mLeftMargin;

    private int mRightMargin;

    // 整体底部底端充满时距离底端的margin
    private int mBottomMaxMargin;

    // 整体底部收缩到隐藏区域是距离底端的margin
    private int mBottomMinMargin;

    // 垂直滑动自动完成的临界值
    private int mVerticalAutoScrollLimit;

    // 垂直滑动的margin最大增加数额（mBottomMaxMargin - mBottomMinMargin）
    private int mVerticalMaxInterval;

    ///////////////////////////////////////////////////
    // 横向抽屉拖动过程中各个状态的变量
    // 手指按下的位置
    private int mLastDownX = 0;

    private int mLastDownY = 0;

    // 当前位移值（横向或纵向
    private int mDistance = 0;

    /**
     * The bottom margin at touch down: the base that vertical offsets are added to and the value a
     * vertical rebound restores.
     */
    private int mBottomMargin;

    // 是否开始拖动
    private boolean mIsStartDraging = false;

    // 是否是左右方向拖动
    private boolean mIsHorizontalDrag = false;

    // 是否是垂直方向的拖动
    private boolean mIsVerticalDrag = false;

    // 是否已经开始自动垂直滑动
    private boolean mIsVerticalAutoScroll = false;

    // 是否已经拖动到底部，不能继续拖动
    private boolean mIsDragLimit = false;

    // 是否已经初始化
    private boolean mIsInit = false;

    // 是否已经初始化成功
    private boolean mIsInitSuccessful = false;

    // 当前是否可以处理垂直移动
    private boolean mCanScrollVertical = true;


    /**
     * The view may not be laid out yet; nothing is read from it until init runs.
     */
    public DrawerViewHelper(View targetView) {
        mTargetView = targetView;
    }

    /**
     * Reads layout values once and caches the outcome. A null view or params without margins fail
     * for good, but a zero width returns false without setting mIsInit, so the next event tries
     * again.
     */
    public boolean init() {
        if (mIsInit) {
            return mIsInitSuccessful;
        }

        if (mTargetView == null) {
            mIsInit = true;
            mIsInitSuccessful = false;
            return false;
        }

        // 1, 校验LayoutParams
        ViewGroup.LayoutParams layoutParams = mTargetView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            mLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            mIsInit = true;
            mIsInitSuccessful = false;
            return false;
        }

        // 2, 获取View的宽度以计算滑动临界值
        mTargetViewWidth = mTargetView.getWidth();

        // Before layout the width is 0, and the scroll limits would also be 0.
        if (mTargetViewWidth == 0) {
            return false;
        }
        // For example, 1080 px gives (int)(1080 * 0.3) = 324 px.
        mHorizontalScrollLimit = (int) (mTargetViewWidth * AUTO_SCROLL_LIMIT);

        // 3, 初始化marginLeft 和 MarginRight
        mLeftMargin = mLayoutParams.leftMargin;
        mRightMargin = mLayoutParams.rightMargin;

        // 4, 初始化mBottomMaxMargin
        mBottomMaxMargin = (int) ScreenUtil.getScalePx(mTargetView.getContext(), 40);
        // The bottom margin at init is taken as the hidden position, so init must run while the
        // view is in that state.
        mBottomMinMargin = mLayoutParams.bottomMargin;
        // For example, a maximum of 120 and a minimum of -200 give an interval of 320 and a
        // threshold of 16.
        mVerticalMaxInterval = mBottomMaxMargin - mBottomMinMargin;
        mVerticalAutoScrollLimit = (int) (mVerticalMaxInterval * AUTO_VERTICAL_SCROLL_LIMIT);

        // 5, 标记成功
        mIsInitSuccessful = true;
        mIsInit = true;

        return true;
    }

    /**
     * Runs init on first use; after that it returns the cached result.
     */
    private boolean ensureInitSuccessful() {
        if (!mIsInit) {
            return init();
        }
        return mIsInitSuccessful;
    }

    public void setDragResultListener(DragResultListener listener) {
        mListener = listener;
    }

    /**
     * Records where the finger went down and the bottom margin at that moment; it always returns
     * false.
     */
    public boolean handleTouchEventDown(MotionEvent ev) {
        if (ensureInitSuccessful()) {

            mLastDownX = (int) ev.getRawX();
            mLastDownY = (int) ev.getRawY();

            mBottomMargin = mLayoutParams.bottomMargin;
        }
        return false;
    }

    public boolean handleTouchEventMove(MotionEvent ev) {
        if (ensureInitSuccessful()) {

            // 计算横向和纵向的移动值
            int offsetX = (int) (mLastDownX - ev.getRawX());
            // Offsets are down minus current, so they are positive when the finger moves left or
            // up.
            int offsetY = (int) (mLastDownY - ev.getRawY());

            // 判断是否抖动的距离
            if (mIsStartDraging || !isShake(offsetX) || !isShake(offsetY)) {
                // 第一次抖动校验后，判断是否已经开始拖动
                if (!mIsStartDraging) {
                    mIsStartDraging = true;

                    // 判断拖动方向
                    if (Math.abs(offsetX) > Math.abs(offsetY)) {
                        mIsHorizontalDrag = true;
                    } else {
                        mIsVerticalDrag = true;
                    }

                    if (mIsHorizontalDrag) {
                        if (mListener != null) {
                            if (offsetX > 0) {
                                mListener.startDragToLeft();
                            } else {
                                mListener.startDragToRight();
                            }
                        }
                    }
                }

                // 开始拖动，不断修改margin值
                if (mIsStartDraging) {
                    if (mIsHorizontalDrag) {
                        mDistance = offsetX;
                        doHorizontalAnimByMove(offsetX);

                        if (mListener != null) {
                            float progress;
                            if (Math.abs(offsetX) >= mHorizontalScrollLimit) {
                                // 拖拽超过临界值时设置为1或-1
                                progress = offsetX > 0 ? 1 : -1;
                            } else {
                                // With a limit of 300, offsetX 150 gives 0.5, and -450 is capped
                                // to -1 above.
                                progress = (float) offsetX / mHorizontalScrollLimit;
                            }
                            mListener.horizontalScroll(progress);
                        }
                    } else if (mIsVerticalDrag && !mIsVerticalAutoScroll) {

                        mDistance = offsetY;
                        // When vertical scrolling is disabled, the distance is still tracked but
                        // the view stays put.
                        if (mCanScrollVertical) {
                            doVerticalAnimByMove(offsetY);
                        }
                    }
                }
            }
        }
        return false;
    }

    // 处理水平方向上的动画
    private void doHorizontalAnimByMove(int offsetX) {
        // 1, 修改左右的margin值
        mLayoutParams.leftMargin = mLeftMargin - offsetX;
        // Both margins change by the same amount, so the view slides without changing width;
        // offsetX 50 moves it 50 px left.
        mLayoutParams.rightMargin = mRightMargin + offsetX;
        mTargetView.setLayoutParams(mLayoutParams);
    }

    // 处理垂直方向上的动画
    private void doVerticalAnimByMove(int offsetY) {
        // An upward drag adds to the margin recorded at touch down, raising the view.
        int bottomMarginCurrent = mBottomMargin + offsetY;

        if (bottomMarginCurrent >= mBottomMaxMargin) {
            bottomMarginCurrent = mBottomMaxMargin;
            // Once set, mIsDragLimit stays true until reset, so a gesture that has hit either
            // bound follows the finger from then on and never triggers the auto animation.
            mIsDragLimit = true;
        }

        if (bottomMarginCurrent <= mBottomMinMargin) {
            bottomMarginCurrent = mBottomMinMargin;
            mIsDragLimit = true;
        }

        // 拖动到顶部或底部都不可以继续拖动
        if (mIsDragLimit || Math.abs(offsetY) <= mVerticalAutoScrollLimit) {
            // 一般情况下的垂直拖动
            mLayoutParams.bottomMargin = bottomMarginCurrent;
            mTargetView.setLayoutParams(mLayoutParams);
        } else {
            // 自动执行整个的填充动画
            doVerticalAnimAuto(offsetY);
        }
    }

    // 垂直方向自动完成动画
    private void doVerticalAnimAuto(int offsetY) {
        // 标记根据滑动距离已经启动自动滑动
        mIsVerticalAutoScroll = true;
        // Marks the auto scroll first, so later moves skip vertical handling and the up handler
        // skips the rebound.
        boolean isUpDrag;
        if (offsetY > 0) {
            isUpDrag = true;
        } else {
            isUpDrag = false;
        }

        // The animation starts from the last margin applied; from -190 moving up to a maximum of
        // 120, remain is 310.
        int bottomMarginCurrent = mLayoutParams.bottomMargin;

        int remain;
        if (isUpDrag) {
            // 向上滑动，底部值距离最大值的差
            remain = mBottomMaxMargin - bottomMarginCurrent;
        } else {
            remain = mBottomMinMargin - bottomMarginCurrent;
        }

        // Animates from 0 to 1 over 150 ms; each frame sets the margin to start + (int)(remain *
        // value), so the last frame lands exactly on the target bound.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(AUTO_VERTICAL_SCROLL_ANIM_TIME);

        final int remainCopy = remain;
        final int bottomMarginCurrentCopy = bottomMarginCurrent;
        final boolean upDragCopy = isUpDrag;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                mLayoutParams.bottomMargin = bottomMarginCurrentCopy + (int) (remainCopy * value);
                mTargetView.setLayoutParams(mLayoutParams);

                // Progress is value when opening and 1 - value when closing, so it always measures
                // how far open the view is.
                if (mListener != null) {
                    if (upDragCopy) {
                        // 向上抽屉打开，垂直移动sticker
                        mListener.verticalScroll(value);
                    } else {
                        // 抽屉关闭sticker恢复
                        mListener.verticalScroll(1 - value);
                    }
                }
            }
        });
        animator.start();

        if (mListener != null) {
            // Called right after start(), before the first frame has run.
            mListener.startAutoVerticalScroll(isUpDrag);
        }
    }

    public boolean handleTouchEventUp(MotionEvent ev) {
        // Read before reset, so the result shows whether this gesture was a drag the caller may
        // want to consume.
        boolean result = mIsStartDraging;

        if (ensureInitSuccessful()) {
            if (mIsHorizontalDrag) {
                // 判断横向移动距离有没有达到临界值，达到之后执行相应的收缩或展开动作
                if (Math.abs(mDistance) > mHorizontalScrollLimit) {
                    if (mDistance > 0) {
                        if (mListener != null) {
                            mListener.dragToLeft();
                        }
                    } else {
                        if (mListener != null) {
                            mListener.dragToRight();
                        }
                    }
                }

                horizontalRebound();
            } else if (mIsVerticalDrag && !mIsVerticalAutoScroll) {
                // 反弹到初始位置
                verticalRebound();
            }

            // Clears the gesture state but keeps the layout values from init and the vertical
            // enable flag.
            reset();
        }
        return result;
    }

    /*
     * 通过刷新 drawerView的margin值让它返回初始位置
     */
    private void horizontalRebound() {

        // Jumps straight back to the margins recorded at init, with no animation.
        mLayoutParams.leftMargin = mLeftMargin;
        mLayoutParams.rightMargin = mRightMargin;
        mTargetView.setLayoutParams(mLayoutParams);

        if (mListener != null) {
            mListener.horizontalRebound();
        }
    }

    private void verticalRebound() {
        // 反弹到初始位置，设置为滑动前记录值
        mLayoutParams.bottomMargin = mBottomMargin;
        mTargetView.setLayoutParams(mLayoutParams);
    }

    public boolean isWholeDisplay() {
        // True only when the bottom margin equals the maximum exactly, as after a finished opening
        // animation.
        return ensureInitSuccessful() && mLayoutParams.bottomMargin == mBottomMaxMargin;
    }

    private void reset() {
        mLastDownX = 0;
        mLastDownY = 0;
        mDistance = 0;
        mBottomMargin = 0;
        mIsStartDraging = false;
        mIsHorizontalDrag = false;
        mIsVerticalDrag = false;
        mIsVerticalAutoScroll = false;
        mIsDragLimit = false;
    }

    /*
     * 隐藏整个底部显示区域
     */
    public void hideDisplay() {
        if (ensureInitSuccessful()) {
            // Jumps to the hidden margin with no animation and no listener call.
            mLayoutParams.bottomMargin = mBottomMinMargin;
            mTargetView.setLayoutParams(mLayoutParams);
        }
    }

    private boolean isShake(int offset) {
        // True when the offset is below MIN_DISTANCE, meaning it is treated as jitter and not a
        // drag.
        return Math.abs(offset) < MIN_DISTANCE;
    }

    ///////////////////////////////////////////////////////////
    public interface DragResultListener {

        public void startDragToLeft();

        public void startDragToRight();

        /**
         * Negative for rightward drags, positive for leftward ones; values run from -1 to 1 and
         * are capped once the limit is reached.
         */
        public void horizontalScroll(float progress);

        public void horizontalRebound();

        public void dragToLeft();

        public void dragToRight();

        /**
         * isUp is true when the animation opens the view and false when it closes it.
         */
        public void startAutoVerticalScroll(boolean isUp);

        /**
         * Progress runs from 0 (hidden) to 1 (fully shown), whichever direction the animation
         * runs.
         */
        public void verticalScroll(float progress);
    }

    ///////////////////////////////////////////////////////////
    public void setCanScrollVertical(boolean canScrollVertical) {
        // Checked on each vertical move, so a change made during a gesture takes effect on the
        // next move event.
        mCanScrollVertical = canScrollVertical;
    }

}
