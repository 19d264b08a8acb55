// Stand-in for TwoWayGridView (com.jess.ui): shows an adapter's cells one after another.
package com.jess.ui;

import android.content.Context;
import android.util.AttributeSet;

public class TwoWayGridView extends TwoWayAbsListView {
    public TwoWayGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
