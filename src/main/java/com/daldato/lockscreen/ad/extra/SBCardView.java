/*
 * Builds an ad card entirely in code and binds one XNativeAd to it. The top row holds a 45-unit
 * icon, a title and a fixed-width "Free" button. Below it is a frame for the large ad image, with
 * a centered placeholder view and a top-left overlay view. A hidden short-description text sits
 * after that. The constructor runs initViews, which first calls ensureViewInflated to build the
 * tree once and size the image frame. It then fills in the title and queues both image loads on
 * the main looper. With no image URL, the frame shrinks to the header row's height instead.
 */
package com.daldato.lockscreen.ad.extra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldato.lockscreen.res.utils.ScreenUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * SB card view for ad
 */
public class SBCardView extends BaseCardView {
    private ViewGroup contentView;
    private RoundedImageView contentImg;
    private View view;

    private ImageView icAd;
    private ImageView icBigBg;

    private int mAdCardWidth;
    private int mAdCardHeight;


    /**
     * Same as the three-argument constructor with isImgGone set to false.
     */
    public SBCardView(Context context, XNativeAd duAdData) {
        this(context, duAdData, false);
    }

    public SBCardView(Context context, XNativeAd duAdData, boolean isImgGone) {
        super(context, duAdData, isImgGone);
        // Views are built and bound only after the base constructor has run, because initViews
        // reads base fields such as mContext and mDuAdData.
        initViews();
    }

    @Override
    protected void ensureViewInflated() {

        // The flag makes repeat calls a no-op, so a second view tree is never added to the card.
        if (!mIsViewInited) {
            //设置加载和加载失败的图片

            GradientDrawable gd2 = new GradientDrawable();
            // Translucent white placeholder with rounded corners for the icon while it loads; a
            // zero-width stroke draws no border.
            gd2.setColor(0x38FFFFFF);
            gd2.setCornerRadius(ScreenUtil.getScalePx(mContext, 8));
            gd2.setStroke(0, 0x38FFFFFF);


            GradientDrawable gdBig = new GradientDrawable();
            gdBig.setColor(0x38FFFFFF);
            // A radius of 0 gives the large-image placeholder square corners.
            gdBig.setCornerRadius(ScreenUtil.getScalePx(mContext, 0));
            gdBig.setStroke(0, 0x38FFFFFF);

            Drawable iconFail = null;
            // If the system icon lookup throws, iconFail stays null and is passed to the builder
            // as is.
            try {
                iconFail = getResources().getDrawable(android.R.drawable.sym_def_app_icon);
            } catch (Exception e) {
                e.printStackTrace();
            }

            /**
             * 默认图片
             */
            iconOptions = new DisplayImageOptions.Builder().showImageOnLoading(gd2)
                    //图片准备要显示，但图片还没加载出来
                    .showImageForEmptyUri(iconFail).showImageOnFail(iconFail)
                    // 图片加载失败，或者URL＝null
                    .bitmapConfig(Bitmap.Config.RGB_565).decodingOptions(new BitmapFactory.Options())
                    .cacheInMemory(false).cacheOnDisk(true).build();
            /**
             * 广告默认图片
             */
            imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(gdBig)
                    //图片准备要显示，但图片还没加载出来
                    .showImageForEmptyUri(gdBig).showImageOnFail(gdBig)
                    // 图片加载失败，或者URL＝null
                    .bitmapConfig(Bitmap.Config.RGB_565).decodingOptions(new BitmapFactory.Options())
                    .cacheInMemory(false).cacheOnDisk(true).build();

            // Card size comes from the full screen width. For example, 1080 px wide with
            // getScalePx(mContext, 10) returning 30 gives a width of 1080 - 60 = 1020 and a height
            // of (int)(1020 / 1.9) = 536.
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            //获取屏幕宽度
            final int windowWidth = dm.widthPixels;
            mAdCardWidth = (int) (windowWidth - ScreenUtil.getScalePx(mContext, 10) * 2);
            mAdCardHeight = (int) (mAdCardWidth / 1.9);
            // Must run before the lines below, because it creates contentView and attaches it with
            // layout params; without it getLayoutParams would have nothing to return.
            initInstallView();

            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            lp.height = mAdCardHeight;
            contentView.setLayoutParams(lp);
            // The frame stays hidden until initViews makes it visible after binding.
            contentView.setVisibility(GONE);

            mIsViewInited = true;
            mViewType = 1;
        }
    }

