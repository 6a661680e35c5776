/*
 * Draws a circular progress ring. A white arc starts at twelve o'clock and grows clockwise with
 * the progress over a translucent full ring, and a faint filled disc appears while the view is
 * pressed. updateProgress clamps the value, turns it into a sweep angle and schedules a redraw.
 * onSizeChanged fits the ring into the largest square at the top-left corner, and onDraw paints
 * from the state these two keep. The pressed disc only appears when the base View handles the
 * touch, which depends on the view being clickable.
 */
package com.daldato.lockscreen.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.daldato.lockscreen.utils.UIUtils;

public class InfoProgressView extends View {
    /** full progress(100) **/
    private static final int FULL_PROGRESS = 100;

    /** high progress(97) **/
    private static final int HIGH_PROGRESS_ADJUST = 97;

    /** low progress(1) **/
    private static final int LOW_PROGRESS_ADJUST = 1;

    /** zero progress(0) **/
    private static final int ZERO_PROGRESS = 0;

    /** full angle(360) **/
    private static final int FULL_ANGLE = 360;

    /** the cycle's stoke width(2) **/
    private static final int CYCLE_STOKE_WIDTH = 2;

    /** start angle: -90 **/
    private static final int START_ANGLE = -90;

    /** progress color 0xFFFFFFFF **/
    private static final int PROGRESS_COLOR = 0xFFFFFFFF;

    /** cycle color 0x66FFFFFF **/
    private static final int CYCLE_COLOR = 0x66FFFFFF;

    /** the cycle's background color 0x1FFFFFFF **/
    private static final int CYCLE_BACKGROUND_COLOR = 0x1FFFFFFF;

    private Context mContext;

    /** the progress's angles(0~360) **/
    private float mAngle;

    /** the center of the view **/
    private int mCenterX;

    /**
     * Always equal to mCenterX; both are half the shorter side.
     */
    private int mCenterY;

    /** the progress's backgroud radius **/
    private float mBackgroundRadius;

    /** the stoke's width(px) **/
    private int mStrokeWidth;

    /** the paint object **/
    private Paint mPaint;

    /** The cycle **/
    private RectF mOval;

    /** the progress of this view(0~100) **/
    private int mProgress;

    /** when touch action is down it's true, else false **/
    private boolean mIsOnTouch;

    public InfoProgressView(Context context) {
        this(context, null);
    }

    public InfoProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    private void init() {
        // Converted to pixels once; onSizeChanged uses half of it to inset the oval.
        mStrokeWidth = UIUtils.dipToPx(mContext, CYCLE_STOKE_WIDTH);

        // One paint is shared by every shape, so drawProgress sets style and color before each
        // draw call.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Style.STROKE);
        mPaint.setStrokeCap(Cap.ROUND);
        mPaint.setStrokeWidth(mStrokeWidth);

        mOval = new RectF();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the stroke is kept as an inset so a stroke centered on the oval edge stays inside
        // the view. Example: a 4 px stroke gives space 2, and a 110 by 120 view gets an oval from
        // 2 to 108 on both axes, center (55, 55) and background radius 53.
        int space = mStrokeWidth >> 1;
        mOval.left = space;
        mOval.top = space;
        mOval.right = w > h ? h - space : w - space;
        mOval.bottom = w > h ? h - space : w - space;

        // Half the shorter side, so when width and height differ the center sits in the top-left
        // square, not in the middle of the view.
        mCenterX = w > h ? h >> 1 : w >> 1;
        mCenterY = w > h ? h >> 1 : w >> 1;
        mBackgroundRadius = (mCenterX - space);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawProgress(canvas);
    }

    /**
     * draw the progress of this view
     * 
     * @param canvas
     */
    private void drawProgress(Canvas canvas) {
        mPaint.setStyle(Style.STROKE);
        mPaint.setColor(PROGRESS_COLOR);
        // Sweep angles run clockwise from START_ANGLE, so -90 starts the arc at the top.
        canvas.drawArc(mOval, START_ANGLE, mAngle, false, mPaint);

        mPaint.setColor(CYCLE_COLOR);
        // The rest ring starts where the progress arc ends and sweeps a full turn, so it covers
        // the whole circle in the translucent color, including over the white arc.
        canvas.drawArc(mOval, START_ANGLE + mAngle, FULL_ANGLE, false, mPaint);

        // The disc radius equals the oval radius, so the fill reaches the center line of the
        // stroke.
        if (mIsOnTouch) {
            mPaint.setStyle(Style.FILL);
            mPaint.setColor(CYCLE_BACKGROUND_COLOR);
            canvas.drawCircle(mCenterX, mCenterY, mBackgroundRadius, mPaint);
        }
    }

    /**
     * Update progress: reset the angle progress
     * 
     * @param progress
     */
    public void updateProgress(int progress) {
        // Values at or below 0 become 0, values at or above 100 become 100, a value of 1 stays 1,
        // and 97 to 99 become 97. Example: 98 ends as 97, so mAngle is 3.6 times 97, or 349.2
        // degrees, and only 100 gives the full 360.
        if (progress <= ZERO_PROGRESS) {
            progress = ZERO_PROGRESS;
        } else if (progress >= FULL_PROGRESS) {
            progress = FULL_PROGRESS;
        } else if (progress <= LOW_PROGRESS_ADJUST) {
            progress = LOW_PROGRESS_ADJUST;
        } else if (progress >= HIGH_PROGRESS_ADJUST) {
            progress = HIGH_PROGRESS_ADJUST;
        }

        mProgress = progress;
        // 3.6 degrees per unit maps 0 to 100 onto 0 to 360, so 25 gives 90 degrees.
        mAngle = 3.6f * mProgress;

        // postInvalidate can be called from any thread; the redraw then runs on the UI thread.
        postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // View.onTouchEvent returns false for a view that is neither clickable nor long-clickable,
        // so without a click listener the ring leaves touches unhandled and never shows the
        // pressed disc.
        if (super.onTouchEvent(event)) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // DOWN shows the disc, and UP or CANCEL hides it, so the disc lasts for the
                    // length of the gesture.
                    mIsOnTouch = true;
                    invalidate();
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mIsOnTouch = false;
                    invalidate();
                    break;

                default:
                    break;
            }
            return true;
        }

        return false;
    }

}
