/*
 * Shows the stored memos as a radio-button list, displays the checked memo's title and text, and
 * lets the user reorder, add, copy, edit and delete memos before confirming or cancelling.
 * onCreate builds one button per entry of the NSDEV_MemoList helper's memoInfoArrayList and
 * registers a checked-change listener, so every later check funnels through
 * setRadioButtonCheckedChange, which updates rb_selected, the text views and which image buttons
 * are enabled. Add, copy and edit open NSDEV_MemoActivity for a result, and onActivityResult
 * patches the list to match. The confirm and cancel buttons report through the static callback
 * held in NSDEV_MemoList.memoListActivityEventInfo and then finish the activity.
 */
package jp.co.ralsafen.nsdev.nsdevMemoLibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

public class NSDEV_MemoList_Activity extends Activity {

    TextView tv_memo_title;
    /**
     * The currently checked memo button, or null when nothing is checked, for example right after
     * a delete; each image-button handler returns early while it is null.
     */
    RadioButton rb_selected = null;
    RadioGroup rg_list = null;
    TextView tv_contents = null;
    private Button btn_return, btn_ok, btn_cancel;
    private ImageButton bt_up,bt_down,bt_delete,bt_add,bt_copy,bt_edit;
    private int _MemoButtonOkCancelStyle = 0;

    /**
     * Id of the memo sent to NSDEV_MemoActivity for editing, used in onActivityResult to find its
     * button; add and copy reset it to -1.
     */
    private int iSetId = -1;
    private int _OrientationStyle = 0;
    private int _appName_string_ID = 0;
    private int _iReturnStyle = 0;
    /**
     * Owns the memo list and its storage; its memoInfoArrayList is kept in the same order as the
     * children of rg_list, which the Up and Down handlers rely on when they swap by index.
     */
    private NSDEV_MemoList nsdevMemoList = null;


    /**
     * Codes for the six image buttons; iImageButtonCount works out to 5 + 1 = 6.
     */
    static class ImageButtonStyle {
        static final int style_up = 0;
        static final int style_down = 1;
        static final int style_add = 2;
        static final int style_copy = 3;
        static final int style_delete = 4;
        static final int style_edit = 5;
        static final int iImageButtonCount = style_edit + 1;
    }

