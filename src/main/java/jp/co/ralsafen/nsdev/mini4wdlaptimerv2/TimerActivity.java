/*
 * Runs a camera-triggered lap timer screen. Each preview frame reaches previewFrameData, which
 * compares a few sampled brightness values with those of the previous frame; when the largest
 * difference passes calibrateThreshold in the start state, it starts the clock or records a lap.
 * Lap, split, speed and best/worst figures live in the shared PgCommon.PgInfo.taInfo object, which
 * the on-screen table, the voice announcements, the text export and the e-mail share all read. A
 * main-looper Runnable redraws the running time about every 40 ms and, in timed mode, closes
 * counting intervals until the end time. Frame-side UI changes reach the views through
 * setThreadView, which posts them to the main looper.
 */
package jp.co.ralsafen.nsdev.mini4wdlaptimerv2;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import jp.co.ralsafen.nsdev.nsdevMemoLibrary.NSDEV_MemoList;
import jp.co.ralsafen.nsdev.nsdevMemoLibrary.NSDEV_MemoList_Activity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdView;

public class TimerActivity extends NSDEV_adViewStdActivity implements View.OnClickListener {

    /**
     * Built in onCreate from three parallel arrays. Later camera checks pass request code 20, and
     * the file-write menu passes 170, to pick the matching entry.
     */
    private nsdev_permisson nsdevPermisson = null;    // パーミッション

    TextView timerLabel;
    TextView lap1Label;

    Button startButton;
    Button button_pause;
    
    SurfaceHolder mSurfaceHolder;
    SurfaceView mSurfaceView;
    TextureView mTextureView;
	SurfaceHolder.Callback callback_SurfaceHolder = null;
    TextureView.SurfaceTextureListener surfaceTextureListener = null;

    /**
     * Both handlers are bound to the main looper, so mUpdateTimeTask and every setThreadView body
     * run on the UI thread. onDestroy sets both to null, and setThreadView checks mainHandler for
     * null before posting.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Scratch builder shared by refreshLap, printLaps and printLaps_titleCount. Each of them
     * replaces it with a new instance before appending, so no text carries over between calls.
     */
    StringBuilder lapBuffer;

    /**
     * Holds the whole lap table. refreshLap rebuilds it from every lap, while printLaps only
     * appends the newest row, so the two must agree on header and row format.
     */
    TextView lap2Label;
    TextView lap1Label_title;
    TextView lapBestLabel;
    TextView lapWorstLabel;
    TextView lapAVGLabel;
    TextView statusLabel;
    TextView tv_center_line;
    ProgressBar pgBar2;
    TextView text_Threshold;
    TextView tv_under_dot;

    LinearLayout LL_main;

    /**
     * Created lazily the first time the file-read menu is used. readTextLapTimeFile later reads
     * its context to show the error toast.
     */
    PgCommon.TextLapTimeFileInfo textLapTimeFileInfo = null;

    /**
     * Size of the preview surface from the last surface callback. setCamera_rotation rotates
     * around the centre of this size.
     */
    private int iCamera_Width = 0;
    private int iCamera_Height = 0;

    /**
     * Four rotation angles indexed by PgInfo.int_camera_orientation (0 to 3), filled in initCamera
     * according to the camera number. When the camera number matches neither case, all four stay
     * 0.
     */
    private int[] iCameraOrientationDegrees;

    private int iColor_black;
    private int iColor_white;
    private int iColor_new_blue;
    private int iColor_red;

    /**
     * Rebuilt by setCamera_openCamera for any camera other than No1. It lists the grid cells whose
     * values the camera support returns in each frame.
     */
    private PgCommonStdCamera.PreviewFormatGetDataStyleInfo previewFormatGetDataStyleInfo = null;

    LinearLayout ll_camera;
    LinearLayout ll_set_zoom;
    LinearLayout ll_start_pause;
    /**
     * Frame and open callbacks, created by setCameraEventInfo inside initCamera. It must exist
     * before settingCamera hands it to cameraSupport.setEventsInfo.
     */
    PgCommonStdCamera.EventsInfo _CameraEventsInfo;

    RelativeLayout rl_camera;
    /**
     * Overlay view added on top of the camera area in initView. The TextureView listener redraws
     * its dots on every new frame, and setZoomOnOff clears it for camera No2.
     */
    PgCameraSV pgCameraSV;

    /**
     * Zoom slider whose progress p stands for zoom (p + 10) / 10. For example, 0 is 1.0x and 15 is
     * 2.5x.
     */
    SeekBar sb_zoom;

    private NSDEV_MemoList.MemoListActivityEventInfo memoListActivityEventInfo = null;

    // スレッドで用いるインスタンス
    private Runnable mUpdateTimeTask = new Runnable() {
        // catchTime is written only here. previewFrameData measures lap times from it, so a
        // recorded lap ends at the time of the latest tick, not at the exact frame. Elapsed time
        // subtracts the total pause: start 10000, now 25000 and 3000 paused gives 12000 ms on the
        // label.
        public void run() {
            PgCommon.PgInfo.taInfo.catchTime = SystemClock.uptimeMillis();
            final long millis = (PgCommon.PgInfo.taInfo.catchTime - PgCommon.PgInfo.taInfo.mStartTime - PgCommon.PgInfo.taInfo.pauseTime);
            timerLabel.setText(PgCommon.convertTime(_activity_info.context, millis));

            // checkTimeLap returns true only when timed mode has reached its end and stopped the
            // timer. In that case the task is not reposted and the chain ends; otherwise it runs
            // again 40 ms later.
            if (!checkTimeLap()) {
                // 処理を遅延する
                long next = SystemClock.uptimeMillis() + 40;
                mHandler.postAtTime(this, next);
            }
        }
    };

