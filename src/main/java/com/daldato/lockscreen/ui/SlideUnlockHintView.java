/*
 * Draws three right-pointing chevrons followed by a hint text, all painted with one paint whose
 * linear gradient slides sideways so a bright band sweeps across them. init builds the paint, a
 * 0-to-1 ValueAnimator and the text bounds. onMeasure stores the size, onSizeChanged turns it into
 * arrow paths, a text position and the gradient, and onDraw applies the animated offset. start
 * runs the animator, and each finished run posts a message that calls start again 1600 ms later.
 * The loop continues until stop or destory clears mIsStarted and the pending messages.
 */
package com.daldato.lockscreen.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.daldato.lockscreen.utils.UIUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

public class SlideUnlockHintView extends View{

    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructs
     * the view; MSG_ANIM just calls start().
     */
    private class SUHandler extends Handler {

        /**
         * Pause between the end of one sweep and the next start.
         */
        static final int DELAY_ANIM = 1600;

        static final int MSG_ANIM = 1;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ANIM:
                    start();
                    break;

                default:
                    break;
            }
        }
    }

    private static final int ANIM_DURATION = 1600; // ms

    private static final int ARROW_COUNT = 3;

    /**
     * Color stops make the band bright at its start, fading to dim white by 30% of the span and
     * staying dim after that; MIRROR tiling repeats the pattern back and forth beyond the span.
     */
    private static final float[] GRADIENT_POSITIONS = {
            0, 0.3f, 1f
    };

    private static final int[] GRADIENT_COLORS = {
            0xE6FFFFFF, 0x30FFFFFF, 0x30FFFFFF
    };

    /**
     * These pixel sizes are static but set in init from the context, so each new instance
     * overwrites them for all instances.
     */
    private static int ADJUEST_SIZE;

    private static int ARROW_HEIGHT;

    private static int ARROW_STROKE_WIDTH;

    private static int ARROW_TEXT_PADDING;

    private static int ARROW_WIDTH;

    private static int TEXT_SIZE_DEFAULT;

    private Paint.FontMetrics mFontMetrics;

    private ValueAnimator mGradientAnimator;

    private Matrix mGradientOffsetMatrix;

    private Paint mGradientPaint;

    private Shader mInitGradient;

    /**
     * Baseline origin of the hint text, computed in updateDrawParams only when the text bounds are
     * non-empty.
     */
    private int mHintTextStartX = 0;

    private int mHintTextStartY = 0;

    private String mHintText;

    private Path[] mArrowPaths;

    private Context mContext;

    private SUHandler mHandler;

    private Rect mHintTextBounds;

    private int mMeasuredWidth;

    private int mMeasuredHeight;

    /**
     * Width of the text plus its padding, used to center the content and to size both the gradient
     * span and its sweep distance.
     */
    private int mContentWidth;

    /**
     * Checked by the animator's end listener; clearing it before ending the animator stops the
     * restart loop.
     */
    private boolean mIsStarted;

    public SlideUnlockHintView(Context context) {
        super(context);
        init(context, null, null);
    }

    public SlideUnlockHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, null);
    }

    public SlideUnlockHintView(Context context, String hintText) {
        super(context);
        // Also passed to init, which sets the same field again and measures the text.
        mHintText = hintText;
        init(context, null, hintText);
    }

    private void init(Context context, AttributeSet attrs, String hintText) {
        mContext = context;
        mHandler = new SUHandler();

        ARROW_STROKE_WIDTH = UIUtils.dipToPx(mContext, 1);
        ARROW_WIDTH = UIUtils.dipToPx(mContext, 10);
        ARROW_HEIGHT = UIUtils.dipToPx(mContext, 18);
        ARROW_TEXT_PADDING = UIUtils.dipToPx(mContext, 8);
        TEXT_SIZE_DEFAULT = UIUtils.dipToPx(mContext, 22);
        ADJUEST_SIZE = UIUtils.dipToPx(mContext, 14);

        // paint
        mGradientPaint = new Paint();
        mGradientPaint.setAntiAlias(true);
        mGradientPaint.setStrokeCap(Cap.ROUND);
        mGradientPaint.setStrokeWidth(ARROW_STROKE_WIDTH);
        mGradientPaint.setStyle(Style.STROKE);

        // matrix
        mGradientOffsetMatrix = new Matrix();

        // arrow
        mArrowPaths = new Path[ARROW_COUNT];

        ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
        va.setDuration(ANIM_DURATION);
        va.setInterpolator(new LinearInterpolator());
        va.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                if (mInitGradient != null) {
                    // Skipped until onSizeChanged has built the gradient, so no frames are
                    // requested before the view has a size.
                    final float animationProgress = (Float)animator.getAnimatedValue();
                    setGradientPositionByProgress(animationProgress);
                    invalidate();
                }
            }
        });

        va.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                // end() in stop and destory also fires this; both clear mIsStarted first, and
                // destory sets mHandler to null afterwards, so no new message is queued.
                if (mHandler != null && mIsStarted) {
                    mHandler.sendEmptyMessageDelayed(SUHandler.MSG_ANIM, SUHandler.DELAY_ANIM);
                }
            }

        });

        mGradientAnimator = va;

        // text
        mHintTextBounds = new Rect();

        // Text size and typeface are set on the paint below before getFontMetrics and
        // getTextBounds, so the measured text matches what drawHintText draws.
        mGradientPaint.setStyle(Style.FILL);

        float hintTextSize;
        int hintColor;

        // With attrs or a hintText the text is 22 dip, otherwise 20 dip, and the color is white
        // either way. The attribute constructor never sets mHintText, so its bounds stay empty and
        // no text is drawn.
        if (attrs != null || hintText != null) {

            hintTextSize = TEXT_SIZE_DEFAULT;
            hintColor = 0xFFFFFFFF;

            if (hintText != null) {
                mHintText = hintText;
            }

        } else {
            hintTextSize = UIUtils.dipToPxFloat(mContext,  20);
            hintColor = 0xFFFFFFFF;
        }

        mGradientPaint.setTextSize(hintTextSize);
        mGradientPaint.setColor(hintColor);
        mGradientPaint.setTypeface(FontsManager.getFontType(mContext, FontsManager.FONT_LIGHT));

        mFontMetrics = mGradientPaint.getFontMetrics();

        // Bounds stay 0 by 0 for a null or empty hint, so measuring ignores the text and
        // drawHintText skips it.
        if (!TextUtils.isEmpty(mHintText)) {
            mGradientPaint.getTextBounds(mHintText, 0, mHintText.length(), mHintTextBounds);
        }

    }

    /**
     * set Gradient x coordinate position by Animation progress
     * 
     * @param progress
     */
    private void setGradientPositionByProgress(float progress) {
        // The shift grows linearly to three times (content width plus ADJUEST_SIZE) over one run.
        // Example: a content width of 136 px and ADJUEST_SIZE of 28 px give 164 times 3, or 492
        // px, at progress 1 and 246 px at progress 0.5.
        mGradientOffsetMatrix.setTranslate((mContentWidth + ADJUEST_SIZE) * progress * 3, 0);
    }

    /**
     * calculate init parameters for draw
     * 
     * @param w
     * @param h
     */
    private void updateDrawParams(final int w, final int h) {

        // Leaves the paths and the gradient unset while the view has no size.
        if (w == 0 && h == 0) {
            return;
        }

        // 计算当前内容的总宽度
        final int textWidth = mHintTextBounds.width();

        int allWidth = ARROW_WIDTH + ARROW_STROKE_WIDTH * ARROW_COUNT;

        // Counts only the text and the padding, not the arrows. Example: 120 px of text and 16 px
        // of padding give 136.
        mContentWidth = allWidth + textWidth > 0 ? textWidth + ARROW_TEXT_PADDING : 0;

        // 计算当前绘制列表的Px列表 计算当前 Hint Text 应有的 StartX
        int startXPos = (mMeasuredWidth - mContentWidth) / 2 - ADJUEST_SIZE;
        // startXPos above centers the content with mMeasuredWidth from onMeasure, which runs
        // before onSizeChanged. Example: a width of 400 px, content of 136 px and ADJUEST_SIZE of
        // 28 px give 264 / 2 - 28 = 104. startYPos centers the arrow height vertically.
        int startYPos = (mMeasuredHeight  - ARROW_HEIGHT) / 2;

        for (int i = 0; i < ARROW_COUNT; i++) {

            final Path path = new Path();

            // Chevrons sit ARROW_WIDTH apart; with a 20 px width they start at 104, 124 and 144,
            // each going from its top corner to the middle tip and back to its bottom corner.
            final int arrowStartX = startXPos + ARROW_WIDTH * i;

            path.moveTo(arrowStartX, startYPos);
            path.lineTo(arrowStartX + ARROW_WIDTH, startYPos + ARROW_HEIGHT / 2);
            path.lineTo(arrowStartX, startYPos + ARROW_HEIGHT);

            mArrowPaths[i] = path;
        }

        // The span reaches one content width plus ADJUEST_SIZE on each side of startXPos; with the
        // example values it runs from -60 to 268.
        int start = startXPos - mContentWidth - ADJUEST_SIZE;
        int end = mContentWidth + startXPos + ADJUEST_SIZE;

        mInitGradient = new LinearGradient(start, 0, end, 0, GRADIENT_COLORS, GRADIENT_POSITIONS,
                Shader.TileMode.MIRROR);

        mGradientPaint.setShader(mInitGradient);

        if (mHintTextBounds.width() > 0 && mHintTextBounds.height() > 0) {
            // The text starts after all three chevrons and the padding: 104 + 60 + 16 = 180 with
            // the example values.
            mHintTextStartX = startXPos + ARROW_WIDTH * ARROW_COUNT + ARROW_TEXT_PADDING;
            // Font metric top is negative and bottom positive, so subtracting both from the height
            // and halving centers the glyph box vertically.
            mHintTextStartY = (int)((mMeasuredHeight - mFontMetrics.bottom - mFontMetrics.top) / 2);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateDrawParams(w, h);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Only EXACTLY uses the spec size. Otherwise width is the three chevrons, the text width and
        // the padding, and height is the larger of the arrow and text heights.
        final int measureModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        final int measureModeHeight = MeasureSpec.getMode(heightMeasureSpec);

        //------------------ measure width size  ------------------
        if (measureModeWidth == MeasureSpec.EXACTLY) {
            // Stored because updateDrawParams centers the content with these fields, not with the
            // onSizeChanged arguments.
            mMeasuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        } else {
            int arrowAllWidth = ARROW_WIDTH * ARROW_COUNT ;
            int textWidth = mHintTextBounds.width();
            mMeasuredWidth = arrowAllWidth + textWidth > 0 ? arrowAllWidth + textWidth + ARROW_TEXT_PADDING : 0;
        }

        //------------------ measure height size ------------------
        if (measureModeHeight == MeasureSpec.EXACTLY) {
            mMeasuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            mMeasuredHeight = Math.max(ARROW_HEIGHT, mHintTextBounds.height());
        }

        setMeasuredDimension(mMeasuredWidth, mMeasuredHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawArrow(canvas);
        drawHintText(canvas);
    }

    private void drawArrow(Canvas canvas) {
        // The current offset is applied to the shader on every frame, so the arrows and the text
        // share the band position.
        mInitGradient.setLocalMatrix(mGradientOffsetMatrix);
        mGradientPaint.setShader(mInitGradient);
        // Style, cap and width are set again because drawHintText leaves the shared paint in FILL.
        mGradientPaint.setStyle(Paint.Style.STROKE);
        mGradientPaint.setStrokeCap(Cap.ROUND);
        mGradientPaint.setStrokeWidth(ARROW_STROKE_WIDTH);

        for (final Path path : mArrowPaths) {
            if (path != null) {
                canvas.drawPath(path, mGradientPaint);
            }
        }
    }

    private void drawHintText(Canvas canvas) {

        if (mHintTextBounds.height() != 0) {

            mGradientPaint.setStyle(Style.FILL);

            canvas.drawText(mHintText, mHintTextStartX, mHintTextStartY, mGradientPaint);
        }

    }

    public void destory() {
        mIsStarted = false;
        // Pending restart messages are removed before the animator is ended; mHandler is set to
        // null afterwards, and the end listener checks for that.
        mHandler.removeCallbacksAndMessages(null);
        mGradientAnimator.end();
        mHandler = null;
    }

    public void start() {
        mIsStarted = true;
        // The isStarted guard keeps a call made during a run from restarting the sweep.
        if (!mGradientAnimator.isStarted()) {
            mGradientAnimator.start();
        }
    }

    public void stop() {
        mIsStarted = false;
        mHandler.removeCallbacksAndMessages(null);
        if (mGradientAnimator != null) {
            mGradientAnimator.end();
        }
        // Resets the offset to 0 for the next draw; no redraw is requested here.
        setGradientPositionByProgress(0);
    }

}
