/*
 * Wraps a DoNative ad object, which the constructors create from a channel type and, optionally,
 * an ad count. Loading, registration, cleanup and every ad getter are forwarded to it. An inner
 * DoListener turns DoNative callbacks into XAdListener calls that pass this wrapper, with errors
 * copied into an XAdError. setMobulaAdListener is what connects that bridge, so callbacks reach
 * the caller only after it has run. Static helpers log the report type under the tag "SLDRP" and
 * pass the report on to CommDRP.
 */
package com.daldato.lockscreen.ad.extra;

import android.content.Context;
import android.view.View;

import com.daldato.lockscreen.utils.LogHelper;
import com.work.on.comm.CommDRP;
import com.work.on.nativ.AError;
import com.work.on.nativ.DoListener;
import com.work.on.nativ.DoNative;

import java.util.List;

public class XNativeAd {

    DoNative nativeAd;

    XAdListener mAdListener;

    /**
     * Bridge attached to nativeAd by setMobulaAdListener; each callback ignores the DoNative
     * argument and reports this wrapper instead.
     */
    DoListener duAdListener = new DoListener() {
        @Override
        public void onError(DoNative duNativeAd, AError error) {
            notifyError(error);
        }

        @Override
        public void onLoaded(DoNative duNativeAd) {
            notifyAdLoaded();
        }

        @Override
        public void onClick(DoNative duNativeAd) {
            notifyClick();
        }
    };

    /**
     * Each notify method does nothing while no listener is set, so events that arrive before
     * setMobulaAdListener are dropped.
     */
    void notifyError(AError error) {
        if (mAdListener != null) {
            // Copies the code and message into a new XAdError, so listeners never receive the
            // AError itself.
            mAdListener.onError(this, new XAdError(error.getErrorCode(),
                    error.getErrorMessage()));
        }
    }

    void notifyAdLoaded() {
        if (mAdListener != null) {
            mAdListener.onAdLoaded(this);
        }
    }

    void notifyClick() {
        if (mAdListener != null) {
            mAdListener.onClick(this);
        }
    }

    public XNativeAd(Context context, int channelType) {
        nativeAd = new DoNative(context, channelType);
    }

    public XNativeAd(Context context, int channelType, int adCount) {
        nativeAd = new DoNative(context, channelType, adCount);
    }

    /**
     * Keeps the first non-null listener; later calls are ignored. A call with null leaves the
     * field null, so a later call can still set a listener.
     */
    public void setMobulaAdListener(XAdListener adListener) {
        if (mAdListener == null) {
            mAdListener = adListener;
            // The bridge is registered on nativeAd on each call that runs while no listener is
            // held.
            nativeAd.setMobulaListener(duAdListener);
        }
    }

    public void fill() {
        nativeAd.fill();
    }

    public void registerViewForInteraction(View view) {
        nativeAd.registerViewForInteraction(view);
    }

    public void registerViewForInteraction(View view, List<View> clickViews) {
        nativeAd.registerViewForInteraction(view, clickViews);
    }

    public boolean isAdLoaded() {
        return nativeAd.isLoaded();
    }

    public void unregisterView() {
        nativeAd.unregisterView();
    }

    public void load() {
        nativeAd.load();
    }

    /**
     * Forwards to nativeAd.destory, using that spelling.
     */
    public void destory() {
        nativeAd.destory();
    }

    public void clearCache() {
        nativeAd.clearCache();
    }

    // 广告标题
    public String getTitle() {
        return this.nativeAd.getTitle();
    }

    // 广告描述
    public String getShortDesc() {
        return this.nativeAd.getShortDesc();
    }

    // 广告图标 Url
    public String getIconUrl() {
        return this.nativeAd.getIconUrl();
    }

    // 广告图片 Url
    public String getImageUrl() {
        return this.nativeAd.getImageUrl();
    }

    // 评星
    public float getRatings() {
        return this.nativeAd.getRatings();
    }

    // 按钮文字
    public String getCallToAction() {
        return this.nativeAd.getCallToAction();
    }

    // 赞助商
    public String getSource() {
        return this.nativeAd.getSource();
    }

    public int getAdChannelType() {
        return nativeAd.getChannelType();
    }

    /**
     * 上报
     */
    public static void addCountEx(int type) {
        // Logs the type, then forwards it unchanged.
        LogHelper.i("SLDRP", "" + type);
        CommDRP.addCountEx(type);
    }

    /**
     * if判断之下上报
     *
     * @param ret  判断参数
     */
    public static void addCountExIf(boolean ret, int type) {
        // Logging happens only when ret is true, but CommDRP.addCountExIf always receives both
        // arguments.
        if (ret) {
            LogHelper.i("SLDRP", "" + type);
        }
        CommDRP.addCountExIf(ret, type);
    }

    public static void addStateEx(int type, String state) {
        // Only the type is logged; state is passed to CommDRP without being logged.
        LogHelper.i("SLDRP", "" + type);
        CommDRP.addStateEx(type, state);
    }

    @Override
    public String toString() {
        // Each getter forwards to nativeAd, so the output shows its current title and URLs.
        return "XNativeAd{" +
                "title=" + getTitle() + ", iconUrl=" + getIconUrl() + ", getImageUrl="
                + getImageUrl() + '}';
    }
}
