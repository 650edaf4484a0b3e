/*
 * Restarts the app in two steps. createIntent stores the current process id in an extra and
 * targets this activity. onCreate then kills that process, starts the package's launcher activity
 * in a new task, finishes itself and kills the process it runs in.
 */
package jp.co.ralsafen.nsdev.mini4wdlaptimerv2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * アプリが起動している最中にアプリの再起動を実行するためのActivity
 * 再起動の実装にはこのActivityが必要です。
 * いったんアプリを終了してから、もう一度アプリを起動することで再起動します。
 */
public class RestartActivity extends Activity {

    public static final String EXTRA_MAIN_PID = "RestartActivity.main_pid";

    /**
     * このActivityの起動用インテントを作成します。
     * @param context コンテキスト
     * @return Created intent
     */
    public static Intent createIntent(Context context) {

        // The pid is read in the process that builds the intent, so onCreate can end that process
        // rather than only its own.
        int pid = android.os.Process.myPid();

        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), RestartActivity.class.getName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_MAIN_PID, pid);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // get main pid from an extra of bundle
        int pid = getIntent().getIntExtra(EXTRA_MAIN_PID, -1);

        //  kill process
        android.os.Process.killProcess(pid);

        // startup
        Context context = getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String packageName = getPackageName();

        PackageManager packageManager = getPackageManager();
        // The launcher activity is looked up at run time, so the restart follows whichever
        // activity the package declares as its entry point.
        Intent selectedIntent = packageManager.getLaunchIntentForPackage(packageName);
        String className = selectedIntent.getComponent().getClassName();

        intent.setClassName(context.getPackageName(), className);
        // NEW_TASK is needed because the start is made from the application context, which has no
        // task of its own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        // kill myself
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
