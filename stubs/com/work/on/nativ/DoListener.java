package com.work.on.nativ;

/**
 * Stand-in for the ad SDK's native ad callbacks, which can't be had here.
 */
public interface DoListener {

    void onError(DoNative nativeAd, AError error);

    void onLoaded(DoNative nativeAd);

    void onClick(DoNative nativeAd);
}
