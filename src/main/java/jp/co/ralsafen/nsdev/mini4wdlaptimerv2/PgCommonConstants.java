/*
 * Groups the app's integer codes into nested holder classes, one per setting or state, plus a few
 * top-level limits. Most classes number their codes from 0 upward in steps of one. Wherever a
 * class has a count or Count member, it equals the last code plus one, so it can size a per-code
 * array or bound a loop over the codes. The same idea often appears in separate classes with
 * different numbering, so a value from one class must not be compared with, or passed in place of,
 * a value from another.
 */
package jp.co.ralsafen.nsdev.mini4wdlaptimerv2;

public final class PgCommonConstants {

    /**
     * Result kinds for the sound result list. The order differs from TimeVoiceStyle, where best
     * lap is 2 rather than 1, so the two classes are not interchangeable.
     */
    public static class SOUND_RESULT_LIST_STYLE{
        public static final int style_last_lap       = 0;
        public static final int style_best_lap       = 1;
        public static final int style_avg_lap        = 2;
        public static final int style_worst_lap      = 3;
        public static final int style_last_sprit     = 4;
        public static final int style_vice_nothing   = 5;
    }

    public static class LAPFILE_DELIMITER_LIST_DISP_STYLE{
        public static final int style_Code           = 0;           // コード優先
        public static final int style_Disp           = 1;           // 表示優先（デフォルト）
    }

    public static class TimeChangeStyle{
        public static final int Style_Delete           = 0;           // 時間削除
        public static final int Style_Split            = 1;           // 分割
    }

    /**
     * Voice codes for a lap announcement. The no-voice code is 5 here but 2 in
     * SOUND_LAPTIME_VOICE_STYLE.
     */
    public static class TimeVoiceStyle{
        public static final int style_lap            = 0;           // LAP（デフォルト）
        public static final int style_sprit          = 1;           // SPRIT
        public static final int style_best_lap       = 2;           // BEST LAP
        public static final int style_avg_lap        = 3;           // AVG LAP
        public static final int style_worst_lap      = 4;           // WORST LAP
        public static final int style_vice_nothing   = 5;           // NOTHING
    }

    /**
     * Each code is the number of decimal places minus one, so digits = code + 1; for example
     * style_3 is 2 for three digits.
     */
    public static class TimeVoiceDecimalPointStyle{
        public static final int style_1             = 0;           // 小数点1桁
        public static final int style_2             = 1;           // 小数点2桁
        public static final int style_3             = 2;           // 小数点3桁（デフォルト）
    }

    /**
     * style_select at 9 sits between the built-in sounds rather than at the end, so the built-in
     * sound codes are not one unbroken range after style_sound_off.
     */
    public static class LapSoundStyle{
        public static final int style_sound_off        = 0;         // 鳴らさない
        public static final int style_wav_lap          = 1;         // WAV-LAP（デフォルト）
        public static final int style_mokugyo00        = 2;         // 木魚：たーん
        public static final int style_mokugyo12        = 3;         // 木魚：とんとんとんとんとんとんとんとんとんとんとんとーん
        public static final int style_orin00           = 4;         // 小鈴：ちん
        public static final int style_orin12           = 5;         // 小鈴：ちんちんちんちんちんちんちんちんちんちんちんちん
        public static final int style_pi               = 6;         // ピ：ひとつ
        public static final int style_clapping         = 7;         // 拍手：ぱちぱちぱちぱちぱちぱちぱちぱちぱちぱちぱちぱちー
        public static final int style_syuuryou         = 8;         // 銭形のとっつぁん「１２周目。」
        public static final int style_select           = 9;         // 他の音
        public static final int style_gong             =10;         // 銅鑼
        public static final int style_f1               =11;         // F1スタートランプ
        public static final int count                  =12;        // 数
    }

    public static class LapSoundStateStyle{
        public static final int style_normal           = 0;         // 通常
        public static final int style_lastLap          = 1;         // ラスト１ラップ前
        public static final int style_EndLap           = 2;         // ラスト
    }

    /**
     * Style_Unknown takes 0, so real selections start at 1 and each code matches its radio button
     * number.
     */
    public static class RadioButtonStyle{
        public static final int Style_Unknown          = 0;         // 不明値
        public static final int Style_1                = 1;         // １
        public static final int Style_2                = 2;         // ２
    }

    /**
     * Mode_Unknown is -1 so that an unknown value never equals Off (0) or On (1).
     */
    public static class OnOffMode{
        public static final int Mode_Unknown          = -1;         // 不明値、またはそもそも０（オフ）ではない
        public static final int Mode_Off              = 0;          // オフ、ないし０
        public static final int Mode_On               = 1;          // オン
    }

    public static class VersionChangeNo{
        public static final int No_Unknown          = 0;            // 不明値、またはそもそも該当なし
        public static final int No_1_3_0            = 1;            // 1.3.0 でのバージョンチェック用。
    }

