/*
 * Stores memos in SharedPreferences files and launches the memo screens. An index file holds the
 * semicolon-joined list of ids, the last assigned id and the selected id, and each memo has its
 * own file, keyed by id, holding its title and body. The constructor derives the file-name prefix
 * from the package name and loads the index into memoInfoArrayList, which keeps only ids and
 * titles; readMemoInfo fetches a body when it is needed. addNewMemo and deleteMemo rewrite the
 * index through saveMemoList, while editMemo touches only the memo file. Static fields carry the
 * Ok/Cancel callbacks, the last entered memo and the id counter across activities and instances.
 */
package jp.co.ralsafen.nsdev.nsdevMemoLibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;

public class NSDEV_MemoList {
    // *****************************
    // 呼び出し元のeventInfo設定
    // *****************************
    public static class MemoListActivityEventInfo{
        public EventInfo eventInfo = null;

        public interface EventInfo{
            void ClickOk(MemoInfo selInfo);
            void ClickCancel();
        }
    }
    /**
     * Static, so one handler registered by the caller serves every instance and activity.
     */
    public static MemoListActivityEventInfo memoListActivityEventInfo = null;

    public static class MemoActivityEventInfo{
        public EventInfo eventInfo = null;

        public interface EventInfo{
            void ClickOk(MemoInfo info);
            void ClickCancel();
        }
    }
    /**
     * NSDEV_MemoActivity calls ClickOk after a successful save and ClickCancel on cancel, and only
     * when both this and its eventInfo are non-null.
     */
    public static MemoActivityEventInfo memoActivityEventInfo = null;

    // 画面初期化引数
    public static class Arg_MemoInfo{
        public Activity activity = null;
        public Context context = null;
        public int iRequestCode = 0;
        public boolean bZeroListVisible = false;
        public int iOkCancelButtonStyle = MemoButtonOkCancelStyle.style_CancelOk;
        public int iOrientationStyle = OrientationStyle.Auto;
    }
    // *********************************
    // OrientationStyleの定義
    // *********************************
    public static class OrientationStyle {
        public static final int Auto = 0; // 自動
        public static final int Vertical = 1; // 縦固定
        public static final int Horizontal = 2; // 横固定
        /**
         * Number of orientation styles, one above the largest value.
         */
        public static final int Count = 3;
    }
    // *********************************
    // RequestCodeの定義
    // *********************************
    public static class MEMO_REQUEST_CODE_INFO {
        public static final int REQUEST_CODE_EDIT = 10001;
        public static final int REQUEST_CODE_COPY = 10002;
        public static final int REQUEST_CODE_ADD  = 10003;
    }
    // リターンMemoListActivityReturnStyleの定義
    public static class MemoListActivityReturnStyle {
        public static final int style_return = 0;
        public static final int style_ok_Cancel = 1;
        public static final int style_ok_Cancel_MemoActivityOk = 2;

    }
    // *********************************
    // ButtonMemoListActivityMemoStyle
    // *********************************
    public static class MemoButtonOkCancelStyle {
        public static final int style_CancelOk = 0;
        public static final int style_OkCancel = 1;
    }
    // *********************************
    // メモ情報
    // *********************************
    public static class MemoInfo {
        /**
         * Stored memos get ids from the incrementing _iStdId counter; the editor uses -1 for a
         * memo not yet saved.
         */
        public int id = 0;
        public String sName = "";
        public String sMemo = "";
    }

    public SharedPreferences prefShared_Info = null;
    /**
     * Last id handed out; static, so every instance in the process draws from the same counter. It
     * is persisted as iStdId by saveMemoList.
     */
    public static int _iStdId = 0;
    final String MemoData_FileName = "_memo_";
    final String MemoInfoData_FileName = "_memo_Info";
    // 保存ファイル名
    public String sSharedPreferences = "";
    public String sSharedPreferences_Info = "";
    // メモリスト
    public ArrayList<MemoInfo> memoInfoArrayList = new ArrayList<MemoInfo>();
    public static MemoInfo memoInfo_setting = null;
    public int _iSelectIDNo = -1;
    public int _MemoButtonOkCancelStyle = 0; // 0:Ok/Cancel 1:Cancel/Ok
    public int _appName_string_ID = 0;

