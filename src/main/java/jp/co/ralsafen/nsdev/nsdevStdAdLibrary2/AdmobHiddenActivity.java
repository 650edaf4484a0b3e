package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

/**
 * The hide-ads screen: a rewarded video earns an ad-free period. No rewarded ad can be loaded, so
 * it says so and the ads stay on.
 */
public class AdmobHiddenActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adhidden_layout);
        int iBannerId = getIntent().getIntExtra("iAdHidden_admob_Banner_ID", R.string.admob_id);
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(iBannerId));
        ((android.view.ViewGroup) findViewById(R.id.lladhiddenViewAd)).addView(adView);
        ((TextView) findViewById(R.id.tv_adhidden_msg)).setText(R.string.AdHidden_msg_ad_hidden_NG);
        findViewById(R.id.imageButton).setOnClickListener(v -> finish());
    }
}
