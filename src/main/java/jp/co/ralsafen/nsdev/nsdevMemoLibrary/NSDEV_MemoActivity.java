/*
 * Edits one memo's title and body. It reads the memo id, copy flag and display options from the
 * launching Intent's extras, and loads and saves through an NSDEV_MemoList that it builds in
 * onCreate. An id of -1 means a new memo, which gets a generated title; any other id loads the
 * stored memo, and with the copy flag set the memo is saved as a new one. Both buttons call
 * ButtonOnClick, which maps each button to save or cancel by the Ok/Cancel style and then finishes
 * unless a duplicate title blocked the save. Save and cancel report to the static
 * memoActivityEventInfo handler and set the activity result.
 */
package jp.co.ralsafen.nsdev.nsdevMemoLibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class NSDEV_MemoActivity extends Activity {
    private EditText et_memo_name;
    private EditText et_memo_contents;
    private Button btn_cancel;
    private Button btn_ok;
    /**
     * Memo id from the "id" extra; -1 marks a memo not yet stored, and initView switches a copy to
     * -1 so saving creates a new entry.
     */
    private int _id = 0;
    private boolean _bCopy = false;
    /**
     * When false, a memo whose id is -1 is passed to editMemo instead of addNewMemo.
     */
    private boolean _bSaveNewData = true;
    /**
     * When true, ButtonOnClick_Ok skips the duplicate-title check against the stored list.
     */
    private boolean _bDirectCall = false;
    /**
     * Holds one of the MemoButtonOkCancelStyle values; initView and ButtonOnClick both switch on
     * it, so the labels and the actions stay paired.
     */
    private int _MemoButtonOkCancelStyle = NSDEV_MemoList.MemoButtonOkCancelStyle.style_CancelOk; // 0:Ok/Cancel 1:Cancel/Ok
    private NSDEV_MemoList nsdevMemoList = null;
    private int _appName_string_ID = 0;
    private int _OrientationStyle = NSDEV_MemoList.OrientationStyle.Auto;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.ndesv_memo);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        _id = intent.getIntExtra("id", _id);
        _bCopy = intent.getBooleanExtra("copy", _bCopy);
        _bSaveNewData = intent.getBooleanExtra("saveNewData", _bSaveNewData);
        _bDirectCall = intent.getBooleanExtra("directCall", _bDirectCall);
        _MemoButtonOkCancelStyle = intent.getIntExtra("MemoButtonOkCancelStyle", _MemoButtonOkCancelStyle);
        _OrientationStyle = intent.getIntExtra("orientationStyle", _OrientationStyle);
        _appName_string_ID = intent.getIntExtra("appName_string_ID", _appName_string_ID);
        // Built only after the extras are read, because it needs the app-name resource id, which
        // the share menu uses later; constructing it also loads the stored memo index that the
        // duplicate check and the new-title count rely on.
        nsdevMemoList = new NSDEV_MemoList(this, _appName_string_ID);
        nsdevMemoList.setOrientationStyle(this, _OrientationStyle);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        nsdevMemoList = null;
    }

    private void initView() {

        try {
            //各ビューを取得
            et_memo_name = (EditText) findViewById(R.id.et_memo_name);
            et_memo_contents = (EditText) findViewById(R.id.et_memo_contents);
            btn_cancel = (Button) findViewById(R.id.btn_cancel);
            btn_ok = (Button) findViewById(R.id.btn_ok);

            // style_OkCancel swaps only the labels, so btn_ok shows the cancel text; ButtonOnClick
            // swaps the actions the same way, so each button does what its label says. Any other
            // value keeps the labels set by the layout.
            switch (_MemoButtonOkCancelStyle) {
                case NSDEV_MemoList.MemoButtonOkCancelStyle.style_CancelOk:
                    btn_ok.setText(getString(R.string.setmemo_msg_ok));
                    btn_cancel.setText(getString(R.string.setmemo_msg_cancel));
                    break;
                case NSDEV_MemoList.MemoButtonOkCancelStyle.style_OkCancel:
                    btn_cancel.setText(getString(R.string.setmemo_msg_ok));
                    btn_ok.setText(getString(R.string.setmemo_msg_cancel));
                    break;
            }

            //新規追加の場合、新しいメモ名を設定
            if (_id == -1) {
                // A new memo gets the default title plus a number one above the highest trailing
                // number found in the stored titles.
                et_memo_name.setText(nsdevMemoList.getNewMemoTitle(this));
            } else {
                NSDEV_MemoList.MemoInfo memoInfo = nsdevMemoList.readMemoInfo(this, _id);
                if (_bCopy == true) {
                    // コピー追加
                    et_memo_name.setText(memoInfo.sName + getString(R.string.setmemo_copy_addname));
                    // Resetting to -1 makes the save treat the copy as new, so it receives a fresh
                    // id instead of overwriting the memo it came from.
                    _id = -1;
                } else {
                    et_memo_name.setText(memoInfo.sName);
                }
                et_memo_contents.setText(memoInfo.sMemo);
            }
            // 共有メニューの割り当て
            View mainView = findViewById(R.id.tv_memo_title);
            // The title view carries the context menu, so the menu button can open it through
            // MenuOnClick.
            registerForContextMenu(mainView);
        }catch(Exception ex){}
    }

    public void ButtonOnClick(View v) {
        //ボタン押下
        Intent data = new Intent();
        boolean bClose = true;
        // The pressed view is mapped to an action by the style: with style_OkCancel, btn_ok
        // cancels and btn_cancel saves, matching the swapped labels.
        if(v.getId() == R.id.btn_ok){
            switch (_MemoButtonOkCancelStyle) {
                case NSDEV_MemoList.MemoButtonOkCancelStyle.style_CancelOk:
                    bClose = ButtonOnClick_Ok(true);
                    break;
                case NSDEV_MemoList.MemoButtonOkCancelStyle.style_OkCancel:
                    bClose = ButtonOnClick_Cancel(true);
                    break;
            }
        }
        else if(v.getId() == R.id.btn_cancel){
            switch (_MemoButtonOkCancelStyle) {
                case NSDEV_MemoList.MemoButtonOkCancelStyle.style_CancelOk:
                    bClose = ButtonOnClick_Cancel(true);
                    break;
                case NSDEV_MemoList.MemoButtonOkCancelStyle.style_OkCancel:
                    bClose = ButtonOnClick_Ok(true);
                    break;
            }
        }
        // bClose turns false only when ButtonOnClick_Ok finds a duplicate title, which keeps the
        // editor open for correction.
        if(bClose) {
            finish();
        }
    }

    public boolean ButtonOnClick_Ok(boolean bClose) {
        //ボタン押下
        Intent data = new Intent();
        NSDEV_MemoList.MemoInfo info = new NSDEV_MemoList.MemoInfo();
        info.id = _id;
        info.sName = et_memo_name.getText().toString();
        info.sMemo = et_memo_contents.getText().toString();

        // 結果を格納する
        NSDEV_MemoList.memoInfo_setting = null;
        // The static slot is filled with the entered memo before validation, so it holds the entry
        // even when a duplicate title then blocks the save.
        NSDEV_MemoList.memoInfo_setting = info;
        if (_bDirectCall == false) {
            // 同じ名前のデータがないか確認する
            for (int i = 0; i < nsdevMemoList.memoInfoArrayList.size(); i++) {
                NSDEV_MemoList.MemoInfo checkInfo = nsdevMemoList.memoInfoArrayList.get(i);
                if (checkInfo.id != info.id) {
                    // isEqual is case-sensitive and treats null and empty as equal, so an empty
                    // title clashes with any other empty title.
                    if (nsdevMemoList.isEqual(checkInfo.sName, info.sName)) {
                        // 同じ名前のデータが見つかった
                        et_memo_name.requestFocus();

                        Toast.makeText(this, getString(R.string.setmemo_msg_setdata_EqualName), Toast.LENGTH_SHORT).show();
                        bClose = false;
                        break;
                    }
                }
            }
        }
        if(bClose) {
            //新規追加か修正
            if ((_id == -1) && (_bSaveNewData == true)) {
                //新規追加
                nsdevMemoList.addNewMemo(this, info);
            } else {
                //修正
                nsdevMemoList.editMemo(this, info);
            }
            // The handler is told only after the memo has been written, and it receives the same
            // info object that addNewMemo gave its new id.
            if(NSDEV_MemoList.memoActivityEventInfo != null) {
                if (NSDEV_MemoList.memoActivityEventInfo.eventInfo != null) {
                    NSDEV_MemoList.memoActivityEventInfo.eventInfo.ClickOk(info);
                }
            }
            setResult(Activity.RESULT_OK, data);
        }
        return bClose;
    }

    /**
     * Never blocks closing: it returns its argument unchanged after notifying the handler and
     * setting RESULT_CANCELED.
     */
    private boolean ButtonOnClick_Cancel(boolean bClose) {
        //ボタン押下
        Intent data = new Intent();
        if(NSDEV_MemoList.memoActivityEventInfo != null) {
            if (NSDEV_MemoList.memoActivityEventInfo.eventInfo != null) {
                NSDEV_MemoList.memoActivityEventInfo.eventInfo.ClickCancel();
            }
        }
        setResult(Activity.RESULT_CANCELED, data);
        return bClose;
    }

    // オプションメニュー処理
    public void MenuOnClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_menu) {
            View view = findViewById(R.id.tv_memo_title);
            openContextMenu(view);
        }
    }

    // コンテキストメニュー
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.nsdev_menu_memo, menu);
        setMenu( menu );
    }
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Context-menu picks are routed through the options-menu handler, so both menus share one
        // set of actions.
        onOptionsItemSelected(item);
        return true;
    }
    // *****************************************
    // options menu
    // *****************************************
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        setMenu( menu );
        return super.onMenuOpened(featureId, menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Shares the text currently in the fields, including unsaved edits; the id is left at 0
        // because sharing uses only the title and body.
        NSDEV_MemoList.MemoInfo memoInfo = new NSDEV_MemoList.MemoInfo();
        memoInfo.sName = et_memo_name.getText().toString();
        memoInfo.sMemo = et_memo_contents.getText().toString();

        final int id = item.getItemId();
        // メール共有
        if (id == R.id.menu_share_email) {
            nsdevMemoList.menu_share_email(this, memoInfo);
        }
        // ＳＮＳ共有
        else if (id == R.id.menu_share_sns) {
            nsdevMemoList.menu_show_sns(this, memoInfo);
        }
        // 戻る
        else if (id == R.id.menu_ret) {
            // Goes through the cancel button's own click handling instead of finishing directly.
            btn_cancel.performClick();
        }

        return super.onOptionsItemSelected(item);
    }
    // オプションメニュー設定
    private void setMenu( Menu menu )
    {
    }
}
