/*
 * Shows three circular info gauges in a row, aligned left, center and right, each bound to the
 * item at the same index in the ShowInfoMgr list. updateItemView fills a gauge from its item's
 * title, icon or percent and click behavior, and registers this view as the item's observer, so
 * onDataChange can redraw the matching gauge. onResume refreshes all three gauges and onDestroy
 * unregisters from all three items. Index i of mInfos stays tied to gauge i throughout, so the
 * list needs at least three entries or List.get throws.
 */
package com.daldato.lockscreen.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.daldato.lockscreen.ChargingLockScreenHelper;
import com.daldato.lockscreen.ad.StatsConstants;
import com.daldato.lockscreen.infoAreaData.AbsInfoItem;
import com.daldato.lockscreen.infoAreaData.ShowInfoMgr;
import com.daldato.lockscreen.utils.StatsReportHelper;

import java.util.List;

public class InfoAreaView extends FrameLayout implements AbsInfoItem.InfoDataObserver {

    private ShowInfoMgr mShowInfoMgr;
    private List<AbsInfoItem> mInfos;
    private Context mContext;

    /**
     * Fixed at three; every loop uses this length to index into mInfos.
     */
    private InfoCycleView[] mInfoCycleViews = new InfoCycleView[3];

    public InfoAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mShowInfoMgr = ShowInfoMgr.getInstance(context);

        initViews();
    }

    public InfoAreaView(Context context) {
        this(context, null);
    }

    private void initViews() {
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mInfoCycleViews[0] = new InfoCycleView(mContext);
        flp.gravity = Gravity.LEFT;
        addView(mInfoCycleViews[0], flp);

        mInfoCycleViews[1] = new InfoCycleView(mContext);
        FrameLayout.LayoutParams flp1 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        flp1.gravity = Gravity.CENTER;
        addView(mInfoCycleViews[1], flp1);

        mInfoCycleViews[2] = new InfoCycleView(mContext);
        FrameLayout.LayoutParams flp2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        flp2.gravity = Gravity.RIGHT;
        addView(mInfoCycleViews[2], flp2);

        // The list reference is kept, and later loops read it again by index.
        mInfos = mShowInfoMgr.getShowInfoList();
        for (int i = 0; i < mInfoCycleViews.length; i++) {
            updateItemView(mInfoCycleViews[i], mInfos.get(i));
        }
    }

    @Override
    public void onDataChange(AbsInfoItem item) {
        for (int i = 0; i < mInfoCycleViews.length; i++) {
            // Items are compared by identity; an item object that sits at two indexes updates both
            // gauges.
            if (item == mInfos.get(i)) {
                updateItemView(mInfoCycleViews[i], item);
            }
        }

    }

    public void onResume() {
        for (int i = 0; i < mInfoCycleViews.length; i++) {
            updateItemView(mInfoCycleViews[i], mInfos.get(i));
        }
    }

    public void onDestroy() {
        for (int i = 0; i < mInfoCycleViews.length; i++) {
            mInfos.get(i).unRegisterObserver(this);
        }
    }

    /**
     * An icon takes precedence; otherwise the item's percent text is shown, or the number plus a
     * percent sign (42 gives 42%), and the ring progress is updated only in that text case.
     * registerObserver runs on every call, including calls from onResume and onDataChange.
     */
    private void updateItemView(InfoCycleView infoCycleView, final AbsInfoItem item) {
        infoCycleView.setInfoTitle(item.getTitle());
        Drawable drawable = item.getDrawable();
        int percent = item.getPercent();
        String text = item.getPercentText();
        if (drawable != null) {
            infoCycleView.setInnerImg(drawable);
        } else {
            if (TextUtils.isEmpty(text)) {
                infoCycleView.setInnerText(String.valueOf(percent) + "%");
            } else {
                infoCycleView.setInnerText(text);
            }
            infoCycleView.updateProgress(percent);
        }

        // A click runs the item's own action, reports its tag or a default tag when empty, and
        // then asks for the lock screen to be removed. Non-clickable items get a null listener,
        // which clears any earlier one.
        if (item.isClickable()) {
            infoCycleView.setOnInfoCycleClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.onClick();
                    String reportTag = item.getReportTag();
                    StatsReportHelper.reportEvent(mContext, StatsConstants.LOCK_SCREEN_INFO_ATEA_CYCLE_VIEW_CLICK_KEY,
                            TextUtils.isEmpty(reportTag) ? StatsConstants.LOCK_SCREEN_INFO_AREA_UNDEFINE_INFO : reportTag, 1);
                    ChargingLockScreenHelper.tryRemoveLockScreen(mContext);
                }
            });
        } else {
            infoCycleView.setOnInfoCycleClickListener(null);
        }

        item.registerObserver(this);
    }
}