    /**
     * Used when there is no large image. It collapses the image frame to the header row's height
     * and adds 80 scaled units of bottom padding to the card.
     */
    private void update2SmallCardView() {
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();

        // The header row was added with a WRAP_CONTENT height, so this copies that value and not a
        // fixed pixel size.
        lp.height = ((ViewGroup)iconImg.getParent()).getLayoutParams().height;
        contentView.setLayoutParams(lp);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), (int)ScreenUtil.getScalePx(mContext, 80));
    }

    /**
     * Builds this view tree: root → inner vertical container → header RelativeLayout (icon,
     * button, title) plus contentView (contentImg, icBigBg, icAd). shordDesc is appended to root
     * after the inner container.
     */
    private void initInstallView() {

    LinearLayout root = new LinearLayout(mContext);
    GradientDrawable gd = new GradientDrawable();
    gd.setColor(0x13FFFFFF);
    gd.setCornerRadius(ScreenUtil.getScalePx(mContext, 3));
    gd.setStroke(0, 0x13FFFFFF);
    // setBackground needs API 16; older devices get a flat color with the same alpha and no
    // rounded corners.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        root.setBackground(gd);
    } else {
        root.setBackgroundColor(0x13FFFFFF);
    }
    // Children of root never take focus.
    root.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    root.setOrientation(LinearLayout.VERTICAL);
    root.setGravity(Gravity.CENTER);
    view = root;
    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    addView(view, lp);


    LinearLayout linearLayout = new LinearLayout(mContext);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        // The same GradientDrawable instance gd serves as the background of both root and this
        // container.
        linearLayout.setBackground(gd);
    } else {
        linearLayout.setBackgroundColor(0x33FFFFFF);
    }
    linearLayout.setDescendantFocusability(LinearLayout.FOCUS_AFTER_DESCENDANTS);
    FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    linearLayout.setGravity(Gravity.CENTER);
    linearLayout.setOrientation(LinearLayout.VERTICAL);
    // The 10-unit top padding sets where the header row begins.
    linearLayout.setPadding(0, (int)ScreenUtil.getScalePx(mContext, 10), 0, 0);        //设置顶部开头位置
    root.addView(linearLayout, lp1);

    RelativeLayout relativeLayout = new RelativeLayout(mContext);
    relativeLayout.setGravity(Gravity.CENTER_VERTICAL);
    relativeLayout.setPadding((int)ScreenUtil.getScalePx(mContext, 15), 0, (int)ScreenUtil.getScalePx(mContext, 15), 0);
    RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    lp2.addRule(RelativeLayout.CENTER_VERTICAL);
    linearLayout.addView(relativeLayout, lp2);

    // icon
    iconImg = new RoundedImageView(mContext);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        GradientDrawable gd2 = new GradientDrawable();
        gd2.setColor(0x38FFFFFF);
        gd2.setCornerRadius(ScreenUtil.getScalePx(mContext, 8));
        gd2.setStroke(0, 0x38FFFFFF);
        iconImg.setBackground(gd2);
    } else {
        iconImg.setBackgroundColor(0x38FFFFFF);
    }
    iconImg.setScaleType(ImageView.ScaleType.FIT_XY);

    // IDs 10 and 11 are what the title's LEFT_OF/RIGHT_OF rules point to; changing either without
    // updating those rules breaks the title's placement.
    iconImg.setId(10);
    RelativeLayout.LayoutParams lp21 = new RelativeLayout.LayoutParams((int)ScreenUtil.getScalePx(mContext, 45), (int)ScreenUtil.getScalePx(mContext, 45));
    relativeLayout.addView(iconImg, lp21);

    // download btn
    freeBtn = new TextView(mContext);
    final RelativeLayout.LayoutParams lp22 =
            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    (int)ScreenUtil.getScalePx(mContext, 34));
    // The button is pinned to the right edge and centered vertically in the row.
    lp22.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    lp22.addRule(RelativeLayout.CENTER_VERTICAL);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        GradientDrawable gdNormal = new GradientDrawable();
        gdNormal.setColor(0xFF3CCD96);
        gdNormal.setCornerRadius(ScreenUtil.getScalePx(mContext, 3));
        gdNormal.setStroke(0, 0xFF3CCD96);

        GradientDrawable gdPress = new GradientDrawable();
        gdPress.setColor(0xFF2C9970);
        gdPress.setCornerRadius(ScreenUtil.getScalePx(mContext,3));
        gdPress.setStroke(0, 0xFF2C9970);

        StateListDrawable drawable = new StateListDrawable();  //按钮状态变化 背景
        // A StateListDrawable uses the first entry whose state set matches. gdNormal applies when
        // the button is none of focused, selected or pressed. gdPress applies otherwise.
        drawable.addState(new int[]{
                -android.R.attr.state_focused,
                -android.R.attr.state_selected,
                -android.R.attr.state_pressed
        }, gdNormal);
        drawable.addState(new int[]{}, gdPress);

        freeBtn.setBackground(drawable);
    } else {
        freeBtn.setBackgroundColor(0xFF3CCD96);
    }
    freeBtn.setEllipsize(TextUtils.TruncateAt.END);
    freeBtn.setGravity(Gravity.CENTER);
    // Max and min width are both 80 scaled units, so the button width is fixed. Longer
    // call-to-action text is cut to one line ending in an ellipsis.
    freeBtn.setMaxWidth((int)ScreenUtil.getScalePx(mContext, 80));
    freeBtn.setMinWidth((int)ScreenUtil.getScalePx(mContext, 80));
    freeBtn.setPadding((int)ScreenUtil.getScalePx(mContext, 8), 0, (int)ScreenUtil.getScalePx(mContext, 8), 0);
    freeBtn.setSingleLine(true);
    // Nothing in this file replaces this fixed label.
    freeBtn.setText("Free");
    freeBtn.setTextColor(0xFFFFFFFF);
    freeBtn.setTextSize(16f);
    freeBtn.setId(11);

    relativeLayout.addView(freeBtn, lp22);

    // title
    title = new TextView(mContext);
    final RelativeLayout.LayoutParams lp23 =
            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
    lp23.setMargins((int)ScreenUtil.getScalePx(mContext, 12), 0, (int)ScreenUtil.getScalePx(mContext, 12),
                    0);
    // The title fills the space between the button (id 11) and the icon (id 10), with 12-unit
    // margins on both sides.
    lp23.addRule(RelativeLayout.LEFT_OF, 11);
    lp23.addRule(RelativeLayout.RIGHT_OF, 10);
    lp23.addRule(RelativeLayout.CENTER_VERTICAL);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        // Adds 3 scaled units of extra line spacing and keeps the current multiplier; this is
        // skipped below API 16.
        title.setLineSpacing((int)ScreenUtil.getScalePx(mContext, 3), title.getLineSpacingMultiplier());
    }
    // Long titles wrap to at most two lines and then end in an ellipsis.
    title.setMaxLines(2);
    title.setEllipsize(TextUtils.TruncateAt.END);
    //这里有一个好像setellpsize是一个末尾出现省略号的方法
    title.setText("desc");
    title.setTextColor(0xFFFFFFFF);
    title.setTextSize(16);
    relativeLayout.addView(title, lp23);

    // content

    contentView = new FrameLayout(mContext);
    // ensureViewInflated later replaces this WRAP_CONTENT height with mAdCardHeight, and
    // update2SmallCardView may replace it again.
    LinearLayout.LayoutParams lpLinear = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);  //这里的wrap_content可以选择
    lpLinear.setMargins(0, (int)ScreenUtil.getScalePx(mContext, 10), 0, 0);
    linearLayout.addView(contentView, lpLinear);
    contentImg = new RoundedImageView(mContext);
    contentImg.setScaleType(ImageView.ScaleType.FIT_XY);
    FrameLayout.LayoutParams lpFragment = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    // contentImg fills the whole frame. The two ImageViews added next are stacked on top of it.
    contentView.addView(contentImg, lpFragment);

    // No image is set on this view here; it only marks the loading state. The load listener shows
    // it when loading starts and hides it once a bitmap arrives.
    icBigBg = new ImageView(mContext);
    icBigBg.setScaleType(ImageView.ScaleType.FIT_XY);
    FrameLayout.LayoutParams lpFragment1 = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    lpFragment1.gravity = Gravity.CENTER;
    contentView.addView(icBigBg, lpFragment1);

    icAd = new ImageView(mContext);
    icAd.setScaleType(ImageView.ScaleType.CENTER_CROP);
    FrameLayout.LayoutParams lpFragment2 = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // With only LEFT set, the FrameLayout places this view in the top-left corner of the image
    // frame.
    lpFragment2.gravity = Gravity.LEFT;
    contentView.addView(icAd, lpFragment2);

    shordDesc = new TextView(mContext);
    shordDesc.setEllipsize(TextUtils.TruncateAt.END);
    shordDesc.setTextColor(0x8CFFFFFF);
    shordDesc.setTextSize(12);
    // Hidden at creation, and nothing in this file makes it visible.
    shordDesc.setVisibility(GONE);
    FrameLayout.LayoutParams lp3 =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    lp3.gravity = Gravity.LEFT;
    lp3.bottomMargin = (int)ScreenUtil.getScalePx(mContext, 8);
    lp3.leftMargin = (int)ScreenUtil.getScalePx(mContext, 2);
    lp3.rightMargin = (int)ScreenUtil.getScalePx(mContext, 2);
    // Added to root rather than to the inner container, so it sits below the whole card body.
    root.addView(shordDesc, lp3);
}
    @Override
    protected void initViews() {
        // Must come first, because title, contentView, iconImg and the other fields are created
        // inside ensureViewInflated.
        ensureViewInflated();

        title.setText(mDuAdData.getTitle());
        contentView.setVisibility(VISIBLE);

        // Posting to the main looper makes the loader call run on the UI thread, after the message
        // currently being handled.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                imageLoader.displayImage(mDuAdData.getIconUrl(), iconImg, iconOptions);
            }
        });

        // TextUtils.isEmpty treats both null and "" as "no large image".
        if (TextUtils.isEmpty(mDuAdData.getImageUrl())) { //判断是否有大图
            contentImg.setVisibility(GONE);
            // The call to update2SmallCardView only resizes the frame; the frame itself stays
            // VISIBLE.
            update2SmallCardView();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    imageLoader.displayImage(mDuAdData.getImageUrl(), contentImg, imageOptions,
                            new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                    // Shows the placeholder overlay while the image is being
                                    // fetched.
                                    icBigBg.setVisibility(VISIBLE);
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View image, FailReason failReason) {

                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View arg1, final Bitmap bitmap) {
                                    // If the bitmap is null, the placeholder overlay is left in
                                    // place.
                                    if (bitmap != null) {
                                        // Posted back to the main looper, so the view changes
                                        // happen on the UI thread whichever thread delivers the
                                        // callback.
                                        new Handler(mContext.getMainLooper()).post(new Runnable
                                                () {
                                            @Override
                                            public void run() {

                                                icBigBg.setVisibility(GONE);
                                                // Rounds only the two bottom corners, with a radius
                                                // of 3 dp; the top corners stay square.
                                                contentImg.setImage(bitmap,Utils.dip2px(mContext, 3),
                                                        RoundedImageView.CORNER_BOTTOM_LEFT | RoundedImageView.CORNER_BOTTOM_RIGHT);
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {

                                }
                            });
                }
            });
        }
    }

    /**
     * Empty override; a click on this card runs no extra logic here.
     */
    @Override
    protected void onCustomClick(View v) {
        //do nothing for now
    }
}
