/*
 * A transparent SurfaceView kept above other views that draws one of three overlays on request.
 * The first is a 4-pixel dot for each entry of PgCommon.PgInfo.passCheckStateInfoList, placed on a
 * 9 by 9 grid, white when bCheckOnOff is set and red otherwise; the others are a full clear and a
 * red cross through the centre. Each draw request sets DrawMode and calls run() directly on the
 * caller's thread; run() dispatches on the mode, and each *_threadRun method locks the holder's
 * canvas, draws and posts it. surfaceCreated starts a thread on the same run(), surfaceChanged
 * sizes an offscreen bitmap, and surfaceDestroyed drops the thread reference.
 */
package jp.co.ralsafen.nsdev.mini4wdlaptimerv2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;

public class PgCameraSV extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    SurfaceHolder surfaceHolder;
    private Bitmap bmp;
    private Canvas cvs;
    Thread thread;
    int screen_width = 0;
    int screen_height = 0;

    private Context _context;

    /**
     * run() draws once for the current mode and then resets it to DM_INIT. Each request therefore
     * renders only once. The draw calls and run() are synchronized, so the reset at the end of the
     * thread started in surfaceCreated cannot drop a request made meanwhile.
     */
    private final int DM_INIT = 0;
    private final int DM_PICTURES = 1;
    private final int DM_CLEAR = 2;
    private final int DM_CROSS = 3;
    private int DrawMode = DM_INIT;

    private boolean bBackTransparent = false;

    private Paint paintClear;
    private Paint paintRed;
    private Paint paintWhite;

    public PgCameraSV(Context context){
        super(context);

        //表示モード初期化
        DrawMode = DM_INIT;

        //context変数保存
        _context = context;

        paintClear = new Paint();
        paintClear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        paintRed = new Paint();
        paintRed.setColor(Nsdev_stdCommon.NSDResource.getColor(context, R.color.red));
        paintRed.setStyle(Paint.Style.FILL_AND_STROKE);

        paintWhite = new Paint();
        paintWhite.setColor(Nsdev_stdCommon.NSDResource.getColor(context, R.color.white));
        paintWhite.setStyle(Paint.Style.FILL_AND_STROKE);

        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        // The TRANSPARENT format lets areas erased with paintClear show the views underneath.
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT);

        this.setFocusable(true);

        //透過画面にするlayerに変更
        setZOrderOnTop(true);
    }

    /**
     * thread.run() runs the Runnable body synchronously on the calling thread; it does not start
     * the thread. Both methods lock the same object, and Java locks are reentrant. While thread is
     * null the mode is only stored, and the thread started by the next surfaceCreated draws it.
     */
    public synchronized void drawDot(){
        DrawMode = DM_PICTURES;
        if (thread != null){
            thread.run();
        }
    }

    public synchronized void drawClear(){
        DrawMode = DM_CLEAR;
        if (thread != null){
            thread.run();
        }
    }

    public synchronized void drawCross(){
        DrawMode = DM_CROSS;
        if (thread != null){
            thread.run();
        }
    }

    /**
     * lockCanvas can return null while the surface is not ready; drawing is then skipped, and the
     * canvas is posted only when it was locked.
     */
    public void drawPicture_threadRun(){


        Canvas canvas = null;
        try {
            canvas = this.surfaceHolder.lockCanvas();

            if (canvas != null) {
                drawPicture(canvas);
            }
        }
        catch (Exception e){
        }

        if (canvas != null) {
            try {
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
            catch (Exception e){
            }
        }
    }

    private void drawPicture(Canvas canvas){

        try {
            // Clearing takes the CLEAR mode; a transparent colour drawn over would change nothing.
            canvas.drawRect(0F, 0F, canvas.getWidth(), canvas.getHeight(), paintClear);

            // Splits the canvas into 9 cells per side and aims at each cell's centre. For a
            // 900x1800 canvas, cells are 100x200, so point (2,3) lands at x=250 and y=700 and gets
            // the square 248..252 by 698..702.
            int blocks_h = canvas.getHeight() / 9;
            int adj_block_h = blocks_h / 2;
            int blocks_w = canvas.getWidth() / 9;
            int adj_block_w = blocks_w / 2;

            int t_blocks_h;
            int t_blocks_w;

            Rect rect;

            //サイズ取得
            int size = PgCommon.PgInfo.passCheckStateInfoList.size();

            //各座標毎に計算
            for (int i = 0; i < size; i++){

                // point_Disp is read as grid cell indices, not pixels.
                PgCommonStdCamera.PassCheckStateInfo checkStateInfo = PgCommon.PgInfo.passCheckStateInfoList.get(i);

                t_blocks_h = (checkStateInfo.point_Disp.y * blocks_h) + adj_block_h;
                t_blocks_w = (checkStateInfo.point_Disp.x * blocks_w) + adj_block_w;

                rect = new Rect();
                rect.left = t_blocks_w - 2;
                rect.right = t_blocks_w + 2;

                rect.top = t_blocks_h - 2;
                rect.bottom = t_blocks_h + 2;

                if (checkStateInfo.bCheckOnOff){
                    canvas.drawRect(rect, paintWhite);
                }
                else{
                    canvas.drawRect(rect, paintRed);
                }
            }
        }
        catch (Exception e){

        }
    }

    public void drawClear_threadRun(){
        Canvas canvas = null;
        try{
            canvas = this.surfaceHolder.lockCanvas();

            // Clearing takes the CLEAR mode; a transparent colour drawn over would change nothing.
            canvas.drawRect(0F, 0F, canvas.getWidth(), canvas.getHeight(), paintClear);
        }
        catch (Exception e){

        }

        if (canvas != null) {
            try {
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
            catch (Exception e){

            }
        }
    }

    /**
     * Draws 2-pixel red lines through the centre on the surface and mirrors them into the
     * offscreen canvas cvs. For 1080x1920 the vertical line spans x 539..541 and the horizontal
     * one y 959..961.
     */
    public void drawCross_threadRun(){
        Canvas canvas = null;
        try{
            canvas = this.surfaceHolder.lockCanvas();

            // Clearing takes the CLEAR mode; a transparent colour drawn over would change nothing.
            canvas.drawRect(0F, 0F, canvas.getWidth(), canvas.getHeight(), paintClear);
            cvs.drawRect(0F, 0F, canvas.getWidth(), canvas.getHeight(), paintClear);

            int w = canvas.getWidth();
            int h = canvas.getHeight();

            Rect rect = new Rect();
            //縦線
            rect.left = (w / 2) - 1;
            rect.right = (w / 2) + 1;

            rect.top = 0;
            rect.bottom = h;

            canvas.drawRect(rect, paintRed);
            cvs.drawRect(rect, paintRed);

            //横線
            rect.left = 0;
            rect.right = w;

            rect.top = (h / 2) - 1;
            rect.bottom = (h / 2) + 1;

            canvas.drawRect(rect, paintRed);
            cvs.drawRect(rect, paintRed);

        }
        catch (Exception e){

        }

        if (canvas != null) {
            try {
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
            catch (Exception e){

            }
        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The new thread runs run() once with whatever mode is pending, so a request made before
        // the surface existed is drawn now.
        thread = new Thread(this);
        thread.start();
    }

    private Bitmap createBitmap_API29(){
        return Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
    }

    private Bitmap createBitmap_BeforeAPI29(){
        return Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_4444);
    }

    /**
     * The offscreen bitmap matches the view size and is rebuilt on every change, using ARGB_8888
     * from API 29 on and ARGB_4444 before.
     */
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        screen_width = width;
        screen_height = height;

        // Android のバージョン毎に生成する bitmap を変えている
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            bmp = createBitmap_API29();

        }else {
            bmp = createBitmap_BeforeAPI29();

        }
        cvs = new Canvas(bmp);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Only clears the reference, so later draw requests just store their mode.
        thread = null;
    }

    @Override
    public synchronized void run() {

        try{
            // DM_INIT matches no case, so a run without a pending request draws nothing.
            switch(DrawMode){
                case DM_PICTURES:
                    drawPicture_threadRun();
                    break;
                case DM_CLEAR:
                    drawClear_threadRun();
                    break;
                case DM_CROSS:
                    drawCross_threadRun();
                    break;
            }
        }
        catch(Exception e){

        }

        // Resetting after drawing means each request is rendered once.
        DrawMode = DM_INIT;
    }
}
