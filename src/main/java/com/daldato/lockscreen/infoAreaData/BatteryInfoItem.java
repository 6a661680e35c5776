/*
 * A battery-level info item fed by the BatteryInfoTracker singleton. Registering an observer also
 * registers this item with the tracker. Each change in percent reported by the tracker is stored
 * and passed on to observers through notifyDataChanged.
 */
package com.daldato.lockscreen.infoAreaData;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.daldato.lockscreen.ad.StatsConstants;
import com.daldato.lockscreen.res.utils.StringRes;
import com.daldato.lockscreen.utils.BatteryInfoTracker;

public final class BatteryInfoItem extends AbsInfoItem implements BatteryInfoTracker.BatteryInfoListener {

    /**
     * MIN_VALUE means no reading has arrived yet. The first real update always differs from it, so
     * it always triggers a notification.
     */
    private int mPercent = Integer.MIN_VALUE;

    public BatteryInfoItem(Context context) {
        super(context);
    }

    @Override
    public void registerObserver(InfoDataObserver infoDataObserver) {
        super.registerObserver(infoDataObserver);
        BatteryInfoTracker.getInsance(mContext).registerListener(this);
    }

    @Override
    public void unRegisterObserver(InfoDataObserver infoDataObserver) {
        super.unRegisterObserver(infoDataObserver);
        BatteryInfoTracker.getInsance(mContext).unregisterListener(this);
    }

    @Override
    public void onClick() {

    }

    @Override
    public int getPercent() {
        // Both the unset sentinel and any negative reading are reported as 0.
        return mPercent > 0 ? mPercent : 0;
    }

    @Override
    public void onBatteryInfoUpdated(BatteryInfoTracker.BatteryInfo newData) {
        // Null data and an unchanged percent are dropped, so observers hear only real changes.
        if (newData != null && mPercent != newData.percent) {
            mPercent = newData.percent;
            notifyDataChanged();
        }
    }

    @Override
    public String getTitle() {
        return StringRes.getV("info_area_battery_title");
    }

    @Override
    public Drawable getDrawable() {
        return null;
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public String getReportTag() {
        return StatsConstants.LOCK_SCREEN_INFO_AREA_BATTERY_INFO;
    }

}
