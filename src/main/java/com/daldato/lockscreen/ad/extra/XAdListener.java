package com.daldato.lockscreen.ad.extra;

/**
 * Callbacks an XNativeAd sends its owner on error, load and click.
 */
public interface XAdListener {

    void onError(XNativeAd ad, XAdError error);

    void onAdLoaded(XNativeAd ad);

    void onClick(XNativeAd ad);
}
