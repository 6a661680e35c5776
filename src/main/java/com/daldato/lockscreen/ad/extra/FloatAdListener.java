/*
 * Gets ADCardController's result: onSuccess with the built card, or onFail with the XAdError.
 */
package com.daldato.lockscreen.ad.extra;

public interface FloatAdListener {

    void onSuccess(BaseCardView adCard);

    void onFail(XAdError error);

}