    /**
     * Measurement modes offered to the user. OPTION_MEASUREMENT_STYLE numbers the same modes
     * differently, with time selection at 3 instead of 2, so the two are not interchangeable.
     */
    public static class MeasurementStyle{                   // 測定方法
        public static final int style_Infinite         = 0;     // 無限
        public static final int style_Selectlap        = 1;     // ラップ指定
        public static final int style_SelectTime       = 2;     // 時間指定
        public static final int count                  = 3;     // 設定数
    }

    public static class StateStyle{        // 状態
        public static final int style_stop               = 0;     // 停止中
        public static final int style_start              = 1;     // 計測中
        public static final int style_pause              = 2;     // 停止中（アプリ終了時や表示中止中など。鳴らさない）
    }

    public static final int TEXT_SIZE_MAX = 100;        // テキストサイズの最大値
    public static final int MAX_LAPCOUNT_MAX = 1000;    // 最大周回数の設定最大値
    public static final int DEF_LAPCOUNT_MAX = 5;       // 最大周回数のデフォルト値


    public static final int CAMERA2_MIN_API_VERSION = 23;       // 最低 Ver6.0

    /**
     * Each code equals the number of zeros after the 1 in its name, which is the power of ten of
     * that digit: Style_00100 is 2 for the hundreds place (10^2).
     */
    public static class DigitStyle{
        public static final int Style_00001           = 0;
        public static final int Style_00010           = 1;
        public static final int Style_00100           = 2;
        public static final int Style_01000           = 3;
        public static final int Style_10000           = 4;
        public static final int count                 = 5;
    }

    /**
     * The code is not a bit mask: 1 means both on, while 2 and 3 each mean only one of the two is
     * on.
     */
    public static class SoundVoiceStyle{       // SoundとVoice
        public static final int SoundOff_VoiceOff      = 0;             // どちらもOFF
        public static final int SoundOn_VoiceOn        = 1;             // どちらもON
        public static final int SoundOn_VoiceOff       = 2;             // サウンドはON、音声はOFF
        public static final int SoundOff_VoiceOn       = 3;             // サウンドはOFF、音声はON
        public static final int count                  = 4;             // データ数
    }

    /**
     * Codes for view updates requested from a worker thread. No code equals 4, so the values are
     * not contiguous, and there is no count member.
     */
    public static class ThreadViewStyle{   // スレッドからView表示
        public static final int style_printLaps             = 0;             // pgCommonClass.printLaps();
        public static final int style_ProgressBar           = 1;             // mProgressBar.incrementProgressBy(0);
        public static final int style_LL_main_BackgroundColor
                                                            = 2;             // LL_main.setBackgroundColor(Color.BLACK);
        public static final int style_statusLabel_status_started
                                                            = 3;             // statusLabel.setText(getResources().getText(R.string.status_started));
        public static final int style_StopTimer             = 5;             // pgCommonClass.StopTimer();


    }

    /**
     * Line and column indexes are zero-based: line_1 and col_1 are 0, and line_11 and col_11 are
     * 10.
     */
    public static class PassCheckState{    // パスチェック状態
        public static final int max_x             = 9;           // X軸最大
        public static final int max_y             = 9;           // Y軸最大
        public static final int line_1            = 0;           // 1
        public static final int line_2            = 1;           // 2
        public static final int line_3            = 2;           // 3
        public static final int line_4            = 3;           // 4
        public static final int line_5            = 4;           // 5
        public static final int line_6            = 5;           // 6
        public static final int line_7            = 6;           // 7
        public static final int line_8            = 7;           // 8
        public static final int line_9            = 8;           // 9
        public static final int line_10           = 9;           // 10
        public static final int line_11           = 10;          // 11
        public static final int col_1             = 0;           // 1
        public static final int col_2             = 1;           // 2
        public static final int col_3             = 2;           // 3
        public static final int col_4             = 3;           // 4
        public static final int col_5             = 4;           // 5
        public static final int col_6             = 5;           // 6
        public static final int col_7             = 6;           // 7
        public static final int col_8             = 7;           // 8
        public static final int col_9             = 8;           // 9
        public static final int col_10            = 9;           // 10
        public static final int col_11            = 10;          // 11
    }

    public static class OPTION_PASS_CHECK_STYLE {
        public static final int style_point             = 0;            // 診断ポインタ
        public static final int count                           = 1;            // 数
    }

    public static class OPTION_SENSITIVITY_STYLE {
        public static final int style_sensitivity      = 0;            // 感度
        public static final int style_ignoretime       = 1;            // 無視時間
        public static final int count                  = 2;            // 数
    }

