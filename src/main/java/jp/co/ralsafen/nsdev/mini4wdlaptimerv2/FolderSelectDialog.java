/*
 * Lets the user walk the directory tree through a chain of alert dialogs and pick one folder. show
 * lists only the subdirectories of a path ending in "/", sorted by name. Tapping one calls show
 * for that folder, and "up" calls show for the parent. Select hands the current path to the
 * listener, and cancel hands it an empty string. The class extends Activity, but its dialogs are
 * built on the Activity given to the constructor.
 */
package jp.co.ralsafen.nsdev.mini4wdlaptimerv2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FolderSelectDialog extends Activity implements DialogInterface.OnClickListener {
    private Activity activity;
    /**
     * Must be set through setOnFolderSelectDialogListener before select or cancel is tapped,
     * because both buttons call it without a null check.
     */
    private OnFolderSelectDialogListener listener = null;
    private File fileData = null;
    private List<File> viewFileDataList = null;

    public FolderSelectDialog(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes the sorted list built by the last show call, so it matches the row that
        // was tapped.
        String dir_path = this.viewFileDataList.get(which).getAbsolutePath();
        show(dir_path + "/");
    }

    public void show(final String dir_path) {
        this.fileData = new File(dir_path);
        File[] arr_file = this.fileData.listFiles();
        List<String> dir_list = new ArrayList<>();
        // listFiles returns null when the path is not a readable directory; the dialog then shows
        // no items.
        if (arr_file != null) {
            // Maps each displayed name to its File so the Files can be put in order after the
            // names are sorted. When an entry is added, the map size still equals the index of the
            // name just appended, so that name becomes the key.
            Map<String, File> map_FileData = new HashMap<>();
            for (File file : arr_file) {
                if (file.isDirectory()) {
                    dir_list.add(file.getName() + "/");
                    map_FileData.put(dir_list.get(map_FileData.size()), file);
                }
            }
            // Uses natural String order, so names starting with uppercase letters sort before
            // lowercase ones.
            Collections.sort(dir_list);
            this.viewFileDataList = new ArrayList<>();
            for (int i = 0; i < dir_list.size(); i++) {
                this.viewFileDataList.add(map_FileData.get(dir_list.get(i)));
            }
        }
        AlertDialog.Builder ab = new AlertDialog.Builder(this.activity);
        ab.setTitle(dir_path);
        ab.setItems((CharSequence[]) dir_list.toArray(new String[0]), this);
        ab.setPositiveButton(this.activity.getString(R.string.folder_select_dialog_select), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // File drops the trailing slash, so "/a/b/" is reported to the listener as "/a/b".
                FolderSelectDialog.this.listener.onClickFolderSelect(FolderSelectDialog.this.fileData.getPath());
            }
        });
        ab.setNeutralButton(this.activity.getString(R.string.folder_select_dialog_up), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Move to the parent directory unless already at the root
                if (!"/".equals(dir_path)) {
                    // Strips the trailing slash, then cuts after the last remaining one, so
                    // "/a/b/" gives "/a/b" and then "/a/".
                    String up = dir_path.substring(0, dir_path.length() - 1);
                    String up2 = up.substring(0, up.lastIndexOf("/") + 1);
                    FolderSelectDialog.this.show(up2);
                    return;
                }
                // At the root, the same listing is shown again.
                FolderSelectDialog.this.show(dir_path);
            }
        });
        ab.setNegativeButton(this.activity.getString(R.string.folder_select_dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FolderSelectDialog.this.listener.onClickFolderSelect("");
            }
        });
        ab.show();
    }

    public void setOnFolderSelectDialogListener(OnFolderSelectDialogListener listener) {
        this.listener = listener;
    }

    public interface OnFolderSelectDialogListener {
        void onClickFolderSelect(String str);
    }
}
