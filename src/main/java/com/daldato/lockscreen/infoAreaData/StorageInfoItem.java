/*
 * An info item reporting the internal storage used percentage. It takes the value from CommonUtils
 * on each call, so there is no cached state and it does not notify observers.
 */
package com.daldato.lockscreen.infoAreaData;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.daldato.lockscreen.ad.StatsConstants;
import com.daldato.lockscreen.res.utils.StringRes;
import com.daldato.lockscreen.utils.CommonUtils;

public final class StorageInfoItem extends AbsInfoItem {

    public StorageInfoItem(Context context) {
        super(context);
    }

    @Override
    public void onClick() {
    }

    @Override
    public int getPercent() {
        // Computed again on every call.
        return CommonUtils.getInertalStorageUsedPercent();
    }

    @Override
    public String getTitle() {
        return StringRes.getV("info_area_sd_card_title");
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
        return StatsConstants.LOCK_SCREEN_INFO_AREA_STORAGE_INFO;
    }
}
