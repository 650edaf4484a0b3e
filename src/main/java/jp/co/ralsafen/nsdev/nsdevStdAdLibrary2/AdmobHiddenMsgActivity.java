package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The "hide ads?" prompt. OK opens the hide-ads screen with the same extras; Cancel closes.
 */
public class AdmobHiddenMsgActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adhidden_msg_layout);
        findViewById(R.id.btn_OK).setOnClickListener(v -> {
            Intent intent = new Intent(this, AdmobHiddenActivity.class);
            intent.putExtras(getIntent());
            startActivity(intent);
            finish();
        });
        findViewById(R.id.btn_Cancel).setOnClickListener(v -> finish());
    }
}
