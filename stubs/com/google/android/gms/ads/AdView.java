// Stand-in for the ad service's banner view, which is not rebuilt here: a plain grey box that a
// layout can inflate and that takes loadAd without showing or fetching any ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xffcccccc);
    }

    public void loadAd(AdRequest request) {
    }
}
