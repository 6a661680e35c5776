package com.daldato.lockscreen.ui;

import android.content.Context;
import android.view.View;

/**
 * The cover under the lock page's ad drawer.
 */
public class TouchEventToWindowView extends View {

    public TouchEventToWindowView(Context context) {
        super(context);
    }
}
