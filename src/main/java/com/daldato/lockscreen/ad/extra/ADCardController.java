/*
 * Loads one native ad through XNativeAd with the fixed id 669901, builds a big card from it
 * through ADCardFactory, and passes the card to the FloatAdListener. A caller sets the listener,
 * then calls getScreenLockADCard or fill, and XNativeAd reports back through the shared
 * adListener. Each query, fill, success, show, failure and click increments a counter through
 * XNativeAd.addCountEx. The listener has to be set before the ad returns, or the card is built but
 * neither delivered nor counted as shown. load, setPriority and clearCache are empty.
 */
package com.daldato.lockscreen.ad.extra;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.daldato.lockscreen.res.utils.LogUtil;
import com.daldato.lockscreen.utils.Constants;
import com.daldato.lockscreen.utils.LogHelper;

public class ADCardController implements IDuAdController {

    public static enum ADCardType {
        SCREENLOCKBIGCARD
    }

    private static final String TAG = ADCardController.class.getSimpleName();

    /**
     * Holds the card from the latest onAdLoaded that had content; destroy releases it.
     */
    private BaseCardView mAdCard;

    private boolean isClientFinished;

    private int mPid;

    private FloatAdListener mAdListener;

    private Context mContext;

    private boolean isAdDataBack;

    private boolean isBigImageDownloaded;

    /**
     * Only the application context is kept, so an Activity passed in is not retained.
     */
    public ADCardController(Context context, int pid, int cacheSize) {
        super();
        this.mContext = context.getApplicationContext();
        this.mPid = pid;
    }

    public ADCardController(Context context, int pid) {
        // Delegates to the main constructor with a cacheSize of 1.
        this(context, pid, 1);
    }

    public void setFloatAdListener(FloatAdListener listener) {
        mAdListener = listener;
    }

    /**
     * Stays null until the first getScreenLockADCard or fill; onAdLoaded builds the card from this
     * field.
     */
    private XNativeAd mDuNativeAd = null;

    /**
     * The first call creates the ad and registers adListener on it, and later calls reload that
     * same object; a query is counted on every call.
     */
    public void getScreenLockADCard(ADCardType aDCardType) {
        if (mDuNativeAd == null) {
            mDuNativeAd = new XNativeAd(mContext.getApplicationContext(), 669901);
            mDuNativeAd.setMobulaAdListener(adListener);
            mDuNativeAd.load();
        } else {
            mDuNativeAd.load();
        }
        Log.i(TAG, "load() time:" + System.currentTimeMillis());
        XNativeAd.addCountEx(Constants.SSAQuery);
        LogHelper.d(TAG, "onAdQuery");
    }

    @Override
    public void load() {

    }

    @Override
    public void fill() {
        // A new XNativeAd replaces any earlier one on each call, so later callbacks build from the
        // newest instance.
        this.mDuNativeAd = new XNativeAd(mContext.getApplicationContext(), 669901);
        this.mDuNativeAd.setMobulaAdListener(adListener);
        mDuNativeAd.fill();
        XNativeAd.addCountEx(Constants.SSAFill);
        Log.i(TAG, "fill() time:" + System.currentTimeMillis());
    }

    @Override
    public void setPriority(String[] priority) {

    }

    /**
     * An ad returning after this still runs onAdLoaded, but with mAdListener null nothing is
     * delivered and no show is counted.
     */
    @Override
    public void destroy() {
        if (mAdCard != null) {
            mAdCard.destroy();
            mAdCard = null;
        }
        if (mAdListener != null) {
            mAdListener = null;
        }
    }

    @Override
    public void clearCache() {

    }

    public void setDxOnClickListener(BaseCardView duAdCard, DXClickListener dxClickListener) {
        if (duAdCard != null) {
            duAdCard.setDXClickListener(dxClickListener);
        }
    }

    public static final int UNKOWN = -1;

    public static final int AD_NOT_LOADED = 1;

    public static final int IMAGE_NOT_LOADED = 2;

    /**
     * A single instance is shared by every XNativeAd this controller creates.
     */
    public XAdListener adListener = new XAdListener() {

        @Override
        public void onAdLoaded(XNativeAd ad) {
            long tsLoaded = System.currentTimeMillis();
            LogUtil.qaLog("AD loaded at:" + tsLoaded + "," + ad.toString());
            // Example: screen on at 1000 and ad loaded at 1350 logs 350 ms; resetting to 0 makes
            // the next load without a new screen-on log as cached.
            if (LogUtil.getLastScreenOn() > 0) {
                LogUtil.qaLog("AD loaded in:" + (tsLoaded - LogUtil.getLastScreenOn()) + " ms");
                LogUtil.setLastScreenOn(0);
            } else {
                LogUtil.qaLog("AD loaded in: 0 (with cache)");
            }

            XNativeAd.addCountEx(Constants.SSAQuerySuccess);
            LogHelper.d(TAG, "onAdLoaded " + ad.getTitle());
            // With title, image URL and icon URL all empty, no card is built and the listener gets
            // no callback.
            if (!TextUtils.isEmpty(ad.getTitle()) || !TextUtils.isEmpty(ad.getImageUrl()) || !TextUtils.isEmpty(ad.getIconUrl())) {
                mAdCard = ADCardFactory.createADCard(mContext, ADCardType.SCREENLOCKBIGCARD, mDuNativeAd, false);
                if (mAdListener != null) {
                    // SSAShow is counted only when a listener receives the card.
                    mAdListener.onSuccess(mAdCard);
                    XNativeAd.addCountEx(Constants.SSAShow);
                }
            }
            // 点击
            ad.setMobulaAdListener(adListener);
        }

        @Override
        public void onError(XNativeAd ad, XAdError adError) {
            LogHelper.d(TAG, "onError");
            if (mAdListener != null) {
                mAdListener.onFail(adError);
            }
            Log.e(TAG, adError.getErrorMessage() + "|" + adError.getErrorCode());
            // The failure is counted whether or not a listener is set.
            XNativeAd.addCountEx(Constants.SSAQueryFailed);
        }

        @Override
        public void onClick(XNativeAd duNativeAd) {
            LogHelper.d(TAG, "onClick");
            // A click only increments a counter; FloatAdListener is not told.
            XNativeAd.addCountEx(Constants.SSAClick);
        }

    };
}