    public NSDEV_MemoList (Context context, int appName_string_ID) {
        // This prefix starts the name of every preference file this class opens, so instances in
        // the same package share one memo store.
        sSharedPreferences = getSharedPreferencesName(context);
        sSharedPreferences_Info = sSharedPreferences + MemoInfoData_FileName;
        _appName_string_ID = appName_string_ID;

        Init(context);

    }
    public String getSharedPreferencesName(Context context) {
        String name = "";
        String sCheckPackageName = "";
        try {
            sCheckPackageName = context.getPackageName();
        }catch (Exception e) {
            return name;
        }
        try {
            String[] splitPackageName = sCheckPackageName.split(".");
            if (splitPackageName == null || splitPackageName.length <= (3)) {
                return sCheckPackageName;
            }
            // 5個目以降を対象
            String sDiv = "";
            for (int i = 4; i < splitPackageName.length; i++) {
                name += sDiv + splitPackageName[i];
                sDiv = "_";
            }
        }catch (Exception e) {
        }
        return name;
    }
    // メモ画面表示
    public void showList(Activity activity, Context context, int iRequestCode) {
        Arg_MemoInfo arg = new Arg_MemoInfo();
        arg.activity = activity;
        arg.context = context;
        arg.iRequestCode = iRequestCode;
        showList(arg);
    }
    /**
     * Unlike the three-argument form, this passes on the current _MemoButtonOkCancelStyle instead
     * of the default style_CancelOk.
     */
    public void showList(Activity activity, Context context, int iRequestCode, boolean bZeroListVisible) {
        Arg_MemoInfo arg = new Arg_MemoInfo();
        arg.activity = activity;
        arg.context = context;
        arg.iRequestCode = iRequestCode;
        arg.bZeroListVisible = bZeroListVisible;
        arg.iOkCancelButtonStyle = _MemoButtonOkCancelStyle;
        showList(arg);
    }
    public void showList(Activity activity, Context context, int iRequestCode, boolean bZeroListVisible, int iOkCancelButtonStyle) {
        Arg_MemoInfo arg = new Arg_MemoInfo();
        arg.activity = activity;
        arg.context = context;
        arg.iRequestCode = iRequestCode;
        arg.bZeroListVisible = bZeroListVisible;
        arg.iOkCancelButtonStyle = iOkCancelButtonStyle;
        showList(arg);
    }
    public void showList(Arg_MemoInfo arg){

        Intent intent = null;
        try {
            _MemoButtonOkCancelStyle = arg.iOkCancelButtonStyle;

            // Memoリストの数を確認
            if (memoInfoArrayList.size() == 0 && arg.bZeroListVisible == false) {
                // メモがなかったので、新規登録画面へ
                intent = new Intent(arg.context, NSDEV_MemoActivity.class);
                intent.putExtra("id", -1);
                intent.putExtra("appName_string_ID", _appName_string_ID);
            } else {
                // リスト画面の表示
                intent = new Intent(arg.context, NSDEV_MemoList_Activity.class);
                intent.putExtra("appName_string_ID", _appName_string_ID);
            }
            // Memoボタンの表示順定義
            intent.putExtra("MemoButtonOkCancelStyle", _MemoButtonOkCancelStyle);
            intent.putExtra("orientationStyle", arg.iOrientationStyle);
            // 呼び元のアクティビティを開始
            arg.activity.startActivityForResult(intent, arg.iRequestCode);
        } catch (Exception ex) {
        }
    }

    // *********************************
    // private関数群
    // *********************************
    private void Init(Context context) {
        // 画面オプションのロード
        prefShared_Info = context.getSharedPreferences(sSharedPreferences_Info, context.MODE_PRIVATE);
        // Loading the counter here keeps new ids above those already stored even after a restart.
        _iStdId = prefShared_Info.getInt("iStdId", _iStdId);
        _iSelectIDNo = prefShared_Info.getInt("iSelectIDNo", _iSelectIDNo);

        readMemoList(context);
    }

    public int readSelectId() {
        return prefShared_Info.getInt("iSelectIDNo", _iSelectIDNo);
    }
    public void saveSelectId(int selectId) {
        try {
            SharedPreferences.Editor editor = prefShared_Info.edit();
            editor.putInt("iSelectIDNo", selectId);
            editor.commit();
        } catch (Exception ex) {
        }
    }
    public void readMemoList(Context context) {
        // メモリストの初期化
        String sList = prefShared_Info.getString("sMemoListID", "");
        // The trailing separator makes the last id a full token; empty tokens are skipped, so a
        // missing or empty list gives an empty memo list. For example "3;7" yields memos 3 and 7.
        sList += ";";
        String sDiv = ";";
        String[] arraySList = sList.split(sDiv);
        MemoInfo info = null;
        memoInfoArrayList.clear();
        for (int i = 0; i < arraySList.length; i++) {
            if (isNull(arraySList[i]) == false) {
                info = new MemoInfo();
                // A token that is not a number parses to 0 through ToInt's default.
                info.id = ToInt(arraySList[i]);
                SharedPreferences prefShared_List = context.getSharedPreferences(sSharedPreferences + MemoData_FileName + String.valueOf(info.id), context.MODE_PRIVATE);
                info.sName = prefShared_List.getString("sName", info.sName);
                memoInfoArrayList.add(info);
            }
        }
    }
    /**
     * Returns a MemoInfo with empty strings for an id that has no stored file; the id is still set
     * to the requested value.
     */
    public MemoInfo readMemoInfo(Context context, int id) {
        MemoInfo info = new MemoInfo();
        try {
            SharedPreferences prefShared_List = context.getSharedPreferences(sSharedPreferences + MemoData_FileName + String.valueOf(id), context.MODE_PRIVATE);
            info.id = id;
            info.sName = prefShared_List.getString("sName", info.sName);
            info.sMemo = prefShared_List.getString("sMemo", info.sMemo);
        }catch (Exception ex) {}
        return info;
    }