    /**
     * Before super.onCreate, this sets up the layout, ad and menu settings. Afterwards it loads
     * preferences and resets the timing data, then wires up the permissions, views, camera and
     * sounds. The order matters: setColor must precede initView, which uses iColor_black. initView
     * must precede settingCamera, which adds to ll_camera. initCamera must precede settingCamera
     * and setViewValue, which read cameraSupport and _CameraEventsInfo.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        //******************************************************************************************
        // setContentView()は、super.onCreate(savedInstanceState); よりも先に実行する。
        setContentView(R.layout.main);
        //******************************************************************************************
        // アクティビティIDの設定
        setAdActivityID(PgCommonMenu.ACTIVITY_ID_INFO.TimerActivity);
        //******************************************************************************************
        // ADの設定
        PgCommonAd.argAdInfo argAdInfo = new PgCommonAd.argAdInfo(this, this, this);
        argAdInfo.bMain = true;                                     // メインアクティビティ
        argAdInfo.bDEBUG = BuildConfig.bDEBUG;
        argAdInfo.bDEBUG_releaseId = false;
        argAdInfo.iLinearLayoutID=R.id.lladView1;                   // バナー広告のLayout
        argAdInfo.iBannerAdId = R.string.admob_id_1;                // バナー広告のid
        argAdInfo.bBannerAdChangeMyAd = true;                       // バナー広告表示エラ―時に自社広告を表示する。
        argAdInfo.bInterstitialAdChangeMyAd = true;                 // インタースティシャル広告表示エラ―時に自社広告を表示する。
        new PgCommonAd().setAdInfo(argAdInfo);
        setAdMenuID(R.menu.menu);
        // ************************************
        // 広告非表示のメニュー設定
        PgCommon.setMenuId(_nsdev_std_info, PgCommon.NSDevMenuIDInfo.Style_Main_End);
        // ************************************
        // HELPのメニュー設定
        PgCommon.setHelpMenu(_nsdev_std_info, PgCommon.NSDevMenuIDInfo.Style_Main_End);
        // ************************************
        _nsdev_std_info.tv_appname_ID = R.id.tv_appname;
        _nsdev_std_info._app_name_string_ID = R.string.app_name;
        _nsdev_std_info._copyright_string_ID = R.string.copyright;
        _nsdev_std_info._btn_menu_ID = R.id.btn_menu;
        _nsdev_std_info._helpActivity = HelpActivity.class;
        // ************************************
        PgCommon.setHelpMenu_ExplicativVideoLink(TimerActivity.this, _nsdev_std_info);
        // ************************************
        _nsdev_std_info._sMenuNotOpenMsg = this.getString(R.string.error_timer_started);
        PgCommon.setAdMessage(this, TimerActivity.this, _nsdev_std_info, this);
        //******************************************************************************************


        super.onCreate(savedInstanceState);

        // pShared is assigned before load_preferences runs. readTextLapTimeFile_selectDialog later
        // reads the saved folder key from this same object.
        PgCommon.pShared = getSharedPreferences(PgCommon.string_SharedPreferences, Activity.MODE_PRIVATE);
        PgCommon.load_preferences();

        // A zoom-setting session saved as true is switched off at start-up, so initView's
        // setZoomOnOff shows the start/pause row instead of the zoom controls.
        if (PgCommon.PgInfo.bZoomSetting) {
            PgCommon.PgInfo.bZoomSetting = false;
            PgCommon.save_preferences();
        }

        // Gives taInfo fresh lap, split and speed lists, so printLaps, refreshLap and lapsToString
        // never meet a null list before the first start.
        initTaInfo();

        // ************************************
        // *** パーミッション
        // * Manifestに記載したパーミッションを列挙する。
        String[] permissionArray = new String[]{
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        // 上記のパーミッションごとのコード。
        int[] permissionRequestArray = new int[]{
                20, 170,
        };
        // The three arrays are matched by index: the camera permission pairs with 20 and
        // REQUEST_CAMERA, and write storage pairs with 170 and REQUEST_WRITE_EXTERNAL_STORAGE.
        int[] permissionActivityResultArray = new int[]{
                PgCommonMenu.REQUEST_CODE_INFO.REQUEST_CAMERA, PgCommonMenu.REQUEST_CODE_INFO.REQUEST_WRITE_EXTERNAL_STORAGE,
        };
        nsdevPermisson = new nsdev_permisson(this, this, TimerActivity.class, permissionArray, permissionRequestArray, permissionActivityResultArray);

        // Makes the volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // The activity itself is the listener; onClick tells the buttons apart by view id.
        findViewById(R.id.button_start).setOnClickListener(this);
        findViewById(R.id.button_pause).setOnClickListener(this);

        findViewById(R.id.btn_zoom_ok).setOnClickListener(this);
        findViewById(R.id.btn_zoom_cancel).setOnClickListener(this);

        setColor();
        initStrings();

        initView();

        initCamera();

        settingCamera();

        initSound();

        // Applies the saved screen-orientation preference, the same call used after the
        // orientation menu items.
        PgCommon.screen_roate(TimerActivity.this);

        // setViewValue reads cameraSupport.getCameraNo(), so it has to run after initCamera.
        setViewValue();
        setButton();

    }

    /**
     * Only timed mode (style_SelectTime) does any work here. The run is split into
     * iMeasurementBellCount intervals of mOneNumberLapsTime. When an interval has fully passed, it
     * records how many crossings (iNumberLaps) occurred in it, the running total and the speed.
     * For example, 5 minutes with 10 bells gives 30000 ms intervals. Returns true only when the
     * end time is reached and StopTimer has run.
     */
    private boolean checkTimeLap() {

        boolean b = false;

        // In any other measurement style this returns false, so the update task keeps running
        // until StopTimer or pause removes it.
        if (PgCommon.PgInfo.iMeasurementStyle==PgCommonConstants.MeasurementStyle.style_SelectTime){  // オールタイム
            PgCommon.SoundPoolPlayInfo soundCatchTimePlayInfo = new PgCommon.SoundPoolPlayInfo();
            switch (PgCommon.PgInfo.taInfo.iState) {
                case PgCommonConstants.StateStyle.style_start:
                    if (PgCommon.PgInfo.taInfo.isTimerRunning) {
                        // Measures time since the last interval boundary minus the pause taken
                        // inside this interval. Example: boundary at 40000, catchTime 70100 and
                        // 100 ms paused gives 30000, which closes a 30000 ms interval.
                        final long lastLaptime = (PgCommon.PgInfo.taInfo.catchTime - PgCommon.PgInfo.taInfo.mLastNumberLapCatchTime - PgCommon.PgInfo.taInfo.pauseTimeOne);
                        if (lastLaptime >= PgCommon.PgInfo.taInfo.mOneNumberLapsTime ) {
                            // １周
                            PgCommon.PgInfo.taInfo.num_laps.add(PgCommon.PgInfo.taInfo.iNumberLaps);
                            // Running total of crossings across all closed intervals, stored after
                            // each one in num_splits.
                            PgCommon.PgInfo.taInfo.iNumberSplits = PgCommon.PgInfo.taInfo.iNumberSplits + PgCommon.PgInfo.taInfo.iNumberLaps;
                            PgCommon.PgInfo.taInfo.num_splits.add(PgCommon.PgInfo.taInfo.iNumberSplits);
                            // Speed over the whole interval. With course_length 200, 3 crossings
                            // in 30000 ms give 200 * 3 * 1000 / 30000 = 20.
                            Double mps = Double.valueOf(PgCommon.PgInfo.course_length) * PgCommon.PgInfo.taInfo.iNumberLaps * 1000 / lastLaptime;   //meter/s
                            PgCommon.PgInfo.taInfo.num_mps.add(mps);
                            // The first interval seeds both extremes. After that, best means the
                            // highest crossing count and worst the lowest; bestLapNo and
                            // worstLapNo hold the 1-based interval number.
                            if (PgCommon.PgInfo.taInfo.num_laps.size() == 1) {
                                PgCommon.PgInfo.taInfo.bestNumberLap = PgCommon.PgInfo.taInfo.iNumberLaps;
                                PgCommon.PgInfo.taInfo.worstNumberLap = PgCommon.PgInfo.taInfo.iNumberLaps;
                                PgCommon.PgInfo.taInfo.bestLapNo = PgCommon.PgInfo.taInfo.num_laps.size();
                                PgCommon.PgInfo.taInfo.worstLapNo = PgCommon.PgInfo.taInfo.num_laps.size();
                            } else {
                                if (PgCommon.PgInfo.taInfo.bestNumberLap < PgCommon.PgInfo.taInfo.iNumberLaps) {
                                    PgCommon.PgInfo.taInfo.bestNumberLap = PgCommon.PgInfo.taInfo.iNumberLaps;
                                    PgCommon.PgInfo.taInfo.bestLapNo = PgCommon.PgInfo.taInfo.num_laps.size();
                                }
                                if (PgCommon.PgInfo.taInfo.worstNumberLap > PgCommon.PgInfo.taInfo.iNumberLaps) {
                                    PgCommon.PgInfo.taInfo.worstNumberLap = PgCommon.PgInfo.taInfo.iNumberLaps;
                                    PgCommon.PgInfo.taInfo.worstLapNo = PgCommon.PgInfo.taInfo.num_laps.size();
                                }
                            }
                            // Refreshes the title so it shows the closed-interval count against
                            // iMeasurementBellCount.
                            printLaps_titleCount();
                            // Subtracting the total pause from the current uptime pushes the end
                            // back by the time spent paused. For example, a 300000 ms run with
                            // 5000 ms paused ends once uptime reaches start + 305000. The check
                            // only happens at interval boundaries.
                            if (PgCommon.PgInfo.taInfo.mEndTime <= (SystemClock.uptimeMillis() - PgCommon.PgInfo.taInfo.pauseTime) ){
                                // 終了
                                // Halt the timer
                                StopTimer();
                                b = true;
                            }else {
                                int iSoundVoiceStyle_LastLap = 0;
                                int _sound_laptime_voice = PgCommonConstants.TimeVoiceStyle.style_lap;
                                if (PgCommon.PgInfo.soundON==PgCommonConstants.OnOffMode.Mode_On) {
                                    _sound_laptime_voice = PgCommon.PgInfo.sound_laptime_voice;
                                    // The next interval is the last when the closed count plus one
                                    // reaches the bell count. With 10 bells, after the 9th
                                    // interval 9 + 1 >= 10, so the last-lap voice and sound are
                                    // used.
                                    boolean bLast = (PgCommon.PgInfo.taInfo.num_laps.size() + 1) >= PgCommon.PgInfo.iMeasurementBellCount;
                                    if (bLast) {
                                        _sound_laptime_voice = PgCommon.PgInfo.sound_lastlap_voice;
                                        iSoundVoiceStyle_LastLap = 1;
                                    }
                                    // ラップタイムを送信する。
                                    long laptime = 0;
                                    // Chooses which time to speak. Split and lap read the newest
                                    // entry of the per-crossing lists. When lapCount is 0 they
                                    // leave laptime at 0, and the None style also speaks 0.
                                    switch (_sound_laptime_voice){
                                        case PgCommonConstants.TimeVoiceStyle.style_sprit: //Lap
                                            if (PgCommon.PgInfo.taInfo.lapCount>0) {
                                                laptime = PgCommon.PgInfo.taInfo.splits.get(PgCommon.PgInfo.taInfo.lapCount - 1);
                                            }
                                            break;

                                        case PgCommonConstants.TimeVoiceStyle.style_best_lap: //Best Lap
                                            laptime = PgCommon.PgInfo.taInfo.bestLap;
                                            break;

                                        case PgCommonConstants.TimeVoiceStyle.style_avg_lap: //Average Lap
                                            laptime = calculateAverageLap(PgCommon.PgInfo.taInfo.laps);
                                            break;

                                        case PgCommonConstants.TimeVoiceStyle.style_worst_lap: //Worst Lap
                                            laptime = PgCommon.PgInfo.taInfo.worstLap;
                                            break;

                                        case PgCommonConstants.TimeVoiceStyle.style_vice_nothing: //None
                                            break;

                                        case PgCommonConstants.TimeVoiceStyle.style_lap: //LapTime
                                        default:
                                            if (PgCommon.PgInfo.taInfo.lapCount>0) {
                                                laptime = PgCommon.PgInfo.taInfo.laps.get(PgCommon.PgInfo.taInfo.lapCount - 1);
                                            }
                                            break;
                                    }
                                    // iCount carries the closed-interval number and iLapCount the
                                    // recorded crossing count, so the announcement can use either
                                    // one.
                                    soundCatchTimePlayInfo.bBestLap = false;
                                    soundCatchTimePlayInfo.lValue = laptime;
                                    soundCatchTimePlayInfo.iMeasurementStyle = PgCommon.PgInfo.iMeasurementStyle;
                                    soundCatchTimePlayInfo.iCount = PgCommon.PgInfo.taInfo.num_laps.size();
                                    soundCatchTimePlayInfo.iLapCount = PgCommon.PgInfo.taInfo.lapCount;
                                    if (iSoundVoiceStyle_LastLap==1){
                                        soundCatchTimePlayInfo.iLapSoundStateStyle = PgCommonConstants.LapSoundStateStyle.style_lastLap;
                                        soundCatchTimePlayInfo.iLapSoundIndex = PgCommon.PgInfo.sound_lastlap_sound;
                                    }else{
                                        soundCatchTimePlayInfo.iLapSoundStateStyle = PgCommonConstants.LapSoundStateStyle.style_normal;
                                        soundCatchTimePlayInfo.iLapSoundIndex = PgCommon.PgInfo.sound_laptime_sound;
                                    }
                                    PgCommon.soundLapAndTimeVoice(soundCatchTimePlayInfo);
                                }
                                b = false;
                            }
                            // The interval counters reset after every boundary, including the
                            // final one. The next interval is then measured from this tick's
                            // catchTime with no pause carried over.
                            PgCommon.PgInfo.taInfo.iNumberLaps = 0;
                            PgCommon.PgInfo.taInfo.mLastNumberLapCatchTime = PgCommon.PgInfo.taInfo.catchTime;
                            PgCommon.PgInfo.taInfo.pauseTimeOne = 0;
                        }
                    }
                    break;

                default:
                    // Clearing the flag before the call means the closing announcement plays once,
                    // whether this path or previewFrameData's non-start branch sees the flag
                    // first.
                    if (PgCommon.PgInfo.taInfo.isfinishing) {
                        PgCommon.PgInfo.taInfo.isfinishing = false;
                        checkTimeLap_finishing();
                    }
                    break;
            }
        }
        return b;
    }

    
    /**
     * Plays the closing announcement after StopTimer has set isfinishing. The time to speak comes
     * from sound_end_voice, and getSoundVoiceStyle(style_EndLap) picks the playback path: a
     * background millisecond task for sound plus voice, an async clip for sound only, or direct
     * voice playback. If both sound and voice are off, nothing plays.
     */
    private void checkTimeLap_finishing(){

        //******************************************************************************************************
        // 終了の音声/音声ファイル
        //******************************************************************************************************
        long laptime = 0;
        int iSoundVoiceStyle_End = PgCommon.getSoundVoiceStyle(PgCommonConstants.LapSoundStateStyle.style_EndLap);
        if (iSoundVoiceStyle_End!=PgCommonConstants.SoundVoiceStyle.SoundOff_VoiceOff){
            // ラップタイムを送信する。
            switch (PgCommon.PgInfo.sound_end_voice){
                case PgCommonConstants.TimeVoiceStyle.style_sprit: //Lap
                    if (PgCommon.PgInfo.taInfo.lapCount>0) {
                        laptime = PgCommon.PgInfo.taInfo.splits.get(PgCommon.PgInfo.taInfo.lapCount - 1);
                    }
                    break;

                case PgCommonConstants.TimeVoiceStyle.style_best_lap: //Best Lap
                    laptime = PgCommon.PgInfo.taInfo.bestLap;
                    break;

                case PgCommonConstants.TimeVoiceStyle.style_avg_lap: //Average Lap
                    laptime = calculateAverageLap(PgCommon.PgInfo.taInfo.laps);
                    break;

                case PgCommonConstants.TimeVoiceStyle.style_worst_lap: //Worst Lap
                    laptime = PgCommon.PgInfo.taInfo.worstLap;
                    break;

                case PgCommonConstants.TimeVoiceStyle.style_vice_nothing: //None
                    break;

                case PgCommonConstants.TimeVoiceStyle.style_lap: //LapTime
                default:
                    if (PgCommon.PgInfo.taInfo.lapCount>0){
                        laptime = PgCommon.PgInfo.taInfo.laps.get(PgCommon.PgInfo.taInfo.lapCount - 1);
                    }
                    break;
            }

            PgCommon.SoundPoolPlayInfo soundPlayMillsecInfo = new PgCommon.SoundPoolPlayInfo();
            soundPlayMillsecInfo.iSoundIndex = PgCommonConstants.wavStyle.style_wav_lap;
            soundPlayMillsecInfo.iLapSoundIndex = PgCommon.PgInfo.sound_end_sound;
            soundPlayMillsecInfo.lWaiteTime = 1500; // 1.5sec
            soundPlayMillsecInfo.iDecimal_point = PgCommon.PgInfo.end_voice_decimal_point;
            soundPlayMillsecInfo.lValue = laptime;
            soundPlayMillsecInfo.iMeasurementStyle = PgCommon.PgInfo.iMeasurementStyle;
            // iCount -1, with style_EndLap, marks this as the closing call rather than a numbered
            // interval.
            soundPlayMillsecInfo.iCount = -1;
            soundPlayMillsecInfo.iLapSoundStateStyle = PgCommonConstants.LapSoundStateStyle.style_EndLap;
            soundPlayMillsecInfo.iLapCount = PgCommon.PgInfo.taInfo.lapCount;

            switch (iSoundVoiceStyle_End) {
                case PgCommonConstants.SoundVoiceStyle.SoundOn_VoiceOn: // SoundPoolPlayMillsec
                    // An earlier millisecond-announcement task is stopped and dropped before a new
                    // one is created, so the shared soundPoolPlayMillsecTask slot always holds the
                    // latest one.
                    if (PgCommon.PgInfo.soundPoolPlayMillsecTask != null) {
                        PgCommon.PgInfo.soundPoolPlayMillsecTask.stop();
                        PgCommon.PgInfo.soundPoolPlayMillsecTask = null;
                    }
                    PgCommon.PgInfo.soundPoolPlayMillsecTask = new PgCommon.SoundPoolPlayMillsecTask();
                    PgCommon.PgInfo.soundPoolPlayMillsecTask.execute(soundPlayMillsecInfo);
                    break;

                case PgCommonConstants.SoundVoiceStyle.SoundOn_VoiceOff: //SoundPoolPlayAsynTask
                    PgCommon.SoundPoolPlayAsynTask(soundPlayMillsecInfo);
                    break;

                case PgCommonConstants.SoundVoiceStyle.SoundOff_VoiceOn: //SoundMillisec_SecondDec
                    // In voice-only mode with no recorded laps, the osoi clip is played in place
                    // of a spoken time.
                    if (soundPlayMillsecInfo.iLapCount == 0) {
                        PgCommon.SoundPoolPlay(PgCommonConstants.wavStyle.style_osoi);
                    } else {
                        PgCommon.SoundMillisec_SecondDec(soundPlayMillsecInfo);
                    }
                    break;

                case PgCommonConstants.SoundVoiceStyle.SoundOff_VoiceOff: //None
                default:
                    break;
            }
        }
    }

    
    /**
     * Looks the colours up once. The frame callback and setThreadView then use the stored ints for
     * background and threshold text.
     */
    private void setColor(){
        iColor_black = Nsdev_stdCommon.NSDResource.getColor(TimerActivity.this, R.color.black);
        iColor_red = Nsdev_stdCommon.NSDResource.getColor(TimerActivity.this, R.color.red);

        iColor_white = Nsdev_stdCommon.NSDResource.getColor(TimerActivity.this, R.color.white);
        iColor_new_blue = Nsdev_stdCommon.NSDResource.getColor(TimerActivity.this, R.color.new_blue);
    }

    
    /**
     * Creates the shared cameraSupport for the given minimum API level and passes it this activity
     * as context. It then fills the orientation table for the camera number it reports and builds
     * the frame callbacks. It does not open the camera; settingCamera and the surface callbacks do
     * that.
     */
    private void initCamera(){

        PgCommonStdCamera pgCommonStdCamera = new PgCommonStdCamera();
        PgCommon.PgInfo.cameraSupport = pgCommonStdCamera.createCameraSupport(TimerActivity.this, PgCommonConstants.CAMERA2_MIN_API_VERSION);

        PgCommonStdCamera.NSDDataInfo NSDataInfo = new PgCommonStdCamera.NSDDataInfo();
        NSDataInfo.activity = this;
        NSDataInfo.context = this;
        PgCommon.PgInfo.cameraSupport.setDataInfo(NSDataInfo);

        iCameraOrientationDegrees = new int[4];
        // The two cameras offset the same menu choice differently. For example, choice index 1
        // rotates by 180 on No1 but 90 on No2, and index 3 is 0 on No1 and 270 on No2.
        switch (PgCommon.PgInfo.cameraSupport.getCameraNo()){
            case PgCommonStdCamera.CameraNo.No1:
                // カメラ1:
                iCameraOrientationDegrees[3] = 0;
                iCameraOrientationDegrees[0] = 90;
                iCameraOrientationDegrees[1] = 180;
                iCameraOrientationDegrees[2] = 270;
                break;

            case PgCommonStdCamera.CameraNo.No2:
                // カメラ2:
                iCameraOrientationDegrees[3] = 270;
                iCameraOrientationDegrees[0] = 0;
                iCameraOrientationDegrees[1] = 90;
                iCameraOrientationDegrees[2] = 180;
                break;

            default:
                break;
        }

        setCameraEventInfo();
    }

    
    /**
     * Detaches the previous preview targets so settingCamera can attach new ones. The TextureView
     * loses its listener before it is taken out of ll_camera, so the removed view no longer calls
     * into this activity. The SurfaceView comes from the layout, so only the reference is dropped
     * here.
     */
    private void endCamera(){

        if (mSurfaceView != null){
            mSurfaceView = null;
        }
        if (mSurfaceHolder != null && callback_SurfaceHolder != null){
            mSurfaceHolder.removeCallback(callback_SurfaceHolder);
        }
        callback_SurfaceHolder = null;
        mSurfaceHolder = null;
        if (mTextureView != null) {
            mTextureView.setSurfaceTextureListener(null);
            ll_camera.removeView(mTextureView);
        }
        surfaceTextureListener = null;
        mTextureView = null;

    }

    
    /**
     * Runs only after the camera permission check with code 20 succeeds. Calling endCamera first
     * keeps repeated calls from onResume or the options result from piling TextureViews into
     * ll_camera. The TextureView, SurfaceView and holder are all given to cameraSupport. A
     * listener is then attached to whichever surface path the API level selects.
     */
    private void settingCamera(){

        // Android6.0のパーミッション許可チェック
        if (nsdevPermisson.isCheckNoClearPermissonOK(20)) {
            endCamera();
            
            mSurfaceView = (SurfaceView) findViewById(R.id.surface_camera);
            mSurfaceHolder = mSurfaceView.getHolder();
            
            mTextureView = new TextureView(this);
            mTextureView.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            ll_camera.addView(mTextureView);
            
            PgCommon.PgInfo.cameraSupport.setSurfaceView(mSurfaceView);
            PgCommon.PgInfo.cameraSupport.setSurfaceHolder(mSurfaceHolder);
            PgCommon.PgInfo.cameraSupport.setTextureView(mTextureView);
            PgCommon.PgInfo.cameraSupport.setEventsInfo(_CameraEventsInfo);

            // On API 23 and above, the camera opens from the TextureView listener. Below that, it
            // opens from the SurfaceHolder callback via setCamera.
            if (Build.VERSION.SDK_INT >= 23) {
                surfaceTextureListener = new TextureView.SurfaceTextureListener() {
                    @Override
                    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                        // サイズの指定
                        List<PgCommonStdCamera.NSDSize> mSupportedPreviewSizes = PgCommon.PgInfo.cameraSupport.getSupportedPictureSizes(0, ImageFormat.YUV_420_888);

                        int canWidth = width;
                        int canHeight = height;
                        double dAspectRatio = 99999;
                        int iSizeArrayNo = -1;
                        // Walks the sizes from the end and keeps one strictly larger than the view
                        // in both directions with the aspect closest to square. A later candidate
                        // replaces it only if strictly closer. Example: a 400x300 view with
                        // 640x480 (deviation 0.25) and 1280x720 (0.4375) picks 640x480.
                        for (int i=mSupportedPreviewSizes.size()-1; i >= 0; i--){
                            PgCommonStdCamera.NSDSize size = mSupportedPreviewSizes.get(i);
                            // 正方形からのずれ
                            double aspect = Math.abs(1.0 - (double) size.getHeight() / size.getWidth());
                            if (size.getHeight() > canHeight){
                                if (size.getWidth() > canWidth){
                                    if (dAspectRatio > aspect) {
                                        iSizeArrayNo = i;
                                        dAspectRatio = aspect;
                                    }
                                }
                            }
                        }

                        // The chosen size goes in with height and width swapped. In the example,
                        // the reader gets 480 wide and 640 high. If no size qualifies, the view's
                        // own dimensions are used.
                        if (iSizeArrayNo != -1){
                            PgCommonStdCamera.NSDSize size = mSupportedPreviewSizes.get(iSizeArrayNo);
                            canWidth = size.getHeight();
                            canHeight = size.getWidth();
                        }
                        if (pgCameraSV != null){
                            RelativeLayout.LayoutParams rl_glp = (RelativeLayout.LayoutParams) pgCameraSV.getLayoutParams();
                            rl_glp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            rl_glp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        }

                        // Order matters here: the image reader size and the surface texture are
                        // given to cameraSupport before open(0) is called.
                        PgCommon.PgInfo.cameraSupport.setImageReader(canWidth, canHeight);

                        PgCommon.PgInfo.cameraSupport.setSurfaceTexture(surface);
                        PgCommon.PgInfo.cameraSupport.open(0);

                        // The size is stored before setCamera_rotation, which rotates around its
                        // centre.
                        iCamera_Width = width;
                        iCamera_Height = height;
                        setCamera_rotation();


                        if (sb_zoom != null){
                            // The cast applies to getZoomMax() before the multiply, so both 4.0
                            // and 4.5 give a maximum of 30, which maps back to zoom 4.0. A saved
                            // level above the maximum is cut down to it and saved again.
                            int max = ((int) PgCommon.PgInfo.cameraSupport.getZoomMax() * 10) - 10;
                            sb_zoom.setMax(max);
                            if (PgCommon.PgInfo.iZoomLevel > max){
                                PgCommon.PgInfo.iZoomLevel = max;
                            }
                            sb_zoom.setProgress(PgCommon.PgInfo.iZoomLevel);
                            PgCommon.save_preferences();
                        }
                    }

                    @Override
                    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                        // Do nothing
                    }

                    @Override
                    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                        // Releases the camera and marks the preview as stopped when the texture
                        // goes away, for example when endCamera removes the view.
                        PgCommon.PgInfo.cameraSupport.destroy();
                        PgCommon.PgInfo.taInfo.isPreviewRunning = false;
                        return false;
                    }

                    @Override
                    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                        // Each new preview frame redraws the overlay dots, so the markers follow
                        // the live image.
                        if (pgCameraSV != null) {
                            pgCameraSV.drawDot();
                        }
                    }
                };
                mTextureView.setSurfaceTextureListener(surfaceTextureListener);
            }else{
                /** セットアップ surfaceにデリゲートを設定 */
                // コールバックを設定
                callback_SurfaceHolder = new SurfaceHolder.Callback() {
                    @Override
                    public void surfaceCreated(SurfaceHolder holder) {
                        // The lock is on the anonymous callback object itself, so only calls made
                        // through this callback are serialised.
                        synchronized(this) {

                            setCamera(holder);
                        }
                    }

                    @Override
                    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {


                        iCamera_Width = width;
                        iCamera_Height = height;

                    }

                    @Override
                    public void surfaceDestroyed(SurfaceHolder holder) {
                        PgCommon.PgInfo.cameraSupport.closeCamera();
                        PgCommon.PgInfo.taInfo.isPreviewRunning = false;

                    }
                };

                // すべてのコールバックをsurfaceにセット
                mSurfaceHolder.addCallback(callback_SurfaceHolder);

                surfaceHolder_setType();
            }
        }
    }

    private void surfaceHolder_setType() {
        try {
            // Push buffers are requested for the older preview path. Any exception from setType is
            // swallowed, so holders that do not accept it are left as they are.
            mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * Fills the list shown by the charset menu afresh, so a recreated screen lists each once.
     */
    private void initStrings() {
        // Charset.availableCharsets() returns a map sorted by canonical name, so the list always
        // comes out in the same order. The charset dialog relies on this, because it maps the
        // clicked position back through this list.
        Charset charset;
        PgCommon.PgInfo.charsetArrayList.clear();
        Iterator<Charset> iterator = Charset.availableCharsets().values().iterator();
        while (iterator.hasNext()) {
            charset = iterator.next();
            PgCommon.PgInfo.charsetArrayList.add(charset);
        }
    }

    
    /**
     * Looks up every view, loads the asset font for the running time and latest lap, and puts a
     * PgCameraSV overlay on the camera area. It then hooks the zoom slider to the camera and shows
     * the controls for the current zoom mode. It must run after setColor, because LL_main's
     * background uses iColor_black.
     */
    private void initView() {

        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/7barP.TTF");    // フォント

        timerLabel = (TextView) findViewById(R.id.text_timer);
        timerLabel.setTypeface(face);

        rl_camera = (RelativeLayout) findViewById(R.id.rl_camera);
        ll_camera = (LinearLayout) findViewById(R.id.ll_camera);
        pgCameraSV = new PgCameraSV(TimerActivity.this);
        rl_camera.addView(pgCameraSV);

        statusLabel = (TextView) findViewById(R.id.text_status);

        lap1Label = (TextView) findViewById(R.id.text_lap_1);
        lap1Label.setTypeface(face);
        lap2Label = (TextView) findViewById(R.id.text_lap_2);
        lap1Label_title = (TextView) findViewById(R.id.text_lap_1_label);

        lapBestLabel = (TextView) findViewById(R.id.text_lap_best);
        lapWorstLabel = (TextView) findViewById(R.id.text_lap_worst);
        lapAVGLabel = (TextView) findViewById(R.id.text_lap_average);

        startButton = (Button) findViewById(R.id.button_start);
        button_pause = (Button) findViewById(R.id.button_pause);

        tv_center_line = (TextView) findViewById(R.id.tv_center_line);

        pgBar2 = (ProgressBar) findViewById(R.id.pgBar2);
        text_Threshold = (TextView) findViewById(R.id.text_Threshold);
        tv_under_dot = (TextView) findViewById(R.id.tv_under_dot);
        LL_main = (LinearLayout) findViewById(R.id.ll_main);
        LL_main.setBackgroundColor(iColor_black);

        ll_set_zoom = (LinearLayout) findViewById(R.id.ll_set_zoom);
        ll_start_pause = (LinearLayout) findViewById(R.id.ll_start_pause);
        sb_zoom = (SeekBar) findViewById(R.id.sb_zoom);
        sb_zoom.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Progress 0 means zoom 1.0 and each step adds 0.1; for example, 15 gives 2.5.
                // Errors while the camera is not ready are ignored, so the slider can move freely.
                float fProgress = (float) (progress + 10) / 10;
                try {
                    PgCommon.PgInfo.cameraSupport.setCurrentZoom(fProgress);
                } catch (Exception e) {
                    //ignore
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // ignore
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // ignore
            }
        });

        setZoomOnOff();
    }

    
    /**
     * Zoom mode shows only the zoom row and the zoom status text, and hides the start/pause row,
     * centre line, threshold bar and dot marker. Normal mode shows them again with the ready
     * status. The centre line appears only for camera No1, and the overlay is cleared for No2.
     */
    private void setZoomOnOff(){
        if(PgCommon.PgInfo.bZoomSetting){
            ll_set_zoom.setVisibility(LinearLayout.GONE);
            ll_set_zoom.setVisibility(LinearLayout.VISIBLE);
            ll_start_pause.setVisibility(LinearLayout.GONE);

            tv_center_line.setVisibility(LinearLayout.GONE);
            pgBar2.setVisibility(LinearLayout.GONE);
            text_Threshold.setVisibility(LinearLayout.GONE);
            tv_under_dot.setVisibility(LinearLayout.GONE);

            statusLabel.setText(getString(R.string.label_status_zoom));
        }else {
            ll_start_pause.setVisibility(LinearLayout.GONE);
            ll_start_pause.setVisibility(LinearLayout.VISIBLE);
            ll_set_zoom.setVisibility(LinearLayout.GONE);

            statusLabel.setText(getString(R.string.label_status_ready));
            tv_center_line.setVisibility(LinearLayout.GONE);
            // initView calls this before initCamera assigns cameraSupport, hence the null check.
            if (PgCommon.PgInfo.cameraSupport != null) {
                switch (PgCommon.PgInfo.cameraSupport.getCameraNo()) {
                    case PgCommonStdCamera.CameraNo.No1:
                        // カメラ1:
                        tv_center_line.setVisibility(LinearLayout.VISIBLE);
                        break;

                    case PgCommonStdCamera.CameraNo.No2:
                        if (pgCameraSV != null){
                            pgCameraSV.drawClear();
                        }
                        break;

                    default:
                        break;
                }
            }
            pgBar2.setVisibility(LinearLayout.GONE);
            pgBar2.setVisibility(LinearLayout.VISIBLE);

            text_Threshold.setVisibility(LinearLayout.GONE);
            text_Threshold.setVisibility(LinearLayout.VISIBLE);

            tv_under_dot.setVisibility(LinearLayout.GONE);
            tv_under_dot.setVisibility(LinearLayout.VISIBLE);
        }
    }


    /**
     * Applies the text-size preferences and sets the threshold bar to twice calibrateThreshold, so
     * the threshold sits at mid-bar; for example, 40 gives a maximum of 80. It empties the history
     * of recent maxima, setting LastThreshold_Max to -1 until the next frame writes it. Camera No1
     * shows the centre line with the overlay hidden, and No2 the reverse.
     */
    private void setViewValue(){
        lap1Label.setTextSize(PgCommon.PgInfo.main_textsize);
        lap2Label.setTextSize(PgCommon.PgInfo.laptextsize);
        lapBestLabel.setTextSize(PgCommon.PgInfo.laptextsize);
        lapWorstLabel.setTextSize(PgCommon.PgInfo.laptextsize);
        lapAVGLabel.setTextSize(PgCommon.PgInfo.laptextsize);

        pgBar2.setMax(PgCommon.PgInfo.calibrateThreshold * 2);
        Arrays.fill(PgCommon.PgInfo.taInfo.LastThreshold, 0);
        PgCommon.PgInfo.taInfo.LastThreshold_Max = -1;


        switch (PgCommon.PgInfo.cameraSupport.getCameraNo()){
            case PgCommonStdCamera.CameraNo.No1:
                // カメラ1:
                tv_center_line.setVisibility(LinearLayout.GONE);
                tv_center_line.setVisibility(LinearLayout.VISIBLE);
                if (pgCameraSV != null){
                    pgCameraSV.setVisibility(LinearLayout.GONE);
                }
                break;

            case PgCommonStdCamera.CameraNo.No2:
                tv_center_line.setVisibility(LinearLayout.GONE);
                if (pgCameraSV != null){
                    pgCameraSV.setVisibility(LinearLayout.GONE);
                    pgCameraSV.setVisibility(LinearLayout.VISIBLE);
                }
                break;

            default:
                break;
        }

    }

    
    @Override
    protected void onResume() {
        super.onResume();
        // Preferences are reloaded first, because a screen that just closed may have changed them.
        PgCommon.load_preferences();
        nsdevPermisson.onResume(20);
        // For No2, onPause tore the preview down completely, so it is rebuilt here. Other cameras
        // are resumed through cameraSupport.
        if (PgCommon.PgInfo.cameraSupport.getCameraNo() == PgCommonStdCamera.CameraNo.No2) {
            settingCamera();
        }else{
            PgCommon.PgInfo.cameraSupport.onResume();
        }
    }

    
    @Override
    protected void onPause() {
        super.onPause();
        // No2 closes the camera and removes its views, and onResume builds them again. Other
        // cameras only pause.
        if (PgCommon.PgInfo.cameraSupport.getCameraNo() == PgCommonStdCamera.CameraNo.No2) {
            PgCommon.PgInfo.cameraSupport.closeCamera();
            endCamera();
        }else{
            PgCommon.PgInfo.cameraSupport.onPause();
        }
    }

    /**
     * Releases the media player and sound pool and stops the update chain. It then releases the
     * camera. Setting mainHandler to null makes any setThreadView thread still pending skip its
     * post instead of touching views after destroy.
     */
    @Override
    protected void onDestroy() {
        
        if (PgCommon.PgInfo.mPlayer != null) {
            PgCommon.PgInfo.mPlayer.release();
        }

        if (PgCommon.PgInfo.soundPool != null) {
            PgCommon.PgInfo.soundPool.release();
        }

        // The handler and task are cleared only when the task is still set, so a second pass
        // through here does nothing.
        if (mHandler != null) {
            if (mUpdateTimeTask != null) {
                mHandler.removeCallbacks(mUpdateTimeTask);
                mUpdateTimeTask = null;
                mHandler = null;
            }
        }
        PgCommon.PgInfo.cameraSupport.destroy();

        mainHandler = null;

        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    
    /**
     * A granted storage request carries out the save that the write menu asked for. Other results,
     * including the camera, need nothing further here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (nsdevPermisson.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            switch (requestCode) {
                case PgCommonMenu.REQUEST_CODE_INFO.REQUEST_WRITE_EXTERNAL_STORAGE:
                    saveData();
                    break;

                default:
                    break;
            }
        }
    }
    /**
     * Stops the timer and its update chain, then hands the export text from lapsToString to
     * SaveTextDataActivity under the "data" extra.
     */
    private void saveData(){
        setStateStop();
        mHandler.removeCallbacks(mUpdateTimeTask);
        Intent in = new Intent(TimerActivity.this, SaveTextDataActivity.class);
        in.putExtra("data", lapsToString());
        startActivity(in);
    }
    /**
     * Counterpart of the start branch in onClick: it clears the running state and calls
     * menuAdNotOpen(false). It does not remove the update task, so each caller does that itself.
     */
    private void setStateStop(){
        PgCommon.PgInfo.taInfo.iState = PgCommonConstants.StateStyle.style_stop;
        PgCommon.PgInfo.taInfo.isTimerRunning = false;
        menuAdNotOpen(false);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        
        // Only the camera request code is forwarded to the permission helper; every result still
        // falls through to the switch below.
        if (requestCode==PgCommonMenu.REQUEST_CODE_INFO.REQUEST_CAMERA) {
            // nsdevPermisson activity
            nsdevPermisson.onActivityResult(requestCode, resultCode, resultIntent);
        }

        PgCommon.load_preferences();
        switch (requestCode) {
            case PgCommonMenu.REQUEST_CODE_INFO.EditLapActivity_REQUEST_CODE:    //Edit LapーTime
            {
                if (resultCode == Activity.RESULT_OK) {
                    refreshLap();
                }
            }
            break;

            // The memo screen has closed, so the static event holder set in the e-mail flow is
            // cleared.
            case PgCommonMenu.REQUEST_CODE_INFO.MEMO_LIST_SELECT_REQUEST_CODE:    // memo
                NSDEV_MemoList.memoListActivityEventInfo = null;
                break;

            case PgCommonMenu.REQUEST_CODE_INFO.REQUEST_CODE_COURSE2://Course2
            case PgCommonMenu.REQUEST_CODE_INFO.REQUEST_CODE_COURSE1://Course
            {
                // After either course screen, refreshLap recomputes every lap speed from the
                // possibly changed course_length and redraws the table.
                refreshLap();

            }
            break;
      
            case PgCommonMenu.REQUEST_CODE_INFO.OPTION_REQUEST_CODE:
                // Options may change text sizes, threshold, units or camera settings. The view
                // values are reapplied, the No2 preview is rebuilt, and the table is redrawn.
                setViewValue();
                if (PgCommon.PgInfo.cameraSupport.getCameraNo() == PgCommonStdCamera.CameraNo.No2) {
                    settingCamera();
                }
                refreshLap();
                break;

            case PgCommonMenu.REQUEST_CODE_INFO.DispLapTimeActivity_REQUEST_CODE:
                break;

            default:
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean onflag) {
        super.onWindowFocusChanged(onflag);
    }
	  
	/**
	 * Builds a media-usage SoundPool with up to six streams and loads one clip for each wav style.
	 * The lap style instead loads the whole lap-sound list into iLapSoundId, so iSoundId for that
	 * style stays 0. PgInfo.context is set first so playback elsewhere has a context. A style with
	 * no resource keeps 0 and is never loaded.
	 */
	private void initSound(){

        PgCommon.PgInfo.context = this;
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build();
        PgCommon.PgInfo.soundPool = new SoundPool.Builder()
                .setAudioAttributes(audioAttributes)
                .setMaxStreams(6)
                .build();

        PgCommon.PgInfo.iSoundId = new int[PgCommonConstants.wavStyle.count];
        PgCommon.PgInfo.iLapSoundId = new int[PgCommonConstants.LapSoundStyle.count];
        for (int i=0; i < PgCommonConstants.wavStyle.count; i++) {
            int iSoundResId = 0;
            switch (i) {
                default:
                    break;
                case PgCommonConstants.wavStyle.style_bestlap:
                    iSoundResId = R.raw.bestlap;
                    break;
                case PgCommonConstants.wavStyle.style_select:
                    iSoundResId = R.raw.select;
                    break;
                case PgCommonConstants.wavStyle.style_start:
                    iSoundResId = R.raw.start;
                    break;

                case PgCommonConstants.wavStyle.style_wav_lap:
                    // ラップ音
                    for (int ii=0; ii < PgCommonConstants.LapSoundStyle.count; ii++) {
                        int iLapSoundResId = 0;
                        switch (ii) {
                            case PgCommonConstants.LapSoundStyle.style_wav_lap:
                                iLapSoundResId = R.raw.wav_lap;
                                break;
                            case PgCommonConstants.LapSoundStyle.style_mokugyo00:
                                iLapSoundResId = R.raw.mokugyo00;
                                break;
                            case PgCommonConstants.LapSoundStyle.style_mokugyo12:
                                iLapSoundResId = R.raw.mokugyo12;
                                break;
                            case PgCommonConstants.LapSoundStyle.style_orin00:
                                iLapSoundResId = R.raw.orin00;
                                break;
                            case PgCommonConstants.LapSoundStyle.style_orin12:
                                iLapSoundResId = R.raw.orin12;
                                break;
                            case PgCommonConstants.LapSoundStyle.style_pi:
                                iLapSoundResId = R.raw.pi;
                                break;
                            case PgCommonConstants.LapSoundStyle.style_clapping:
                                iLapSoundResId = R.raw.clapping;  // パチパチ
                                break;
                            case PgCommonConstants.LapSoundStyle.style_syuuryou:
                                iLapSoundResId = R.raw.syuuryou;
                                break;
                            case PgCommonConstants.LapSoundStyle.style_select:
                                iLapSoundResId = R.raw.select;
                                break;
                            case PgCommonConstants.LapSoundStyle.style_gong:
                                iLapSoundResId = R.raw.gong_played2;
                                break;
                            case PgCommonConstants.LapSoundStyle.style_f1:
                                iLapSoundResId = R.raw.f1_pass1;
                                break;
                        }
                        if (iLapSoundResId != 0) {
                            PgCommon.PgInfo.iLapSoundId[ii] = PgCommon.PgInfo.soundPool.load(this, iLapSoundResId, 1);
                        }
                    }
                    break;
                case PgCommonConstants.wavStyle.style_wav_start:
                    iSoundResId = R.raw.wav_start;
                    break;
                case PgCommonConstants.wavStyle.style_osoi:
                    iSoundResId = R.raw.osoi;   // 遅い
                    break;
            }

            if (iSoundResId != 0) {
                PgCommon.PgInfo.iSoundId[i] = PgCommon.PgInfo.soundPool.load(this, iSoundResId, 1);
            }
        }
        // Unlike the loaded sound ids above, this table holds raw resource ids. Each row is a
        // digit place, from thousandths of a second in row 0 up to tens of seconds in row 4, and
        // each column is the digit. A 0 marks a place/digit with no clip: column 0 of rows 1 to 4
        // and digits 3 and above in row 4.
        PgCommon.PgInfo.iSoundPlayId = new int[5][10];

        PgCommon.PgInfo.iSoundPlayId[0][0] = R.raw.num000;  //0.000-
        PgCommon.PgInfo.iSoundPlayId[0][1] = R.raw.num001;  //0.001-
        PgCommon.PgInfo.iSoundPlayId[0][2] = R.raw.num002;
        PgCommon.PgInfo.iSoundPlayId[0][3] = R.raw.num003;
        PgCommon.PgInfo.iSoundPlayId[0][4] = R.raw.num004;
        PgCommon.PgInfo.iSoundPlayId[0][5] = R.raw.num005;
        PgCommon.PgInfo.iSoundPlayId[0][6] = R.raw.num006;
        PgCommon.PgInfo.iSoundPlayId[0][7] = R.raw.num007;
        PgCommon.PgInfo.iSoundPlayId[0][8] = R.raw.num008;
        PgCommon.PgInfo.iSoundPlayId[0][9] = R.raw.num009;  //0.009-
        PgCommon.PgInfo.iSoundPlayId[1][0] = 0;
        PgCommon.PgInfo.iSoundPlayId[1][1] = R.raw.num010;
        PgCommon.PgInfo.iSoundPlayId[1][2] = R.raw.num020;
        PgCommon.PgInfo.iSoundPlayId[1][3] = R.raw.num030;
        PgCommon.PgInfo.iSoundPlayId[1][4] = R.raw.num040;
        PgCommon.PgInfo.iSoundPlayId[1][5] = R.raw.num050;
        PgCommon.PgInfo.iSoundPlayId[1][6] = R.raw.num060;
        PgCommon.PgInfo.iSoundPlayId[1][7] = R.raw.num070;
        PgCommon.PgInfo.iSoundPlayId[1][8] = R.raw.num080;
        PgCommon.PgInfo.iSoundPlayId[1][9] = R.raw.num090;  //0.090-
        PgCommon.PgInfo.iSoundPlayId[2][0] = 0;
        PgCommon.PgInfo.iSoundPlayId[2][1] = R.raw.num100;  // 0.100-
        PgCommon.PgInfo.iSoundPlayId[2][2] = R.raw.num200;
        PgCommon.PgInfo.iSoundPlayId[2][3] = R.raw.num300;
        PgCommon.PgInfo.iSoundPlayId[2][4] = R.raw.num400;
        PgCommon.PgInfo.iSoundPlayId[2][5] = R.raw.num500;
        PgCommon.PgInfo.iSoundPlayId[2][6] = R.raw.num600;
        PgCommon.PgInfo.iSoundPlayId[2][7] = R.raw.num700;
        PgCommon.PgInfo.iSoundPlayId[2][8] = R.raw.num800;
        PgCommon.PgInfo.iSoundPlayId[2][9] = R.raw.num900;  // 0.900-
        PgCommon.PgInfo.iSoundPlayId[3][0] = 0;
        PgCommon.PgInfo.iSoundPlayId[3][1] = R.raw.num1000; //  1.000-
        PgCommon.PgInfo.iSoundPlayId[3][2] = R.raw.num2000;
        PgCommon.PgInfo.iSoundPlayId[3][3] = R.raw.num3000;
        PgCommon.PgInfo.iSoundPlayId[3][4] = R.raw.num4000;
        PgCommon.PgInfo.iSoundPlayId[3][5] = R.raw.num5000;
        PgCommon.PgInfo.iSoundPlayId[3][6] = R.raw.num6000;
        PgCommon.PgInfo.iSoundPlayId[3][7] = R.raw.num7000;
        PgCommon.PgInfo.iSoundPlayId[3][8] = R.raw.num8000;
        PgCommon.PgInfo.iSoundPlayId[3][9] = R.raw.num9000; //  9.000-
        PgCommon.PgInfo.iSoundPlayId[4][0] = 0;
        PgCommon.PgInfo.iSoundPlayId[4][1] = R.raw.num10000;    //10.000-
        PgCommon.PgInfo.iSoundPlayId[4][2] = R.raw.num20000;
        PgCommon.PgInfo.iSoundPlayId[4][3] = 0;
        PgCommon.PgInfo.iSoundPlayId[4][4] = 0;
        PgCommon.PgInfo.iSoundPlayId[4][5] = 0;
        PgCommon.PgInfo.iSoundPlayId[4][6] = 0;
        PgCommon.PgInfo.iSoundPlayId[4][7] = 0;
        PgCommon.PgInfo.iSoundPlayId[4][8] = 0;
        PgCommon.PgInfo.iSoundPlayId[4][9] = 0;

    }
    

    private void setNewSoundPool_BeforeAPI21() {
        PgCommon.PgInfo.soundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);
    }

	
	/**
	 * Used by the SurfaceHolder path. For No2, it applies orientation and texture rotation first;
	 * it then sets the saved zoom, opens the camera and finishes setup in setCamera_openCamera. A
	 * RuntimeException anywhere shows the camera-locked dialog, and its OK button closes the
	 * screen.
	 */
	private void setCamera(SurfaceHolder mSurfaceHolder) {
        
        try {
            if (PgCommon.PgInfo.cameraSupport.getCameraNo() == PgCommonStdCamera.CameraNo.No2) {
                PgCommon.PgInfo.cameraSupport.setDisplayOrientation(iCameraOrientationDegrees[PgCommon.PgInfo.int_camera_orientation]);
                setCamera_rotation();
            }
            // Same mapping as the zoom slider: a saved level of 10 gives zoom 2.0.
            float zoom = (float) (PgCommon.PgInfo.iZoomLevel + 10) / 10;
            PgCommon.PgInfo.cameraSupport.setCurrentZoom(zoom);
            PgCommon.PgInfo.cameraSupport.open(0);

            setCamera_openCamera(mSurfaceHolder);
        } catch (RuntimeException e) {
            new AlertDialog.Builder(this)
                    .setMessage(this.getString(R.string.error_camera_locked_text)).setTitle("Error").setCancelable(true)
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            finishActivity();
                        }
                    }).show();
        }
    }

    /**
     * Rotates the TextureView around the centre of the last surface size by the angle for the
     * current orientation. For example, 1080x1440 with a 90 entry rotates 90 degrees around (540,
     * 720). mTextureView must already have been created by settingCamera.
     */
    private void setCamera_rotation(){
        Matrix matrix = new Matrix();
        Point center = new Point(iCamera_Width / 2, iCamera_Height / 2);

        matrix.postRotate(iCameraOrientationDegrees[PgCommon.PgInfo.int_camera_orientation], center.x, center.y);
        mTextureView.setTransform(matrix);
    }

    /**
     * If the camera is open, it sets the frame callback and orientation, and queues three frame
     * buffers. It then works out where to sample each frame and starts the preview. If the camera
     * is not open, an error dialog closes the screen. It is called both from setCamera and, with a
     * null holder, from cameraOpened.
     */
    private void setCamera_openCamera(SurfaceHolder mSurfaceHolder){
        try {
            if (PgCommon.PgInfo.cameraSupport.isOpenCamera()) {
                PgCommon.PgInfo.cameraSupport.setPreviewCallback();

                PgCommon.PgInfo.cameraSupport.setDisplayOrientation(iCameraOrientationDegrees[PgCommon.PgInfo.int_camera_orientation]);

                PgCommonStdCamera.Size camera_size = PgCommon.PgInfo.cameraSupport.getCameraSize();

                /** プレビュー用画像バッファを3つ設置する */
                int bitsPerPixel = ImageFormat.getBitsPerPixel(PgCommon.PgInfo.cameraSupport.getPreviewFormat());
                // One frame's worth of bytes. For 640x480 in a 12-bit format, 640 * 480 * 12 / 8 =
                // 460800 bytes per buffer.
                int bufSize = camera_size.width * camera_size.height * bitsPerPixel / 8;
                PgCommon.PgInfo.cameraSupport.addCallbackBuffer(new byte[bufSize]);
                PgCommon.PgInfo.cameraSupport.addCallbackBuffer(new byte[bufSize]);
                PgCommon.PgInfo.cameraSupport.addCallbackBuffer(new byte[bufSize]);

                // At 90 and 270 degrees, the preview's width and height swap for the sampling math
                // below.
                boolean bRot = false;

                switch (PgCommon.PgInfo.int_camera_orientation) {
                    case 1:
                        //90°
                        bRot = true;
                        break;

                    case 2:
                        //180°
                        bRot = false;
                        break;

                    case 3:
                        //270°
                        bRot = true;
                        break;

                    case 0:
                        //0°
                    default:
                        bRot = false;
                        break;
                }
                int w;
                int h;
                if (bRot) {
                    //プレビュー画像の幅
                    w = camera_size.height;
                    //プレビュー画像の高さ
                    h = camera_size.width;
                } else {
                    //プレビュー画像の幅
                    w = camera_size.width;
                    //プレビュー画像の高さ
                    h = camera_size.height;
                }

                if (PgCommon.PgInfo.cameraSupport.getCameraNo() == PgCommonStdCamera.CameraNo.No1) {
                    // 中央の縦線上、高さ10%・50%・90%の3点の位置
                    PgCommon.PgInfo.taInfo.pixelOffset[0] = (w / 2) + ((int) (h * 0.1D)) * w;
                    // Row-major offsets into the frame at the middle column, at 10%, 50% and 90%
                    // of the height. With w 640 and h 480, these are 320 + 48*640 = 31040, 153920
                    // and 276800.
                    PgCommon.PgInfo.taInfo.pixelOffset[1] = (w / 2) + ((int) (h * 0.5D)) * w;
                    PgCommon.PgInfo.taInfo.pixelOffset[2] = (w / 2) + ((int) (h * 0.9D)) * w;
                } else {
                    // For the grid camera, the stored 9x9 on/off cells are copied with their
                    // original coordinates kept in point_Disp. The grid is rotated, and every
                    // enabled cell is listed both for the frame extractor and for
                    // passCheckStateInfoList. The temp grid is 9 by 9, so max_x and max_y must not
                    // exceed 9.
                    previewFormatGetDataStyleInfo = new PgCommonStdCamera.PreviewFormatGetDataStyleInfo();
                    previewFormatGetDataStyleInfo.iGetDataStyle = PgCommonStdCamera.PreviewFormatGetDataStyle.Style_Y_Point;
                    previewFormatGetDataStyleInfo.iSplit_x = PgCommonConstants.PassCheckState.max_x;
                    previewFormatGetDataStyleInfo.iSplit_y = PgCommonConstants.PassCheckState.max_y;

                    previewFormatGetDataStyleInfo.pointAreaArrayList = new ArrayList<>();

                    PgCommon.nsdev_ArrayRotation nsdev_ArrayRotation = new PgCommon.nsdev_ArrayRotation();

                    PgCommonStdCamera.PassCheckStateInfo passCheckStateInfo_temp[][] = new PgCommonStdCamera.PassCheckStateInfo[9][9];
                    for (int y = 0; y < PgCommonConstants.PassCheckState.max_y; y++) {
                        for (int x = 0; x < PgCommonConstants.PassCheckState.max_x; x++) {
                            passCheckStateInfo_temp[y][x] = new PgCommonStdCamera.PassCheckStateInfo();
                            passCheckStateInfo_temp[y][x].Copy(PgCommon.PgInfo.passCheckStateInfo[y][x]);
                            passCheckStateInfo_temp[y][x].point_Disp.x = x;
                            passCheckStateInfo_temp[y][x].point_Disp.y = y;
                        }
                    }

                    /*
                     回転 計算例
                     10x10の配列にして、数を入れた数値を表にする。

                     +--+--+--+--+--+--+--+--+--+--+
                     |00|01|02|03|04|05|06|07|08|09|
                     +--+--+--+--+--+--+--+--+--+--+
                     |10|11|12|13|14|15|16|17|18|19|
                     +--+--+--+--+--+--+--+--+--+--+
                     |20|21|22|23|24|25|26|27|28|29|
                     +--+--+--+--+--+--+--+--+--+--+
                     |30|31|32|33|34|35|36|37|38|39|
                     +--+--+--+--+--+--+--+--+--+--+
                     |40|41|42|43|44|45|46|47|48|49|
                     +--+--+--+--+--+--+--+--+--+--+
                     |50|51|52|53|54|55|56|57|58|59|
                     +--+--+--+--+--+--+--+--+--+--+
                     |60|61|62|63|64|65|66|67|68|69|
                     +--+--+--+--+--+--+--+--+--+--+
                     |70|71|72|73|74|75|76|77|78|79|
                     +--+--+--+--+--+--+--+--+--+--+
                     |80|81|82|83|84|85|86|87|88|89|
                     +--+--+--+--+--+--+--+--+--+--+
                     |90|91|92|93|94|95|96|97|98|99|
                     +--+--+--+--+--+--+--+--+--+--+

                     90度回転すると、（二次元配列では別の変数の値に入れ替えてもいい。）以下のようになる。
                     +--+--+--+--+--+--+--+--+--+--+
                     |90|80|70|60|50|40|30|20|10|00|
                     +--+--+--+--+--+--+--+--+--+--+
                     |91|81|71|61|51|41|31|21|11|01|
                     +--+--+--+--+--+--+--+--+--+--+
                     |92|82|72|62|52|42|32|22|12|02|
                     +--+--+--+--+--+--+--+--+--+--+
                     |93|83|73|63|53|43|33|23|13|03|
                     +--+--+--+--+--+--+--+--+--+--+
                     |94|84|74|64|54|44|34|24|14|04|
                     +--+--+--+--+--+--+--+--+--+--+
                     |95|85|75|65|55|45|35|25|15|05|
                     +--+--+--+--+--+--+--+--+--+--+
                     |96|86|76|66|56|46|36|26|16|06|
                     +--+--+--+--+--+--+--+--+--+--+
                     |97|87|77|67|57|47|37|27|17|07|
                     +--+--+--+--+--+--+--+--+--+--+
                     |98|88|78|68|58|48|38|28|18|08|
                     +--+--+--+--+--+--+--+--+--+--+
                     |99|89|79|69|59|49|39|29|19|09|
                     +--+--+--+--+--+--+--+--+--+--+
                     */

                    switch (PgCommon.PgInfo.int_camera_orientation) {
                        // The grid turns one step ahead of the menu index: index 0 turns 90, 1
                        // turns 180, 2 turns 270, and 3 leaves the grid as stored.
                        case 0:
                            passCheckStateInfo_temp = nsdev_ArrayRotation.TurnLeft90(passCheckStateInfo_temp);
                            break;

                        case 1:
                            passCheckStateInfo_temp = nsdev_ArrayRotation.TurnLeft180(passCheckStateInfo_temp);
                            break;
                        case 2:
                            passCheckStateInfo_temp = nsdev_ArrayRotation.TurnLeft270(passCheckStateInfo_temp);
                            break;
                        default:
                            break;
                    }

                    // Rebuilt from scratch so an earlier orientation's cells do not linger.
                    PgCommon.PgInfo.passCheckStateInfoList.clear();

                    for (int y = 0; y < PgCommonConstants.PassCheckState.max_y; y++) {
                        for (int x = 0; x < PgCommonConstants.PassCheckState.max_x; x++) {
                            if (passCheckStateInfo_temp[y][x].bStateOnOff) {
                                PgCommonStdCamera.PassCheckStateInfo ti = new PgCommonStdCamera.PassCheckStateInfo();
                                ti.bStateOnOff = true;
                                ti.bCheckOnOff = false;
                                ti.point.x = x;
                                ti.point.y = y;
                                // point is the cell's place in the rotated grid, while point_Disp
                                // still holds where the cell sat in the stored grid before
                                // rotation.
                                ti.point_Disp.x = passCheckStateInfo_temp[y][x].point_Disp.x;
                                ti.point_Disp.y = passCheckStateInfo_temp[y][x].point_Disp.y;

                                PgCommon.PgInfo.passCheckStateInfoList.add(ti);
                                previewFormatGetDataStyleInfo.pointAreaArrayList.add(new Point(x, y));
                            }
                        }
                    }
                    // Both lists are sorted by y then x, so entry i of each describes the same
                    // cell. previewFrameData depends on this, pairing frame value i with
                    // passCheckStateInfoList entry i.
                    Collections.sort(previewFormatGetDataStyleInfo.pointAreaArrayList, new PgCommonStdCamera.PointYXComparetor());
                    Collections.sort(PgCommon.PgInfo.passCheckStateInfoList, new PgCommonStdCamera.PassCheckStateInfo_PointYXComparetor());
                    PgCommon.PgInfo.cameraSupport.setPreviewFormatGetData(previewFormatGetDataStyleInfo);
                }

                /** プレビューの用意 */
                PgCommon.PgInfo.cameraSupport.setPreviewDisplay(mSurfaceHolder);

                PgCommon.PgInfo.cameraSupport.setPreviewCallbackWithBuffer();
                /** プレビューの開始 */
                PgCommon.PgInfo.cameraSupport.startPreview();

                PgCommon.PgInfo.taInfo.isPreviewRunning = true; // プレビュー起動したことを記憶させる

            } else {
                new AlertDialog.Builder(this)
                        .setMessage(this.getString(R.string.error_camera_null_text)).setTitle("Error").setCancelable(true)
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                finishActivity();
                            }
                        }).show();
            }
        } catch (RuntimeException e) {
            new AlertDialog.Builder(this)
                    .setMessage(this.getString(R.string.error_camera_locked_text)).setTitle("Error").setCancelable(true)
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            finishActivity();
                        }
                    }).show();
        }
    }

    /**
     * Saves the new orientation, then closes the camera and reopens it on the current holder
     * through setCamera, so the sample offsets are recomputed.
     */
    private void camera_reset() {
        // Android6.0のパーミッション許可チェック
        if (nsdevPermisson.isCheckNoClearPermissonOK(20)) {
            PgCommon.save_preferences();

            PgCommon.PgInfo.cameraSupport.closeCamera();
            setCamera(mSurfaceHolder);
        }
    }

    /**
     * Closes the camera and reopens it with the zoom level now saved. This runs after the zoom OK
     * or cancel buttons.
     */
    private void camera2_reset() {
        if (nsdevPermisson.isCheckNoClearPermissonOK(20)) {
            PgCommon.PgInfo.cameraSupport.closeCamera();
            float zoom = (float) (PgCommon.PgInfo.iZoomLevel + 10) / 10;
            PgCommon.PgInfo.cameraSupport.setCurrentZoom(zoom);

            PgCommon.PgInfo.cameraSupport.open(0);
        }
    }

    /**
     * Builds the camera callbacks. previewFrameData turns each frame into brightness samples and
     * measures the largest change from the previous frame. It then starts the clock, records laps
     * or plays the closing announcement according to taInfo's state. cameraOpened completes
     * preview setup for No2, which opens asynchronously.
     */
    private void setCameraEventInfo(){

        _CameraEventsInfo = new PgCommonStdCamera.EventsInfo() {
            @Override
            public void previewFrameData(byte[] frameData, PgCommonStdCamera.CameraFrameDataInfo cameraFrameDataInfo) {
                try {
                    int[] _iData = null;

                    int _iDataCount = 0;
                    switch (PgCommon.PgInfo.cameraSupport.getCameraNo()){
                        case PgCommonStdCamera.CameraNo.No1:
                            // カメラ1:
                            // 3ピクセル
                            _iDataCount = 3;
                            _iData = new int[_iDataCount];
                            for (int i = 0; i < 3; i++) {
                                // 0 - 255
                                _iData[i] = frameData[PgCommon.PgInfo.taInfo.pixelOffset[i]] & 0xff;
                            }
                            break;

                        case PgCommonStdCamera.CameraNo.No2:
                            // カメラ2:
                            _iDataCount = PgCommon.PgInfo.passCheckStateInfoList.size();
                            _iData = new int[_iDataCount];
                            // Camera No2 reads one value per enabled cell from the start of
                            // frameData. This relies on the camera support returning them in the
                            // same count and order as passCheckStateInfoList.
                            for (int i = 0; i < _iDataCount; i++) {
                                // 0 - 255
                                _iData[i] = frameData[i] & 0xff;
                            }
                            break;

                        default:
                            break;
                    }
                    // ThresholdX becomes the largest absolute change from the previous frame,
                    // computed only once a baseline exists. Example: previous 100/120/90 and now
                    // 105/60/92 give changes 5, 60 and 2, so ThresholdX is 60, which passes a
                    // threshold of 40.
                    PgCommon.PgInfo.taInfo.ThresholdX = 0;

                    /**
                     * キャリブレーションします
                     */
                    if (PgCommon.PgInfo.taInfo.isCalibrated){
                        switch (PgCommon.PgInfo.cameraSupport.getCameraNo()) {
                            case PgCommonStdCamera.CameraNo.No1:
                                // カメラ1:
                                for (int i = 0; i < _iDataCount; i++) {
                                    int data = Math.abs(_iData[i] - PgCommon.PgInfo.taInfo.calibrateValue[i]);
                                    PgCommon.PgInfo.taInfo.ThresholdX = ((PgCommon.PgInfo.taInfo.ThresholdX < (data)) ? (data) : PgCommon.PgInfo.taInfo.ThresholdX);
                                }
                                break;

                            case PgCommonStdCamera.CameraNo.No2:
                                // カメラ2:
                                for (int i = 0; i < _iDataCount; i++) {
                                    int data = Math.abs(_iData[i] - PgCommon.PgInfo.taInfo.calibrateValue[i]);
                                    if (PgCommon.PgInfo.taInfo.ThresholdX < data) {
                                        PgCommon.PgInfo.taInfo.ThresholdX = (data);
                                    }

                                    // The grid camera also copies each cell's frame position and
                                    // flags every cell whose own change passes the threshold, so
                                    // the overlay can mark it.
                                    PgCommonStdCamera.PassCheckStateInfo _passCheckStateInfo = cameraFrameDataInfo.passCheckStateInfoArrayList.get(i);
                                    PgCommonStdCamera.PassCheckStateInfo _passCheckStateInfoList = PgCommon.PgInfo.passCheckStateInfoList.get(i);
                                    _passCheckStateInfoList.point.x = _passCheckStateInfo.point.x;
                                    _passCheckStateInfoList.point.y = _passCheckStateInfo.point.y;

                                    if (data > PgCommon.PgInfo.calibrateThreshold) {
                                        _passCheckStateInfoList.bCheckOnOff = true;
                                    }else{
                                        _passCheckStateInfoList.bCheckOnOff = false;
                                    }
                                }
                                break;

                            default:
                                break;
                        }

                        // Circular history of recent maxima, LastThresholdcount entries long. The
                        // largest value is shown as the bar's secondary progress. With 10 entries,
                        // the index goes 0 to 9 and wraps to 0.
                        PgCommon.PgInfo.taInfo.LastThreshold[PgCommon.PgInfo.taInfo.LastThresholdNo] = PgCommon.PgInfo.taInfo.ThresholdX;
                        PgCommon.PgInfo.taInfo.LastThreshold_Max = NSDMax(PgCommon.PgInfo.taInfo.LastThreshold);

                        setThreadView(PgCommonConstants.ThreadViewStyle.style_ProgressBar);

                        PgCommon.PgInfo.taInfo.LastThresholdNo++;
                        if (PgCommon.PgInfo.taInfo.LastThresholdNo == PgCommon.TimerActivityInfo.LastThresholdcount) {
                            PgCommon.PgInfo.taInfo.LastThresholdNo = 0;
                        }

                    }

                    // Only the start state reacts to motion. The background turns blue while
                    // waiting. The first crossing above the threshold starts the clock, and each
                    // later one is treated as a lap candidate.
                    if (PgCommon.PgInfo.taInfo.iState == PgCommonConstants.StateStyle.style_start) {
                        PgCommon.SoundPoolPlayInfo soundPlayInfo = new PgCommon.SoundPoolPlayInfo();
                        PgCommon.PgInfo.taInfo.ll_main_BackgroundColor = iColor_new_blue;
                        setThreadView(PgCommonConstants.ThreadViewStyle.style_LL_main_BackgroundColor);
                        /**********************************
                         * スレッショルド超えでのタイマースタート
                         */
                        if (PgCommon.PgInfo.taInfo.isCalibrated && PgCommon.PgInfo.taInfo.ThresholdX > PgCommon.PgInfo.calibrateThreshold) {
                            if (!PgCommon.PgInfo.taInfo.isTimerRunning) {
                                /**********************************
                                 * タイマースタートで実行するロジック
                                 */
                                PgCommon.PgInfo.taInfo.isTimerRunning = true;
                                // Start-up resets every time base to now and clears all pause
                                // counters. In timed mode, it also sets the interval and end time:
                                // 5 minutes and 10 bells give an interval of 300000 / 10 = 30000
                                // and an end of start + 300000.
                                PgCommon.PgInfo.taInfo.isfinishing = false;

                                // タイマー駆動
                                PgCommon.PgInfo.taInfo.mStartTime = SystemClock.uptimeMillis();
                                PgCommon.PgInfo.taInfo.mLastCatchTime = PgCommon.PgInfo.taInfo.mStartTime;
                                PgCommon.PgInfo.taInfo.mLastNumberLapCatchTime = PgCommon.PgInfo.taInfo.mStartTime;
                                PgCommon.PgInfo.taInfo.pauseTime = 0;
                                PgCommon.PgInfo.taInfo.pauseTimeOne = 0;
                                PgCommon.PgInfo.taInfo.pauseTimeOneLap = 0;
                                if (PgCommon.PgInfo.iMeasurementStyle==PgCommonConstants.MeasurementStyle.style_SelectTime) {   // オールタイム
                                    long clickTime = PgCommon.PgInfo.iMeasurementAllMinutes * 60L * 1000;    //MiliSecond

                                    PgCommon.PgInfo.taInfo.mOneNumberLapsTime = clickTime / PgCommon.PgInfo.iMeasurementBellCount;
                                    PgCommon.PgInfo.taInfo.mEndTime = PgCommon.PgInfo.taInfo.mStartTime + (PgCommon.PgInfo.iMeasurementAllMinutes * 60L * 1000);
                                    PgCommon.PgInfo.taInfo.iNumberLaps = 0;
                                    PgCommon.PgInfo.taInfo.iNumberSplits = 0;
                                }

                                // Removing the task first ensures only one update chain runs. The
                                // first tick comes 50 ms later.
                                mHandler.removeCallbacks(mUpdateTimeTask);
                                mHandler.postDelayed(mUpdateTimeTask, 50);


                                PgCommon.PgInfo.taInfo.ll_main_BackgroundColor = iColor_white;
                                setThreadView(PgCommonConstants.ThreadViewStyle.style_statusLabel_status_started);
                                if (PgCommon.PgInfo.soundON == PgCommonConstants.OnOffMode.Mode_On) {
                                    soundPlayInfo.iSoundIndex = PgCommonConstants.wavStyle.style_start;  // スタート音
                                    PgCommon.SoundPoolPlayAsynTask(soundPlayInfo);
                                }

                            } else {
                                /**********************************
                                 * タイマーが動作中の場合のみ行う処理
                                 * 各種計算
                                 */
                                long lastLaptime = (PgCommon.PgInfo.taInfo.catchTime - PgCommon.PgInfo.taInfo.mLastCatchTime - PgCommon.PgInfo.taInfo.pauseTimeOneLap);

                                if (PgCommon.PgInfo.iMeasurementStyle == PgCommonConstants.MeasurementStyle.style_SelectTime) {
                                    // In timed mode, every crossing is added to the interval count
                                    // before the ignore-time check below.
                                    PgCommon.PgInfo.taInfo.iNumberLaps++;
                                }
                                // A crossing within lap_ignore_time of the last recorded lap is
                                // not stored, and mLastCatchTime stays where it was.
                                if (lastLaptime > PgCommon.PgInfo.lap_ignore_time) {
                                    // ラップタイムに追加
                                    PgCommon.PgInfo.taInfo.lapCount++;
                                    PgCommon.PgInfo.taInfo.laps.add(lastLaptime);
                                    PgCommon.PgInfo.taInfo.splits.add(PgCommon.PgInfo.taInfo.catchTime - PgCommon.PgInfo.taInfo.mStartTime - PgCommon.PgInfo.taInfo.pauseTime);

                                    // Per-lap speed in the same units refreshLap uses. Example:
                                    // course_length 3 and a 1500 ms lap give 3 * 1000 / 1500 =
                                    // 2.0.
                                    Double mps = Double.valueOf(PgCommon.PgInfo.course_length) * 1000 / lastLaptime;   //meter/s
                                    PgCommon.PgInfo.taInfo.mps.add(mps);

                                    // True for the first lap or a new best lap. The lap-count and
                                    // infinite announcements pass it on as bBestLap.
                                    boolean b = false;
                                    if (PgCommon.PgInfo.taInfo.lapCount == 1) {
                                        PgCommon.PgInfo.taInfo.bestLap = lastLaptime;
                                        PgCommon.PgInfo.taInfo.worstLap = lastLaptime;
                                        PgCommon.PgInfo.taInfo.bestLapNo = PgCommon.PgInfo.taInfo.lapCount;
                                        PgCommon.PgInfo.taInfo.worstLapNo = PgCommon.PgInfo.taInfo.lapCount;
                                        b = true;
                                    } else {
                                        if (PgCommon.PgInfo.taInfo.bestLap > lastLaptime) {
                                            PgCommon.PgInfo.taInfo.bestLap = lastLaptime;
                                            PgCommon.PgInfo.taInfo.bestLapNo = PgCommon.PgInfo.taInfo.lapCount;
                                            b = true;
                                        }
                                        if (PgCommon.PgInfo.taInfo.worstLap < lastLaptime) {
                                            PgCommon.PgInfo.taInfo.worstLap = lastLaptime;
                                            PgCommon.PgInfo.taInfo.worstLapNo = PgCommon.PgInfo.taInfo.lapCount;
                                        }
                                    }

                                    /**********************************
                                     * ラップ計測
                                     */
                                    PgCommon.PgInfo.taInfo.ll_main_BackgroundColor = iColor_white;
                                    setThreadView(PgCommonConstants.ThreadViewStyle.style_printLaps);
                                    // The new lap becomes the base for the next one, and its pause
                                    // counter restarts.
                                    PgCommon.PgInfo.taInfo.mLastCatchTime = PgCommon.PgInfo.taInfo.catchTime;
                                    PgCommon.PgInfo.taInfo.pauseTimeOneLap = 0;

                                    /**********************************
                                     * ラップ計測に関する処理
                                     */
                                    switch (PgCommon.PgInfo.iMeasurementStyle){
                                        case PgCommonConstants.MeasurementStyle.style_Selectlap: //周回ごと
                                            // Lap-count mode stops once Max_lapCount laps are
                                            // recorded, if a maximum is set. Otherwise, it
                                            // announces the lap, and when the next lap will be the
                                            // last it switches to the last-lap settings. With a
                                            // maximum of 10, lap 9 gets the last-lap sound and lap
                                            // 10 stops the timer.
                                            if (PgCommon.PgInfo.Max_lapCount> 0 && PgCommon.PgInfo.taInfo.lapCount >= PgCommon.PgInfo.Max_lapCount){
                                                // Halt the timer
                                                StopTimer();
                                            }else {
                                                int iSoundVoiceStyle = PgCommonConstants.SoundVoiceStyle.SoundOff_VoiceOff;
                                                boolean bLast = (PgCommon.PgInfo.taInfo.lapCount + 1) >= PgCommon.PgInfo.Max_lapCount;
                                                if (bLast) {
                                                    iSoundVoiceStyle = PgCommon.getSoundVoiceStyle(PgCommonConstants.LapSoundStateStyle.style_lastLap);
                                                } else {
                                                    iSoundVoiceStyle = PgCommon.getSoundVoiceStyle(PgCommonConstants.LapSoundStateStyle.style_normal);
                                                }
                                                if (iSoundVoiceStyle != PgCommonConstants.SoundVoiceStyle.SoundOff_VoiceOff) {
                                                    if (!bLast) {
                                                        soundPlayInfo.bBestLap = b;
                                                    }
                                                    soundPlayInfo.iMeasurementStyle = PgCommon.PgInfo.iMeasurementStyle;
                                                    if (bLast) {
                                                        if (PgCommon.PgInfo.sound_lastlap_voice == PgCommonConstants.TimeVoiceStyle.style_sprit && PgCommon.PgInfo.taInfo.lapCount > 0) {
                                                            // Split
                                                            lastLaptime = PgCommon.PgInfo.taInfo.splits.get(PgCommon.PgInfo.taInfo.lapCount - 1);
                                                        }
                                                        soundPlayInfo.iLapSoundStateStyle = PgCommonConstants.LapSoundStateStyle.style_lastLap;
                                                        soundPlayInfo.iLapSoundIndex = PgCommon.PgInfo.sound_lastlap_sound;
                                                    } else {
                                                        if (PgCommon.PgInfo.sound_laptime_voice == PgCommonConstants.TimeVoiceStyle.style_sprit && PgCommon.PgInfo.taInfo.lapCount > 0) {
                                                            // Split
                                                            lastLaptime = PgCommon.PgInfo.taInfo.splits.get(PgCommon.PgInfo.taInfo.lapCount - 1);
                                                        }
                                                        soundPlayInfo.iLapSoundStateStyle = PgCommonConstants.LapSoundStateStyle.style_normal;
                                                        soundPlayInfo.iLapSoundIndex = PgCommon.PgInfo.sound_laptime_sound;
                                                    }
                                                    //ラップタイムを音声にする。
                                                    soundPlayInfo.lValue = lastLaptime;
                                                    soundPlayInfo.iLapCount = PgCommon.PgInfo.taInfo.lapCount;
                                                    PgCommon.soundLapAndTimeVoice(soundPlayInfo);
                                                }
                                            }
                                            break;

                                        // Timed mode speaks at interval boundaries from
                                        // checkTimeLap, not per crossing.
                                        case PgCommonConstants.MeasurementStyle.style_SelectTime: //オールタイム
                                            break;

                                        case PgCommonConstants.MeasurementStyle.style_Infinite:
                                            int iSoundVoiceStyle = PgCommon.getSoundVoiceStyle(PgCommonConstants.LapSoundStateStyle.style_normal);
                                            // The split is substituted only when a voice is part
                                            // of the style, since a sound alone does not speak the
                                            // value.
                                            if (iSoundVoiceStyle == PgCommonConstants.SoundVoiceStyle.SoundOn_VoiceOn || iSoundVoiceStyle == PgCommonConstants.SoundVoiceStyle.SoundOff_VoiceOn) {
                                                //Split
                                                if (PgCommon.PgInfo.sound_laptime_voice == PgCommonConstants.TimeVoiceStyle.style_sprit && PgCommon.PgInfo.taInfo.lapCount > 0) {
                                                    lastLaptime = PgCommon.PgInfo.taInfo.splits.get(PgCommon.PgInfo.taInfo.lapCount - 1);
                                                }
                                            }
                                            if (iSoundVoiceStyle != PgCommonConstants.SoundVoiceStyle.SoundOff_VoiceOff) {
                                                soundPlayInfo.bBestLap = b;

                                                //ラップタイムを音声にする。
                                                soundPlayInfo.lValue = lastLaptime;
                                                soundPlayInfo.iLapSoundIndex = PgCommon.PgInfo.sound_laptime_sound;
                                                soundPlayInfo.iMeasurementStyle = PgCommon.PgInfo.iMeasurementStyle;
                                                soundPlayInfo.iLapSoundStateStyle = PgCommonConstants.LapSoundStateStyle.style_normal;
                                                soundPlayInfo.iLapCount = PgCommon.PgInfo.taInfo.lapCount;

                                                PgCommon.soundLapAndTimeVoice(soundPlayInfo);
                                            }
                                            break;

                                        default:
                                            break;
                                    }
                                    /**********************************
                                     * End of Auto Stop
                                     */

                                }
                            }
                        }
                    }else{
                        // Outside the start state, a pending closing announcement from StopTimer
                        // is played once.
                        if(PgCommon.PgInfo.taInfo.isfinishing){
                            PgCommon.PgInfo.taInfo.isfinishing = false;
                            checkTimeLap_finishing();
                        }
                    }
                    try {
                        /**
                         * 現在のセンサ値を記憶しておく
                         */
                        System.arraycopy(_iData, 0, PgCommon.PgInfo.taInfo.calibrateValue, 0, _iDataCount);
                    }catch (Exception ex){
                        //ignore
                    }
                    PgCommon.PgInfo.taInfo.isCalibrated = true;
                } catch (Exception ex) {
                    //ignore
                }


            }

            @Override
            public void cameraOpened() {
                // Camera No2 opens asynchronously, so the preview setup finishes here without a
                // SurfaceHolder.
                if (PgCommon.PgInfo.cameraSupport.getCameraNo() == PgCommonStdCamera.CameraNo.No2) {
                    setCamera_openCamera(null);
                }
            }
        };
    }
    
    /**
     * Starts a short-lived thread whose only job is to post the chosen UI update to mainHandler,
     * so every view change runs on the main thread. Values such as ll_main_BackgroundColor and
     * ThresholdX are read when the posted code runs, not when this is called. A later write can
     * therefore show up in an earlier request.
     */
    private
    void setThreadView(int iThreadViewStyle) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                final Handler handler = mainHandler;
                if (handler != null) {
                    handler.post(new Runnable() {
                        public void run() {
                            try {
                                //0 Main Color + ラップ表示
                                //1 Threshold
                                //2 Main Color
                                //3 Started
                                //5 Stop
                                switch (iThreadViewStyle) {
                                    case PgCommonConstants.ThreadViewStyle.style_printLaps:
                                        LL_main.setBackgroundColor(PgCommon.PgInfo.taInfo.ll_main_BackgroundColor);
                                        printLaps();
                                        break;

                                    case PgCommonConstants.ThreadViewStyle.style_ProgressBar:
                                        //Threshold
                                        text_Threshold.setText(String.valueOf(PgCommon.PgInfo.taInfo.ThresholdX) + "/" + String.valueOf(PgCommon.PgInfo.taInfo.LastThreshold_Max) + "/" + String.valueOf(PgCommon.PgInfo.calibrateThreshold));
                                        pgBar2.setMax(PgCommon.PgInfo.calibrateThreshold * 2);
                                        pgBar2.setProgress(PgCommon.PgInfo.taInfo.ThresholdX);
                                        pgBar2.setSecondaryProgress(PgCommon.PgInfo.taInfo.LastThreshold_Max);
                                        if (PgCommon.PgInfo.taInfo.ThresholdX > PgCommon.PgInfo.calibrateThreshold) {
                                            text_Threshold.setTextColor(iColor_red);
                                        } else {
                                            text_Threshold.setTextColor(iColor_white);
                                        }
                                        break;

                                    case PgCommonConstants.ThreadViewStyle.style_LL_main_BackgroundColor:
                                        LL_main.setBackgroundColor(PgCommon.PgInfo.taInfo.ll_main_BackgroundColor);
                                        break;

                                    case PgCommonConstants.ThreadViewStyle.style_statusLabel_status_started:
                                        statusLabel.setText(getString(R.string.label_status_started));
                                        LL_main.setBackgroundColor(PgCommon.PgInfo.taInfo.ll_main_BackgroundColor);
                                        break;

                                    case PgCommonConstants.ThreadViewStyle.style_StopTimer:
                                        setButton();
                                        statusLabel.setText(getString(R.string.label_status_ready));
                                        LL_main.setBackgroundColor(PgCommon.PgInfo.taInfo.ll_main_BackgroundColor);
                                        break;


                                    default:
                                        break;
                                }
                            } catch (Exception e) {
                                //ignor
                            }

                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Dispatches the four buttons. Start in the stop state needs the camera permission; it clears
     * calibration so the first frame becomes the baseline, locks menus and ads, resets timing data
     * and draws an empty table. Start in the running state stops the timer. Pause and restart
     * adjust the pause counters, and the zoom buttons leave zoom mode. Any exception is swallowed.
     */
    @Override
    public void onClick(View v) {

        try {
            switch (v.getId()) {
                case R.id.button_start:
                    switch (PgCommon.PgInfo.taInfo.iState) {
                        case PgCommonConstants.StateStyle.style_stop:
                            if (nsdevPermisson.isCheckNoClearPermissonOK(20)) {
                                PgCommon.PgInfo.taInfo.isCalibrated = false;
                                PgCommon.PgInfo.cameraSupport.startPreview();


                                menuAdNotOpen(true);
                                statusLabel.setText(getString(R.string.label_status_1st_started));
                                timerLabel.setText(getString(R.string.Label_timer_0));
                                PgCommon.PgInfo.taInfo.iState = PgCommonConstants.StateStyle.style_start;
                                setButton();
                                initTaInfo();

                                printLaps();
                            }
                            break;
                        case PgCommonConstants.StateStyle.style_start:
                            PgCommon.PgInfo.taInfo.iState = PgCommonConstants.StateStyle.style_stop;

                            StopTimer();
                            setButton();
                            break;
                        default:
                            break;
                    }
                    break;

                case R.id.button_pause:
                    switch (PgCommon.PgInfo.taInfo.iState) {
                        case PgCommonConstants.StateStyle.style_start:
                            PgCommon.PgInfo.taInfo.iState = PgCommonConstants.StateStyle.style_pause;

                            // The update chain stops while paused, and the pause start is
                            // remembered.
                            mHandler.removeCallbacks(mUpdateTimeTask);
                            PgCommon.PgInfo.taInfo.pauseStartTime = SystemClock.uptimeMillis();
                            break;
                        case PgCommonConstants.StateStyle.style_pause:
                            PgCommon.PgInfo.taInfo.iState = PgCommonConstants.StateStyle.style_start;
                            // The pause length goes into all three counters: total, current
                            // interval and current lap. Pausing at 50000 and resuming at 53000
                            // adds 3000 to each.
                            final long pause = (SystemClock.uptimeMillis() - PgCommon.PgInfo.taInfo.pauseStartTime);
                            PgCommon.PgInfo.taInfo.pauseTime += pause;
                            PgCommon.PgInfo.taInfo.pauseTimeOne += pause;
                            PgCommon.PgInfo.taInfo.pauseTimeOneLap += pause;
                            mHandler.removeCallbacks(mUpdateTimeTask);
                            mHandler.postDelayed(mUpdateTimeTask, 50);
                            break;
                        default:
                            break;
                    }
                    setButton();
                    break;

                case R.id.btn_zoom_ok:
                case R.id.btn_zoom_cancel:
                    PgCommon.PgInfo.bZoomSetting = false;
                    int iText = R.id.btn_zoom_ok;

                    // OK takes the slider's level. Cancel keeps the saved one, which camera2_reset
                    // then reapplies.
                    if (v.getId()==R.id.btn_zoom_ok){
                        PgCommon.PgInfo.iZoomLevel = sb_zoom.getProgress();
                    }else{
                        iText = R.id.btn_zoom_cancel;

                    }
                    PgCommon.save_preferences();
                    setZoomOnOff();
                    camera2_reset();
                    break;
            }
        } catch (Exception ex) {
            //ignor
        }
    }

    /**
     * Stops counting and the update chain, then posts a black background with the stop-time
     * buttons and ready text. Setting isfinishing last lets checkTimeLap or the next frame play
     * the closing announcement once, since both look at it only outside the start state.
     */
    public void StopTimer() {
        try {
            setStateStop();
            
            mHandler.removeCallbacks(mUpdateTimeTask);
            
            PgCommon.PgInfo.taInfo.ll_main_BackgroundColor = iColor_black;
            setThreadView(PgCommonConstants.ThreadViewStyle.style_StopTimer);
            PgCommon.PgInfo.taInfo.isfinishing = true;
        }catch (Exception e){
            // ignor
        }
    }

    /**
     * Hides both buttons and then shows only those the state needs. The pause button appears while
     * running only if pauseUsed is on.
     */
    private void setButton() {
        try {
            startButton.setVisibility(Button.GONE);
            button_pause.setVisibility(Button.GONE);
            switch (PgCommon.PgInfo.taInfo.iState) {
                case PgCommonConstants.StateStyle.style_stop:
                    startButton.setText(getString(R.string.label_start));
                    startButton.setVisibility(Button.VISIBLE);
                    break;

                case PgCommonConstants.StateStyle.style_start:
                    startButton.setText(getString(R.string.label_stop));
                    startButton.setVisibility(Button.VISIBLE);
                    if (PgCommon.PgInfo.pauseUsed==PgCommonConstants.OnOffMode.Mode_On){
                        button_pause.setText(getString(R.string.label_pause));
                        button_pause.setVisibility(Button.VISIBLE);
                    }
                    break;

                case PgCommonConstants.StateStyle.style_pause:
                    button_pause.setText(getString(R.string.label_restart));
                    button_pause.setVisibility(Button.VISIBLE);
                    break;

                default:
                    break;
            }
        }catch (Exception e){
            // ignor
        }

    }

    /**
     * Largest element, never below 0. For example, 0/12/7 gives 12, and an empty array gives 0.
     */
    private int NSDMax(int[] a) {
        int iMax=0;
        for (int i = 0; i < a.length; i++) {
            iMax = Math.max(iMax, a[i]);
        }
        return iMax;
    }

    private int NSDMax(int[] a, int iMaxCount) {
        int iMax=0;
        for (int i = 0; i < iMaxCount; i++) {
            iMax = ((iMax<a[i]) ? a[i]:iMax);
        }
        return iMax;
    }

    /**
     * Replaces the lap, split and speed lists with new empty ones rather than clearing them.
     * Counters, best/worst and time bases go back to 0.
     */
    private void initTaInfo(){
        PgCommon.PgInfo.taInfo.mStartTime = 0;
        PgCommon.PgInfo.taInfo.pauseTime = 0;
        PgCommon.PgInfo.taInfo.pauseTimeOne = 0;
        PgCommon.PgInfo.taInfo.pauseTimeOneLap = 0;
        PgCommon.PgInfo.taInfo.lapCount = 0;
        PgCommon.PgInfo.taInfo.laps = new ArrayList<Long>();
        PgCommon.PgInfo.taInfo.splits = new ArrayList<Long>();
        PgCommon.PgInfo.taInfo.mps = new java.util.ArrayList<Double>();
        PgCommon.PgInfo.taInfo.num_laps = new ArrayList<Integer>();
        PgCommon.PgInfo.taInfo.num_mps = new ArrayList<Double>();
        PgCommon.PgInfo.taInfo.bestLap = 0;
        PgCommon.PgInfo.taInfo.worstLap = 0;
        PgCommon.PgInfo.taInfo.bestLapNo = 0;
        PgCommon.PgInfo.taInfo.worstLapNo = 0;
    }

    /**
     * Recomputes every lap speed from the current course_length, then rebuilds the title, latest
     * lap, full table and best, average and worst lines. mps must already hold an entry for each
     * lap, since entries are replaced by index.
     */
    private void refreshLap() {
        for (int i = 0; i < PgCommon.PgInfo.taInfo.laps.size(); i++) {
            final Double mps = Double.valueOf(PgCommon.PgInfo.course_length) * 1000 / PgCommon.PgInfo.taInfo.laps.get(i);
            PgCommon.PgInfo.taInfo.mps.set(i, mps);
        }

        printLaps_titleCount();
        
        lapBuffer = new StringBuilder();
        try {
            // An empty lap list throws here, and the latest-lap label then shows a time of 0.
            lapBuffer.append(PgCommon.convertTime(TimerActivity.this, PgCommon.PgInfo.taInfo.laps.get(PgCommon.PgInfo.taInfo.laps.size() - 1)));
        } catch (IndexOutOfBoundsException e) {
            lapBuffer.append(PgCommon.convertTime(this, 0L));
        }

        lap1Label.setText(lapBuffer.toString());


        switch (PgCommon.PgInfo.int_speedUnit){
            case PgCommonConstants.SPEEDUNIT_STYLE.style_fps_mph:
                lap2Label.setText(" No.  LAP        SPLIT           fps      mph\n");
                break;

            case PgCommonConstants.SPEEDUNIT_STYLE.style_m_s_km_h:
                lap2Label.setText(" No.  LAP        SPLIT           m/s      km/h\n");
                break;
        }

        if (PgCommon.PgInfo.taInfo.lapCount > 0) {
            for (int i = 0; i < PgCommon.PgInfo.taInfo.lapCount; i++) {

                lapBuffer = new StringBuilder();
                // Pads the lap number to four characters: 7 gets three spaces, 42 two, 512 one,
                // and 1000 or more none.
                if ((i + 1) < 10) {
                    lapBuffer.append("   ");
                } else if ((i + 1) < 100) {
                    lapBuffer.append("  ");
                } else if ((i + 1) < 1000) {
                    lapBuffer.append(" ");
                } else {
                    lapBuffer.append("");
                }
                switch (PgCommon.PgInfo.int_speedUnit){
                    case PgCommonConstants.SPEEDUNIT_STYLE.style_fps_mph:
                        lapBuffer.append((i + 1)).append("  ").append(PgCommon.convertTime(TimerActivity.this, PgCommon.PgInfo.taInfo.laps.get(i))).append("  ").append(PgCommon.convertTime(TimerActivity.this, PgCommon.PgInfo.taInfo.splits.get(i))).append("  ").append(convertfps(PgCommon.PgInfo.taInfo.mps.get(i))).append("  ").append(convertmph(PgCommon.PgInfo.taInfo.mps.get(i))).append("\n");
                        break;

                    case PgCommonConstants.SPEEDUNIT_STYLE.style_m_s_km_h:
                        lapBuffer.append((i + 1)).append("  ").append(PgCommon.convertTime(TimerActivity.this, PgCommon.PgInfo.taInfo.laps.get(i))).append("  ").append(PgCommon.convertTime(TimerActivity.this, PgCommon.PgInfo.taInfo.splits.get(i))).append("  ").append(convertmps(PgCommon.PgInfo.taInfo.mps.get(i))).append("  ").append(convertkps(PgCommon.PgInfo.taInfo.mps.get(i))).append("\n");
                        break;
                }
                lap2Label.append(lapBuffer.toString());
            }
        }
        
        lapBuffer = new StringBuilder();
        lapBuffer.append(getString(R.string.Label_timer_best));
        lapBuffer.append(" ");
        lapBuffer.append(PgCommon.convertTime(TimerActivity.this, PgCommon.PgInfo.taInfo.bestLap)).append(" ").append(getString(R.string.Label_timer_lap)).append(PgCommon.PgInfo.taInfo.bestLapNo);
        lapBestLabel.setText(lapBuffer.toString());

        lapBuffer = new StringBuilder();
        lapBuffer.append(getString(R.string.Label_timer_average));
        lapBuffer.append(" ");
        lapBuffer.append(PgCommon.convertTime(TimerActivity.this, calculateAverageLap(PgCommon.PgInfo.taInfo.laps)));
        lapAVGLabel.setText(lapBuffer.toString());

        lapBuffer = new StringBuilder();
        lapBuffer.append(getString(R.string.Label_timer_worst));
        lapBuffer.append(" ");
        lapBuffer.append(PgCommon.convertTime(TimerActivity.this, PgCommon.PgInfo.taInfo.worstLap)).append(" ").append(getString(R.string.Label_timer_lap)).append(PgCommon.PgInfo.taInfo.worstLapNo);
        lapWorstLabel.setText(lapBuffer.toString());
    }

    /**
     * Incremental version of refreshLap used after each new lap: it appends only the newest row.
     * When lapCount is 0, it replaces the table with just the header, which is what the start
     * button relies on.
     */
    private void printLaps() {
        
        printLaps_titleCount();

        lapBuffer = new StringBuilder();
        try {
            lapBuffer.append(PgCommon.convertTime(TimerActivity.this, PgCommon.PgInfo.taInfo.laps.get(PgCommon.PgInfo.taInfo.laps.size() - 1)));
        } catch (IndexOutOfBoundsException e) {
            lapBuffer.append(PgCommon.convertTime(this, 0L));
        }

        lap1Label.setText(lapBuffer.toString());

        if (PgCommon.PgInfo.taInfo.lapCount > 0) {
            lapBuffer = new StringBuilder();
            if (PgCommon.PgInfo.taInfo.lapCount < 10) {
                lapBuffer.append("   ");
            } else if (PgCommon.PgInfo.taInfo.lapCount < 100) {
                lapBuffer.append("  ");
            } else if (PgCommon.PgInfo.taInfo.lapCount < 1000) {
                lapBuffer.append(" ");
            } else {
                lapBuffer.append("");
            }

            switch (PgCommon.PgInfo.int_speedUnit){
                case PgCommonConstants.SPEEDUNIT_STYLE.style_fps_mph:
                    lapBuffer.append(PgCommon.PgInfo.taInfo.lapCount).append("  ").append(PgCommon.convertTime(TimerActivity.this, PgCommon.PgInfo.taInfo.laps.get(PgCommon.PgInfo.taInfo.lapCount - 1))).append("  ").append(PgCommon.convertTime(TimerActivity.this, PgCommon.PgInfo.taInfo.splits.get(PgCommon.PgInfo.taInfo.lapCount - 1))).append("  ").append(convertfps(PgCommon.PgInfo.taInfo.mps.get(PgCommon.PgInfo.taInfo.lapCount - 1))).append("  ").append(convertmph(PgCommon.PgInfo.taInfo.mps.get(PgCommon.PgInfo.taInfo.lapCount - 1))).append("\n");
                    break;

                case PgCommonConstants.SPEEDUNIT_STYLE.style_m_s_km_h:
                    lapBuffer.append(PgCommon.PgInfo.taInfo.lapCount).append("  ").append(PgCommon.convertTime(TimerActivity.this, PgCommon.PgInfo.taInfo.laps.get(PgCommon.PgInfo.taInfo.lapCount - 1))).append("  ").append(PgCommon.convertTime(TimerActivity.this, PgCommon.PgInfo.taInfo.splits.get(PgCommon.PgInfo.taInfo.lapCount - 1))).append("  ").append(convertmps(PgCommon.PgInfo.taInfo.mps.get(PgCommon.PgInfo.taInfo.lapCount - 1))).append("  ").append(convertkps(PgCommon.PgInfo.taInfo.mps.get(PgCommon.PgInfo.taInfo.lapCount - 1))).append("\n");
                    break;
            }
            lap2Label.append(lapBuffer.toString());
        }else{
            switch (PgCommon.PgInfo.int_speedUnit){
                case PgCommonConstants.SPEEDUNIT_STYLE.style_fps_mph:
                    lap2Label.setText(" No.  LAP        SPLIT           fps      mph\n");
                    break;

                case PgCommonConstants.SPEEDUNIT_STYLE.style_m_s_km_h:
                    lap2Label.setText(" No.  LAP        SPLIT           m/s      km/h\n");
                    break;
            }
        }

        lapBuffer = new StringBuilder();
        lapBuffer.append(getString(R.string.Label_timer_best));
        lapBuffer.append(" ");
        lapBuffer.append(PgCommon.convertTime(TimerActivity.this, PgCommon.PgInfo.taInfo.bestLap)).append(" ").append(getString(R.string.Label_timer_lap)).append(PgCommon.PgInfo.taInfo.bestLapNo);
        lapBestLabel.setText(lapBuffer.toString());

        lapBuffer = new StringBuilder();
        lapBuffer.append(getString(R.string.Label_timer_average));
        lapBuffer.append(" ");
        lapBuffer.append(PgCommon.convertTime(TimerActivity.this, calculateAverageLap(PgCommon.PgInfo.taInfo.laps)));
        lapAVGLabel.setText(lapBuffer.toString());

        lapBuffer = new StringBuilder();
        lapBuffer.append(getString(R.string.Label_timer_worst));
        lapBuffer.append(" ");
        lapBuffer.append(PgCommon.convertTime(TimerActivity.this, PgCommon.PgInfo.taInfo.worstLap)).append(" ").append(getString(R.string.Label_timer_lap)).append(PgCommon.PgInfo.taInfo.worstLapNo);
        lapWorstLabel.setText(lapBuffer.toString());
    }
    /**
     * Builds the lap title. Lap-count mode adds the maximum, for example "3/10"; timed mode adds
     * closed intervals against bells, for example " - 2/10".
     */
    private void printLaps_titleCount(){
        lapBuffer = new StringBuilder();
        if (PgCommon.PgInfo.taInfo.lapCount > 0) {
            lapBuffer.append(getString(R.string.Label_timer_lap) + " ").append(PgCommon.PgInfo.taInfo.lapCount);
        }else{
            lapBuffer.append(getString(R.string.Label_timer_lap) + " 0");
        }
        switch (PgCommon.PgInfo.iMeasurementStyle){
            case PgCommonConstants.MeasurementStyle.style_Selectlap:     //周回ごと
                if (PgCommon.PgInfo.Max_lapCount>0) {
                    lapBuffer.append("/" + String.valueOf(PgCommon.PgInfo.Max_lapCount));
                }
                break;

            case PgCommonConstants.MeasurementStyle.style_SelectTime:     //オールタイムによる計測
                lapBuffer.append(" - " + String.valueOf(PgCommon.PgInfo.taInfo.num_laps.size()) + "/" + String.valueOf(PgCommon.PgInfo.iMeasurementBellCount));
                break;
        }

        lap1Label_title.setText(lapBuffer.toString());
    }
    private void setMenu(Menu menu){
        PgCommonMenu.setMenu(TimerActivity.this, this, menu);
    }

    /**
     * The context menu opens only when isMenuOk allows it.
     */
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo){
        if (isMenuOk(0)){
            super.onCreateContextMenu(menu, v, menuInfo);
            setMenu(menu);
        }
    }

    /**
     * The menu is rebuilt each time it opens, so its items follow the current settings.
     */
    public boolean onMenuOpened(int featureId, Menu menu){
        setMenu(menu);
        return super.onMenuOpened(featureId, menu);
    }
    
    /**
     * Every item is gated by isMenuOk, which may show a reason, and super is called afterwards
     * either way. Items that leave this screen stop the timer first.
     */
    public boolean onOptionsItemSelected(MenuItem item){
        int iId = item.getItemId();

        if (isMenuOk(iId)) {

            if (iId == R.id.menu_edit_lap) {
                Intent intent = new Intent(TimerActivity.this, EditLap_Activity.class);
                startActivityForResult(intent, PgCommonMenu.REQUEST_CODE_INFO.EditLapActivity_REQUEST_CODE);
            } else if ((iId == R.id.menu_screen_orientation_auto)
                    || (iId == R.id.menu_screen_orientation_landscape)
                    || (iId == R.id.menu_screen_orientation_portrait)) {
                if (iId == R.id.menu_screen_orientation_auto) {
                    PgCommon.PgInfo.int_screen_orientation = PgCommonConstants.SCREEN_ORIENTATION_STYLE.style_auto;
                } else if (iId == R.id.menu_screen_orientation_landscape) {
                    PgCommon.PgInfo.int_screen_orientation = PgCommonConstants.SCREEN_ORIENTATION_STYLE.style_landscape;
                } else if (iId == R.id.menu_screen_orientation_portrait) {
                    PgCommon.PgInfo.int_screen_orientation = PgCommonConstants.SCREEN_ORIENTATION_STYLE.style_portrait;
                }
                PgCommon.screen_roate(TimerActivity.this);
            }else if (iId == R.id.menu_option) {
                // The timer stops before the options screen opens. The interstitial counter is set
                // before asking whether an ad may open.
                setStateStop();
                mHandler.removeCallbacks(mUpdateTimeTask);
                nsdev_AdView.AD_HIDDEN_INFO ad_hidden_info = nsdev_AdView.isHiddenAdv(this);
                nsdev_AdView.setAdOpenSetCount(nsdev_AdCommon.NSDEV_AD_STYLE.InterstitialAd, PgCommonConstants.InterstitialAd.iOpenCount);
                boolean bAdOpen = _isAdOpen(nsdev_AdCommon.NSDEV_AD_STYLE.InterstitialAd);
                PgCommonMenu.setMenu_Option(TimerActivity.this,
                        this,
                        null,
                        !ad_hidden_info.bAdHidden,
                        bAdOpen);

            } else if ((iId == R.id.menu_camera_orientation_rotation_0)
                    || (iId == R.id.menu_camera_orientation_rotation_90)
                    || (iId == R.id.menu_camera_orientation_rotation_180)
                    || (iId == R.id.menu_camera_orientation_rotation_270)) {
                // The menu choice becomes an index 0 to 3 into iCameraOrientationDegrees. No1
                // reopens through camera_reset. Other cameras save, close, for No2 reapply the
                // orientation and texture rotation, set zoom and reopen.
                if (iId == R.id.menu_camera_orientation_rotation_0) {
                    PgCommon.PgInfo.int_camera_orientation = 0;
                } else if (iId == R.id.menu_camera_orientation_rotation_90) {
                    PgCommon.PgInfo.int_camera_orientation = 1;
                } else if (iId == R.id.menu_camera_orientation_rotation_180) {
                    PgCommon.PgInfo.int_camera_orientation = 2;
                } else if (iId == R.id.menu_camera_orientation_rotation_270) {
                    PgCommon.PgInfo.int_camera_orientation = 3;
                }
                if (PgCommon.PgInfo.cameraSupport.getCameraNo() == PgCommonStdCamera.CameraNo.No1) {
                    camera_reset();
                } else {
                    PgCommon.save_preferences();

                    PgCommon.PgInfo.cameraSupport.closeCamera();

                    if (PgCommon.PgInfo.cameraSupport.getCameraNo() == PgCommonStdCamera.CameraNo.No2) {

                        PgCommon.PgInfo.cameraSupport.setDisplayOrientation(iCameraOrientationDegrees[PgCommon.PgInfo.int_camera_orientation]);
                        setCamera_rotation();
                    }
                    float zoom = (float) (PgCommon.PgInfo.iZoomLevel + 10) / 10;
                    PgCommon.PgInfo.cameraSupport.setCurrentZoom(zoom);
                    PgCommon.PgInfo.cameraSupport.open(0);
                }

            } else if (iId == R.id.menu_camera_zoom) {
                // The slider starts at the saved level. Entering zoom mode is saved too, and
                // onCreate clears it at the next start-up.
                sb_zoom.setProgress(PgCommon.PgInfo.iZoomLevel);

                PgCommon.PgInfo.bZoomSetting = true;
                setZoomOnOff();
                PgCommon.save_preferences();
            } else if (iId == R.id.menu_course1) {
                setStateStop();
                mHandler.removeCallbacks(mUpdateTimeTask);

                Intent intent = new Intent(TimerActivity.this, CourseActivity.class);
                startActivityForResult(intent, PgCommonMenu.REQUEST_CODE_INFO.REQUEST_CODE_COURSE1);

            } else if (iId == R.id.menu_course2) {

                setStateStop();
                mHandler.removeCallbacks(mUpdateTimeTask);

                Intent intent = new Intent(TimerActivity.this, Course2Activity.class);
                startActivityForResult(intent, PgCommonMenu.REQUEST_CODE_INFO.REQUEST_CODE_COURSE2);

            } else if (iId == R.id.menu_help) {
                setStateStop();
                mHandler.removeCallbacks(mUpdateTimeTask);

            } else if (iId == R.id.menu_email) {
                // If memo adding is on, a dialog asks whether to attach a memo; otherwise the lap
                // text is shared straight away. After memo selection, ClickOk puts the memo under
                // the lap text after a blank line. For example, name "Heat 1" and memo "dry" give
                // data + "\n\nHeat 1\ndry", while ClickCancel sends the laps alone.
                if (PgCommon.PgInfo.bShare_Memo_AddMsg) {
                    new AlertDialog.Builder(_activity_info.context)
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setTitle(R.string.memo_dialog_title)
                            .setMessage(R.string.memo_dialog_msg)
                            .setNegativeButton(getString(R.string.msg_no), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    final String data = lapsToString();
                                    sendEmail(data);
                                    dialog.cancel();
                                }
                            })
                            .setPositiveButton(getString(R.string.msg_yes), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                    // *********************************************************
                                    // メモ帳型入力ライブラリの初期化
                                    NSDEV_MemoList nsdevMemoList = new NSDEV_MemoList(_activity_info.context, R.string.app_name);
                                    nsdevMemoList.readSelectId();
                                    //ダイアログの準備
                                    NSDEV_MemoList.memoListActivityEventInfo = new NSDEV_MemoList.MemoListActivityEventInfo();
                                    NSDEV_MemoList.memoListActivityEventInfo.eventInfo = new NSDEV_MemoList.MemoListActivityEventInfo.EventInfo() {
                                        @Override
                                        public void ClickOk(NSDEV_MemoList.MemoInfo memoInfo) {
                                            final String data = lapsToString();
                                            String sMemo = "";
                                            if (memoInfo != null){
                                                if (!Nsdev_stdCommon.NSDStr.isNull(memoInfo.sName)){
                                                    sMemo = memoInfo.sName;
                                                }
                                                if (!Nsdev_stdCommon.NSDStr.isNull(memoInfo.sMemo)){
                                                    if (!Nsdev_stdCommon.NSDStr.isNull(sMemo)){
                                                        sMemo = sMemo + "\n";
                                                    }
                                                    sMemo = sMemo + memoInfo.sMemo;
                                                }
                                                if (!Nsdev_stdCommon.NSDStr.isNull(sMemo)){
                                                    sMemo = data + "\n\n" + sMemo;
                                                }else{
                                                    sMemo = data;
                                                }
                                            }else{
                                                sMemo = data;
                                            }
                                            sendEmail(sMemo);
                                            PgCommon.save_preferences();
                                        }

                                        @Override
                                        public void ClickCancel() {
                                            final String data = lapsToString();
                                            sendEmail(data);
                                            PgCommon.save_preferences();
                                        }
                                    };
                                    Intent memoListActivity = new Intent(_activity_info.activity, NSDEV_MemoList_Activity.class);
                                    memoListActivity.putExtra("ReturnStyle", NSDEV_MemoList.MemoListActivityReturnStyle.style_ok_Cancel);
                                    memoListActivity.putExtra("MemoButtonOkCancelStyle", NSDEV_MemoList.MemoButtonOkCancelStyle.style_OkCancel);
                                    memoListActivity.putExtra("appName_string_ID", R.string.app_name);

                                    // Activity起動モード ****************************
                                    // a. 最初に背面にしたAPP画面の向きの設定
                                    // b. 端末の画面の向き設定（縦、横、自動回転）
                                    // c. 指定した方向でActivityを起動（縦、横）
                                    memoListActivity.putExtra("orientationStyle", PgCommon.getMemoOrientation());
                                    // ***********************************************

                                    int iRequestCode = PgCommonMenu.REQUEST_CODE_INFO.MEMO_LIST_SELECT_REQUEST_CODE;
                                    _activity_info.activity.startActivityForResult(memoListActivity, iRequestCode);
                                    dialog.cancel();
                                }
                            })
                            .show();
                } else {
                    final String data = lapsToString();
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("text/plain");
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    emailIntent.putExtra(Intent.EXTRA_TEXT, data);
                    Intent chooserIntent = Intent.createChooser(emailIntent, getString(R.string.menu_mail_laps));
                    startActivity(chooserIntent);
                }

            } else if (iId == R.id.menu_file_management_charset) {
                // Preselects the first charset whose display name equals the saved one, or the
                // first entry if none does. A choice stores that entry's display name, which
                // readTextLapTimeFile later uses as the encoding.
                String sTempCharsetName = PgCommon.PgInfo.sCharsetName;

                ArrayList<String> charsetStr = new ArrayList<String>();
                int iChecked = -1;
                for (int i=0; i < PgCommon.PgInfo.charsetArrayList.size(); i++){
                    Charset charset = PgCommon.PgInfo.charsetArrayList.get(i);
                    String stringName_DisplayName = charset.displayName();
                    charsetStr.add(stringName_DisplayName);
                    if (iChecked == -1){
                        if (Nsdev_stdCommon.NSDStr.isEqual(stringName_DisplayName, sTempCharsetName)){
                            iChecked = i;
                        }
                    }
                }
                if (iChecked == -1){
                    iChecked = 0;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(TimerActivity.this);
                builder.setTitle(R.string.menu_file_management_charset);
                builder.setSingleChoiceItems(charsetStr.toArray(new String[charsetStr.size()]), iChecked,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PgCommon.PgInfo.sCharsetName = PgCommon.PgInfo.charsetArrayList.get(which).displayName();
                                PgCommon.save_preferences();
                                dialog.cancel();
                            }
                        });
                builder.setCancelable(true);
                AlertDialog alertDialog = builder.create();
                alertDialog.show();

            } else if (iId == R.id.menu_file_management_read) {
                if (textLapTimeFileInfo == null) {
                    textLapTimeFileInfo = new PgCommon.TextLapTimeFileInfo();
                    textLapTimeFileInfo.context = TimerActivity.this;
                }
                readTextLapTimeFile_selectDialog(textLapTimeFileInfo);

            } else if (iId == R.id.menu_file_management_write) {
                // saveData also runs from onRequestPermissionsResult when
                // REQUEST_WRITE_EXTERNAL_STORAGE is granted.
                if (nsdevPermisson.isCheckPermissonOK(170)) {
                    saveData();
                }

            }
            else if (iId == R.id.menu_AdHidden){
                PgCommonMenu.show_AdHidden(_activity_info.activity, _activity_info.context);
            }
            else if (iId == R.id.menu_memo){
                NSDEV_MemoList nsdevMemoList = new NSDEV_MemoList(TimerActivity.this, R.string.app_name);

                // ダイアログ表示
                NSDEV_MemoList.Arg_MemoInfo argMemoInfo = new NSDEV_MemoList.Arg_MemoInfo();
                argMemoInfo.activity = TimerActivity.this;
                argMemoInfo.context = TimerActivity.this;
                argMemoInfo.iRequestCode = PgCommonMenu.REQUEST_CODE_INFO.MEMO_REQUEST_CODE;
                argMemoInfo.bZeroListVisible = true;
                argMemoInfo.iOkCancelButtonStyle = NSDEV_MemoList.MemoButtonOkCancelStyle.style_OkCancel;

                // Activity起動モード ****************************
                // a. 最初に背面にしたAPP画面の向きの設定
                // b. 端末の画面の向き設定（縦、横、自動回転）
                // c. 指定した方向でActivityを起動（縦、横）
                argMemoInfo.iOrientationStyle = PgCommon.getMemoOrientation();
                // ***********************************************

                nsdevMemoList.showList(argMemoInfo);
            }
        }

        return super.onOptionsItemSelected(item);
    }
    
    /**
     * Opens a file dialog in read mode, starting in the saved "savedata_foldername" folder or the
     * default folder and listing txt files. Reading a file stores its name, then either shows its
     * content in DispLapTimeActivity or shows an error toast.
     */
    private void readTextLapTimeFile_selectDialog(final PgCommon.TextLapTimeFileInfo textLapTimeFileInfo){
        String sDefValue = PgCommon.getDefultFolder(textLapTimeFileInfo.context);
        String key = "savedata_foldername";
        String fName = PgCommon.pShared.getString(key, sDefValue);

        NSDOpenFileDialog openFileDialog = new NSDOpenFileDialog(
                textLapTimeFileInfo.context,
                textLapTimeFileInfo.context.getString(R.string.msg_open),
                fName,
                new String[]{"txt"}, true, true);

        try {
            openFileDialog.openFileAction = new NSDOpenFileDialog.OpenFileAction() {

                /**
                 * ファイルを読み込む時のアクションを設定する。
                 */
                @Override
                public void read(File file) {
                    boolean bRead = false;
                    InputStream inputStream = null;
                    try {
                        PgCommon.PgInfo.sTextLapTimeFileName = file.getName();
                        inputStream = new FileInputStream(file);
                        bRead = readTextLapTimeFile(inputStream);
                    } catch (IOException e) {
                        // Nothing to do.
                    }
                    if (bRead) {
                        dispLapTimeFile();
                    }else {
                        Nsdev_stdCommon.NSDToast.dispToastMessage(textLapTimeFileInfo.context, R.string.msg_err_notread_laptimefile, Toast.LENGTH_SHORT);
                    }
                }

                /**
                 * ファイルに書き込む時のアクションを設定する。
                 */
                @Override
                public File write(File file) {

                    return null;
                }

                /**
                 * ファイルに追記する時のアクションを設定する。
                 */
                @Override
                public File append(File file) {

                    return null;
                }
            };
            // 読み込みモードでダイアログを作成する。
            openFileDialog.createOpenFileDialog(textLapTimeFileInfo.context, NSDOpenFileDialog.OpenMode.Read).create().show();
        } catch (IOException e) {
            // Nothing to do.
        }
    }

    /**
     * Reads the whole stream as text in the chosen charset, or the platform default when none is
     * set, and ends each line with "\n". The result goes into sTextLapTimeFileData. Returns true
     * only if at least one line was read. An empty file, or an encoding name the reader rejects,
     * shows a toast and returns false. The stream is closed either way.
     */
    private boolean readTextLapTimeFile(InputStream inputStream) throws IOException {
        boolean bFileExists = false;
        StringBuffer sb = new StringBuffer();
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        boolean bRead = true;

        try {
            PgCommon.PgInfo.sTextLapTimeFileData = "";
            String sCharEncode = PgCommon.PgInfo.sCharsetName;
            if (Nsdev_stdCommon.NSDStr.isNull(sCharEncode)){    // 未設定ならデフォルトの文字コード
                sCharEncode = Charset.defaultCharset().displayName();
            }
            bRead = true;
            inputStreamReader = new InputStreamReader(inputStream, sCharEncode);
            bufferedReader = new BufferedReader(inputStreamReader);

            try {
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    bFileExists = true;
                    sb.append(line + "\n");
                }
            } catch (Exception e) {
                // Nothing to do.
            }

            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (Exception e) {
                bufferedReader = null;
            }
            bufferedReader = null;
            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
            } catch (Exception e) {
                inputStreamReader = null;
            }
            inputStreamReader = null;
        } catch (Exception e) {
            bRead = false;
        }

        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            inputStream = null;
        }
        inputStream = null;

        if (bFileExists) {
            PgCommon.PgInfo.sTextLapTimeFileData = String.valueOf(sb);
        } else {
            Nsdev_stdCommon.NSDToast.dispToastMessage(textLapTimeFileInfo.context, R.string.msg_err_notread_laptimefile, Toast.LENGTH_SHORT);
            bRead = false;
        }
        return bRead;
    }

    /**
     * Passes the file text and name to DispLapTimeActivity. Its result needs no handling in
     * onActivityResult.
     */
    private void dispLapTimeFile(){
        Intent intent = new Intent(TimerActivity.this, DispLapTimeActivity.class);
        intent.putExtra("laptime", PgCommon.PgInfo.sTextLapTimeFileData);
        intent.putExtra("laptimefile", PgCommon.PgInfo.sTextLapTimeFileName);
        startActivityForResult(intent, PgCommonMenu.REQUEST_CODE_INFO.DispLapTimeActivity_REQUEST_CODE);
    }
    private void sendEmail(String data){
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        emailIntent.putExtra(Intent.EXTRA_TEXT, data);
        Intent chooserIntent = Intent.createChooser(emailIntent, getString(R.string.menu_mail_laps));
        startActivity(chooserIntent);
    }
    
    /**
     * The do/while(false) lets each failed check break straight to the toast. The checks run in
     * order: the timer must be fully stopped, zoom mode refuses silently, and e-mail or write need
     * at least one lap.
     */
    private boolean isMenuOk(int iId){
        String err_msg = "";
        boolean bOk = true;
        do {
            if (!(PgCommon.PgInfo.taInfo.iState == PgCommonConstants.StateStyle.style_stop && !PgCommon.PgInfo.taInfo.isTimerRunning)) {
                err_msg = getString(R.string.error_timer_started);
                bOk = false;
                break;
            }
            if (PgCommon.PgInfo.bZoomSetting) {
                bOk = false;
                break;
            }
            if ((iId == R.id.menu_email)
            || (iId == R.id.menu_file_management_write)) {
                if ((PgCommon.PgInfo.taInfo.laps == null) || (PgCommon.PgInfo.taInfo.laps.size()==0)) {
                    err_msg = getString(R.string.error_laps_empty);
                    bOk = false;
                    break;
                }
            }
        }while(false);
        if (!Nsdev_stdCommon.NSDStr.isNull(err_msg)){
            Nsdev_stdCommon.NSDToast.dispToastMessage(this, err_msg, Toast.LENGTH_SHORT);
        }
        return bOk;
    }
    
    private String convertNumberLap(final long iNumber, final int iNumberCount) {
        StringBuilder sb = new StringBuilder();
        if (iNumberCount == 0) {
            sb.append("");
            sb.append(iNumber);
        } else {
            sb.append("");
            sb.append(String.format("%" + iNumberCount + "d", iNumber));
        }
        return sb.toString();
    }
    /**
     * Formats speed with two decimals, rounding up when the third decimal is 5 or more,
     * right-aligned by the integer width. Example: 2.3456 gives 234 plus a third digit of 5, which
     * is "    2.35". 9.997 carries to "   10.00". A value under 0.01 returns the fixed zero text.
     */
    private String convertmps(final Double mps) {
        final int i1000 = (int) ((long) (mps * 1000) % 10);
        final long i100k = (long) (mps * 100);
        final int i100 = (int) (i100k % 100);
        int ix = i100;
        if (i1000 > 4) {
            ix += 1;
        }
        int iZen = (int) (i100k / 100);
        // 四捨五入の繰り上がり
        if (ix >= 100) {
            ix -= 100;
            iZen += 1;
        }
        final StringBuilder timeStringBuilder = new StringBuilder();
        if (i100k == 0) {
            return "    0.00";
        } else if (iZen < 10) {
            timeStringBuilder.append("    ");
        } else if (iZen < 100) {
            timeStringBuilder.append("   ");
        } else if (iZen < 1000) {
            timeStringBuilder.append("  ");
        } else {
            timeStringBuilder.append(" ");
        }
        timeStringBuilder.append(iZen).append(".");

        if (ix < 10) {
            timeStringBuilder.append("0");
        }
        timeStringBuilder.append(ix);

        return timeStringBuilder.toString();
    }
    /**
     * Converts to km/h as mps * 3600 / 1000, using the same rounding and padding as convertmps.
     * The first value is mps * 3600, whose last digit is the third decimal of km/h. Example: 2.0
     * gives 7.2, shown as "    7.20".
     */
    private String convertkps(final Double mps){
        int iKmph = 3600;
        final int i1000 = (int) ((long) ((mps * iKmph * 1000)/1000) % 10);
        final long i100k = (long) ((mps * iKmph * 100)/1000);
        final int i100 = (int) (i100k % 100);

        int ix = i100;
        int iZen = (int) (i100k / 100);
        if (i1000 > 4) {
            ix += 1;
        }
        // 四捨五入の繰り上がり
        if (ix >= 100) {
            ix -= 100;
            iZen += 1;
        }

        final StringBuilder timeStringBuilder = new StringBuilder();
        if (i100k == 0) {
            return "    0.00";
        } else if (iZen < 10) {
            timeStringBuilder.append("    ");
        } else if (iZen < 100) {
            timeStringBuilder.append("   ");
        } else if (iZen < 1000) {
            timeStringBuilder.append("  ");
        } else {
            timeStringBuilder.append(" ");
        }

        timeStringBuilder.append(iZen).append(".");

        if (ix < 10) {
            timeStringBuilder.append("0");
        }
        timeStringBuilder.append(ix);

        return timeStringBuilder.toString();
    }

    /**
     * Multiplies by 3.28084 feet per metre, then rounds and pads as convertmps does. Example: 2.0
     * gives 6.56168, shown as "    6.56".
     */
    private String convertfps(final Double mps) {
        // feet per second
        final double dFeet = 3.28084d;
        final int i1000 = (int) ((long) ((mps * dFeet) * 1000) % 10);
        final long i100k = (long) ((mps * dFeet) * 100);
        final int i100 = (int) (i100k % 100);

        int ix = i100;
        int iZen = (int) (i100k / 100);

        if (i1000 > 4) {
            ix += 1;
        }
        // 四捨五入の繰り上がり
        if (ix >= 100) {
            ix -= 100;
            iZen += 1;
        }
        final StringBuilder timeStringBuilder = new StringBuilder();
        if (i100k == 0) {
            return "    0.00";
        } else if (iZen < 10) {
            timeStringBuilder.append("    ");
        } else if (iZen < 100) {
            timeStringBuilder.append("   ");
        } else if (iZen < 1000) {
            timeStringBuilder.append("  ");
        } else {
            timeStringBuilder.append(" ");
        }
        timeStringBuilder.append(iZen).append(".");

        if (ix < 10) {
            timeStringBuilder.append("0");
        }
        timeStringBuilder.append(ix);

        return timeStringBuilder.toString();
    }
    
    /**
     * Converts metres per second to miles per hour via feet: times 3.28084, times 3600, divided by
     * 5280 feet per mile. Rounding and padding match convertmps. Example: 2.0 gives about 4.4739,
     * shown as "    4.47".
     */
    private String convertmph(final Double mps) {
        // miles per hour
        final int iFeet = 5280;
        final int tj = 3600;
        final double dFeet = 3.28084d;
        final int i1000 = (int) ((long) (((mps * dFeet) * tj * 1000)/iFeet) % 10);
        final long i100k = (long) (((mps * dFeet) * tj * 100)/iFeet);
        final int i100 = (int) (i100k % 100);

        int ix = i100;
        int izen = (int) (i100k / 100);

        if (i1000 > 4) {
            ix += 1;
        }
        // 四捨五入の繰り上がり
        if (ix >= 100) {
            ix -= 100;
            izen += 1;
        }
        final StringBuilder timeStringBuilder = new StringBuilder();
        if (i100k == 0) {
            return "    0.00";
        } else if (izen < 10) {
            timeStringBuilder.append("    ");
        } else if (izen < 100) {
            timeStringBuilder.append("   ");
        } else if (izen < 1000) {
            timeStringBuilder.append("  ");
        } else {
            timeStringBuilder.append(" ");
        }

        timeStringBuilder.append(izen).append(".");

        if (ix < 10) {
            timeStringBuilder.append("0");
        }
        timeStringBuilder.append(ix);

        return timeStringBuilder.toString();
    }
    
    /**
     * Builds the shared and saved text: a title, a column header, one row per lap, then best,
     * average and worst lines. The delimiter between fields comes from getDispInputText. Rows are
     * indexed by laps.size(), so splits and mps must hold at least as many entries.
     */
    private String lapsToString() {
        StringBuilder sb = new StringBuilder();
        
        sb.append("Mini 4WD Android Lap Timer V2 data\n\n");

        int iLaptimeFileDelimiterStyle = PgCommon.PgInfo.iLaptimeFileDelimiterStyle;
        int iSplitStyle = PgCommonConstants.LAPFILE_DELIMITER_LIST_DISP_STYLE.style_Code;
        String sSplitStr = PgCommon.getDispInputText(iLaptimeFileDelimiterStyle, iSplitStyle);

        switch (PgCommon.PgInfo.int_speedUnit){
            case PgCommonConstants.SPEEDUNIT_STYLE.style_fps_mph:
                sb.append(" No."+sSplitStr+" LAP     SPLIT      fps       mph" + "\n");
                break;

            case PgCommonConstants.SPEEDUNIT_STYLE.style_m_s_km_h:
                sb.append(" No."+sSplitStr+" LAP     SPLIT      m/s      km/h" + "\n");
                break;
        }

        for (int i = 0; i < PgCommon.PgInfo.taInfo.laps.size(); i++) {
            switch (PgCommon.PgInfo.int_speedUnit){
                case PgCommonConstants.SPEEDUNIT_STYLE.style_fps_mph:
                    sb.append(getString(R.string.Label_timer_lap)).append((i + 1)).append(sSplitStr + " ").append(PgCommon.convertTime(TimerActivity.this, PgCommon.PgInfo.taInfo.laps.get(i))).append(sSplitStr + " ").append(PgCommon.convertTime(TimerActivity.this, PgCommon.PgInfo.taInfo.splits.get(i))).append(sSplitStr + " ").append(convertfps(PgCommon.PgInfo.taInfo.mps.get(i))).append(sSplitStr + " ").append(convertmph(PgCommon.PgInfo.taInfo.mps.get(i))).append("\n");
                    break;

                case PgCommonConstants.SPEEDUNIT_STYLE.style_m_s_km_h:
                    sb.append(getString(R.string.Label_timer_lap)).append((i + 1)).append(sSplitStr + " ").append(PgCommon.convertTime(TimerActivity.this, PgCommon.PgInfo.taInfo.laps.get(i))).append(sSplitStr + " ").append(PgCommon.convertTime(TimerActivity.this, PgCommon.PgInfo.taInfo.splits.get(i))).append(sSplitStr + " ").append(convertmps(PgCommon.PgInfo.taInfo.mps.get(i))).append(sSplitStr + " ").append(convertkps(PgCommon.PgInfo.taInfo.mps.get(i))).append("\n");
                    break;
            }
        }
        sb.append("\n");
        sb.append(getString(R.string.Label_timer_best_share) +sSplitStr).append(PgCommon.convertTime(TimerActivity.this, PgCommon.PgInfo.taInfo.bestLap)).append(" ").append(getString(R.string.Label_timer_lap)).append(PgCommon.PgInfo.taInfo.bestLapNo).append("\n");
        sb.append(getString(R.string.Label_timer_average_share) +sSplitStr).append(PgCommon.convertTime(TimerActivity.this, (calculateAverageLap(PgCommon.PgInfo.taInfo.laps)))).append("\n");
        sb.append(getString(R.string.Label_timer_worst_share) +sSplitStr).append(PgCommon.convertTime(TimerActivity.this, PgCommon.PgInfo.taInfo.worstLap)).append(" ").append(getString(R.string.Label_timer_lap)).append(PgCommon.PgInfo.taInfo.worstLapNo);
        
        return sb.toString();
    }

    /**
     * Long division truncates, so laps 1000 and 1001 average to 1000. A null or empty list gives
     * 0.
     */
    private Long calculateAverageLap(ArrayList<Long> list) {
        Long sum = 0L;
        if(list != null && !list.isEmpty()) {
            Iterator<Long> iterator = list.iterator();
            while(iterator.hasNext())
                sum = sum + iterator.next();
            return sum / list.size();
        }
        return sum;
    }
}
