package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

import android.app.Activity;
import android.os.Bundle;

/**
 * The house ad shown in place of an interstitial that did not load. The close button returns.
 */
public class ISActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.noad_banner_full);
        findViewById(R.id.imageButton).setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
    }
}
