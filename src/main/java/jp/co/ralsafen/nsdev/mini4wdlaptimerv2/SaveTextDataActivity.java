/*
 * Saves the text passed in the "data" extra to a file in a folder chosen through
 * FolderSelectDialog, with a memo appended. onCreate fills the folder and memo fields from
 * preferences and sets a timestamped default file name. Save_Click cleans the name, refuses to
 * overwrite an existing file, and writes the text with CRLF line ends. It then stores the folder
 * and memo back to preferences and closes. memo_Click hands a static callback to the memo list
 * activity, which fills the memo field, and onActivityResult clears that callback.
 */
package jp.co.ralsafen.nsdev.mini4wdlaptimerv2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import jp.co.ralsafen.nsdev.nsdevMemoLibrary.NSDEV_MemoList;
import jp.co.ralsafen.nsdev.nsdevMemoLibrary.NSDEV_MemoList_Activity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;

public class SaveTextDataActivity extends NSDEV_adViewStdActivity implements FolderSelectDialog.OnFolderSelectDialogListener {

    private TextView tv_FolderName;
    private EditText et_fileName;
    private EditText et_savetext_memo;
    String savedata_memo;
    String savedata_foldername;
    String str_data;
    private Button btn_memo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout and the ad settings are put in place before super.onCreate runs, so the base
        // class starts with both already set.
        setContentView(R.layout.savetextdata);

        // 広告設定を行う。 -------------------------------------------------------
        setAdActivityID(PgCommonMenu.ACTIVITY_ID_INFO.SaveTextDataActivity);
        PgCommonAd.argAdInfo adInfo = new PgCommonAd.argAdInfo(this, this, this, PgCommonAd.getMainInfo());
        adInfo.bMain = false;
        adInfo.bDEBUG = BuildConfig.bDEBUG;
        adInfo.bDEBUG_releaseId = false;
        adInfo.iLinearLayoutID = R.id.lladView1;
        adInfo.iBannerAdId = R.string.admob_id_6;

        PgCommonAd pgAd = new PgCommonAd();
        pgAd.setAdInfo(adInfo);

        super.onCreate(savedInstanceState);

        // pShared is assigned here first, because the folder and memo reads below go through it.
        PgCommon.pShared = getSharedPreferences(PgCommon.string_SharedPreferences,MODE_PRIVATE);

        PgCommon.load_preferences();

        // ---------------------------------------------------------
        // callの引数を取得
        Bundle extras = getIntent().getExtras();
        // The "data" extra is the text that Save_Click writes before the memo.
        str_data=extras.getString("data");
        // ---------------------------------------------------------

        // ---------------------------------------------------------
        // 画面情報設定
        // ---------------------------------------------------------
        String DefaultFolder = PgCommon.getDefultFolder(this);
        // The folder falls back to the app default and the memo to an empty string when nothing
        // has been saved yet.
        savedata_foldername = PgCommon.pShared.getString("savedata_foldername", DefaultFolder);
        savedata_memo = PgCommon.pShared.getString("savedata_memo", "");

        tv_FolderName = (TextView)findViewById(R.id.tv_FolderName);
        tv_FolderName.setText(savedata_foldername);

        // ---------------------------------------------------------
        // ファイル名
        // ---------------------------------------------------------
        et_fileName = (EditText)findViewById(R.id.et_filename);
        Calendar calendar = Calendar.getInstance();
        // The default name is built from the current time as MINI4WD-yyyyMMdd-HHmmss.txt, so saves
        // made in different seconds get different default names.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd-HHmmss");
        String strDate = sdf.format(calendar.getTime());
        et_fileName.setText("MINI4WD-"+strDate +".txt");

        // ---------------------------------------------------------
        // メモ
        // ---------------------------------------------------------
        et_savetext_memo = (EditText)findViewById(R.id.et_savetext_memo);
        et_savetext_memo.setText(savedata_memo);

        btn_memo = findViewById(R.id.btn_memo);