    public void addNewMemo(Context context, MemoInfo info) {
        try {
            // Example: with _iStdId at 4 the memo becomes id 5, is written to the file ending in
            // "_memo_5", and the index then records 5 as the last id. The id is written into the
            // caller's info object as well.
            _iStdId++;
            info.id = _iStdId;
            SharedPreferences prefShared_List = context.getSharedPreferences(sSharedPreferences + MemoData_FileName + String.valueOf(info.id), context.MODE_PRIVATE);
            saveMemoData(prefShared_List, info);
            memoInfoArrayList.add(info);
            saveMemoList();
        } catch (Exception ex){}
    }
    private void saveMemoData(SharedPreferences prefShared_List, MemoInfo info) {
        try {
            SharedPreferences.Editor editor = prefShared_List.edit();
            editor.putString("sName", info.sName);
            editor.putString("sMemo", info.sMemo);
            editor.commit();
        } catch ( Exception ex ){}
    }
    /**
     * Writes only the memo file; the in-memory list keeps the old title until readMemoList runs
     * again.
     */
    public void editMemo(Context context, MemoInfo info){
        try{
            SharedPreferences prefShared_List = context.getSharedPreferences(sSharedPreferences + MemoData_FileName + String.valueOf(info.id), context.MODE_PRIVATE);
            saveMemoData(prefShared_List, info);
        }catch(Exception ex){}
    }

    // 基本データを読み出す
    public void readStdData() {
        _iStdId = prefShared_Info.getInt("iStdId", _iStdId);
        _iSelectIDNo = prefShared_Info.getInt("iSelectIDNo", _iSelectIDNo);
    }
    // 対応IDリストを保存（保存するのは、IDのリストだけ）
    public void saveMemoList() {
        try {
            SharedPreferences.Editor editor = prefShared_Info.edit();
            String sList = "";
            String sDiv = "";
            for (int i = 0; i < memoInfoArrayList.size(); i++) {
                MemoInfo info = memoInfoArrayList.get(i);
                if (isNull(sList) == false) {
                    sDiv = ";";
                    sList += sDiv;
                }else{
                    sDiv = "";
                }
                sList += String.valueOf(info.id);
            }
            editor.putString("sMemoListID", sList);
            editor.putInt("iStdId", _iStdId);
            editor.commit();
        } catch (Exception ex) {
        }
    }
    // メモの削除
    public void deleteMemo(Context context, int memoID) {
        // メモmemoIDのデータを対象とする
        try {
            File prefShared_fileList = context.getApplicationContext().getFilesDir();
            // The shared_prefs directory is taken as a sibling of the app's files directory, and
            // the memo file name gets an ".xml" suffix.
            String sFileList = prefShared_fileList.getParent() + "/" + "shared_prefs/";
            String sFile_memo = sSharedPreferences + MemoData_FileName + String.valueOf(memoID) + ".xml";
            String sFile = sFileList + sFile_memo;
            File f = new File(sFile);
            if (f.exists()) {
                f.delete();
            }
            // idを比較して削除
            for (int i = 0; i < memoInfoArrayList.size(); i++) {
                if (memoInfoArrayList.get(i).id == memoID) {
                    memoInfoArrayList.remove(i);
                    break;
                }
            }
            // 一覧の保存
            saveMemoList();

        } catch (Exception ex) {

        }

    }

    // 追加するメモのタイトルを作成する
    public String getNewMemoTitle( Context context )
    {
        String sDefaultTitle = context.getString(R.string.setmemo_new_memoname);
        try {
            int iMax = 0;
            // 追加時のメモ名を取得
            String sCheckName = "";
            int iCheckValue = -1;
            // For each title, digits are read backwards from the end until a non-digit, giving its
            // trailing number. Example: "Memo 3", "Shopping", "Memo 12" give 3, none and 12, so
            // iMax becomes 12 and the result is the default title plus " 13".
            for (int i = 0; i < memoInfoArrayList.size(); i++) {
                MemoInfo memoInfo = memoInfoArrayList.get(i);
                sCheckName = "";
                for (int q = memoInfo.sName.length() - 1; q >= 0; q--) {
                    String sTemp = memoInfo.sName.substring(q, q + 1);
                    iCheckValue = ToInt(sTemp, -1);
                    if (iCheckValue == -1) {
                        // 数字ではない文字に到達
                        break;
                    }
                    // Scanning from the end, each digit goes in front of those already read.
                    sCheckName = sTemp + sCheckName;
                }
                if (isNull(sCheckName) == false) {
                    // 数字が検出できたので、最大値かチェック
                    iCheckValue = ToInt(sCheckName);
                    if (iCheckValue > iMax) {
                        iMax = iCheckValue;
                    }
                }
            }
            // Raising iMax to the list size means a list of five titles with no numbers yields 6.
            if (iMax < memoInfoArrayList.size()) iMax = memoInfoArrayList.size();
            iMax++;
            sDefaultTitle = sDefaultTitle + " " + String.valueOf(iMax);
        }catch(Exception ex){}
        return sDefaultTitle;
    }

