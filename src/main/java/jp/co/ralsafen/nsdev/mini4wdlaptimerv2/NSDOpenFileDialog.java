/*
 * Builds an Android AlertDialog that lists folders and the files whose extensions match a given
 * set, lets the user walk through folders, and hands the chosen file to an OpenFileAction callback
 * according to the OpenMode. The constructor normalizes the start path, builds the filename filter
 * and calls init, which fills items and defaultItem. createOpenFileDialog then turns items into
 * either a single-choice list with buttons or a plain tap list. Moving into a folder, up through
 * "../", or back through the return button never reuses the dialog: move builds a fresh instance
 * for the new path, copies the history list and callback into it, and shows its dialog.
 * openFileAction must be set before a file is chosen.
 */
package jp.co.ralsafen.nsdev.mini4wdlaptimerv2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Button;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;

public class NSDOpenFileDialog {

    private Context _ct = null;
    private String   path;
    /**
     * Entries shown in the list. Folder names carry a trailing File.separator, and the parent
     * entry is sUpFolder ("../").
     */
    public  String[] items;
    /**
     * Index preselected in the list; init sets it from defaultFile and falls back to 0.
     */
    public  int      defaultItem      = 0;

    /**
     * Built by setDispExtension. It stays null when the extension array was null, and File.list
     * then returns every name.
     */
    public  FilenameFilter filenamefilter;

    /**
     * Set as the positive button's tag on each selection, so PositiveButton knows whether the last
     * selected entry was a folder (move) or a file (open).
     */
    public class NSDButtonInfo{
        PositiveStyle positiveStyle = PositiveStyle.open;
    }

    public enum OpenMode{
        Write,  // 書き込みモード。
        Append, // 追記モード。
        Read,   // 読み込みモード。ファイルを選択する。
    }

    public enum PositiveStyle{
        open,
        move
    }

    public interface OpenFileAction {
        public File write(File file); // ファイルの書き込み
        public File append(File file); // ファイルを追記
        public void read(File file); // ファイルを読み込む
        public String toString();
    }

    public OpenFileAction openFileAction;

    private String msg_open_title;
    private String msg_open;
    private String msg_open_or_move;
    private String msg_cancel;
    private String msg_return;
    private String msg_move;

    private String[] sDispExe;              // 表示する拡張子（大文字、"."付き）
    /**
     * The parent entry; items are compared against it to detect a step up.
     */
    private String sUpFolder = ".." + File.separator;
    private String sUpFolder2 = "..";

    /**
     * Paths of earlier dialogs, used as a stack by the return button; each instance holds its own
     * copy, filled by setPathList.
     */
    private ArrayList<String> arrayList_path;
    /**
     * The folder this instance opened at. It is pushed onto the history when navigating away, so
     * that "return" can come back to it.
     */
    private String path_Before;

    private boolean bOkButtonDisp       = true;
    private boolean bReturnButtonDisp   = false;

    private boolean bExternalCall       = true;

    public NSDOpenFileDialog(Context context, String msg_open_title, String sPath, String[] sExtension, boolean bOkButtonDisp){
        _NSDOpenFileDialog_Init(context, msg_open_title, sPath, sExtension, bOkButtonDisp, false, true);
    }

    public NSDOpenFileDialog(Context context, String msg_open_title, String sPath, String[] sExtension, boolean bOkButtonDisp, boolean bReturnButtonDisp){
        _NSDOpenFileDialog_Init(context, msg_open_title, sPath, sExtension, bOkButtonDisp, bReturnButtonDisp, true);
    }

    /**
     * Order matters: the context is stored first because setMsg reads strings through it, and path
     * is set before init because init may replace it.
     */
    private void _NSDOpenFileDialog_Init(Context context, String msg_open_title, String sPath, String[] sExtension, boolean bOkButtonDisp, boolean bReturnButtonDisp, boolean bExternalCall){
        //初期設定した表示ファイル種類を保存
        _ct = context;
        setDispExtension(sExtension);

        File file;
        String name = "";

        // An existing file is split into its folder and its name, and the name becomes the default
        // selection; a path that does not exist is kept as given.
        if (Nsdev_stdCommon.NSDStr.isNull(sPath) == false){
            //ファイル名を分割
            file = new File(sPath);

            if (file.exists()) {

                if (file.isDirectory()) {
                    sPath = file.getPath();
                } else {
                    sPath = file.getParent();

                    //路径中存在文件名时，得到文件名
                    name = file.getName();
                }
            }
        }else{
            sPath = File.separator;
        }

        // Drops one of two leading separators, e.g. "//data" becomes "/data"; only path is
        // trimmed, while init still receives the untrimmed sPath.
        if (isStartWith(sPath, File.separator + File.separator)){
            path = sPath.substring(1);
        }else{
            path = sPath;
        }

        // After the path is set, so that init's substitute for the root stays the current path.
        try {
            init(sPath, name);
        } catch (IOException e) {
            // If init throws, items stays null because init clears it before the first call that
            // can throw.
            e.printStackTrace();
        }

        // Read after init, because on API 24 and later init may have replaced the root with an
        // external folder.
        path_Before = path;

        //参数保存
        this.bOkButtonDisp = bOkButtonDisp;
        this.bReturnButtonDisp = bReturnButtonDisp;

        this.bExternalCall = bExternalCall;

        arrayList_path = new ArrayList<String>();

        //メッセージの読み込み
        this.msg_open_title = msg_open_title;
        setMsg(msg_open_title);
    }

