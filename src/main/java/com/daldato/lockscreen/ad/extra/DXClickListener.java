/*
 * One callback, attached to a BaseCardView through ADCardController.setDxOnClickListener.
 */
package com.daldato.lockscreen.ad.extra;

public interface DXClickListener {
    void onViewClicked();
}
