/*
 * Base for views that each show one XNativeAd. The constructor makes sure the shared ImageLoader
 * is set up and registers the card with the ad, and destroy undoes that registration. performClick
 * runs the subclass's onCustomClick, then the optional DXClickListener, then the normal View click
 * handling.
 */
package com.daldato.lockscreen.ad.extra;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * A card that shows one native ad. The card is registered for the ad's interaction, so a click on
 * it is the ad's click; the click also reaches onCustomClick and the DXClickListener.
 */
public abstract class BaseCardView extends FrameLayout {

    protected Context mContext;

    protected XNativeAd mDuAdData;

    protected boolean mIsViewInited;

    protected int mViewType;

    protected ImageLoader imageLoader;

    protected DisplayImageOptions iconOptions;

    protected DisplayImageOptions imageOptions;

    protected ImageView iconImg;

    protected TextView title;

    protected TextView freeBtn;

    protected TextView shordDesc;

    private DXClickListener mDXClickListener;

    public BaseCardView(Context context, XNativeAd duAdData, boolean isImgGone) {
        super(context);
        mContext = context;
        mDuAdData = duAdData;
        imageLoader = ImageLoader.getInstance();
        // The loader is process-wide and is set up with default settings only if nothing set it up
        // earlier, so a host's own configuration is kept.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        }
        // Runs before any subclass constructor body, so subclass fields are still unset when the
        // ad receives this view.
        mDuAdData.registerViewForInteraction(this);
    }

    protected abstract void ensureViewInflated();

    protected abstract void initViews();

    protected abstract void onCustomClick(View v);

    @Override
    public boolean performClick() {
        onCustomClick(this);
        if (mDXClickListener != null) {
            mDXClickListener.onViewClicked();
        }
        // Returns super's result, which tells whether a View.OnClickListener handled the click;
        // onCustomClick and the listener run even when none is set.
        return super.performClick();
    }

    public void setDXClickListener(DXClickListener listener) {
        mDXClickListener = listener;
    }

    public void destroy() {
        // After this the card no longer forwards interaction to the ad; callers then drop their
        // reference, as dragToLeft does.
        mDuAdData.unregisterView();
    }
}