    // *********************************
    // 画面方向の設定
    // *********************************
    public void setOrientationStyle(Activity activity, int iStyle) {
        // Vertical allows either portrait direction by sensor, Horizontal fixes one landscape
        // direction, and any other value leaves the orientation unchanged.
        switch (iStyle) {
            case OrientationStyle.Auto:
                // 自動
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                break;
            case OrientationStyle.Vertical:
                // 縦表示に固定
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                break;
            case OrientationStyle.Horizontal:
                // 横表示に固定
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }
    }
    // *********************************
    // 共有関数群
    // *********************************
    // メール共有
    public void menu_share_email( Context context, MemoInfo info ){

        // ACTION_SENDTO with a bare mailto: URI offers only apps that handle email addresses; the
        // subject comes from _appName_string_ID, which must be a valid string resource or
        // getString throws.
        Intent intent = new Intent( Intent.ACTION_SENDTO );
        intent.setData( Uri.parse( "mailto:" ) );
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(_appName_string_ID));
        // 本文
        intent.putExtra(Intent.EXTRA_TEXT, info.sName + "\n" + info.sMemo );

        context.startActivity(Intent.createChooser(intent, context.getString(R.string.setmemo_share_email)));
    }
    public void menu_show_sns(Context context, MemoInfo info) {
        // ACTION_SEND with text/plain offers any app that accepts plain text; the body is the app
        // name, a blank line, the title, and then the memo.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String sAppName = context.getString(_appName_string_ID) + "\n\n";
        intent.putExtra(Intent.EXTRA_TEXT, sAppName + info.sName + "\n" + info.sMemo);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.setmemo_share_sns)));
    }
    // *********************************
    // 共通関数群
    // *********************************
    // 文字列の空チェック
    public boolean isNull(String str) {
        return str == null || str.length() == 0 || str.isEmpty();
    }
    /**
     * Null and empty count as the same value; otherwise the comparison is an exact, case-sensitive
     * String.compareTo.
     */
    public boolean isEqual(String s1, String s2) {
        boolean bEqual = false;
        if (isNull(s1)) {
            if (isNull(s2)) {
                bEqual = true;
            }
        } else {
            if (isNull(s2) == false) {
                if (s1.compareTo(s2) == 0) {
                    bEqual = true;
                }
            }
        }
        return bEqual;
    }

    // *****************************************
    // 色を取得する
    // *****************************************
    public int getColor( Context context, int id ){
        int iColor = 0;
        // Devices at API 23 or above use ContextCompat; older ones use the Resources.getColor
        // form.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            iColor = getColor_API23( context, id );
        } else {
            iColor = getColor_BeforeAPI23( context, id );
        }
        return iColor;
    }
    private int getColor_API23( Context context, int id ){
        return ContextCompat.getColor(context, id);
    }
    private int getColor_BeforeAPI23( Context context, int id ){
        return context.getResources().getColor(id);
    }

    // *****************************************
    // String->Int変換
    // *****************************************
    private int ToInt(String s) {
        return ToInt(s, 0);
    }
    /**
     * Returns def for any string that Integer.parseInt rejects, including null, empty, a sign
     * alone, or a value outside int range.
     */
    private int ToInt(String s, int def){
        int i = def;
        try{
            i = Integer.parseInt(s);
        }catch(Exception ex){}
        return i;
    }

    // *********************************
    // ログ表示
    // *********************************
    public static void setLog(String s, int iNo) {
        setLog(s, iNo, null, null);
    }
    /**
     * sKey must have at least as many entries as obj, because each obj[i] is printed with sKey[i];
     * the result is logged at info level under the tag "Test".
     */
    public static void setLog(String s, int iNo, String[] sKey, Object[] obj) {
        s += " " + String.valueOf(iNo);
        if (obj != null) {
            for (int i = 0; i < obj.length; i++) {
                s = s + " " + sKey[i] + ":" + obj[i];
            }
        }
        Log.i("Test", s);
    }
}
