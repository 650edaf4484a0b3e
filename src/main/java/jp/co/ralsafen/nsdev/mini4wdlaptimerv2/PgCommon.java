/*
 * Shared settings, playback helpers and timing utilities for a lap timer, all reached through
 * static members and the single PgInfoC instance in PgInfo. load_preferences and save_preferences
 * copy PgInfo's fields to and from the SharedPreferences in pShared, so pShared must be set before
 * either runs. A lap event enters through soundLapAndTimeVoice, which picks a decimal-point
 * setting and a style and hands a SoundPoolPlayInfo to one of three background tasks. Those tasks
 * play an effect through the sound pool and speak the time by chaining raw clips through
 * PgInfo.mPlayer, one clip at a time. The remaining helpers format and edit lap lists, map
 * delimiter codes to text, set up menus and the startup dialog for the ad library, rotate
 * pass-check grids and write debug logs.
 */
package jp.co.ralsafen.nsdev.mini4wdlaptimerv2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.RadioButton;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.co.ralsafen.nsdev.nsdevMemoLibrary.NSDEV_MemoList;
import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon;

public class PgCommon {
	/**
	 * The one shared instance; every static helper here reads its settings and playback objects
	 * from it, so replacing it drops all loaded settings and task references.
	 */
	public static PgInfoC PgInfo = new PgInfoC();

	public final static String string_SharedPreferences = "mini4wdlaptimerv2Prefs";
	/**
	 * Nothing in this class assigns it, so it stays null until a caller sets it; load_preferences,
	 * save_preferences and screen_roate all dereference it.
	 */
	public static SharedPreferences pShared;
	
	
	// 指定したサイズのBitmapを作成
	public static Bitmap createBitmap(int width, int height) {
		Bitmap ret;
		
		// API 29 and later get 4 bytes per pixel (ARGB_8888); older versions get 2 (ARGB_4444), so
		// a 100x100 bitmap takes 40,000 bytes on the first path and 20,000 on the second.
		if(android.os.Build.VERSION.SDK_INT >= 29) {
			ret = createBitmap_API29(width, height);
		}else{
			ret = createBitmap_BeforeAPI29(width, height);
		}
		
		return ret; 
	}
		