    /**
     * Reads the launch extras, falling back to the field defaults of 0 when one is absent, then
     * builds the list and checks the remembered memo. The listener is registered before
     * rg_list.check, so the initial check already runs setRadioButtonCheckedChange and fills the
     * text views and buttons.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.nsdev_memo_data);

        Intent intent = getIntent();
        _appName_string_ID = intent.getIntExtra("appName_string_ID",_appName_string_ID);
        _iReturnStyle = intent.getIntExtra("ReturnStyle",_iReturnStyle);
        _MemoButtonOkCancelStyle = intent.getIntExtra("MemoButtonOkCancelStyle",_MemoButtonOkCancelStyle);
        _OrientationStyle = intent.getIntExtra("orientationStyle",_OrientationStyle);
        nsdevMemoList = new NSDEV_MemoList(this,_appName_string_ID);

        btn_return = (Button) findViewById(R.id.btn_return);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        // The return style decides the layout: either only btn_return, or only the OK and cancel
        // pair.
        if(_iReturnStyle == NSDEV_MemoList.MemoListActivityReturnStyle.style_return) {
            btn_cancel.setVisibility(Button.GONE);
            btn_ok.setVisibility(Button.GONE);
        } else {
            btn_return.setVisibility(Button.GONE);
        }
        // Whichever button carries the OK label starts disabled and is enabled only once a memo is
        // checked; the label swap between the two styles is why each case disables a different
        // button.
        switch( _MemoButtonOkCancelStyle ) {
            case NSDEV_MemoList.MemoButtonOkCancelStyle.style_CancelOk: {
                btn_ok.setText(getString(R.string.setmemo_msg_ok));
                btn_cancel.setText(getString(R.string.setmemo_msg_cancel));
                btn_ok.setEnabled(false);
            }
            break;
            case NSDEV_MemoList.MemoButtonOkCancelStyle.style_OkCancel: {
                btn_cancel.setText(getString(R.string.setmemo_msg_ok));
                btn_ok.setText(getString(R.string.setmemo_msg_cancel));
                btn_cancel.setEnabled(false);
            }
            break;
        }

        tv_memo_title = (TextView) findViewById(R.id.tv_memo_title);
        tv_contents = (TextView) findViewById(R.id.tv_contents);

        // Image Button Frame Layout
        bt_up = (ImageButton) findViewById(R.id.btn_up);
        setEnabledImageButton(bt_up,false,ImageButtonStyle.style_up);
        bt_down = (ImageButton) findViewById(R.id.btn_down);
        setEnabledImageButton(bt_down,false,ImageButtonStyle.style_down);
        bt_add = (ImageButton) findViewById(R.id.btn_add);
        setEnabledImageButton(bt_add,true,ImageButtonStyle.style_add);
        bt_copy = (ImageButton) findViewById(R.id.btn_copy);
        setEnabledImageButton(bt_copy,false,ImageButtonStyle.style_copy);
        bt_delete = (ImageButton) findViewById(R.id.btn_delete);
        setEnabledImageButton(bt_delete,false,ImageButtonStyle.style_delete);
        bt_edit = (ImageButton) findViewById(R.id.btn_edit);
        setEnabledImageButton(bt_edit,false,ImageButtonStyle.style_edit);


        rg_list = (RadioGroup) findViewById(R.id.rg_list);
        RadioButton rb_check = null;
        RadioButton rb_temp;
        // Only the first button whose memo id equals the saved selection id is remembered, so a
        // duplicate id later in the list is ignored.
        for (int i = 0; i< nsdevMemoList.memoInfoArrayList.size(); i++) {
            NSDEV_MemoList.MemoInfo memoInfo = nsdevMemoList.memoInfoArrayList.get(i);
            rb_temp = (RadioButton) addRadioButton(memoInfo);
            if( rb_check == null ) {
                if( nsdevMemoList._iSelectIDNo == memoInfo.id ) {
                    rb_check = rb_temp;
                }
            }
        }
        rg_list.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
             @Override
             public void onCheckedChanged(RadioGroup arg0, int arg1) {
                 RadioButton btn = (RadioButton) findViewById(arg1);
                 setRadioButtonCheckedChange(arg0,btn);
             }
        });

        // If the saved id matched no memo, the first button is checked instead; with an empty list
        // nothing is checked and the image buttons other than Add stay disabled.
        if (rb_check == null ) {
            if( rg_list.getChildCount() > 0 ) {
                rb_check = (RadioButton) rg_list.getChildAt(0);
            }
        }
        if (rb_check != null ) {
            rg_list.check(rb_check.getId());
        }

        nsdevMemoList.setOrientationStyle(this,_OrientationStyle);
    }

    /**
     * Acts only on the newly checked button. The memo is re-read from storage by the id kept in
     * the button's tag, so the text views show the stored version rather than the tag copy. Up is
     * disabled when the selection is the first child and Down when it is the last: with a single
     * memo both stay disabled, and with three memos checking the middle one enables both.
     */
    private void setRadioButtonCheckedChange(RadioGroup parent, RadioButton childView) {

        if (childView.isChecked()) {
            rb_selected = childView;
            switch( _MemoButtonOkCancelStyle ) {
                case NSDEV_MemoList.MemoButtonOkCancelStyle.style_CancelOk: {
                    btn_ok.setEnabled(true);
                }
                break;
                case NSDEV_MemoList.MemoButtonOkCancelStyle.style_OkCancel: {
                    btn_cancel.setEnabled(true);
                }
                break;
            }
            NSDEV_MemoList.MemoInfo z_memo = (NSDEV_MemoList.MemoInfo) rb_selected.getTag();
            // 1. Read the selected memo and show it!
            NSDEV_MemoList.MemoInfo memoInfo = nsdevMemoList.readMemoInfo(childView.getContext(),z_memo.id);
            tv_memo_title.setText(memoInfo.sName);
            // The checked id is then stored through saveSelectId, which is what onCreate compares
            // against _iSelectIDNo on the next launch.
            tv_contents.setText(memoInfo.sMemo);

            // 2. Set Select Memo title ID!
            nsdevMemoList.saveSelectId(memoInfo.id);

            int childCount = parent.getChildCount();
            boolean bEnable = ( ((RadioButton)(parent.getChildAt(0))).equals(rb_selected) == false ) ;
            setEnabledImageButton(bt_up,bEnable,ImageButtonStyle.style_up);
            bEnable = ( ((RadioButton)(parent.getChildAt(childCount-1))).equals(rb_selected) == false ) ;
            setEnabledImageButton(bt_down,bEnable,ImageButtonStyle.style_down);
            setEnabledImageButton(bt_delete,true,ImageButtonStyle.style_delete);
            setEnabledImageButton(bt_edit,true,ImageButtonStyle.style_edit);
            setEnabledImageButton(bt_copy,true,ImageButtonStyle.style_copy);
        }
    }

