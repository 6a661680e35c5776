/*
 * Builds an SBCardView for SCREENLOCKBIGCARD and returns null when the context or the ad data is
 * null.
 */
package com.daldato.lockscreen.ad.extra;

import android.content.Context;
import android.util.Log;

public class ADCardFactory {

    public static BaseCardView createADCard(Context context, ADCardController.ADCardType adCardType, XNativeAd data, boolean isNeedContent) {
        Log.d("BaseCardView", "createAdCard -> " + adCardType);
        if (context == null || data == null) {
            return null;
        }
        BaseCardView adCard = null;

                // Any other card type leaves adCard null.
                if (adCardType == ADCardController.ADCardType.SCREENLOCKBIGCARD) {
                    adCard = new SBCardView(context, data);
                }
        return adCard;
    }
}