	private static Bitmap createBitmap_API29(int width, int height) {
		return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	private static Bitmap createBitmap_BeforeAPI29(int width, int height) {
		return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
	}

	
	///////////////////////////////////////////////////
	// 既定のフォルダーを返却する。
	///////////////////////////////////////////////////
	public static String getDefultFolder(Context context) {
		String ret;
		
		// API 29 and later use the app-specific external cache directory; older versions use the
		// root of shared external storage.
		if(android.os.Build.VERSION.SDK_INT >= 29) {
			ret = context.getExternalCacheDir().getPath();
		}else{
			ret = getDefultFolder_BeforeAPI29();
		}
		
		return ret; 
	}

	
	/**
	 * Environment.getExternalStorageDirectory is deprecated, and this path is reached only below
	 * API 29.
	 */
	@SuppressWarnings("deprecation")
	private static String getDefultFolder_BeforeAPI29() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	
	
	public static void soundLapAndTimeVoice(SoundPoolPlayInfo _soundPoolPlayInfo) {
		// The best-lap effect wins over the normal lap effect; the tasks send style_wav_lap to the
		// lap-sound table via iLapSoundIndex and any other index to the general table.
		_soundPoolPlayInfo.iSoundIndex = _soundPoolPlayInfo.bBestLap ? PgCommonConstants.wavStyle.style_bestlap : PgCommonConstants.wavStyle.style_wav_lap;
		// Gap in milliseconds between the effect and the spoken time; only
		// SoundPoolPlayMillsecTask waits on it, so the voice-only path ignores it.
		_soundPoolPlayInfo.lWaiteTime = 500;
		
		//////////////////////////////////////////////////////////
		// 小数点位置を取得する。
		//////////////////////////////////////////////////////////
		switch(_soundPoolPlayInfo.iLapSoundStateStyle) {
			case PgCommonConstants.LapSoundStateStyle.style_normal:		// ラップタイム
				_soundPoolPlayInfo.iDecimal_point = PgInfo.laptime_voice_decimal_point;
				break;
			case PgCommonConstants.LapSoundStateStyle.style_lastLap:		// ラスト1周
				_soundPoolPlayInfo.iDecimal_point = PgInfo.lastlap_voice_decimal_point;
				break;
			case PgCommonConstants.LapSoundStateStyle.style_EndLap:		// 到達
				_soundPoolPlayInfo.iDecimal_point = PgInfo.end_voice_decimal_point;
				break;
		}


		//////////////////////////////////////////////////////////
		//	音声のスタイルを取得する。
		//////////////////////////////////////////////////////////
		int iSoundStyle = getSoundVoiceStyle(_soundPoolPlayInfo.iLapSoundStateStyle);


		//////////////////////////////////////////////////////////
		// スタイルに応じて音声を再生する。
		//////////////////////////////////////////////////////////
		switch(iSoundStyle) {
			// Voice only: the time is spoken at once, with no effect and no wait.
			case PgCommonConstants.SoundVoiceStyle.SoundOff_VoiceOn:		// 読み上げのみ
				SoundMillsecAsynTask(_soundPoolPlayInfo);
				break;
			case PgCommonConstants.SoundVoiceStyle.SoundOn_VoiceOff:		// 効果音のみ
				SoundPoolPlayAsynTask(_soundPoolPlayInfo);
				break;
			// Effect and voice run in one task so the readout starts only after the effect and the
			// lWaiteTime pause; two separate tasks would overlap.
			case PgCommonConstants.SoundVoiceStyle.SoundOn_VoiceOn:		// 効果音と読み上げ
				//// 音声が鳴っている場合、一旦停止する。
				if(PgInfo.soundPoolPlayMillsecTask != null) {
					// stop() sets the old task's flag and halts the clip playing right now before
					// the field is taken by the new task.
					PgInfo.soundPoolPlayMillsecTask.stop();
					PgInfo.soundPoolPlayMillsecTask = null;
				}
				
				//// ラップタイム音を再生する。
				PgInfo.soundPoolPlayMillsecTask = new SoundPoolPlayMillsecTask();
				PgInfo.soundPoolPlayMillsecTask.execute(_soundPoolPlayInfo);
				break;
		}
	}
	
	//////////////////////////////////////////////////////////
	// 音声のスタイル(種類）を取得する。
	// 0:なし 1:効果音と読み上げ 2:効果音のみ 3:読み上げのみ
	//////////////////////////////////////////////////////////
	public static int getSoundVoiceStyle(int iLapSoundStateStyle) {
		// Stays SoundOff_VoiceOff unless the master soundON is on and the on/off flag for the
		// given state is true; an unknown state also leaves it off.
		int iAnswer = PgCommonConstants.SoundVoiceStyle.SoundOff_VoiceOff;
		
		if(PgInfo.soundON == PgCommonConstants.OnOffMode.Mode_On) {
			// Each state uses the same table: no voice and an effect gives SoundOn_VoiceOff; no
			// voice and no effect stays off; a voice and an effect gives SoundOn_VoiceOn; a voice
			// with the effect off gives SoundOff_VoiceOn. For example, sound_laptime_voice at
			// style_lap with sound_laptime_sound at style_sound_off yields SoundOff_VoiceOn for a
			// normal lap.
			switch(iLapSoundStateStyle) {
				case PgCommonConstants.LapSoundStateStyle.style_normal:
					if(PgInfo.bSound_laptime_sound_onoff == true) {
						if(PgInfo.sound_laptime_voice == PgCommonConstants.TimeVoiceStyle.style_vice_nothing) {
							// 読み上げなしの場合
							if(PgInfo.sound_laptime_sound != PgCommonConstants.LapSoundStyle.style_sound_off) {
								// 効果音を再生する場合
								iAnswer = PgCommonConstants.SoundVoiceStyle.SoundOn_VoiceOff;
							}
						}else if(PgInfo.sound_laptime_sound != PgCommonConstants.LapSoundStyle.style_sound_off) {
							// 効果音を再生する場合
							iAnswer = PgCommonConstants.SoundVoiceStyle.SoundOn_VoiceOn;
						}else{
							// 音声のみ
							iAnswer = PgCommonConstants.SoundVoiceStyle.SoundOff_VoiceOn;
						}
					}
					break;
				// Same table as the normal lap, read from the last-lap settings.
				case PgCommonConstants.LapSoundStateStyle.style_lastLap:
					if(PgInfo.bSound_lastlap_sound_onoff == true) {
						if(PgInfo.sound_lastlap_voice == PgCommonConstants.TimeVoiceStyle.style_vice_nothing) {
							// 読み上げなしの場合
							if(PgInfo.sound_lastlap_sound != PgCommonConstants.LapSoundStyle.style_sound_off) {
								// 効果音を再生する場合
								iAnswer = PgCommonConstants.SoundVoiceStyle.SoundOn_VoiceOff;
							}
						}else if(PgInfo.sound_lastlap_sound != PgCommonConstants.LapSoundStyle.style_sound_off) {
							// 効果音を再生する場合
							iAnswer = PgCommonConstants.SoundVoiceStyle.SoundOn_VoiceOn;
						}else{
							// 音声のみ
							iAnswer = PgCommonConstants.SoundVoiceStyle.SoundOff_VoiceOn;
						}
					}
					break;
				// Same table again, read from the end-of-run settings.
				case PgCommonConstants.LapSoundStateStyle.style_EndLap:
					if(PgInfo.bSound_end_sound_onoff == true) {
						if(PgInfo.sound_end_voice == PgCommonConstants.TimeVoiceStyle.style_vice_nothing) {
							// 読み上げなしの場合
							if(PgInfo.sound_end_sound != PgCommonConstants.LapSoundStyle.style_sound_off) {
								// 効果音を再生する場合
								iAnswer = PgCommonConstants.SoundVoiceStyle.SoundOn_VoiceOff;
							}
						}else if(PgInfo.sound_end_sound != PgCommonConstants.LapSoundStyle.style_sound_off) {
							// 効果音を再生する場合
							iAnswer = PgCommonConstants.SoundVoiceStyle.SoundOn_VoiceOn;
						}else{
							// 音声のみ
							iAnswer = PgCommonConstants.SoundVoiceStyle.SoundOff_VoiceOn;
						}
					}
					break;
			}
			
			
		}
		
		return iAnswer;
	}
	
	/**
	 * Only one readout task is kept; the previous one is told to stop its current clip before the
	 * reference is replaced.
	 */
	public static void SoundMillsecAsynTask(SoundPoolPlayInfo _soundPoolPlayInfo) {
		// 音声が鳴っている場合、一旦停止する。
		if(PgInfo.soundMillsec_Task != null) {
			PgInfo.soundMillsec_Task.stop();
			PgInfo.soundMillsec_Task = null;
		}
		
		
		// ラップタイム読み上げ
		PgInfo.soundMillsec_Task = new SoundMillsec_Task();
		PgInfo.soundMillsec_Task.execute(_soundPoolPlayInfo);	
	}
	
	public static boolean SoundMillisec_SecondDec(SoundPoolPlayInfo _SoundPoolPlayInfo) {
		// Unpacks the decimal point and the time in milliseconds from the request.
		return 	SoundMillisec_SecondDec(_SoundPoolPlayInfo.iDecimal_point, _SoundPoolPlayInfo.lValue);
	}
	
	/**
	 * lValue is a time in milliseconds; only its seconds and fraction are spoken, and the return
	 * value is true whenever the time is within the 1000-hour limit.
	 */
	public static boolean SoundMillisec_SecondDec(int iDecimal_point, long lValue) {
		boolean bAnswer = true;
		long iSaveMillisec;
		
		// 上限(1000時間)を超えている場合は処理しない。
		if(3600000000L < lValue) {
			// 範囲外
			return false;
		}
		
		// 時・分を除いた値を求める
		iSaveMillisec = lValue - ((int)(lValue / 3600000) * 3600000L);
		iSaveMillisec = iSaveMillisec - ((int)(iSaveMillisec / 60000) * 60000L);
		
		// Seconds land in 0–59 and milliseconds in 0–999 for non-negative input; SoundSecond's own
		// result is not passed on.
		SoundSecond((int)(iSaveMillisec / 1000), (int)(iSaveMillisec % 1000), iDecimal_point);	
		
		return bAnswer;
	}
	
	/**
	 * Speaks the whole seconds, the byou clip, then the fraction digits chosen by the decimal
	 * point; out-of-range input is rejected before any clip plays.
	 */
	public static boolean SoundSecond(int iSecond, int iNum2, int iDecimal_pointIn) {
		boolean bAnswer = true;
		int iDecimal_point;
			
		// 引数の確認をする。
		if((iSecond > 59) || (iNum2 > 999)) {
			return false;
		}
		
		SoundPlayNum(iSecond);
		// Each SoundPlay call waits for the previous clip, so the order of these calls is the
		// order heard.
		SoundPlay(R.raw.byou);

		// 小数点位置を設定する。
		iDecimal_point = iDecimal_pointIn;
		
		
		// 音声処理
		SoundPlayNum2(iNum2, iDecimal_point);

		return bAnswer;
	}
	
	
	/////////////////////////////////////////////////
	// 周回○○回目を音声で発音する。
	/////////////////////////////////////////////////
	public static boolean SoundNumberLaps(int iBefore, int iNum, int iNum2, int iDecimal_pointIn) {
		boolean	bAnswer = true;
		int	iDecimal_point;

		//////////////////////////////////////////////////////
		//	周回カウントを音声で再生する。
		//////////////////////////////////////////////////////
		// 0未満の周回カウントは、発音しない。
		if(iBefore >= 0) {
			SoundPlayNum(iBefore);
			SoundPlay(R.raw.num_kaime);
		}

		
		SoundPlayNum(iNum);
		

		/////////////////////////////////////////////////////
		//	小数点以降を再生する。
		/////////////////////////////////////////////////////
		if(iDecimal_pointIn > 0) {
			// 小数点位置を設定する。
			iDecimal_point = iDecimal_pointIn;

			SoundPlayNum2(iNum2, iDecimal_point);
		}
		
		
		return bAnswer;
	}

	////////////////////////////////////////////////
	// SoundPlay音声再生処理(数値を桁ごとに再生する)
	////////////////////////////////////////////////
	public static boolean SoundPlayNum(int iSoundNumbar) {
		boolean bAnswer = true;
		
		int iNum1;
		int iSaveNum;
		int iSoundNumber;
		
		// 30000以上は発音できない
		if(iSoundNumbar > 29999) {
			return false;
		}
		
		// For 1205 the loop reads digits 0, 1, 2, 0, 5 at places 4 to 0 and looks up
		// iSoundPlayId[4][0], [3][1], [2][2], [1][0] and [0][5] in that order.
		for (int i = 4; i >= 0; i--) {
			// Math.pow returns a double, but every power from 1 to 10,000 is exact, so the cast
			// gives the right divisor.
			iSoundNumber = (int) Math.pow(10 ,i);
			iNum1 = iSoundNumbar / iSoundNumber;
			
			// A zero entry means no clip for that place and digit, which is how a table leaves
			// silent the digits that are not spoken.
			if(PgInfo.iSoundPlayId[i][iNum1] != 0) {
				SoundPlay(PgInfo.iSoundPlayId[i][iNum1]);
			}

			// Removes the spoken place so the next, smaller place sees only the lower digits.
			iSaveNum = iSoundNumbar - (iSoundNumber * iNum1);
			iSoundNumbar = iSaveNum;
		}
		
		return bAnswer;
	}
	

	/**
	 * Speaks the three digits of a millisecond value, one clip per digit, as many as the decimal
	 * point allows.
	 */
	public static boolean SoundPlayNum2(int iNum2, int iDecimal_pointIn) {
		boolean bAnswer = true;

		int i100;
		int i10;
		int i1;
		int iDecimal_point = iDecimal_pointIn;
		
		// 引数の確認をする。(範囲外の場合は、発音しない)
		if(iNum2 > 999) {
			return false;
		}

		// -1の場合は、3桁すべてを発音する
		if(iDecimal_point == -1) {
			iDecimal_point = PgCommonConstants.TimeVoiceDecimalPointStyle.style_3;
		}
		
		// 100を取得
		i100 = iNum2 / 100;

		// 10を取得
		i10 = iNum2 % 100 / 10;
		
		// 1を取得
		i1 = iNum2 % 10;
		
		// 音声処理
		if((iDecimal_point - 0) >= 0) {
			switch(i100){
				case 0: SoundPlay(R.raw.num000); break;
				case 1: SoundPlay(R.raw.num001); break;
				case 2: SoundPlay(R.raw.num002); break;
				case 3: SoundPlay(R.raw.num003); break;
				case 4: SoundPlay(R.raw.num004); break;
				case 5: SoundPlay(R.raw.num005); break;
				case 6: SoundPlay(R.raw.num006); break;
				case 7: SoundPlay(R.raw.num007); break;
				case 8: SoundPlay(R.raw.num008); break;
				case 9: SoundPlay(R.raw.num009); break;
			}
		}
		
		if((iDecimal_point - 1) >= 0) {
			switch(i10){
				case 0: SoundPlay(R.raw.num000); break;
				case 1: SoundPlay(R.raw.num001); break;
				case 2: SoundPlay(R.raw.num002); break;
				case 3: SoundPlay(R.raw.num003); break;
				case 4: SoundPlay(R.raw.num004); break;
				case 5: SoundPlay(R.raw.num005); break;
				case 6: SoundPlay(R.raw.num006); break;
				case 7: SoundPlay(R.raw.num007); break;
				case 8: SoundPlay(R.raw.num008); break;
				case 9: SoundPlay(R.raw.num009); break;
			}
		}
		
		if((iDecimal_point - 2) >= 0) {
			switch(i1){
				case 0: SoundPlay(R.raw.num000); break;
				case 1: SoundPlay(R.raw.num001); break;
				case 2: SoundPlay(R.raw.num002); break;
				case 3: SoundPlay(R.raw.num003); break;
				case 4: SoundPlay(R.raw.num004); break;
				case 5: SoundPlay(R.raw.num005); break;
				case 6: SoundPlay(R.raw.num006); break;
				case 7: SoundPlay(R.raw.num007); break;
				case 8: SoundPlay(R.raw.num008); break;
				case 9: SoundPlay(R.raw.num009); break;
			}
		}

		return bAnswer;
	}	
	
	/////////////////////////////////////////////////////////////
	// 音声を再生する
	/////////////////////////////////////////////////////////////
	private static boolean SoundPlay(int _resourse) {
		// 再生中の音声が終わるまで待つ
		try {
			// Busy-waits on the calling thread until the previous clip ends. On the first call
			// mPlayer is null, and after the completion listener releases a player isPlaying
			// throws; the empty catch turns both into the end of the wait, which is what lets the
			// clip chain move on. Called from the tasks' worker threads, it holds only that
			// thread.
			while(PgInfo.mPlayer.isPlaying()){
				}
			}catch(Exception e){
		}
			
		// サウンドの再生
		try {
			// A new player is created for every clip from PgInfo.context, which must be set first;
			// if create fails and returns null, the next line throws inside this try and the clip
			// is skipped silently.
			PgInfo.mPlayer = MediaPlayer.create(PgInfo.context, _resourse);
			// Each player releases itself when its clip finishes, so mPlayer may point to a
			// released player until the next call replaces it.
			PgInfo.mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer m) {
					m.release();
				}
			});
			
			
			PgInfo.mPlayer.start();
		}catch (Exception e){
		}
	
		// Returns true whether or not the clip could be played.
		return true;
	}
	
	
	public static void SoundPoolPlayAsynTask(SoundPoolPlayInfo _soundPoolPlayInfo) {
		// 前回のタスクを破棄する。
		if(PgInfo.soundPoolPlay_Task != null) {
			// The earlier task is only dereferenced, not stopped; an effect already handed to the
			// sound pool keeps playing.
			PgInfo.soundPoolPlay_Task = null;
		}
		
		
		// 効果音再生
		PgInfo.soundPoolPlay_Task = new SoundPoolPlay_Task();
		PgInfo.soundPoolPlay_Task.execute(_soundPoolPlayInfo);
	}
	
	// Sound再生
	public static boolean SoundPoolPlay(final int iSound) {
		boolean bAnswer = false;

		// サウンドの再生(PgInfo)
		try {
			// Full volume on both channels, priority 1, loop 0 so the sound plays once, normal
			// rate 1.0.
			PgInfo.soundPool.play(PgInfo.iSoundId[iSound],1.0f ,1.0f ,1 ,0 ,1.0f);
			bAnswer = true;
		}catch (Exception e){
			bAnswer = false;
		}
	
		return bAnswer;
	}


	// Sound再生
	private static boolean SoundPoolPlayLapSound(final int iLapSound) {
		boolean bAnswer = false;

		// サウンドの再生(PgInfoC)
		try {
			// Same playback settings as SoundPoolPlay, but the id comes from the lap-sound table.
			PgInfo.soundPool.play(PgInfo.iLapSoundId[iLapSound],1.0f ,1.0f ,1 ,0 ,1.0f);
			bAnswer = true;
		}catch (Exception e){
			bAnswer = false;
		}
	
		return bAnswer;
	}

	/////////////////////////////////////////
	// 画面回転処理(回転を処理する)
	/////////////////////////////////////////
	public static void screen_roate(Activity activity){
		//////////////////
		//画面回転を設定する。
		//////////////////
		// 設定を保存する。
		pShared.edit().putInt("int_screen_orientation",PgCommon.PgInfoC.int_screen_orientation).commit();
		
		// 設定を適用する。
		switch(PgCommon.PgInfoC.int_screen_orientation){
		case PgCommonConstants.SCREEN_ORIENTATION_STYLE.style_landscape:		// 横固定
			// Each branch requests a change only when the current request differs, so calling this
			// again on every start asks for nothing new.
			if(activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);	// 横
			}
			break;
		case PgCommonConstants.SCREEN_ORIENTATION_STYLE.style_portrait:		// 縦固定
			if(activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);	// 縦固定
			}
			break;
		// Any value other than the two fixed styles leaves the orientation to the system.
		default:	// 設定に従う
			if(activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);	// 設定に従う
			}
			break;
		}
	}

	/////////////////////////////////////////
	//メモに記録する向きを取得する。
	/////////////////////////////////////////
	public static int getMemoOrientation(){
		int iMemoOrientation = NSDEV_MemoList.OrientationStyle.Auto;

		// Maps the same static orientation setting onto the memo library's styles; any other value
		// gives Auto.
		switch(PgCommon.PgInfoC.int_screen_orientation){
			case PgCommonConstants.SCREEN_ORIENTATION_STYLE.style_landscape:		// 横固定
				iMemoOrientation = NSDEV_MemoList.OrientationStyle.Horizontal; break;
			case PgCommonConstants.SCREEN_ORIENTATION_STYLE.style_portrait:		// 縦固定
				iMemoOrientation = NSDEV_MemoList.OrientationStyle.Vertical; break;
			default:		//
				iMemoOrientation = NSDEV_MemoList.OrientationStyle.Auto; break;
		}
		
		return iMemoOrientation;
	}

	/////////////////////////////////////////////
	// ラップタイムを表示用の文字列に変換する(本体)
	/////////////////////////////////////////////
	public static String convertTime(Context context,long time) {
		// Zero is shown with a string resource instead of the formatted digits.
		if(time == 0) return context.getString(R.string.Label_timer_0);
		StringBuilder builder = new StringBuilder();
		int ms = (int)time % 1000;
		int iTotalSec = (int)(time / 1000);
		int min = iTotalSec / 60;
		int sec = iTotalSec % 60;
		if(min < 10){
			builder.append("0");
			builder.append(min);
			builder.append(":");
		}
		else{
			builder.append("");
			builder.append(min);
			builder.append(":");
		}
		if(sec < 10){
			builder.append("0");
			builder.append(sec);			
		}
		else{
			builder.append("");
			builder.append(sec);
		}
		// Milliseconds are padded to three digits: 5 becomes ".005", 45 becomes ".045", 456 stays
		// ".456".
		if(ms < 10){
			builder.append(".00");
			builder.append(ms);
		}
		else if(ms < 100){
			builder.append(".0");
			builder.append(ms);			
		}
		else{
			builder.append(".");
			builder.append(ms);
		}
		
		return builder.toString();
	}

	
	/////////////////////////////////////////
	// タイマー修正を行う
	/////////////////////////////////////////
	static public void refreshTime(TimerActivityInfo ta,int no,int style){
		long lLap = ta.laps.get(no);
		long lTemp;
		double dbTemp;
		// Cumulative time at the start of lap no: the previous lap's split, or 0 for the first
		// lap.
		long lSplit = no > 0 ? ta.splits.get(no - 1) : 0;
		
		switch (style){
		case PgCommonConstants.TimeChangeStyle.Style_Delete:		// 周回を削除して次の周回に統合する
			// The three parallel lists must shrink together so their indexes stay aligned.
			ta.laps.remove(no);
			ta.splits.remove(no);
			ta.mps.remove(no);
			
			// 次の周回がある場合、削除した周回の時間を加算する
			if(ta.laps.size() > no){
				lTemp = ta.laps.get(no) + lLap;
				ta.laps.set(no, lTemp);
				// Speed is course_length (parsed from its string) × 1000 ÷ lap milliseconds; with
				// "200" and a 10,000 ms lap this gives 20.0.
				dbTemp = Double.valueOf(PgInfo.course_length) * 1000 / lTemp;
				PgInfo.taInfo.mps.set(no,dbTemp);
			}
			
			// 周回数を減らす
			PgInfo.taInfo.lapCount--;
			break;
		case PgCommonConstants.TimeChangeStyle.Style_Split:		// 周回を2つに分割する
			// Integer halving gives the first half; the remainder goes to the second half, so no
			// millisecond is lost. For a 10,001 ms lap starting at 30,000 ms: first half 5,000
			// with split 35,000, second half 5,001 with split 40,001, equal to the old split.
			lTemp = lLap / 2;
			lSplit += lTemp; 
			// 現在値の更新
			ta.laps.set(no, lTemp);
			ta.splits.set(no, lSplit);
			dbTemp = Double.valueOf(PgInfo.course_length) * 1000 / lTemp;
			PgInfo.taInfo.mps.set(no,dbTemp);

			// 周回の追加
			lLap = lLap - lTemp;	// 元の周回から前半を引いた残りを後半の周回にする
			
			// ラップを詰める
			ta.laps.add(no + 1,lLap);
			ta.splits.add(no + 1,lSplit + lLap);
			dbTemp = Double.valueOf(PgInfo.course_length) * 1000 / lLap;
			PgInfo.taInfo.mps.add(no + 1,dbTemp);
			
			// 周回数を増やす
			PgInfo.taInfo.lapCount++;
			break;
		}
	
	
	
		//////////////////////////////////////////////////////////
		// ベストラップ、ワーストラップを設定する(bestLapNo、worstLapNoは、1から始まる)
		//////////////////////////////////////////////////////////
		if(ta.laps.size() == 0){
			PgInfo.taInfo.bestLap		= 0;
			PgInfo.taInfo.worstLap		= 0;
			PgInfo.taInfo.bestLapNo	= 0;
			PgInfo.taInfo.worstLapNo	= 0;
		}else{
			// The strict comparisons keep the earliest lap on ties, both for best and for worst.
			for(int j = 0;j < ta.laps.size();j++){
				long l = ta.laps.get(j);
				
				if(j == 0){
					ta.bestLap	= l;
					ta.worstLap	= l;
					ta.bestLapNo	= j + 1;
					ta.worstLapNo	= j + 1;
				}else{
					if(ta.bestLap > l){
						ta.bestLap	= l;
						ta.bestLapNo	= j + 1;
					}
					if(ta.worstLap < l){
						ta.worstLap	= l;
						ta.worstLapNo	= j + 1;
					}
				}
			}
		}
	}


	////////////////////////////////////////
	// 区切り文字の表示テキストを取得する
	////////////////////////////////////////
	public static String getDispInputText(int iValue, int iStyle) {
		// With a null view info only the style_Code branch works; any other style throws inside
		// the try and yields an empty string.
		return getDispInputText(iValue, iStyle, null);
	}
	////////////////////////////////////////
	// 区切り文字の表示テキストを取得する
	// iStyle 0:区切り文字そのもの それ以外:設定リストの表示名
	////////////////////////////////////////
	public static String getDispInputText(int iValue, int iStyle, nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO sl_view_info) {
		String sAnswer = "";
		
		// style_Code returns the delimiter character itself; an unknown code leaves the result
		// empty.
		if(iStyle == PgCommonConstants.LAPFILE_DELIMITER_LIST_DISP_STYLE.style_Code) {
			try {
				switch(iValue) {
					case PgCommonConstants.LAPFILE_DELIMITER_LIST_STYLE.style_colon:
						sAnswer = ":"; break;
					case PgCommonConstants.LAPFILE_DELIMITER_LIST_STYLE.style_tab:
						sAnswer = "\t"; break;
					case PgCommonConstants.LAPFILE_DELIMITER_LIST_STYLE.style_semicolon:
						sAnswer = ";"; break;
					case PgCommonConstants.LAPFILE_DELIMITER_LIST_STYLE.style_comma:
						sAnswer = ","; break;
					case PgCommonConstants.LAPFILE_DELIMITER_LIST_STYLE.style_slash:
						sAnswer = "/"; break;
					case PgCommonConstants.LAPFILE_DELIMITER_LIST_STYLE.style_space:
						sAnswer = " "; break;
					case PgCommonConstants.LAPFILE_DELIMITER_LIST_STYLE.style_others:
						// The custom choice returns the user's stored delimiter text unchanged,
						// tabs included.
						sAnswer = PgInfo.sLaptimeFileDelimiter; break;
				}
			}catch(Exception e) {
			//
			}
		}else{
			//// 設定リストの表示名
			try {
				// iValue doubles as the index into the setting list's range entries; an index out
				// of range throws, and the empty catch leaves the result empty.
				sAnswer = sl_view_info.menuRangeSelectInfo.get(iValue).sDispName;
				
				/////////////////////////////
				//// 分割文字列の場合(カスタム)
				/////////////////////////////
				if(iValue == PgCommonConstants.LAPFILE_DELIMITER_LIST_STYLE.style_others) {
					// The custom entry shows its text after the name with tabs made visible; a
					// stored tab shows as "name ([Tab])".
					sAnswer += " (" + getDispInputText(PgInfo.sLaptimeFileDelimiter) + ")";
				}
			}catch(Exception e) {
			//
			}
		}
		
		return sAnswer;
	}	
	
	////////////////////////////////////////
	// 区切り文字を表示用のテキストに変換する
	////////////////////////////////////////
	public static String getDispInputText(String sCheckInpuText) {
		String sAnswer = "";
		
		//////////////////////////////////////////
		//	タブを表示用の文字列に置き換える。
		//////////////////////////////////////////
		try {
			// When NSDStr.isNull reports the input as null, sAnswer stays empty and the method
			// returns an empty string, not the input.
			if(Nsdev_stdCommon.NSDStr.isNull(sCheckInpuText) == false) {
				String sWorkText;
				int iLength = sCheckInpuText.length();

				for (int iNo = 0 ; iNo < iLength ; iNo++) {
					// One character at a time, so only a single tab character is matched, never a
					// longer sequence.
					sWorkText = sCheckInpuText.substring(iNo, iNo + 1);

					////////////////////////////////////////
					// タブの場合、[Tab]に変更する。
					////////////////////////////////////////
					if(Nsdev_stdCommon.NSDStr.isEqual(sWorkText, "\t")) {
						sWorkText = "[Tab]";
					}

					sAnswer += sWorkText;
				}
			}
			
			sCheckInpuText = sAnswer;
		}catch(Exception e) {
			//
		}
		
		return sCheckInpuText;
	}	

	
	////////////////////////////////////////
	// 設定項目の読込
	////////////////////////////////////////
	public static void load_preferences() {
		// Every key is read with the field's current value as its default, so a missing key keeps
		// the constructor default and calling this twice has no further effect.
		PgInfo.iVersionChangeNo					= pShared.getInt(   "iVersionChangeNo"					,PgInfo.iVersionChangeNo					);
		PgInfo.sensitivity						= pShared.getString("sensitivity"						,PgInfo.sensitivity							);
			// The threshold is parsed from the sensitivity string, so the constructor's separate
			// default for calibrateThreshold is replaced here.
			PgInfo.calibrateThreshold			= Nsdev_stdCommon.NSDNumeric.ToInt(PgInfo.sensitivity);
			// 閾値が50を超えている場合は、補正する
			if(PgInfo.calibrateThreshold > 50) {
				PgInfo.calibrateThreshold = 50;
				PgInfo.sensitivity = String.valueOf(PgInfo.calibrateThreshold);
			}
		PgInfo.lap_ignore_time					= pShared.getLong(  "lap_ignore_time"					,PgInfo.lap_ignore_time						);
		PgInfo.Max_lapCount						= pShared.getInt(   "max_lapCount"						,PgInfo.Max_lapCount						);
			//////////////////////////////////////
			//	周回数の最大値が未設定、又は異常な場合、5にする。
			//////////////////////////////////////
			if(PgInfo.Max_lapCount <= 0) {
				PgInfo.Max_lapCount = PgCommonConstants.DEF_LAPCOUNT_MAX;
			}
			
		PgInfo.main_textsize					= pShared.getInt(   "textsize"							,PgInfo.main_textsize						);
			/////////////////////////////////////////
			// タイマー設定の文字サイズが100を超えている場合も補正。
			/////////////////////////////////////////
				if(PgInfo.main_textsize > PgCommonConstants.TEXT_SIZE_MAX) {
					PgInfo.main_textsize = PgCommonConstants.TEXT_SIZE_MAX;
				}
														
		PgInfo.laptextsize						= pShared.getInt(   "laptextsize"						,PgInfo.laptextsize							);
		PgInfo.soundON							= pShared.getInt(   "soundON"							,PgInfo.soundON								);
		PgInfo.bSound_laptime_sound_onoff		= pShared.getBoolean("bSound_laptime_sound_onoff"		,PgInfo.bSound_laptime_sound_onoff			);
		PgInfo.bSound_laptime_sound				= pShared.getBoolean("bSound_laptime_sound"				,PgInfo.bSound_laptime_sound				);
		PgInfo.sound_laptime_sound				= pShared.getInt(   "sound_laptime_sound"				,PgInfo.sound_laptime_sound					);
			//////////////////////////////////////
			//	バージョンが0の場合の音声初期値設定処理を行う
			//////////////////////////////////////
			if((PgInfo.iVersionChangeNo == PgCommonConstants.VersionChangeNo.No_Unknown) && (PgInfo.bSound_laptime_sound == false)) {
				PgInfo.sound_laptime_sound = PgCommonConstants.LapSoundStyle.style_sound_off;
			}
		PgInfo.sound_laptime_voice				= pShared.getInt(   "sound_laptime_voice"				,PgInfo.sound_laptime_voice					);
		PgInfo.laptime_voice_decimal_point		= pShared.getInt(   "laptime_voice_decimal_point"		,PgInfo.laptime_voice_decimal_point			);
		PgInfo.bSound_lastlap_sound_onoff		= pShared.getBoolean("bSound_lastlap_sound_onoff"		,PgInfo.bSound_lastlap_sound_onoff			);
		PgInfo.sound_lastlap_sound				= pShared.getInt(   "sound_lastlap_sound"				,PgInfo.sound_lastlap_sound					);
		PgInfo.sound_lastlap_voice				= pShared.getInt(   "sound_lastlap_voice"				,PgInfo.sound_lastlap_voice					);
		PgInfo.lastlap_voice_decimal_point		= pShared.getInt(   "lastlap_voice_decimal_point"		,PgInfo.lastlap_voice_decimal_point			);
		PgInfo.bSound_end_sound_onoff			= pShared.getBoolean("bSound_end_sound_onoff"			,PgInfo.bSound_end_sound_onoff				);
		PgInfo.bSound_end_sound					= pShared.getBoolean("bSound_end_sound"					,PgInfo.bSound_end_sound					);
		PgInfo.sound_end_sound					= pShared.getInt(   "sound_end_sound"					,PgInfo.sound_end_sound						);
			//////////////////////////////////////
			//	バージョンが0の場合の音声初期値設定処理を行う(bSound_end_soundの値を引き継ぐ)
			//////////////////////////////////////
			if(PgInfo.iVersionChangeNo == PgCommonConstants.VersionChangeNo.No_Unknown) {
				PgInfo.bSound_end_sound_onoff = PgInfo.bSound_end_sound;
			}
		
		
		
		PgInfo.sound_result_no					= pShared.getInt(   "sound_result_no"					,PgInfo.sound_result_no						);
		PgInfo.sound_end_voice					= pShared.getInt(   "sound_end_voice"					,PgInfo.sound_end_voice						);
			//////////////////////////////////////
			//	バージョンが0の場合の音声初期値設定処理を行う(sound_result_noからsound_end_voiceへ移動)
			//////////////////////////////////////
			if(PgInfo.iVersionChangeNo == PgCommonConstants.VersionChangeNo.No_Unknown) {
				switch(PgInfo.sound_result_no) {
					case PgCommonConstants.SOUND_RESULT_LIST_STYLE.style_last_lap:
						PgInfo.sound_end_voice = PgCommonConstants.TimeVoiceStyle.style_lap;
						break;
					case PgCommonConstants.SOUND_RESULT_LIST_STYLE.style_best_lap:
						PgInfo.sound_end_voice = PgCommonConstants.TimeVoiceStyle.style_best_lap;
						break;
					case PgCommonConstants.SOUND_RESULT_LIST_STYLE.style_avg_lap:
						PgInfo.sound_end_voice = PgCommonConstants.TimeVoiceStyle.style_avg_lap;
						break;
					case PgCommonConstants.SOUND_RESULT_LIST_STYLE.style_worst_lap:
						PgInfo.sound_end_voice = PgCommonConstants.TimeVoiceStyle.style_worst_lap;
						break;
					case PgCommonConstants.SOUND_RESULT_LIST_STYLE.style_last_sprit:
						PgInfo.sound_end_voice = PgCommonConstants.TimeVoiceStyle.style_sprit;
						break;
					case PgCommonConstants.SOUND_RESULT_LIST_STYLE.style_vice_nothing:
						PgInfo.sound_end_voice = PgCommonConstants.TimeVoiceStyle.style_vice_nothing;
						break;
					default:
						// 無処理
						break;
				}
			}
			
		PgInfo.end_voice_decimal_point			= pShared.getInt(   "end_voice_decimal_point"			,PgInfo.end_voice_decimal_point				);
		PgInfo.int_speedUnit					= pShared.getInt(   "int_speedUnit"						,PgInfo.int_speedUnit						);
		// A static field, read through the class; save_preferences does not write it, because
		// screen_roate saves it itself.
		PgInfoC.int_screen_orientation			= pShared.getInt(   "int_screen_orientation"			,PgInfoC.int_screen_orientation				);
		PgInfo.int_camera_orientation			= pShared.getInt(   "int_camera_orientation"			,PgInfo.int_camera_orientation				);
		PgInfo.course_length					= pShared.getString("course_length"						,PgInfo.course_length						);
		PgInfo.pauseUsed						= pShared.getInt("pauseUsed"							,PgInfo.pauseUsed);
		
		PgInfo.iMeasurementStyle				= pShared.getInt(   "iMeasurementStyle"					,PgInfo.iMeasurementStyle					);
		PgInfo.iMeasurementAllMinutes			= pShared.getInt(   "iMeasurementAllMinutes"			,PgInfo.iMeasurementAllMinutes				);
		PgInfo.iMeasurementBellCount			= pShared.getInt(   "iMeasurementBellCount"				,PgInfo.iMeasurementBellCount				);
		
		
		
		// パスチェックの状態を取得する。
		for(int iRow = 0 ; iRow < PgCommonConstants.PassCheckState.max_y ; iRow++) {
			String sDefultValue = "";
			for(int iColumn = 0 ; iColumn < PgCommonConstants.PassCheckState.max_x ; iColumn++) {
				sDefultValue += String.valueOf(PgInfo.passCheckStateInfo[iRow][iColumn].bStateOnOff) + ",";
			}
			
			// split drops the trailing empty token, so "true,false," gives two tokens.
			String [] sRowArray = pShared.getString("sPassCheckState_" + String.valueOf(iRow),sDefultValue).split(",");
			
			// Extra stored columns are ignored and missing ones keep their current value, so a
			// change in grid width does not throw.
			int iColumnCount = (sRowArray.length > PgCommonConstants.PassCheckState.max_x) ? (PgCommonConstants.PassCheckState.max_x):sRowArray.length;
			for(int iColumn = 0 ; iColumn < iColumnCount ; iColumn++) {
				PgInfo.passCheckStateInfo[iRow][iColumn].bStateOnOff = Nsdev_stdCommon.NSDNumeric.ToBoolean(sRowArray[iColumn] ,true);
				// Only the saved on/off state is restored; the check flag for each loaded cell
				// starts false.
				PgInfo.passCheckStateInfo[iRow][iColumn].bCheckOnOff = false;
			}
		}
		
		
		
		
		PgInfo.bZoomSetting						= pShared.getBoolean("bZoomSetting"						,PgInfo.bZoomSetting						);
		PgInfo.iZoomLevel						= pShared.getInt(   "iZoomLevel"						,PgInfo.iZoomLevel							);

		PgInfo.bShare_Memo_AddMsg				= pShared.getBoolean("bShare_Memo_AddMsg"				,PgInfo.bShare_Memo_AddMsg					);
			//////////////////////////////////////
			//	バージョンが0の場合、バージョン番号を更新して保存する
			//////////////////////////////////////
			if(PgInfo.iVersionChangeNo == PgCommonConstants.VersionChangeNo.No_Unknown) {
				PgInfo.iVersionChangeNo = PgCommonConstants.VersionChangeNo.No_1_3_0;
				save_preferences();
			}

		PgInfo.sCharsetName						= pShared.getString("sCharsetName"						,PgInfo.sCharsetName						);
		PgInfo.sLaptimeFileDelimiter			= pShared.getString("sLaptimeFileDelimiter"				,PgInfo.sLaptimeFileDelimiter				);
		PgInfo.iLaptimeFileDelimiterStyle		= pShared.getInt(   "iLaptimeFileDelimiterStyle"		,PgInfo.iLaptimeFileDelimiterStyle			);

		PgInfo.fontrotate						= pShared.getFloat( "fontrotate"						,PgInfo.fontrotate							);
	}
	
	
	
	//////////////////////////////////////////
	//設定項目をプリファレンスファイルで保存する(保存処理)
	//////////////////////////////////////////
	public static void save_preferences(){
		// Writes every setting that load_preferences reads, except the orientation (saved by
		// screen_roate) and the old-format flags bSound_laptime_sound, bSound_end_sound and
		// sound_result_no, which are only read for migration.
		SharedPreferences.Editor editor = pShared.edit();

		editor.putInt(		"iVersionChangeNo"					,PgInfo.iVersionChangeNo					);
		editor.putString(	"sensitivity"						,PgInfo.sensitivity							);
		editor.putLong(		"lap_ignore_time"					,PgInfo.lap_ignore_time						);
		editor.putInt(		"max_lapCount"						,PgInfo.Max_lapCount						);
		editor.putInt(		"textsize"							,PgInfo.main_textsize						);
		editor.putInt(		"laptextsize"						,PgInfo.laptextsize							);
		editor.putInt(		"soundON"							,PgInfo.soundON								);
		editor.putBoolean(	"bSound_laptime_sound_onoff"		,PgInfo.bSound_laptime_sound_onoff			);
		editor.putInt(		"sound_laptime_sound"				,PgInfo.sound_laptime_sound					);
		editor.putInt(		"sound_laptime_voice"				,PgInfo.sound_laptime_voice					);
		editor.putInt(		"laptime_voice_decimal_point"		,PgInfo.laptime_voice_decimal_point			);
		editor.putBoolean(	"bSound_lastlap_sound_onoff"		,PgInfo.bSound_lastlap_sound_onoff			);
		editor.putInt(		"sound_lastlap_sound"				,PgInfo.sound_lastlap_sound					);
		editor.putInt(		"sound_lastlap_voice"				,PgInfo.sound_lastlap_voice					);
		editor.putInt(		"lastlap_voice_decimal_point"		,PgInfo.lastlap_voice_decimal_point			);
		editor.putBoolean(	"bSound_end_sound_onoff"			,PgInfo.bSound_end_sound_onoff				);
		editor.putInt(		"sound_end_sound"					,PgInfo.sound_end_sound						);
		editor.putInt(		"sound_end_voice"					,PgInfo.sound_end_voice						);
		editor.putInt(		"end_voice_decimal_point"			,PgInfo.end_voice_decimal_point				);
		editor.putInt(		"int_speedUnit"						,PgInfo.int_speedUnit						);
		editor.putInt(		"int_camera_orientation"			,PgInfo.int_camera_orientation				);
		editor.putString(	"course_length"						,PgInfo.course_length						);
		editor.putInt(		"pauseUsed"							,PgInfo.pauseUsed							);

		editor.putInt(		"iMeasurementStyle"					,PgInfo.iMeasurementStyle					);
		editor.putInt(		"iMeasurementAllMinutes"			,PgInfo.iMeasurementAllMinutes				);
		editor.putInt(		"iMeasurementBellCount"				,PgInfo.iMeasurementBellCount				);

		// パスチェックの状態を保持する。
		for(int iRow = 0 ; iRow < PgCommonConstants.PassCheckState.max_y ; iRow++) {
			String sDefultValue = "";
			for(int iColumn = 0 ; iColumn < PgCommonConstants.PassCheckState.max_x ; iColumn++) {
				sDefultValue += String.valueOf(PgInfo.passCheckStateInfo[iRow][iColumn].bStateOnOff) + ",";
			}
			
			editor.putString("sPassCheckState_" + String.valueOf(iRow), sDefultValue);
		}

		
		
		editor.putBoolean(	"bZoomSetting"						,PgInfo.bZoomSetting 						);
		editor.putInt(		"iZoomLevel"						,PgInfo.iZoomLevel							);
		
		editor.putBoolean(	"bShare_Memo_AddMsg"				,PgInfo.bShare_Memo_AddMsg					);
		
		editor.putString(	"sCharsetName"						,PgInfo.sCharsetName						);
		editor.putString(	"sLaptimeFileDelimiter"				,PgInfo.sLaptimeFileDelimiter				);
		editor.putInt(		"iLaptimeFileDelimiterStyle"		,PgInfo.iLaptimeFileDelimiterStyle			);
		
		editor.putFloat(	"fontrotate"						,PgInfo.fontrotate							);

		// commit writes synchronously and blocks the caller until the file is written.
		editor.commit();
	}

	////////////////////////////////////////////
	// 起動メッセージの表示設定を行う
	////////////////////////////////////////////
	static void setAdMessage(Activity _activity, Context _context, nsdev_AdCommon.NSDEV_STD_INFO nsdevStdInfo, NSDEV_adViewStdActivity _nsdev_adViewStdActivity) {
		//////////////////////////////////////////////////////////
		//	起動メッセージを設定する(タイトル、メッセージを指定する)
		//////////////////////////////////////////////////////////
		nsdev_AdCommon.NSDEV_STARTUP_MESSAGE_INFO _startupMessageInfo = nsdevStdInfo.startupMessageInfo;
		

		// The positive button's placement is requested here, before the colors, through the
		// library's own setter.
		_nsdev_adViewStdActivity.setStartupMsgPositiveRight(true);
			
		// Title: gray background, white text, a 1 dp frame. Each color needs its flag set to true
		// alongside it.
		_startupMessageInfo.startupMessageDispInfo_Title.bSetBackColor = true;
		_startupMessageInfo.startupMessageDispInfo_Title.iBackColor = Nsdev_stdCommon.NSDResource.getColor(_context, R.color.gray);
		_startupMessageInfo.startupMessageDispInfo_Title.bSetTextColor = true;
		_startupMessageInfo.startupMessageDispInfo_Title.iTextColor = Nsdev_stdCommon.NSDResource.getColor(_context, R.color.white);
		_startupMessageInfo.startupMessageDispInfo_Title.iFrameSize = Nsdev_stdCommon.NSDResource.convertDpToPx(_context, 1);
			
		// Message body: black background, white text, the same 1 dp frame.
		_startupMessageInfo.startupMessageDispInfo_Message.bSetBackColor = true;
		_startupMessageInfo.startupMessageDispInfo_Message.iBackColor = Nsdev_stdCommon.NSDResource.getColor(_context, R.color.black);
		_startupMessageInfo.startupMessageDispInfo_Message.bSetTextColor = true;
		_startupMessageInfo.startupMessageDispInfo_Message.iTextColor = Nsdev_stdCommon.NSDResource.getColor(_context, R.color.white);
		_startupMessageInfo.startupMessageDispInfo_Message.iFrameSize = Nsdev_stdCommon.NSDResource.convertDpToPx(_context, 1);
			
		//ダイアログのチェックボックス系
		_startupMessageInfo.startupMessageDispInfo_CheckboxFrame.bSetBackColor = true;
		_startupMessageInfo.startupMessageDispInfo_CheckboxFrame.iBackColor = Nsdev_stdCommon.NSDResource.getColor(_context, R.color.white);
		_startupMessageInfo.startupMessageDispInfo_CheckboxFrame.iFrameSize = Nsdev_stdCommon.NSDResource.convertDpToPx(_context, 1);
		
		_startupMessageInfo.startupMessageDispInfo_Checkbox.bSetBackColor = true;
		_startupMessageInfo.startupMessageDispInfo_Checkbox.iBackColor = Nsdev_stdCommon.NSDResource.getColor(_context, R.color.black);
		_startupMessageInfo.startupMessageDispInfo_Checkbox.bSetTextColor = true;
		_startupMessageInfo.startupMessageDispInfo_Checkbox.iTextColor = Nsdev_stdCommon.NSDResource.getColor(_context, R.color.white);
			
		//// Positive
		_startupMessageInfo.button[_startupMessageInfo.button_PositiveNo].Interface_State = new nsdev_AdCommon.NSDEV_STARTUP_MESSAGE_BUTTON_INFO.Interface_State(){
			@Override
			public void click(nsdev_AdCommon.NSDEV_STARTUP_MESSAGE_BUTTON_INFO _button_info){
				// 広告非表示の案内を表示する
				PgCommonMenu.show_AdHidden(_nsdev_adViewStdActivity._activity_info.activity, _nsdev_adViewStdActivity._activity_info.context);
			}
		};

		//// Neutral
		_startupMessageInfo.button[_startupMessageInfo.button_NeutralNo].bVisibled = false;
		
	}
	
	
	//////////////////////////////////////
	// メニューのIDを設定する。(nsdev使用のメニューIDを汎用的に指定する)
	//////////////////////////////////////
	public static void setMenuId(nsdev_AdCommon.NSDEV_STD_INFO STD_Info, int iMenuID_Style) {
		//////////////////////////////////////
		// Help(使い方・ヘルプ等)
		//////////////////////////////////////
		STD_Info._menu_help_ID = R.id.menu_help;
		
		//////////////////////////////////////
		//	おすすめアプリ
		//////////////////////////////////////
		STD_Info._menu_all_apps_ID = R.id.menu_all_apps;
		
		//////////////////////////////////////
		//	アプリインストール(GooglePlay等)
		//////////////////////////////////////
		STD_Info._menu_apps_googleplay_ID = R.id.menu_apps_googleplay;
		
		//////////////////////////////////////
		//	フレンドからの情報
		//////////////////////////////////////
		STD_Info._menu_friends_ID = R.id.menu_friends;
		
		//////////////////////////////////////
		//	アップデート確認
		//////////////////////////////////////
		STD_Info._menu_update_ID = R.id.menu_update;
		
		//////////////////////////////////////
		//	このアプリへのレビュー
		//////////////////////////////////////
		STD_Info._menu_review_ID = R.id.menu_review;
		
		//////////////////////////////////////
		//	お問い合わせ
		//////////////////////////////////////
		STD_Info._menu_reports_ID = R.id.menu_report;
		
		//////////////////////////////////////
		//	プライバシーポリシー
		//////////////////////////////////////
		STD_Info._menu_PrivacyPolicy_ID = R.id.menu_privacy_policy;
		
		//////////////////////////////////////
		//	このアプリについて
		//////////////////////////////////////
		STD_Info._menu_AppInfo_ID = R.id.menu_appinfo;
		
		//////////////////////////////////////
		//	バージョン情報
		//////////////////////////////////////
		STD_Info._menu_verinfo_ID = R.id.menu_verinfo;
		
		//////////////////////////////////////
		//	終了、又は戻る
		//////////////////////////////////////
		switch (iMenuID_Style) {
			case PgCommon.NSDevMenuIDInfo.Style_Main_End:
				STD_Info._menu_end_ID = R.id.menu_end;
				break;
			case PgCommon.NSDevMenuIDInfo.Style_Main_Ret:
				//////////////////////////////////////////////////////
				//	戻る
				//////////////////////////////////////////////////////
				STD_Info._menu_ret_ID = R.id.menu_ret;
				break;

			case PgCommon.NSDevMenuIDInfo.Style_Sub_Ret:
				//////////////////////////////////////////////////////
				//	戻る
				//////////////////////////////////////////////////////
				STD_Info._menu_ret_ID = R.id.menu_ret;
				break;
		}			
	}

	
	//////////////////////////////////////
	//	ヘルプメニュー(サブメニュー呼び出しに利用する)を登録する。
	//////////////////////////////////////
	public static void setHelpMenu(nsdev_AdCommon.NSDEV_STD_INFO STD_Info, int iMenuID_Style) {
		// Registers the help item as one that opens a submenu, whose XML depends on whether the
		// screen is a main or a sub screen.
		nsdev_AdCommon.NSDEV_EQUAL_MENU_IFNO equalMenuIfno = new nsdev_AdCommon.NSDEV_EQUAL_MENU_IFNO();

		//////////////////////////////////////
		// Help(サブメニューに切り替える。)
		//////////////////////////////////////
		switch (iMenuID_Style) {
			case PgCommon.NSDevMenuIDInfo.Style_Main_End:
			case PgCommon.NSDevMenuIDInfo.Style_Main_Ret:
				equalMenuIfno._menuXmlFile_ID = jp.co.ralsafen.nsdev.mini4wdlaptimerv2.R.menu.equalmenu_help_main_menulist;
				break;
			case PgCommon.NSDevMenuIDInfo.Style_Sub_Ret:
				equalMenuIfno._menuXmlFile_ID = jp.co.ralsafen.nsdev.mini4wdlaptimerv2.R.menu.equalmenu_help_sub_menulist;
				break;
		}
		
		equalMenuIfno._menuItem_ID = R.id.menu_main_help;
		
		// Each call appends a new entry, so calling it twice makes
		// setHelpMenu_onCreateContextMenu_After inflate the same XML twice into the help submenu.
		STD_Info.equalMenuIfnoArrayList.add(equalMenuIfno);
	}

	
	/////////////////////////////////////////////////////////////////////
	//	_bSkipContextMenuが有効な場合、登録済みのサブメニューをメニューに追加する。
	/////////////////////////////////////////////////////////////////////
	public static void setHelpMenu_onCreateContextMenu_After(MenuInflater menuInflater, ContextMenu menu, nsdev_AdCommon.NSDEV_STD_INFO STD_Info) {
		// Runs only when the library skipped its own context-menu handling; otherwise it returns
		// without changes.
		if(STD_Info._bSkipContextMenu == false) {
			return;
		}
		
		for(int iNo = 0 ; iNo < STD_Info.equalMenuIfnoArrayList.size() ; iNo++) {
			nsdev_AdCommon.NSDEV_EQUAL_MENU_IFNO equalMenuIfno = STD_Info.equalMenuIfnoArrayList.get(iNo);

			//// 指定されていないものは、対象外
			if(equalMenuIfno._menuItem_ID == 0 || equalMenuIfno._menuXmlFile_ID  == 0) {
				continue;
			}

			//// 取得が失敗したメニューは、対象外
			MenuItem menuItem = menu.findItem(equalMenuIfno._menuItem_ID);
			if(menuItem == null) {
				continue;
			}
		
			//// 追加
			menuInflater.inflate(equalMenuIfno._menuXmlFile_ID, menuItem.getSubMenu());
		}
	}
	
	
	//////////////////////////////////////
	//	説明動画への案内リンクを設定する。
	//////////////////////////////////////
	public static void setHelpMenu_ExplicativVideoLink(Context context, nsdev_AdCommon.NSDEV_STD_INFO STD_Info) {
		// Adds one site entry that links the video menu item to the Help_Movie string; the site
		// style number 3 is passed as it stands.
		nsdev_AdCommon.NSDEV_GOOGLE_SITE google_site = new nsdev_AdCommon.NSDEV_GOOGLE_SITE();
		
		google_site._iSiteStyle = 3;
		google_site._menu_ID = R.id.menu_video_explanatory;
		google_site._google_site_AddUrl = context.getString(R.string.Help_Movie);
		
		STD_Info.googleSiteArrayList.add(google_site);
	}
	
	
	
	//////////////////////////////////////////////////////
	//	logの出力処理を行う。
	//////////////////////////////////////////////////////
	public static void setLog(String sMsg, int iLen) {
		// Logs with no key/value pairs.
		setLog(sMsg, iLen, null, null);
	}
	//////////////////////////////////////////////////////
	//	logの出力処理を行う。
	//////////////////////////////////////////////////////
	public static void setLog(String sMsg, int iLen, String[] keys, Object[] values) {
		////////////////////////////////////////////
		// デバッグモードの場合のみ、出力する。
		////////////////////////////////////////////
		if (BuildConfig.bDEBUG == false) {
			return;
		}

		// For setLog("start", 3, {"a"}, {5}) the line is "start 3 a:5".
		String sLog = sMsg + " " + String.valueOf(iLen);

		//// 出力文字列を生成する。
		if(values != null){
			for(int iNo = 0 ; iNo < values.length ; iNo++) {
				sLog += " " + keys[iNo] + ":" + values[iNo];
			}
		}
		
		//// log出力
		Log.i("Test", sLog);
	}



	

    //////////////////////////////////////////////
    //	メニューIDの設定種類
    //////////////////////////////////////////////
    static class NSDevMenuIDInfo {
    	/**
    	 * Styles for setMenuId and setHelpMenu: Style_Main_End sets the end id; Style_Main_Ret and
    	 * Style_Sub_Ret both set the return id and differ only in which help submenu setHelpMenu
    	 * picks.
    	 */
    	final static int Style_Main_End = 0; 
    	final static int Style_Main_Ret = 1; 
    	final static int Style_Sub_Ret = 2;
    }
	
	
	// 2次元配列の回転・反転
	public static class nsdev_ArrayRotation {
		
		/**
		 * Transposes, then reverses the row order, which turns the grid 90° counter-clockwise:
		 * [[a,b],[c,d]] becomes [[a,c],[b,d]] and then [[b,d],[a,c]].
		 */
		public PgCommonStdCamera.PassCheckStateInfo[][] TurnLeft90(PgCommonStdCamera.PassCheckStateInfo[][] twoDimArray) {
		    return HorizontalRotate( RightDownDiagonalRotate(twoDimArray) );
		}

		/**
		 * Two left quarter-turns; each quarter-turn works on the arrays passed in, as the methods
		 * below explain.
		 */
		public PgCommonStdCamera.PassCheckStateInfo[][] TurnLeft180(PgCommonStdCamera.PassCheckStateInfo[][] twoDimArray) {
		    return TurnLeft90( TurnLeft90(twoDimArray) );
		}

		/**
		 * Three left quarter-turns in a row.
		 */
		public PgCommonStdCamera.PassCheckStateInfo[][] TurnLeft270(PgCommonStdCamera.PassCheckStateInfo[][] twoDimArray) {
		    return TurnLeft90( TurnLeft180(twoDimArray) );
		}

		/**
		 * A right quarter-turn is the same as three left ones.
		 */
		public PgCommonStdCamera.PassCheckStateInfo[][] TurnRigth90(PgCommonStdCamera.PassCheckStateInfo[][] twoDimArray) {
		    return TurnLeft270( twoDimArray );
		}

		/**
		 * Half a turn is the same in both directions.
		 */
		public PgCommonStdCamera.PassCheckStateInfo[][] TurnRigth180(PgCommonStdCamera.PassCheckStateInfo[][] twoDimArray) {
		    return TurnLeft180( twoDimArray );
		}

		/**
		 * Three right quarter-turns equal one left quarter-turn.
		 */
		public PgCommonStdCamera.PassCheckStateInfo[][] TurnRigth270(PgCommonStdCamera.PassCheckStateInfo[][] twoDimArray) {
		    return TurnLeft90( twoDimArray );
		}

		/**
		 * 水平方向に反転(上下逆転) 
		 * @param twoDimArray 対象の2次元配列
		 * @return 反転後の2次元配列
		 */
		public PgCommonStdCamera.PassCheckStateInfo[][] HorizontalRotate(PgCommonStdCamera.PassCheckStateInfo[][] twoDimArray) {
		    // clone copies only the outer array, so the row arrays are shared and the swaps below
		    // also change the caller's grid. Rows are swapped element by element with their mirror
		    // row: in a 3-row grid row 0 trades with row 2 and the middle row stays.
		    PgCommonStdCamera.PassCheckStateInfo[][] rotatedArray = twoDimArray.clone();

		    int col = rotatedArray.length;
		    int colCenter = col/2;
		    int lastIndex = col - 1;

		    // The width comes from row 0, so every row must be at least that long and an empty
		    // grid throws here.
		    int row = rotatedArray[0].length;

		    for (int i = 0; i < colCenter; i++) {
		        for (int j = 0; j < row; j++) {
		            PgCommonStdCamera.PassCheckStateInfo temp = rotatedArray[i][j];
		            rotatedArray[i][j] = rotatedArray[lastIndex - i][j];
		            rotatedArray[lastIndex - i][j] = temp;
		        }
		    }
		    return rotatedArray;
		}

		/**
		 * 右下対角線で反転(行と列の入れ替え)
		 * @param twoDimArray 対象の2次元配列
		 * @return 反転後の2次元配列
		 */
		public PgCommonStdCamera.PassCheckStateInfo[][] RightDownDiagonalRotate(PgCommonStdCamera.PassCheckStateInfo[][] twoDimArray) {
		    // The same shallow clone applies, so the caller's grid is transposed as well.
		    PgCommonStdCamera.PassCheckStateInfo[][] rotatedArray = twoDimArray.clone();

		    int row = rotatedArray[0].length;

		    // Only cells above the diagonal start a swap, so each pair is exchanged once; in a 3x3
		    // grid that is (0,1)/(1,0), (0,2)/(2,0) and (1,2)/(2,1). The loop uses row 0's length
		    // for both axes, so the grid must be square.
		    for (int i = 1; i < row; i++) {//i:横の座標
		        for (int j = 0; j < i; j++) {//j:縦の座標
		            PgCommonStdCamera.PassCheckStateInfo temp = rotatedArray[j][i];
		            rotatedArray[j][i] = rotatedArray[i][j];
		            rotatedArray[i][j] = temp;
		        }
		    }
		    return rotatedArray;
		}
	}

	
	/**
	 * Holds the timing state of a run. laps, splits and mps are parallel lists indexed from 0, as
	 * are the all-time intervals' num_laps, num_splits and num_mps.
	 * bestLapNo and worstLapNo are 1-based, and 0 means no lap.
	 */
	public static class TimerActivityInfo{
		/**
		 * Sets the length of LastThreshold when an instance is built; changing it later affects
		 * only instances built after the change.
		 */
		static int LastThresholdcount = 15;
		/**
		 * Starts as style_stop in the constructor.
		 */
		int iState;
		/**
		 * Kept in step with laps by refreshTime, which lowers it on delete and raises it on split.
		 */
		int lapCount;
		int iNumberLaps;
		int iNumberSplits;
		
		ArrayList<Long> laps;
		ArrayList<Long> splits;
		ArrayList<Double> mps;
		
		ArrayList<Integer> num_laps;
		ArrayList<Integer> num_splits;
		ArrayList<Double> num_mps;
		
		long bestLap;
		long worstLap;
		long bestLapNo;
		long worstLapNo;
		
		long bestNumberLap;
		long worstNumberLap;
		
		long mStartTime;
		long catchTime;
		long mLastCatchTime;
		long mLastNumberLapCatchTime;
		long mEndTime;
		long mOneNumberLapsTime;
		long pauseTime;
		long pauseTimeOne;
		long pauseTimeOneLap;
		
		long pauseStartTime;
		
		boolean isPreviewRunning;
		boolean isCalibrated;
		boolean isTimerRunning;
		boolean isfinishing;
		
		/**
		 * Both arrays are allocated with 81 elements in the constructor.
		 */
		int[] pixelOffset;
		int[] calibrateValue;
		int LastThresholdNo;
		int[] LastThreshold;
		int LastThreshold_Max;
		int ThresholdX;
		
		int ll_main_BackgroundColor;

		//////////////////
		//フレームのバッファ
		static byte[]	frameBuffer1;
		static byte[]	frameBuffer2;
		static byte[]	frameBuffer3;
		
		/**
		 * Everything starts at zero or false with empty lists, so a new instance reads as a
		 * stopped timer with no laps.
		 */
		TimerActivityInfo() {
			iState				= PgCommonConstants.StateStyle.style_stop;
			lapCount			= 0;
			iNumberLaps			= 0;
			iNumberSplits		= 0;
			
			laps				= new ArrayList<Long>();
			splits				= new ArrayList<Long>();
			mps					= new ArrayList<Double>();
			
			num_laps			= new ArrayList<Integer>();
			num_splits			= new ArrayList<Integer>();
			num_mps				= new ArrayList<Double>();

			bestLap				= 0;
			worstLap			= 0;
			bestLapNo			= 0;
			worstLapNo			= 0;

			bestNumberLap		= 0;
			worstNumberLap		= 0;
			
			mStartTime 				= 0;
			catchTime 				= 0;
			mLastCatchTime			= 0;
			mLastNumberLapCatchTime	= 0;
			mEndTime				= 0;
			mOneNumberLapsTime		= 0;
			pauseTime				= 0;
			pauseTimeOne			= 0;
			pauseTimeOneLap			= 0;

			pauseStartTime			= 0;
			isPreviewRunning		= false;
			isCalibrated			= false;
			isTimerRunning			= false;
			isfinishing				= false;
			
			pixelOffset				= new int[81];
			calibrateValue			= new int[81];
			LastThresholdNo			= 0;
			LastThreshold			= new int[LastThresholdcount];
			LastThreshold_Max		= 0;
			ThresholdX				= 0;
			
			ll_main_BackgroundColor	= 0;
			
		
		}
	}

	public static class TextLapTimeFileInfo {
		public String FilePath = null;
		public Context context = null;
		public Uri uri = null;
	}	

	/**
	 * The request that the sound tasks share. iSoundIndex picks the effect, with style_wav_lap
	 * sending the tasks to iLapSoundIndex in the lap-sound table; lValue is the time in
	 * milliseconds to speak; iLapCount of 0 plays a no-data clip instead.
	 */
	public static class SoundPoolPlayInfo {
		public boolean	bBestLap				= false;
		public int		iSoundIndex				= -1;
		public int		iLapSoundIndex			= -1;
		public long		lWaiteTime				= 0;				// 効果音の後の待ち時間
		public boolean	bUsed_Decimal_point		= false;			// 小数点以下設定を利用する。
		public int		iDecimal_point			= 0;
		public int		iLapCount				= 0;
		public int		iCount					= 0;
		public int		iMeasurementStyle		= 0;				// 計測タイプ
		/**
		 * Picks which decimal-point setting and sound style soundLapAndTimeVoice uses.
		 */
		public int		iLapSoundStateStyle		= 0;				// 0:ラップタイム 1:ラスト1周 2:到達
		

		public long		lValue					= 0;
		public int		iDivision				= 0;
	}
	
	////////////////////////////////////////////////////////////////
	// 効果音を非同期で再生する
	////////////////////////////////////////////////////////////////
	private static class SoundPoolPlay_Task {
		private SoundPoolPlayInfo _soundPoolPlayInfo;
		
		/**
		 * Each call creates its own single-thread executor, so overlapping calls run on separate
		 * threads.
		 */
		void execute(SoundPoolPlayInfo params) {
			
			_soundPoolPlayInfo = params;
			
			// The hooks run on the calling thread before the work starts and, through the handler,
			// on the main thread after it ends; both are empty here.
			onPreExecute();
			
			ExecutorService executor = Executors.newSingleThreadExecutor();
			// shutdown lets the submitted task finish and then ends the thread, so no executor
			// needs to be kept.
			executor.submit(new AsyncRunnable());
			// The thread ends once the task has run.
			executor.shutdown();
		}
		
		void onPreExecute() {}
		
		void onPostExecute() {} 
		
		
	    private class AsyncRunnable implements Runnable {
	        /**
	         * Bound to the main looper, so onPostExecute always runs on the main thread, whatever
	         * thread builds this runnable.
	         */
	        Handler handler = new Handler(Looper.getMainLooper());

			@Override
			public void run() {
				// Async
				
				////////////////////////////////
				// Sound再生
				////////////////////////////////
				if(_soundPoolPlayInfo.iSoundIndex == PgCommonConstants.wavStyle.style_wav_lap) {
					SoundPoolPlayLapSound(_soundPoolPlayInfo.iLapSoundIndex);
				}else{
					SoundPoolPlay(_soundPoolPlayInfo.iSoundIndex);
				}
				
				
				////////////////////////////////
				// onPostExecute
				////////////////////////////////
				handler.post(new Runnable() {
					@Override
					public void run() {
						onPostExecute();
					}
				});
			}
	    	
	    }	
	}
	////////////////////////////////////////////////////////////////
	// 効果音の再生後、待ち時間をおいてタイムを読み上げる
	////////////////////////////////////////////////////////////////
	public static class SoundPoolPlayMillsecTask {
		private SoundPoolPlayInfo _soundPoolPlayInfo;
		/**
		 * Read once by the worker, after the effect and before the wait.
		 */
		private boolean _bStop = false;
		
		void execute(SoundPoolPlayInfo params) {
			
			_soundPoolPlayInfo = params;
			
			onPreExecute();
			
			// Each execute creates its own single-thread executor, so separate tasks run on
			// separate threads, each ending with its task.
			ExecutorService executor = Executors.newSingleThreadExecutor();
			executor.submit(new AsyncRunnable());
			// The thread ends once the task has run.
			executor.shutdown();
		}
	
		public void stop() {
			// The flag is set before the clip is stopped, so a worker that has not reached its
			// check yet skips the readout.
			_bStop = true;
			
			// サウンドの再生を中止する。
			try {
				if(PgInfo.mPlayer != null) {
					// Only a clip that is still playing is stopped and released; a finished clip
					// already released itself.
					if(PgInfo.mPlayer.isPlaying()) {
						PgInfo.mPlayer.stop();
						// A stopped clip never completes, so its completion listener would not release it.
						PgInfo.mPlayer.release();
					}
				}				
			}catch (Exception e){
			}
		}
		
		void onPreExecute() {}
		
		void onPostExecute() {} 
		
		
	    private class AsyncRunnable implements Runnable {
	        Handler handler = new Handler(Looper.getMainLooper());

			@Override
			public void run() {
				// Async
				
				////////////////////////
				// 音声再生
				////////////////////////
				if(_soundPoolPlayInfo.iSoundIndex == PgCommonConstants.wavStyle.style_wav_lap) {
					SoundPoolPlayLapSound(_soundPoolPlayInfo.iLapSoundIndex);
				}else{
					SoundPoolPlay(_soundPoolPlayInfo.iSoundIndex);
				}
				
				// A stop() that arrives during the sleep or the readout does not cancel them; it
				// only stops the clip playing at that moment.
				if(_bStop == false) {
					try {
						// The sound pool plays without blocking, so this sleep is what holds the
						// readout back; with the 500 ms from soundLapAndTimeVoice the voice starts
						// half a second after the effect.
						Thread.sleep(_soundPoolPlayInfo.lWaiteTime);
					}catch(InterruptedException e) {
						// 無処理
					}
					
					// ラップがない場合は、データなしの音声を再生する。
					if(_soundPoolPlayInfo.iLapCount == 0) {
						SoundPoolPlay(PgCommonConstants.wavStyle.style_osoi);
					}else{
						// Speaks only seconds and the fraction, as SoundMillisec_SecondDec drops
						// hours and minutes.
						SoundMillisec_SecondDec(_soundPoolPlayInfo.iDecimal_point, _soundPoolPlayInfo.lValue);
					}
				}
				
				////////////////////////////////
				// onPostExecute
				////////////////////////////////
				handler.post(new Runnable() {
					@Override
					public void run() {
						onPostExecute();
					}
				});
			}
	    	
	    }	
	}

	////////////////////////////////////////////////////////////////
	// タイムを非同期で読み上げる
	////////////////////////////////////////////////////////////////
	public static class SoundMillsec_Task {
		private SoundPoolPlayInfo _soundPoolPlayInfo;
		
		void execute(SoundPoolPlayInfo params) {
			
			_soundPoolPlayInfo = params;
			
			onPreExecute();
			
			ExecutorService executor = Executors.newSingleThreadExecutor();
			executor.submit(new AsyncRunnable());
			// The thread ends once the task has run.
			executor.shutdown();
		}
	
		/**
		 * Unlike SoundPoolPlayMillsecTask there is no flag, so this only stops the clip playing
		 * now; the worker goes on with the next clip of the readout.
		 */
		public void stop() {
			// サウンドの再生を中止する。
			try {
				if(PgInfo.mPlayer != null) {
					if(PgInfo.mPlayer.isPlaying()) {
						PgInfo.mPlayer.stop();
						// A stopped clip never completes, so its completion listener would not release it.
						PgInfo.mPlayer.release();
					}
				}
			}catch (Exception e){
			}
		}
		
		void onPreExecute() {}
		
		void onPostExecute() {} 
		
		
	    private class AsyncRunnable implements Runnable {
	        Handler handler = new Handler(Looper.getMainLooper());

			@Override
			public void run() {
				// Async
				
				////////////////////////
				// 音声再生
				////////////////////////
				SoundMillisec_SecondDec(_soundPoolPlayInfo);
				
				////////////////////////////////
				// onPostExecute
				////////////////////////////////
				handler.post(new Runnable() {
					@Override
					public void run() {
						onPostExecute();
					}
				});
			}
	    	
	    }	
	}
	

	public static class PushButton extends ImageView {
		public PushButton(Context context) {
			super(context);
		}

		public PushButton(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		// 押下中は少し縮小して表示する
		@Override
		public void setPressed(boolean pressed) {
			// Shrinks the view while pressed, 4% in width and 8% in height, and restores it on
			// release; the base class is told the state after the scale changes.
			if(pressed) {
				setScaleY(0.92f);
				setScaleX(0.96f);
			}else{
				setScaleY(1.0f);
				setScaleX(1.0f);
			}
			super.setPressed(pressed);
		}
	}
	
	
	//////////////////////
	// リスト項目情報
	//////////////////////
	public static class ListItemInfo_0{
		public String Title;
	}	

	/////////////////////////////////////////
	// 本体情報
	/////////////////////////////////////////
	public static class PgInfoC{
		/**
		 * SoundPlay builds every clip player from this context, so it must be set before any time
		 * is spoken.
		 */
		public Context context;
		public int iVersionChangeNo;
		/**
		 * Stored as text; load_preferences turns it into calibrateThreshold and caps both at 50.
		 */
		public String sensitivity;
		public int calibrateThreshold;
		public long lap_ignore_time;
		public int Max_lapCount;
		public int main_textsize;
		public int laptextsize;
		public int soundON;

		public boolean bSound_laptime_sound_onoff;
		/**
		 * Old-format lap effect flag, kept only so load_preferences can migrate it.
		 */
		public boolean bSound_laptime_sound;
		public int sound_laptime_sound;
		public int sound_laptime_voice;
		public int laptime_voice_decimal_point;
		
		public boolean bSound_lastlap_sound_onoff;
		public int sound_lastlap_sound;
		public int sound_lastlap_voice;
		public int lastlap_voice_decimal_point;
		
		public boolean bSound_end_sound_onoff;
		/**
		 * Old-format end effect flag, copied into bSound_end_sound_onoff during migration.
		 */
		public boolean bSound_end_sound;
		public int sound_end_sound;

		/**
		 * Old-format end readout choice, mapped onto sound_end_voice during migration.
		 */
		public int sound_result_no;
		public int sound_end_voice;
		public int end_voice_decimal_point;

		public int int_speedUnit;
		/**
		 * Static, so it is shared by every instance and survives a new PgInfoC.
		 */
		public static int int_screen_orientation = PgCommonConstants.SCREEN_ORIENTATION_STYLE.style_portrait;
		public int int_camera_orientation;
		/**
		 * Kept as text and parsed with Double.valueOf wherever a speed is computed.
		 */
		public String course_length;

		public int pauseUsed;
		
		public int iMeasurementStyle;
		public int iMeasurementAllMinutes;
		public int iMeasurementBellCount;

		public boolean bZoomSetting;
		public int iZoomLevel;
						
		public ArrayList<RadioButton> optionmenu_radioButtonArrayList;
		
		/**
		 * Always the player of the most recent clip, which may already be released once that clip
		 * finishes.
		 */
		public MediaPlayer mPlayer;
		public int[] iLapSoundId;
		public int[] iSoundId;
		/**
		 * Indexed [place][digit] by SoundPlayNum, place 0 being units; an entry of 0 means silence
		 * for that digit.
		 */
		public int[][] iSoundPlayId;

		public TimerActivityInfo taInfo;
		
		public PgCommonStdCamera.PassCheckStateInfo[][] passCheckStateInfo;
		public ArrayList<PgCommonStdCamera.PassCheckStateInfo> passCheckStateInfoList;
		public PgCommonStdCamera.nsdevCameraSupport cameraSupport;
		/**
		 * The current voice-only task; soundLapAndTimeVoice stops and replaces it.
		 */
		public SoundMillsec_Task soundMillsec_Task;
		public boolean bZoomClear;
		
		public boolean bShare_Memo_AddMsg;				// メモ保存時に共有メッセージとしてメモを追加するか
		
		public SoundPool soundPool;

		public SoundPoolPlay_Task soundPoolPlay_Task;
		
		/**
		 * The current effect-then-voice task; soundLapAndTimeVoice stops and replaces it.
		 */
		public SoundPoolPlayMillsecTask soundPoolPlayMillsecTask;
		
		public String sTextLapTimeFileData;
		public String sTextLapTimeFileName;
		
		public String sCharsetName;
		public ArrayList<Charset> charsetArrayList;
		
		public String sLaptimeFileDelimiter;		// 区切りテキスト情報(既定：:)
		public int iLaptimeFileDelimiterStyle;		// 区切りテキストの種類
		
		public float fontrotate;
		
		public PgInfoC() {
			// Centers use Math.round of half the size minus one: for a size of 9, round(4.5) = 5,
			// giving index 4; for 8, round(4.0) = 4, giving index 3.
			int iRowStart = Math.round(PgCommonConstants.PassCheckState.max_y / 2f) - 1;
			int iColumnStart = Math.round(PgCommonConstants.PassCheckState.max_x / 2f) - 1;
			
			int iRowEnd = iRowStart;												// 中心行
			// The left check sits halfway between the left edge and the center, and the right one
			// mirrors it. For a width of 9: center 4, left 4 − 2 − 1 = 1, right 8 − 1 = 7.
			int iColumnCenter = (iColumnStart) - (iColumnStart / 2) - 1;			// 左
			int iColumnEnd = (PgCommonConstants.PassCheckState.max_x - 1) - iColumnCenter;								// 右
			
			// No_Unknown is what load_preferences takes as settings from before versioning, so a
			// first run also goes through the migration and saves once.
			iVersionChangeNo				= PgCommonConstants.VersionChangeNo.No_Unknown;			// 現在のバージョン(バージョンアップ調整用)
			// The sensitivity text and calibrateThreshold start out different; load_preferences
			// recomputes the threshold from the text.
			sensitivity						= "15";			// 閾値の設定
			calibrateThreshold				= 20;			// 閾値
			lap_ignore_time					= 500;			// 無視するラップ時間
			Max_lapCount					= PgCommonConstants.DEF_LAPCOUNT_MAX;			// 計測ラップ数
			main_textsize					= 40;			// 文字サイズ(タイマー)
			laptextsize						= 20;			// 文字サイズ(ラップ)
			soundON							= PgCommonConstants.OnOffMode.Mode_Off;			// 音声設定（なし:0・あり:1）

			bSound_laptime_sound_onoff		= true;			// ラップタイム音のon off
			bSound_laptime_sound			= true;			// ラップタイム音のon off(旧設定)
			sound_laptime_sound				= PgCommonConstants.LapSoundStyle.style_wav_lap;			// ラップタイム音のNo
			sound_laptime_voice				= PgCommonConstants.TimeVoiceStyle.style_lap;			// ラップタイム読み上げのNo
			laptime_voice_decimal_point		= PgCommonConstants.TimeVoiceDecimalPointStyle.style_1;			// ラップタイム読み上げ時の小数点位置

			bSound_lastlap_sound_onoff		= true;			// ラスト１周音のon off
			sound_lastlap_sound				= PgCommonConstants.LapSoundStyle.style_gong;			// ラスト１周音のNo
			sound_lastlap_voice				= PgCommonConstants.TimeVoiceStyle.style_lap;			// ラスト１周読み上げのNo
			lastlap_voice_decimal_point		= PgCommonConstants.TimeVoiceDecimalPointStyle.style_1;			// ラスト１周読み上げ時の小数点位置

			bSound_end_sound_onoff			= true;			// 到達音のon off
			bSound_end_sound				= false;		// 到達音のon off(旧設定)

			sound_end_sound					= PgCommonConstants.LapSoundStyle.style_select;			// 到達音のNo
			sound_result_no					= PgCommonConstants.SOUND_RESULT_LIST_STYLE.style_last_lap;			// 到達読み上げ(旧設定)
			sound_end_voice					= PgCommonConstants.TimeVoiceStyle.style_lap;			// 到達読み上げのNo
			end_voice_decimal_point			= PgCommonConstants.TimeVoiceDecimalPointStyle.style_3;			// 到達読み上げ時の小数点位置

			int_speedUnit					= PgCommonConstants.SPEEDUNIT_STYLE.style_m_s_km_h;			// 速度の単位
			int_camera_orientation			= PgCommonConstants.CAMERA_ORIENTATION_STYLE.style_90;			// カメラの向き
			course_length					= "0";			// コース長
			pauseUsed						= 0;
			
			iMeasurementStyle				= PgCommonConstants.MeasurementStyle.style_Infinite;			// 計測タイプ
			iMeasurementAllMinutes			= 5;			// 計測時間(分)
			iMeasurementBellCount			= 10;
			

			// パスチェックの既定値を登録する。
			passCheckStateInfo = new PgCommonStdCamera.PassCheckStateInfo[PgCommonConstants.PassCheckState.max_y][PgCommonConstants.PassCheckState.max_x];
			// Every cell gets its own object and starts off, except the three on the center row
			// chosen above.
			for(int iRow = 0 ; iRow < PgCommonConstants.PassCheckState.max_y ; iRow++) {
				for(int iColumn = 0 ; iColumn < PgCommonConstants.PassCheckState.max_x ; iColumn++) {
					passCheckStateInfo[iRow][iColumn] = new PgCommonStdCamera.PassCheckStateInfo();
					
					// 設定データを初期化する。
					passCheckStateInfo[iRow][iColumn].bStateOnOff = false;
					
					// 中心行の3か所(左・中央・右)のチェックを有効にする。
					if((iRow == iRowEnd) && (iColumn == iColumnCenter || iColumn == iColumnStart || iColumn == iColumnEnd)) {
						passCheckStateInfo[iRow][iColumn].bStateOnOff = true;
					}
				}
			}
			
			
			
			
			
			bZoomSetting					= false;
			iZoomLevel						= 0;
			
			optionmenu_radioButtonArrayList = new ArrayList<RadioButton>();
			// Each PgInfoC starts with a fresh, stopped timer state.
			taInfo							= new TimerActivityInfo();
			
			passCheckStateInfoList			= new ArrayList<PgCommonStdCamera.PassCheckStateInfo>();
			bZoomClear						= false;
			
			bShare_Memo_AddMsg				= true;
			
			sTextLapTimeFileData			= "";
			sTextLapTimeFileName			= "";			
			// The default character set name for lap files; it is stored and loaded as a plain
			// string.
			sCharsetName					= "Shift_JIS";
			charsetArrayList				= new ArrayList<Charset>();

			sLaptimeFileDelimiter			= ":";		// 既定では、コロン区切りを利用する。
			iLaptimeFileDelimiterStyle		= PgCommonConstants.LAPFILE_DELIMITER_LIST_STYLE.style_colon;
			
			fontrotate						= 0f;
		}
	}

}
