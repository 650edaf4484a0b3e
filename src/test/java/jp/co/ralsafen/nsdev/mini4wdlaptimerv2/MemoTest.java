/*
 * Robolectric tests of the memo library screens as this app uses them. They cover list order after
 * add, edit, copy, move and delete, refusal of a duplicate name, sharing by mail or another app,
 * and a memo list opened from the save screen. openMemoPad reaches the list through the main menu
 * and stores it in the list field, which names and select then read. Order is checked as one
 * string built from the labels of the radio buttons.
 */
package jp.co.ralsafen.nsdev.mini4wdlaptimerv2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import jp.co.ralsafen.nsdev.nsdevMemoLibrary.NSDEV_MemoActivity;
import jp.co.ralsafen.nsdev.nsdevMemoLibrary.NSDEV_MemoList_Activity;
import jp.co.ralsafen.nsdev.nsdevMemoLibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MemoTest extends AppTestBase {
    /**
     * The memo list under test, set by openMemoPad or directly by a test before any helper uses
     * it.
     */
    private NSDEV_MemoList_Activity list;

    private void openMemoPad() {
        startMain();
        chooseMenu(main, s(jp.co.ralsafen.nsdev.mini4wdlaptimerv2.R.string.menu_memo));
        list = startedActivity(main, NSDEV_MemoList_Activity.class);
    }

    /**
     * The labels of the radio buttons in order, each followed by '|'. Memos A and B give "A|B|",
     * and an empty group gives "".
     */
    private String names() {
        RadioGroup rg = list.findViewById(R.id.rg_list);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < rg.getChildCount(); i++) b.append(((RadioButton) rg.getChildAt(i)).getText()).append('|');
        return b.toString();
    }

    /**
     * Clicks the radio button at the index and lets posted work run. An index past the last child
     * makes getChildAt return null and the cast chain throws.
     */
    private void select(int index) {
        ((RadioButton) ((RadioGroup) list.findViewById(R.id.rg_list)).getChildAt(index)).performClick();
        idle();
    }

    @Test
    public void addEditCopyMoveAndDelete() {
        openMemoPad();
        editMemo(list, R.id.btn_add, "A", "first");
        editMemo(list, R.id.btn_add, "B", "second");
        assertEquals("A|B|", names());
        // The memo just added is the selected one, so its contents are the ones shown.
        assertEquals("second", text(list, R.id.tv_contents));
        editMemo(list, R.id.btn_edit, "B2", "changed");
        assertEquals("A|B2|", names());
        editMemo(list, R.id.btn_copy, null, null);
        // A copy is appended at the end, named after the selected memo with the library's copy
        // suffix added.
        assertEquals("A|B2|B2" + s(R.string.setmemo_copy_addname) + "|", names());
        select(0);
        assertEquals("first", text(list, R.id.tv_contents));
        // With A selected at the top, down swaps it with the next memo: "A|B2|B2x|" becomes
        // "B2|A|B2x|". Up then puts it back, which is why only the first two characters are
        // compared.
        click(list, R.id.btn_down);
        assertEquals("B2|A|B2" + s(R.string.setmemo_copy_addname) + "|", names());
        click(list, R.id.btn_up);
        assertEquals("A|", names().substring(0, 2));
        // Delete asks for confirmation, and only the positive button removes the selected memo A.
        click(list, R.id.btn_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("B2|B2" + s(R.string.setmemo_copy_addname) + "|", names());
    }

    @Test
    public void nameOfAnotherMemoIsRefused() {
        openMemoPad();
        editMemo(list, R.id.btn_add, "A", "first");
        // Adding a second memo named A leaves its editor open, shows the duplicate-name toast and
        // leaves the list unchanged.
        NSDEV_MemoActivity second = editMemo(list, R.id.btn_add, "A", "again");
        assertFalse(second.isFinishing());
        assertEquals(s(R.string.setmemo_msg_setdata_EqualName), ShadowToast.getTextOfLatestToast());
        assertEquals("A|", names());
    }

    @Test
    public void shareMemoByMailAndOtherApp() {
        openMemoPad();
        editMemo(list, R.id.btn_add, "A", "first");
        click(list, R.id.btn_edit);
        NSDEV_MemoActivity memo = startedActivity(list, NSDEV_MemoActivity.class);
        chooseMenu(memo, s(R.string.setmemo_share_email));
        // Mail sharing goes through a chooser that wraps an ACTION_SENDTO intent. Its subject is
        // the app name and its body is the memo name, a newline, then the contents.
        Intent mail = shadowOf(memo).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(s(jp.co.ralsafen.nsdev.mini4wdlaptimerv2.R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("A\nfirst", mail.getStringExtra(Intent.EXTRA_TEXT));
        chooseMenu(memo, s(R.string.setmemo_share_sns));
        Intent send = shadowOf(memo).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
    }

    @Test
    public void memoListFromSaveScreenSharesWithAppName() {
        startMain();
        // The save screen is given a "data" extra with laps text.
        Intent save = new Intent(main, SaveTextDataActivity.class).putExtra("data", "laps");
        SaveTextDataActivity screen = Robolectric.buildActivity(SaveTextDataActivity.class, save).setup().get();
        click(screen, jp.co.ralsafen.nsdev.mini4wdlaptimerv2.R.id.btn_memo);
        list = startedActivity(screen, NSDEV_MemoList_Activity.class);
        editMemo(list, R.id.btn_add, "A", "first");
        click(list, R.id.btn_edit);
        NSDEV_MemoActivity memo = startedActivity(list, NSDEV_MemoActivity.class);
        chooseMenu(memo, s(R.string.setmemo_share_sns));
        Intent send = shadowOf(memo).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // A memo shared from a list opened through the save screen starts its text with the app
        // name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(s(jp.co.ralsafen.nsdev.mini4wdlaptimerv2.R.string.app_name)));
    }
}