    /**
     * Loads the localized button texts through _ct; msg_open_or_move is chosen later in
     * createOpenFileDialog.
     */
    private void setMsg(String msg_open_title){
        this.msg_open = _ct.getString(R.string.msg_open);
        this.msg_cancel = _ct.getString(R.string.msg_cancel);
        this.msg_return = _ct.getString(R.string.msg_return);
        this.msg_move = _ct.getString(R.string.msg_move);

        this.msg_open_title = msg_open_title;
    }

    /**
     * Normalizes each extension to upper case with a leading dot, e.g. "csv" to ".CSV" and ".txt"
     * to ".TXT". The filter upper-cases file names too, so matching ignores case. A null array
     * leaves the earlier extensions and filter in place.
     */
    public void setDispExtension(String[] sExtension){
        //表示するファイル種類を配列へ
        if (sExtension != null) {
            sDispExe = new String[sExtension.length];
            for (int i=0; i < sExtension.length; i++){
                sDispExe[i] = sExtension[i].toUpperCase();
                if ( !isStartWith(sDispExe[i], ".")){
                    sDispExe[i] = "." + sDispExe[i];
                }
            }

            filenamefilter = new  FilenameFilter(){

                @Override
                public boolean accept(File file, String filename) {
                    // Hidden entries are rejected and folders are always accepted. Files are
                    // accepted only when their name ends with one of sDispExe, and anything that
                    // no longer exists or is neither file nor folder is rejected; do-while(false)
                    // serves as a block to break out of.
                    boolean bAccept = false;

                    //隠しファイルではない？
                    if ( new File(file, filename).isHidden() == false){
                        do {
                            File f;
                            String path = file.getPath();

                            // Adds the separator only when missing, so the root "/" does not
                            // become "//name".
                            if (isEndWith(path, File.separator) == false){
                                path += File.separator;
                            }

                            f = new File(path + filename);
                            if (f.exists()) {
                                //ディレクトリの場合
                                if (f.isDirectory()) {
                                    bAccept = true;
                                    break;
                                    //ファイルの場合
                                } else if (f.isFile()) {

                                    //表示するファイル名？
                                    for (int i = 0; i < sDispExe.length; i++) {
                                        if (isEndWith(filename.toUpperCase(), sDispExe[i]) == true) {
                                            bAccept = true;
                                            break;
                                        }
                                    }
                                } else {
                                    break;
                                }
                            }

                            break;
                        }while(false);
                    }
                    return bAccept;
                }
            };
        }
    }

    /**
     * Lists the folder through filenamefilter, marks subfolders with a trailing separator, puts
     * "../" first except at the root, and picks defaultItem by matching defaultFile.
     */
    public void init(String path, String defaultFile) throws IOException{

        File listPath = new File(path);

        String[] list = null;
        this.items = null;

        //ルートディレクトリ（"/"）か？
        boolean bRootPath = Nsdev_stdCommon.NSDStr.isEqual(listPath.getCanonicalPath(), File.separator);

        // From API 24 on, the root is replaced by the app's external cache folder (API 29 and
        // later) or the external storage folder. The system root folder is used if that folder
        // does not exist, and both the listing and this.path switch to it.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ){
            if (bRootPath) {        //根目录的情况

                File extFiles;

                if( Build.VERSION.SDK_INT >= 29){
                    extFiles = _ct.getExternalCacheDir();    //API29以降はアプリ固有の外部キャッシュディレクトリ
                }
                else{
                    extFiles = getExternalStorageDirectory_BeforeAPI29();     //API29以前
                }

                if (extFiles.exists() == false){
                    extFiles = Environment.getRootDirectory();
                }

                //取得外部路径
                list = extFiles.list(filenamefilter);

                // 設定パスを外部パスで上書き
                path = extFiles.getPath();
                this.path = path;
            }else{

                //取得指定目录中的文件名
                list = listPath.list(filenamefilter);
            }
        }else{
            //取得指定目录中的文件名
            list = listPath.list(filenamefilter);
        }