    /**
     * Because style_LapCount takes 2, style_SelectTime moves to 3, unlike MeasurementStyle above.
     */
    public static class OPTION_MEASUREMENT_STYLE{   // 測定方法
        public static final int style_Infinite         = 0;     // 無限
        public static final int style_Selectlap        = 1;     // ラップ指定
        public static final int style_LapCount         = 2;     // ラップ数設定（このレベルは非公開）
        public static final int style_SelectTime       = 3;     // 時間指定
        public static final int style_AllTime          = 4;     // 全状態（終了時間状態も）監視
        public static final int style_TimeBellCount    = 5;     // 鐘の停止回数監視
        public static final int count                  = 6;     // 設定数
    }

    public static class OPTION_TEXTSIZE_STYLE {
        public static final int style_main_textsize      = 0;             // タイム表示
        public static final int style_lap_textsize       = 1;             // 周回表示
        public static final int count                    = 2;             // 数
    }

    /**
     * Holds three blocks of four settings (on/off, sound, voice, decimal places) for the lap, the
     * last lap and the end. Divider entries at 4 and 9 separate the blocks. Each block starts five
     * codes after the previous one, so style_end_sound is style_laptime_sound 1 + 10 = 11.
     */
    public static class OPTION_SOUND_STYLE {
        public static final int style_laptime_sound_onoff                   = 0;             // 一周した時の音_有効・無効
        public static final int style_laptime_sound                         = 1;             // 一周した時の音
        public static final int style_laptime_voice                         = 2;             // 一周した時の音声
        public static final int style_laptime_voice_decimal_point           = 3;             // 一周した時の音声小数点以下桁数
        public static final int style_line1                                 = 4;             // ================================================
        public static final int style_lastlap_sound_onoff                   = 5;             // ラストラップに入った時の音_有効・無効
        public static final int style_lastlap_sound                         = 6;             // ラストラップに入った時の音
        public static final int style_lastlap_voice                         = 7;             // ラストラップに入った時の音声
        public static final int style_lastlap_voice_decimal_point           = 8;             // ラストラップに入った時の音声小数点以下桁数
        public static final int style_line2                                 = 9;             // ================================================
        public static final int style_end_sound_onoff                       = 10;             // 終了した時の音_有効・無効
        public static final int style_end_sound                             = 11;             // 終了した時の音
        public static final int style_end_voice                             = 12;             // 終了した時の音声
        public static final int style_end_voice_decimal_point               = 13;             // 終了した時の音声小数点以下桁数
        public static final int count                                       = 14;             // 数
    }

    /**
     * Six named delimiters take 0 to 5. style_others at 6 covers any other delimiter.
     */
    public static class LAPFILE_DELIMITER_LIST_STYLE {
        public static final int style_colon             = 0;           // コロン
        public static final int style_tab               = 1;           // タブ
        public static final int style_semicolon         = 2;           // セミコロン
        public static final int style_comma             = 3;           // カンマ
        public static final int style_slash             = 4;           // スラッシュ
        public static final int style_space             = 5;           // スペース
        public static final int style_others            = 6;           // その他
        public static final int count                     = 7;           // 定義数
    }

    public static class SPEEDUNIT_STYLE{
        public static final int style_m_s_km_h = 0;
        public static final int style_fps_mph = 1;
    }

    /**
     * Numbers sound files separately from LapSoundStyle: the wav lap sound is 3 here but 1 there.
     */
    public static class wavStyle{
        public static final int style_bestlap      = 0;
        public static final int style_select       = 1;
        public static final int style_start        = 2;
        public static final int style_wav_lap      = 3;
        public static final int style_wav_start    = 4;
        public static final int style_osoi         = 5;

        public static final int count    = 6;
    }

    public static class SOUND_LAPTIME_VOICE_STYLE {
        /* リスト番号 --------------------------------------------------------- */
        public static final int style_lap                   = 0;             // ＬＡＰ（デフォルト）
        public static final int style_split                 = 1;             // ＳＰＬＩＴ
        public static final int style_vice_nothing          = 2;             // 空白
    }

    public static class SCREEN_ORIENTATION_STYLE{
        public static final int style_auto = 0;
        public static final int style_landscape = 1;
        public static final int style_portrait = 2;
    }

    /**
     * Codes follow list order, not angle. 90, 180 and 270 degrees take 0 to 2, and 0 degrees comes
     * last at 3, so multiplying the code by 90 does not give the angle.
     */
    public static class CAMERA_ORIENTATION_STYLE{
        public static final int style_90 = 0;
        public static final int style_180 = 1;
        public static final int style_270 = 2;
        public static final int style_0 = 3;
        public static final int Count = 4;
    }

    public static class videoreward {
        /**
         * 1000 milliseconds is one second.
         */
        public static final int timer_millisec = 1000;
    }

    /**
     * Shares its simple name with the ads SDK's InterstitialAd class, so a file that imports that
     * class must write this one as PgCommonConstants.InterstitialAd.
     */
    public static class InterstitialAd{
        public static final int iOpenCount = 2;
    }
    public static class adInfo {
        public static final int hidden_style = 1;
    }

}