        // ---------------------------------------------------------
        // 画面の向きを固定
        // ---------------------------------------------------------
        PgCommon.screen_roate(this);
    }

    public void Select_Folder_Click(View view) {
        FolderSelectDialog dialog = new FolderSelectDialog(this);
        dialog.setOnFolderSelectDialogListener(this);
        dialog.show(savedata_foldername);
    }


    public void memo_Click(View view) {
        if (view.getId() == R.id.btn_memo) {

            // The memo list reports the chosen memo through this static object. onActivityResult
            // sets it back to null.
            NSDEV_MemoList.memoListActivityEventInfo = new NSDEV_MemoList.MemoListActivityEventInfo();
            NSDEV_MemoList.memoListActivityEventInfo.eventInfo = new NSDEV_MemoList.MemoListActivityEventInfo.EventInfo() {
                @Override
                public void ClickOk(NSDEV_MemoList.MemoInfo memoInfo) {
                    // Joins name and memo text with a newline only when both are present: name A
                    // with memo B gives "A\nB", and memo B alone gives "B". A null memoInfo leaves
                    // the field unchanged.
                    if (memoInfo != null){
                        String memoText= "";
                        if (!Nsdev_stdCommon.NSDStr.isNull(memoInfo.sName)) {
                            memoText+=memoInfo.sName;
                        }
                        if (!Nsdev_stdCommon.NSDStr.isNull(memoInfo.sMemo)) {
                            if (!Nsdev_stdCommon.NSDStr.isNull(memoText)) { memoText+="\n"; }
                            memoText+=memoInfo.sMemo;
                        }
                        SaveTextDataActivity.this.et_savetext_memo.setText(memoText);
                    }
                }

                @Override
                public void ClickCancel() {

                }
            };
            Intent memoListActivity = new Intent(_activity_info.activity, NSDEV_MemoList_Activity.class);
            memoListActivity.putExtra("ReturnStyle", NSDEV_MemoList.MemoListActivityReturnStyle.style_ok_Cancel);
            memoListActivity.putExtra("MemoButtonOkCancelStyle", NSDEV_MemoList.MemoButtonOkCancelStyle.style_OkCancel);
            memoListActivity.putExtra("appName_string_ID", R.string.app_name);
            memoListActivity.putExtra("orientationStyle", PgCommon.getMemoOrientation());
            _activity_info.activity.startActivityForResult(memoListActivity, PgCommonMenu.REQUEST_CODE_INFO.MEMO_LIST_SELECT_REQUEST_CODE);
        }
    }

    public void return_click(View view) {

        if (view.getId()==R.id.button_cancel){
            finishActivity();
        }
    }

    public void Save_Click(View view) {
        savedata_foldername = tv_FolderName.getText().toString();

        // ---------------------------------------------------------
        // ファイル名をチェック（使えない文字を置き換える）
        // ---------------------------------------------------------
        String fileName = et_fileName.getText().toString();
        // Each listed character is replaced with an underscore, then outer spaces are trimmed: "
        // lap:1?.txt " becomes "lap_1_.txt".
        fileName = fileName.replace("\\","_")
                .replace("/","_")
                .replace("*","_")
                .replace(":","_")
                .replace("?","_")
                .replace("<","_")
                .replace(">","_")
                .replace("\"","_")
                .replace("\n","_")
                .replace("|","_")
                .trim();
        // The cleaned name is written back to the field, so the user sees the name actually used.
        et_fileName.setText(fileName);

        String savedata_FullPath = savedata_foldername + "/" + fileName;

        savedata_memo = et_savetext_memo.getText().toString();

        // The memo follows the data after one blank line.
        String writeData = str_data + "\n\n" + savedata_memo;
        File newFile = new File(savedata_FullPath);
        // An existing file is never overwritten. The activity stays open so the user can change
        // the name.
        if (newFile.exists()) {
            // 既に存在する
            Toast.makeText(this, this.getString(R.string.save_textdata_fileexist_err_msg), Toast.LENGTH_LONG).show();
            return;
        }

        // ファイル出力（書き込み）準備. The file stream is closed on failure as well.
        try (FileOutputStream fos = new FileOutputStream(new File(savedata_FullPath))) {

            // 書き込み
            String sCharsetName = PgCommon.PgInfo.sCharsetName;
            // When no charset is configured, the platform default is used.
            if (Nsdev_stdCommon.NSDStr.isNull(sCharsetName)){
                sCharsetName = Charset.defaultCharset().displayName();
            }
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(fos, sCharsetName));
            // Every \n becomes \r\n, so the blank line before the memo is written as \r\n\r\n.
            writer.write(writeData.replace("\n", "\r\n"));

            // ファイルクローズ（保存確定）
            writer.close();
            fos.close();

            // Preferences are updated only after the write has succeeded, so a failed save keeps
            // the previous folder and memo.
            PgCommon.pShared.edit().putString("savedata_memo", savedata_memo).commit();
            PgCommon.pShared.edit().putString("savedata_foldername", savedata_foldername).commit();
            Toast.makeText(this, this.getString(R.string.save_textdata_saved_msg), Toast.LENGTH_SHORT).show();
            this.finishActivity();
        } catch (IOException e) {
            // On an I/O error the activity stays open with its inputs unchanged.
            Toast.makeText(this, this.getString(R.string.save_textdata_saved_err_msg), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }


    @Override
    public void onClickFolderSelect(String text) {
        // An empty selection keeps the current folder.
        if (!text.equals("")) {
            tv_FolderName.setText(text);
            savedata_foldername = text;
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // メモ一覧から戻った
        if (requestCode == PgCommonMenu.REQUEST_CODE_INFO.MEMO_LIST_SELECT_REQUEST_CODE) {
            // Clears the static callback once the memo list returns, whatever the result code.
            NSDEV_MemoList.memoListActivityEventInfo = null;
        }
    }
}