    /**
     * The button is added to the group before its layout params are read, because a view gets its
     * params from its parent only when it is added; the RadioGroup supplies LinearLayout params,
     * whose width is then widened to fill the row. The MemoInfo is stored as the tag, which is how
     * every handler maps a button back to a memo.
     */
    private RadioButton addRadioButton(NSDEV_MemoList.MemoInfo memoInfo ) {
        RadioButton rb_check = new RadioButton(NSDEV_MemoList_Activity.this);
        rb_check.setText(memoInfo.sName);
        rb_check.setTextColor(nsdevMemoList.getColor(this,R.color.setmemo_white));
        rb_check.setTag(memoInfo);
        rg_list.addView(rb_check);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)rb_check.getLayoutParams();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        rb_check.setLayoutParams(params);
        return rb_check;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Only shows a notice; no memory is released here.
        Toast.makeText(this, "Low Memory", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the helper so the finished activity no longer holds it.
        nsdevMemoList = null;
    }

    /**
     * Only RESULT_OK results change the list. Calling setRadioButtonCheckedChange directly after
     * rg_list.check refreshes the views even when the checked id does not change, since RadioGroup
     * fires no listener for a re-check of the same button, as happens after editing the memo that
     * is already checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        RadioButton rb_temp;
        if( resultCode == RESULT_OK  ) {
            switch( requestCode ) {
                case NSDEV_MemoList.MEMO_REQUEST_CODE_INFO.REQUEST_CODE_EDIT: {
                    int childCount = rg_list.getChildCount();
                    for(int i =0 ;i < childCount; i++ ) {
                        rb_temp = (RadioButton) rg_list.getChildAt(i);
                        NSDEV_MemoList.MemoInfo memoInfo = (NSDEV_MemoList.MemoInfo) rb_temp.getTag();
                        // iSetId is the id recorded by onClick_btn_edit; the matching button gets
                        // the freshly stored name and a new tag.
                        if (memoInfo.id == iSetId) {
                            // RadioButton Set
                            memoInfo = nsdevMemoList.readMemoInfo(this, memoInfo.id);
                            rb_temp.setText(memoInfo.sName);
                            rb_temp.setTag(null);
                            rb_temp.setTag(memoInfo);
                            rg_list.check(rb_temp.getId());
                            setRadioButtonCheckedChange(rg_list, rb_temp);
                            break;
                        }
                    }
                }
                break;
                case NSDEV_MemoList.MEMO_REQUEST_CODE_INFO.REQUEST_CODE_COPY:
                case NSDEV_MemoList.MEMO_REQUEST_CODE_INFO.REQUEST_CODE_ADD:
                {
                    // The whole list is re-read and only its last element gets a new button, so
                    // the newly added or copied memo is taken to be the last entry of the re-read
                    // list.
                    nsdevMemoList.readMemoList(this);
                    rb_temp = addRadioButton(nsdevMemoList.memoInfoArrayList.get(nsdevMemoList.memoInfoArrayList.size() - 1));
                    rg_list.check(rb_temp.getId());
                    setRadioButtonCheckedChange(rg_list, rb_temp);
                }
                break;
            }
            // With ReturnStyle 2, a successful edit, add or copy confirms at once. performClick
            // goes through ButtonOnClick and finishes. With MemoButtonOkCancelStyle 1, btn_cancel
            // carries the OK label and routes to ButtonOnClick_Ok.
            if( _iReturnStyle == NSDEV_MemoList.MemoListActivityReturnStyle.style_ok_Cancel_MemoActivityOk ) {
                (_MemoButtonOkCancelStyle == NSDEV_MemoList.MemoButtonOkCancelStyle.style_OkCancel ? btn_cancel : btn_ok).performClick();
            }
        }
    }

    /**
     * Each confirm path runs its handler and then finish(). For style_CancelOk btn_ok means OK,
     * while for style_OkCancel the labels are swapped and btn_ok runs the cancel handler. A style
     * matching neither case runs no handler but still finishes.
     */
    public void ButtonOnClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_return) {
            // The return button only closes the screen.
        } else if (id == R.id.btn_ok) {
            switch( _MemoButtonOkCancelStyle ) {
                case NSDEV_MemoList.MemoButtonOkCancelStyle.style_CancelOk :{
                    ButtonOnClick_Ok();
                }
                break;
                case NSDEV_MemoList.MemoButtonOkCancelStyle.style_OkCancel: {
                    ButtonOnClick_Cancel();
                }
                break;
            }
        } else if (id == R.id.btn_cancel) {
            switch( _MemoButtonOkCancelStyle ) {
                case NSDEV_MemoList.MemoButtonOkCancelStyle.style_CancelOk :{
                    ButtonOnClick_Cancel();
                }
                break;
                case NSDEV_MemoList.MemoButtonOkCancelStyle.style_OkCancel: {
                    ButtonOnClick_Ok();
                }
                break;
            }
        }
        finish();
    }

    /**
     * Re-reads the checked memo from storage, keeps it in the static memoInfo_setting, and passes
     * it to the registered ClickOk; with nothing checked, ClickOk gets null. Without a registered
     * callback, nothing is reported.
     */
    public void ButtonOnClick_Ok() {
        if( NSDEV_MemoList.memoListActivityEventInfo != null ) {
            if( NSDEV_MemoList.memoListActivityEventInfo.eventInfo != null ) {
                if( rb_selected != null ) {
                    NSDEV_MemoList.MemoInfo memoInfo = (NSDEV_MemoList.MemoInfo) rb_selected.getTag();
                    memoInfo = NSDEV_MemoList.memoInfo_setting = nsdevMemoList.readMemoInfo(this, memoInfo.id);
                    NSDEV_MemoList.memoListActivityEventInfo.eventInfo.ClickOk(memoInfo);
                } else {
                    NSDEV_MemoList.memoListActivityEventInfo.eventInfo.ClickOk(null);
                }
            }
        }
    }

    /**
     * Reports cancel to the registered callback, if one is set; no memo is passed.
     */
    public void ButtonOnClick_Cancel() {
        if( NSDEV_MemoList.memoListActivityEventInfo != null ) {
            if( NSDEV_MemoList.memoListActivityEventInfo.eventInfo != null ) {
                NSDEV_MemoList.memoListActivityEventInfo.eventInfo.ClickCancel();
            }
        }
    }


    /**
     * Moves the checked memo one place up by swapping the tags and labels of the two buttons
     * rather than the views. This needs i ≥ 1, which holds because setRadioButtonCheckedChange
     * disables bt_up while the first child is checked. Example: memos A, B, C with B checked at
     * index 1; button 0 becomes B, button 1 becomes A, and button 0 is checked.
     */
    public void onClick_btn_Up(View view) {

        if (rb_selected != null) {
            RadioButton rb_before;
            NSDEV_MemoList.MemoInfo z_memo_after, z_memo_before;
            int childCount = rg_list.getChildCount();
            for(int i = 0; i < childCount; i++) {
                if(((RadioButton)(rg_list.getChildAt(i))).equals(rb_selected)) {
                    // 0. GET Before RadioButton!!
                    rb_before = (RadioButton) rg_list.getChildAt(i-1);
                    z_memo_before = (NSDEV_MemoList.MemoInfo) rb_before.getTag();
                    // 1. Get the After Data!!
                    z_memo_after = (NSDEV_MemoList.MemoInfo) rb_selected.getTag();
                    // 2.SET the Before RadioButton!!
                    rb_before.setTag(null);
                    rb_before.setTag(z_memo_after);
                    rb_before.setText(z_memo_after.sName);
                    // 3.SET the After RadioButton!!
                    rb_selected.setTag(null);
                    rb_selected.setTag(z_memo_before);
                    // Checking rb_before fires the listener, which moves rb_selected to it,
                    // reloads the text views and recomputes the Up and Down states for the new
                    // position.
                    rb_selected.setText(z_memo_before.sName);
                    // 4. Change the RadioButton
                    rg_list.check(rb_before.getId());
                    // 5. Change the ArrayList
                    z_memo_before = (NSDEV_MemoList.MemoInfo) nsdevMemoList.memoInfoArrayList.get(i-1);
                    z_memo_after = (NSDEV_MemoList.MemoInfo) nsdevMemoList.memoInfoArrayList.get(i);
                    // The ArrayList entries are swapped the same way, so list order again matches
                    // button order (B, A, C in the example) before readStdData and saveMemoList
                    // are called with it.
                    nsdevMemoList.memoInfoArrayList.set(i-1,null);
                    nsdevMemoList.memoInfoArrayList.set(i,null);
                    nsdevMemoList.memoInfoArrayList.set(i-1,z_memo_after);
                    nsdevMemoList.memoInfoArrayList.set(i,z_memo_before);
                    // 6. Set ArrayList
                    nsdevMemoList.readStdData();
                    // 7. Write the array Data!!
                    nsdevMemoList.saveMemoList();
                    break;
                }
            }
        }
    }
    /**
     * Logs each list entry and then each button's tag, with 1 and 2 telling the two passes apart,
     * so the list order and the button order can be compared after a move.
     */
    private void debug_p() {
        for(int i = 0; i < nsdevMemoList.memoInfoArrayList.size(); i++) {
            NSDEV_MemoList.MemoInfo memoInfo = nsdevMemoList.memoInfoArrayList.get(i);
            NSDEV_MemoList.setLog("debug_p",1,new String[]{"i","memoInfo.id","memoInfo.sName","memoInfo.sMemo"},
                    new Object[]{i,memoInfo.id,memoInfo.sName,memoInfo.sMemo});
        }
        int childCount = rg_list.getChildCount();
        for(int i = 0; i < childCount; i++) {
            RadioButton rb_check = (RadioButton) rg_list.getChildAt(i);
            NSDEV_MemoList.MemoInfo memoInfo2 = (NSDEV_MemoList.MemoInfo) rb_check.getTag();
            NSDEV_MemoList.setLog("debug_p",2,new String[]{"i","memoInfo2.id","memoInfo2.sName","memoInfo2.sMemo"},
                    new Object[]{i,memoInfo2.id,memoInfo2.sName,memoInfo2.sMemo});
        }
    }

    /**
     * Mirror of the Up handler: swaps the checked memo with the one below. The precondition i + 1
     * < childCount holds because bt_down is disabled while the last child is checked. Example: A,
     * B, C with B checked; button 2 becomes B, button 1 becomes C, and button 2 is checked.
     */
    public void onClick_btn_Down(View view) {
        if (rb_selected != null) {
            RadioButton rb_after;
            NSDEV_MemoList.MemoInfo z_memo_after, z_memo_before;
            int childCount = rg_list.getChildCount();
            for(int i = 0; i < childCount; i++) {
                if(((RadioButton)(rg_list.getChildAt(i))).equals(rb_selected)) {
                    // 0. GET After RadioButton!!
                    rb_after = (RadioButton) rg_list.getChildAt(i+1);
                    z_memo_after = (NSDEV_MemoList.MemoInfo) rb_after.getTag();
                    // 1. Get the Selected Data!!
                    z_memo_before = (NSDEV_MemoList.MemoInfo) rb_selected.getTag();
                    // 2.SET the After RadioButton!!
                    rb_after.setTag(null);
                    rb_after.setTag(z_memo_before);
                    rb_after.setText(z_memo_before.sName);
                    // 3.SET the Selected RadioButton!!
                    rb_selected.setTag(null);
                    rb_selected.setTag(z_memo_after);
                    rb_selected.setText(z_memo_after.sName);
                    // 4. Change the RadioButton
                    rg_list.check(rb_after.getId());
                    // 5. Change the ArrayList
                    z_memo_after = (NSDEV_MemoList.MemoInfo) nsdevMemoList.memoInfoArrayList.get(i+1);
                    z_memo_before = (NSDEV_MemoList.MemoInfo) nsdevMemoList.memoInfoArrayList.get(i);
                    // List entries i and i+1 are swapped to keep the stored order equal to the
                    // button order before it is handed to readStdData and saveMemoList.
                    nsdevMemoList.memoInfoArrayList.set(i,null);
                    nsdevMemoList.memoInfoArrayList.set(i+1,null);
                    nsdevMemoList.memoInfoArrayList.set(i,z_memo_after);
                    nsdevMemoList.memoInfoArrayList.set(i+1,z_memo_before);
                    // 6. Set ArrayList
                    nsdevMemoList.readStdData();
                    // 7. Write the array Data!!
                    nsdevMemoList.saveMemoList();
                    break;
                }
            }
        }
    }

    /**
     * An id of -1 asks NSDEV_MemoActivity for a new memo; iSetId is reset so a later edit result
     * cannot match an old id.
     */
    public void onClick_btn_add(View view) {
        Intent intent = new Intent(view.getContext(),NSDEV_MemoActivity.class);
        intent.putExtra("id",-1);
        intent.putExtra("appName_string_ID",_appName_string_ID);
        intent.putExtra("MemoButtonOkCancelStyle",_MemoButtonOkCancelStyle);
        intent.putExtra("orientationStyle",_OrientationStyle);
        iSetId = -1;
        startActivityForResult(intent, NSDEV_MemoList.MEMO_REQUEST_CODE_INFO.REQUEST_CODE_ADD);
    }

    /**
     * Asks for confirmation first. On OK, the memo is deleted by id and its button removed, and
     * the screen returns to the no-selection state: rb_selected is null, all image buttons except
     * Add are disabled, the text views are empty and the OK-labelled button is disabled. Cancel or
     * a back press just closes the dialog.
     */
    public void onClick_btn_Delete(View view) {
        if (rb_selected != null) {
            final Context context_delete = view.getContext();
            NSDEV_MemoList.MemoInfo memoInfo = (NSDEV_MemoList.MemoInfo) rb_selected.getTag();
            String sMsg = getString(R.string.setmemo_msg_setdata_delete01) +
                    getString(R.string.setmemo_msg_setdata_delete02) + memoInfo.sName + getString(R.string.setmemo_msg_setdata_delete03) +
                    getString(R.string.setmemo_msg_setdata_delete04);
            android.app.AlertDialog.Builder builder = new AlertDialog.Builder(context_delete);
            builder.setTitle(context_delete.getString(R.string.setmemo_msg_setdata_delete));
            builder.setMessage(sMsg);
            builder.setPositiveButton(context_delete.getString(R.string.setmemo_msg_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    NSDEV_MemoList.MemoInfo memoInfo = (NSDEV_MemoList.MemoInfo) rb_selected.getTag();
                    nsdevMemoList.deleteMemo(context_delete,memoInfo.id);
                    rg_list.removeView(rb_selected);
                    rb_selected = null;
                    setEnabledImageButton(bt_up,false,ImageButtonStyle.style_up);
                    setEnabledImageButton(bt_down,false,ImageButtonStyle.style_down);
                    setEnabledImageButton(bt_delete,false,ImageButtonStyle.style_delete);
                    setEnabledImageButton(bt_edit,false,ImageButtonStyle.style_edit);
                    setEnabledImageButton(bt_copy,false,ImageButtonStyle.style_copy);
                    tv_memo_title.setText("");
                    tv_contents.setText("");
                    switch( _MemoButtonOkCancelStyle ) {
                        case NSDEV_MemoList.MemoButtonOkCancelStyle.style_CancelOk :{
                            btn_ok.setEnabled(false);
                        }
                        break;
                        case NSDEV_MemoList.MemoButtonOkCancelStyle.style_OkCancel: {
                            btn_cancel.setEnabled(false);
                        }
                        break;
                    }
                    dialog.cancel();
                }
            });
            builder.setNegativeButton(context_delete.getString(R.string.setmemo_msg_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    /**
     * Sends the checked memo's id and records it in iSetId so onActivityResult can find the button
     * to refresh.
     */
    public void onClick_btn_edit(View view) {
        if (rb_selected != null) {
            NSDEV_MemoList.MemoInfo memoInfo = (NSDEV_MemoList.MemoInfo) rb_selected.getTag();
            Intent intent = new Intent(view.getContext(),NSDEV_MemoActivity.class);
            intent.putExtra("id",memoInfo.id);
            intent.putExtra("appName_string_ID",_appName_string_ID);
            intent.putExtra("MemoButtonOkCancelStyle",_MemoButtonOkCancelStyle);
            intent.putExtra("orientationStyle",_OrientationStyle);
            iSetId = memoInfo.id;
            startActivityForResult(intent, NSDEV_MemoList.MEMO_REQUEST_CODE_INFO.REQUEST_CODE_EDIT);
        }
    }

    /**
     * Sends the source memo's id with the copy flag set. The result is handled like an add, by
     * appending the last list entry, so iSetId is reset to -1.
     */
    public void onClick_btn_copy(View view) {
        if (rb_selected != null) {
            NSDEV_MemoList.MemoInfo memoInfo = (NSDEV_MemoList.MemoInfo) rb_selected.getTag();
            Intent intent = new Intent(view.getContext(),NSDEV_MemoActivity.class);
            intent.putExtra("id",memoInfo.id);
            intent.putExtra("appName_string_ID",_appName_string_ID);
            intent.putExtra("copy",true);
            intent.putExtra("MemoButtonOkCancelStyle",_MemoButtonOkCancelStyle);
            intent.putExtra("orientationStyle",_OrientationStyle);
            iSetId = -1;
            startActivityForResult(intent, NSDEV_MemoList.MEMO_REQUEST_CODE_INFO.REQUEST_CODE_COPY);
        }
    }

    private void setEnabledImageButton(ImageButton button, boolean bEnable, int chooseButton) {
        // 1. Tint white when enabled, gray when disabled
        if( bEnable == true ) {
            button.setColorFilter(nsdevMemoList.getColor(this, R.color.setmemo_white));
        } else {
            button.setColorFilter(nsdevMemoList.getColor(this, R.color.setmemo_gray));
        }
        // A disabled button ignores clicks, which is what keeps the Up and Down handlers inside
        // the list bounds and the other handlers from running with no selection.
        button.setEnabled(bEnable);
    }

}
