/*
 * An info item giving the share of system memory in use. The value is computed on each call from
 * the available and total figures that CommonUtils returns.
 */
package com.daldato.lockscreen.infoAreaData;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.daldato.lockscreen.ad.StatsConstants;
import com.daldato.lockscreen.res.utils.StringRes;
import com.daldato.lockscreen.utils.CommonUtils;
import com.daldato.lockscreen.utils.LogHelper;

public final class MemoryInfoItem extends AbsInfoItem {

    public MemoryInfoItem(Context context) {
        super(context);
    }

    @Override
    public void onClick() {
    }

    @Override
    public int getPercent() {
        int percent = 0;
        int[] memory = CommonUtils.getSystemMemory();
        int availMem = memory[0];
        int totalMem = memory[1];
        // A total of 0 gives 0 instead of a division by zero.
        if (totalMem != 0) {
            // Integer arithmetic truncates the result. For example, total 4000 and available 1000
            // gives (3000 * 100) / 4000 = 75.
            percent = ((totalMem - availMem) * 100) / totalMem;
            if (LogHelper.DEBUG) {
                LogHelper.d("InfoArea", "UsedMemory:" + ((float) (totalMem - availMem) / 1024) + " TotalMemory:" + ((float) totalMem / 1024) + " Percent:"
                        + percent);
            }
        }
        return percent;
    }

    @Override
    public String getTitle() {
        return StringRes.getV("info_aree_memory_title");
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
        return StatsConstants.LOCK_SCREEN_INFO_AREA_MEMORY_INFO;
    }
}
