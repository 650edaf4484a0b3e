// Stand-in for Google Mobile Ads (not served here): only the members the app calls. No ad is ever served.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.widget.FrameLayout;

public class AdManagerAdView extends FrameLayout {
    public AdManagerAdView(Context context) { super(context); }
    public void pause() {}
    public void resume() {}
    public void destroy() {}
}
