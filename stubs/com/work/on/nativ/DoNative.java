package com.work.on.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ad SDK's native ad, which can't be had here. It serves no ad unless one is put
 * in for a channel type with serve(), which only the README's example and tests call. load()
 * answers on the main thread; a view registered for interaction reports each click as onClick.
 */
public class DoNative {

    public static final int ERROR_NO_FILL = 1001;

    private static final Map<Integer, String[]> sServedAds = new HashMap<Integer, String[]>();

    private final int mChannelType;

    private DoListener mListener;

    /** title, short text, icon URI, image URI; null until an ad is loaded */
    private String[] mAd;

    private List<View> mClickViews;

    /**
     * Holds an ad for the channel type, for every load from now on.
     */
    public static void serve(int channelType, String title, String shortDesc, String iconUrl, String imageUrl) {
        synchronized (sServedAds) {
            sServedAds.put(channelType, new String[] {title, shortDesc, iconUrl, imageUrl});
        }
    }

    public DoNative(Context context, int channelType) {
        this(context, channelType, 1);
    }

    public DoNative(Context context, int channelType, int adCount) {
        mChannelType = channelType;
    }

    public void setMobulaListener(DoListener listener) {
        mListener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (sServedAds) {
                    mAd = sServedAds.get(mChannelType);
                }
                if (mListener == null) {
                    return;
                }
                if (mAd != null) {
                    mListener.onLoaded(DoNative.this);
                } else {
                    mListener.onError(DoNative.this, new AError(ERROR_NO_FILL, "no fill"));
                }
            }
        });
    }

    /**
     * Preloading: the stand-in has nothing to fetch ahead.
     */
    public void fill() {
    }

    public boolean isLoaded() {
        return mAd != null;
    }

    public void registerViewForInteraction(View view) {
        registerViewForInteraction(view, Collections.singletonList(view));
    }

    public void registerViewForInteraction(View view, List<View> clickViews) {
        unregisterView();
        mClickViews = clickViews;
        for (View clickView : clickViews) {
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClick(DoNative.this);
                    }
                }
            });
        }
    }

    public void unregisterView() {
        if (mClickViews != null) {
            for (View clickView : mClickViews) {
                clickView.setOnClickListener(null);
            }
            mClickViews = null;
        }
    }

    public void destory() {
        unregisterView();
        mListener = null;
        mAd = null;
    }

    public void clearCache() {
        mAd = null;
    }

    private String field(int index) {
        return mAd == null ? null : mAd[index];
    }

    public String getTitle() {
        return field(0);
    }

    public String getShortDesc() {
        return field(1);
    }

    public String getIconUrl() {
        return field(2);
    }

    public String getImageUrl() {
        return field(3);
    }

    /** The stand-in serves no ratings. */
    public float getRatings() {
        return 0;
    }

    /** The stand-in serves no call to action. */
    public String getCallToAction() {
        return null;
    }

    /** The stand-in serves no source. */
    public String getSource() {
        return null;
    }

    public int getChannelType() {
        return mChannelType;
    }
}
