/*
 * Lets the user pick the delimiter for lap time files from seven radio buttons, one of which makes
 * a text field editable for a custom delimiter. The screen works on a local copy of the style,
 * taken from the shared PgCommon.PgInfo after preferences are loaded. OK writes the field text and
 * the chosen style back and saves preferences, while Cancel leaves the shared values untouched.
 * Both buttons end in onClickOkCancel, which closes the screen.
 */
package jp.co.ralsafen.nsdev.mini4wdlaptimerv2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;

public class inputLaptimeFileDelimiterActivity extends NSDEV_adViewStdActivity
{
	private EditText ed_delimiter;
	private RadioButton rbtn_delimiter[];
	private int iLaptimeFileDelimiterStyle;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The layout and ad settings are set before super.onCreate, so they are in place when the
		// base activity's onCreate runs.
		setContentView(R.layout.input_delimiter);
		setAdActivityID(PgCommonMenu.ACTIVITY_ID_INFO.inputLaptimeFileDelimiterActivity);
		
		PgCommonAd.argAdInfo	aInfo = new PgCommonAd.argAdInfo( this, this, this, PgCommonAd.getMainInfo() );
		aInfo.bMain = false;
		aInfo.bDEBUG = BuildConfig.bDEBUG;
		aInfo.bDEBUG_releaseId = false;
		aInfo.iLinearLayoutID = R.id.lladView1;
		aInfo.iBannerAdId = R.string.admob_id_7;
		new PgCommonAd().setAdInfo( aInfo );
		
		super.onCreate(savedInstanceState);
		
		// Preferences are loaded before the style is copied, so the screen opens on the saved
		// values.
		PgCommon.pShared = getSharedPreferences(PgCommon.string_SharedPreferences, Context.MODE_PRIVATE);
		PgCommon.load_preferences();
		
		// A local copy; choices made on this screen reach the shared settings only through OK.
		iLaptimeFileDelimiterStyle = PgCommon.PgInfo.iLaptimeFileDelimiterStyle;
		
		initView();
		
		PgCommon.screen_roate(this);
	}
	
	private void initView()
	{
		boolean		bEnabled = false;

		ed_delimiter = findViewById( R.id.ed_delimiter );
		ed_delimiter.setText( PgCommon.PgInfo.sLaptimeFileDelimiter );
		
		// The array is indexed by the style constants, so each slot holds the button for that
		// style, and the slot index, set below as the tag, is the style value.
		rbtn_delimiter = new RadioButton[ PgCommonConstants.LAPFILE_DELIMITER_LIST_STYLE.count ];
		rbtn_delimiter[ PgCommonConstants.LAPFILE_DELIMITER_LIST_STYLE.style_colon ] = findViewById( R.id.rbtn_delimiter01 );
		rbtn_delimiter[ PgCommonConstants.LAPFILE_DELIMITER_LIST_STYLE.style_tab ] = findViewById( R.id.rbtn_delimiter02 );
		rbtn_delimiter[ PgCommonConstants.LAPFILE_DELIMITER_LIST_STYLE.style_semicolon ] = findViewById( R.id.rbtn_delimiter03 );
		rbtn_delimiter[ PgCommonConstants.LAPFILE_DELIMITER_LIST_STYLE.style_comma ] = findViewById( R.id.rbtn_delimiter04 );
		rbtn_delimiter[ PgCommonConstants.LAPFILE_DELIMITER_LIST_STYLE.style_slash ] = findViewById( R.id.rbtn_delimiter05 );
		rbtn_delimiter[ PgCommonConstants.LAPFILE_DELIMITER_LIST_STYLE.style_space ] = findViewById( R.id.rbtn_delimiter06 );
		rbtn_delimiter[ PgCommonConstants.LAPFILE_DELIMITER_LIST_STYLE.style_others ] = findViewById( R.id.rbtn_delimiter07 );
		
		// Checks are set before any listener is attached, so the initial state triggers no
		// listener.
		for( int i = 0; i< rbtn_delimiter.length; i++ )
		{
			rbtn_delimiter[ i ].setTag( i );
			rbtn_delimiter[ i ].setChecked( i == iLaptimeFileDelimiterStyle );
		}
		
		//EdDelimiter編集可能化のrbtnID(id:rbtn_delimiter07)決め打ち
		for( int i = 0; i < rbtn_delimiter.length; i++ )
		{
			rbtn_delimiter[ i ].setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if( isChecked )
					{
						// The tag gives the chosen style, and each other button is then unchecked
						// so only one stays checked; unchecking calls this listener with isChecked
						// false, which the check above ignores.
						iLaptimeFileDelimiterStyle = (int) buttonView.getTag();
						boolean bFlg = false;
						for( int i = 0; i < rbtn_delimiter.length; i++ )
						{
							if( i != iLaptimeFileDelimiterStyle )
							{
								rbtn_delimiter[ i ].setChecked( false );
							}
						}
						//EdDelimiter編集可能化
						bFlg = iLaptimeFileDelimiterStyle == PgCommonConstants.LAPFILE_DELIMITER_LIST_STYLE.style_others;
						setEdDelimiter_Enabled( bFlg );
					}
				}
			});
		}
		
		//EdDelimiter編集可能化
		bEnabled = iLaptimeFileDelimiterStyle == PgCommonConstants.LAPFILE_DELIMITER_LIST_STYLE.style_others;
		// Applies the same rule once at start: a saved style of style_others opens with the field
		// editable, and any other style opens with it disabled.
		setEdDelimiter_Enabled( bEnabled );
	}
	
	private void setEdDelimiter_Enabled( boolean bEnabled )
	{
		ed_delimiter.setEnabled( bEnabled );
	}
	
	public void onClickOkCancel( View v )
	{
		int viewid = v.getId();
		
		if( viewid == R.id.btn_ok )
		{
			// The field text is saved together with the style even when a fixed style is chosen.
			PgCommon.PgInfo.sLaptimeFileDelimiter = ed_delimiter.getText().toString();
			PgCommon.PgInfo.iLaptimeFileDelimiterStyle = iLaptimeFileDelimiterStyle;
			PgCommon.save_preferences();
		}
		else if( viewid == R.id.btn_cancel )
		{
		}
		
		// Reached for OK, for Cancel and for any other view id.
		finishActivity();
		return;
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
    }
	
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
    }
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
    }
}