        //根目录以外（目录不为根（"/"））, and the folder that stands in for the root from API N on
        if (!bRootPath || Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //目录下没有文件存在
            if (list == null || list.length == 0) {
                // An empty or unreadable folder shows only "../", so the user can still go back
                // up; below API 24 the real root gets no such entry.
                list = new String[1];
                list[0] = sUpFolder;
            }
        }

        if (list != null) {
            if (list.length > 0) {
                // The trailing separator added here is how clickNeutralButton tells folders from
                // files.
                for (int i = 0; i < list.length; i++) {
                    if (Nsdev_stdCommon.NSDStr.isEqual(list[i], sUpFolder)){
                        continue;
                    }

                    // Uses the local path, which at the root is the substitute folder from above.
                    File f = new File(path + File.separator + list[i]);
                    if (f.isDirectory()) {
                        list[i] += File.separator;
                    }
                }

                if (Nsdev_stdCommon.NSDStr.isEqual(list[0], sUpFolder + File.separator)) {
                    list[0] = sUpFolder;
                }
            }

            //根目录（"/"）的情况
            if (bRootPath) {
                this.items = (String[]) list.clone();
            }else{
                //上一级目录
                if (!Nsdev_stdCommon.NSDStr.isEqual(list[0], sUpFolder)) {
                    String[] items = new String[list.length + 1];
                    items[0] = sUpFolder;

                    for (int i = 0; i < list.length; i++) {
                        items[i + 1] = list[i];
                    }
                    this.items = items;
                } else {
                    this.items = (String[]) list.clone();
                }
            }

            this.defaultItem = 0;
            // The match must be exact, so a folder name without its trailing separator is not
            // found and the selection stays at 0.
            if (!Nsdev_stdCommon.NSDStr.isNull(defaultFile)){
                for (int i=0; i < this.items.length; i++){
                    if (Nsdev_stdCommon.NSDStr.isEqual(defaultFile, items[i])){
                        this.defaultItem = i;
                        break;
                    }
                }
            }
        }
    }

    private File getExternalStorageDirectory_BeforeAPI29(){
        return Environment.getExternalStorageDirectory();    //API29以前
    }

    public void setExternalCall(boolean bExternalCall){
        this.bExternalCall = bExternalCall;
    }

    public void setBeforePath(String path_Before){
        this.path_Before = path_Before;
    }

    /**
     * Copies the elements into this instance's own list rather than keeping the caller's
     * reference; null clears it. Objects.equals compares contents, so equal lists are left as they
     * are.
     */
    public void setPathList(ArrayList<String> arrayList_path){
        if (arrayList_path != null){
            if (Objects.equals(this.arrayList_path, arrayList_path) == false) {
                this.arrayList_path.clear();
                for (int i=0; i < arrayList_path.size(); i++){
                    this.arrayList_path.add(arrayList_path.get(i));
                }
            }
        }
        else {
            this.arrayList_path.clear();
        }
    }

    /**
     * Opens a new dialog at path with the same title, buttons, extensions and callback, and marks
     * it as not called from outside. The given context builds the dialog, while _ct supplies the
     * new instance's strings. It always returns 0.
     */
    public int move(Context context, OpenMode openMode, String path, String[] sExtension) {
        NSDOpenFileDialog ofd = new NSDOpenFileDialog(_ct, msg_open_title, path, sExtension, bOkButtonDisp, bReturnButtonDisp);
        ofd.setExternalCall(false);
        ofd.setPathList(this.arrayList_path);
        ofd.openFileAction = this.openFileAction;

        try {
            //ダイアログ表示
            AlertDialog.Builder dlg;
            dlg = ofd.createOpenFileDialog(context, openMode);
            dlg.show();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * checkedItems holds the single selected index shared by the listeners and starts at
     * defaultItem. The positive button's first label follows the default entry: a folder or a
     * missing entry gives msg_move, an existing file gives msg_open.
     */
    public AlertDialog.Builder createOpenFileDialog(Context context, OpenMode openMode) throws IOException{
        final String[] extensions = sDispExe;

        final Context _context = context;
        final ArrayList<Integer> checkedItems = new ArrayList<>();

        checkedItems.add(defaultItem);

        msg_open_or_move = msg_open;
        if (items != null){

            // For example, with items ["../", "b.csv"] and defaultItem 0, path + "/../" is a
            // folder, so the button starts as msg_move.
            File file = getItemFile(defaultItem);
            if (file.isDirectory()){
                msg_open_or_move = msg_move;
            }else{
                if (file.exists()){
                    msg_open_or_move = msg_open;
                }else{
                    // A missing default entry is replaced by its deepest existing ancestor, which
                    // becomes path; init then rebuilds items for that folder and resets
                    // defaultItem to 0.
                    msg_open_or_move = msg_move;

                    //ディレクトリを持つパスを取得
                    items[defaultItem] = getDeepFolderPath(file.getPath());
                    path = items[defaultItem];
                    init(path, "");
                }
            }
        }

        AlertDialog.Builder dlg;
        dlg = new AlertDialog.Builder(context);
        dlg.setTitle(msg_open_title);

        // With the OK button the list is single-choice, with open/move, an optional return button
        // and cancel. Without it the list is plain, and a tap acts at once like the positive
        // button.
        if (bOkButtonDisp) {
            DialogInterface.OnClickListener onClickNeutral = null;

            if (bReturnButtonDisp) {
                // The return button appears only when there is history to go back to.
                if (arrayList_path.size() > 0) {
                    onClickNeutral = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            //直前のパスへ戻る
                            int itemCount = arrayList_path.size() - 1;
                            if (itemCount >= 0) {
                                String path = arrayList_path.get(itemCount);
                                arrayList_path.remove(itemCount);
                                move(context, openMode, path, extensions);
                            }
                        }
                    };
                }
            }

            dlg.setSingleChoiceItems(items, defaultItem, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // The positive listener gets no selected index, so the selection is kept here.
                    checkedItems.clear();
                    checkedItems.add(which);

                    File file = getItemFile(which);

                    //PositiveButtonのtext変更。
                    Button button = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);

                    // Until the first tap the button has no tag, and PositiveButton then resolves
                    // the entry against path directly.
                    NSDButtonInfo nsdButtonInfo = new NSDButtonInfo();
                    // The current path stays. PositiveButton's move branch hands on to
                    // clickNeutralButton, which joins the selected folder to it.
                    if (file.isDirectory()){
                        button.setText(msg_move);
                        nsdButtonInfo.positiveStyle = PositiveStyle.move;

                    }else{
                        button.setText(msg_open);
                        nsdButtonInfo.positiveStyle = PositiveStyle.open;
                   }

                    button.setTag(nsdButtonInfo);
                }
            });

            dlg.setPositiveButton(msg_open_or_move, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // true lets a folder result lead on to navigation in clickNeutralButton.
                    PositiveButton(_context, (AlertDialog)dialog, checkedItems, openMode, extensions, true);
                }
            });

            if (onClickNeutral != null){
                dlg.setNeutralButton(msg_return, onClickNeutral);
            }

            dlg.setNegativeButton(msg_cancel, null);
        }else{
            dlg.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    checkedItems.clear();
                    checkedItems.add(which);
                    PositiveButton(_context, (AlertDialog)dialog, checkedItems, openMode, extensions, true);
                }
            });
       }

        return dlg;
    };

    /**
     * Rebuilds the path one component at a time from the root and keeps the longest prefix that is
     * an existing folder. It stops at the first missing or non-folder component; if even the first
     * step fails, the result is empty.
     */
    private String getDeepFolderPath(String path) {

        String newPath = "";
        if (Nsdev_stdCommon.NSDStr.isNull(path) == false) {
            String[] arrayPath = path.split(File.separator, -1);
            String existPath = "";
            int i = 0;
            File file;
            //存在するディレクトリまでのパスを取得
            for (i = 0; i < arrayPath.length; i++) {
                newPath += File.separator + arrayPath[i];
                file = new File(newPath);
                if (file.exists() && file.isDirectory()) {
                    existPath = newPath;
                } else {
                    break;
                }
            }
            newPath = existPath;
        }

        // A null input gives the root.
        if (Nsdev_stdCommon.NSDStr.isNull(path)){
            newPath = File.separator;
        }
        return newPath;
    }

    /**
     * Resolves an entry against the current folder; "../" gives path/.., i.e. the parent.
     */
    private File getItemFile(int which){

        File file = new File(path + File.separator + items[which]);
        return file;
    }

    /**
     * Turns the selection into a File: "../" gives the parent of path, a move tag gives path
     * itself, and anything else gives path plus the entry. A folder leads to navigation only when
     * bClickPositiveButton is true, so the call from clickNeutralButton (false) cannot bounce
     * back. A non-folder, including one that does not exist yet, goes to openFileAction by mode.
     */
    private void PositiveButton(Context context, AlertDialog dialog, ArrayList<Integer> checkedItems, OpenMode openMode, String[] extensions, boolean bClickPositiveButton){
        if (checkedItems.size() >= 1) {

            int which = checkedItems.get(0);

            File file;

            if (Nsdev_stdCommon.NSDStr.isEqual(sUpFolder, items[which])){
                file = new File(path);
                file = new File(file.getParent());
            }else{

                Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                NSDButtonInfo nsdButtonInfo;
                if (button.getTag() != null){
                    nsdButtonInfo = (NSDButtonInfo)button.getTag();
                }else{
                    nsdButtonInfo = null;
                }

                if (nsdButtonInfo != null){
                    if (nsdButtonInfo.positiveStyle == PositiveStyle.move){
                        file = new File(path);

                    }else{
                        file = new File(path + File.separator + items[which]);
                    }

                }else {
                    file = new File(path + File.separator + items[which]);

                }
            }

            if (file.isDirectory()){
                if (bClickPositiveButton){
                    clickNeutralButton(context, dialog, checkedItems, openMode, extensions, false);
                }

            }else {

                switch (openMode) {
                    case Write:
                        openFileAction.write(file);
                        break;
                    case Append:
                        openFileAction.append(file);
                        break;
                    case Read:
                        openFileAction.read(file);
                        break;
                    default:
                        Log.d("FileState", openFileAction.toString());
                        break;
                }
            }

        }
    }

    /**
     * Navigates according to the entry's form: "../" goes to the parent, a name ending in a
     * separator goes into that folder, and each such move first pushes path_Before. For a plain
     * file it either defers to PositiveButton (flag true) or, when called from there (flag false),
     * reopens the current folder.
     */
    private void clickNeutralButton(Context context, AlertDialog dialog, ArrayList<Integer> checkedItems, OpenMode openMode, String[] extensions, boolean bClickPositiveButton){
        if (checkedItems.size() >= 1) {

            String newPath;

            int which = checkedItems.get(0);

            if (isEndWith(items[which], sUpFolder)) {
                File file = new File(path);
                arrayList_path.add(path_Before);
                move(context, openMode, file.getParent(), extensions);

            }else if (isEndWith(items[which], File.separator)){
                String tmpPath;
                // Avoids a doubled separator, e.g. path "/" with "sub/" gives "/sub/".
                if ( isEndWith(path, File.separator)){
                    tmpPath = path + items[which];
                }else{
                    tmpPath = path + File.separator + items[which];
                }

                newPath = tmpPath;

                arrayList_path.add(path_Before);
                move(context, openMode, newPath, extensions);
            }else{
                if (bClickPositiveButton) {
                    PositiveButton(context, dialog, checkedItems, openMode, extensions, false);
                }else{
                    arrayList_path.add(path_Before);
                    move(context, openMode, path, extensions);
                }
            }
        }
    }

    /**
     * Returns false when isNull holds for either argument or s is shorter than checkString; equal
     * lengths compare whole strings, longer ones compare the leading part.
     */
    public static boolean isStartWith(String s, String checkString){
        boolean bRet = false;

        if (Nsdev_stdCommon.NSDStr.isNull(s) == false && Nsdev_stdCommon.NSDStr.isNull(checkString) == false) {
            do {
                //文字数が等しい
                if (s.length() == checkString.length()) {
                    bRet = Nsdev_stdCommon.NSDStr.isEqual(s, checkString);
                    break;
                }

                if (s.length() > checkString.length()){
                    String tmp = s.substring(0, checkString.length());
                    bRet = Nsdev_stdCommon.NSDStr.isEqual(tmp, checkString);
                }
            } while (false);
        }

        return bRet;
    }

    /**
     * Same rules as isStartWith on the trailing part, e.g. "sub/" ends with "/" and "../" ends
     * with "../".
     */
    public static boolean isEndWith(String s, String checkString){
        boolean bRet = false;

        if (Nsdev_stdCommon.NSDStr.isNull(s) == false && Nsdev_stdCommon.NSDStr.isNull(checkString) == false){

            do {
                //文字数が等しい
                if (s.length() == checkString.length()) {
                    bRet = Nsdev_stdCommon.NSDStr.isEqual(s, checkString);
                    break;
                }

                if (s.length() > checkString.length()){
                    String tmp = s.substring(s.length() - checkString.length());
                    bRet = Nsdev_stdCommon.NSDStr.isEqual(tmp, checkString);
                }
            } while (false);
        }

        return bRet;
    }
}
