// Stand-in for Youth Banner's Transformer: the effect with which a banner turns from one picture
// to the next.
package com.youth.banner;

import android.view.View;

public abstract class Transformer {
    /** Hides the picture shown and shows the next one. */
    public static final Transformer Default = new Transformer() {
        @Override
        public void turn(View from, View to) {
            from.setVisibility(View.INVISIBLE);
            to.setVisibility(View.VISIBLE);
        }
    };

    public abstract void turn(View from, View to);
}
