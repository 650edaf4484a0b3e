/*
 * Builds header rows for the lap edit list from the same row layout as the data rows, showing the
 * fixed titles "No.", "LAP" and "SPLIT" in place of times. Both buttons are made invisible, so
 * they keep their space and the title columns line up with the data rows below. No click handlers
 * are set, and getView reads no lap or split times. The count follows the size of the entry list
 * passed in, giving one title row per entry.
 */
package jp.co.ralsafen.nsdev.mini4wdlaptimerv2;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;

public class editLap_InflaterListTitleAdapter extends BaseAdapter
{
	private LayoutInflater                  layoutInflater = null;
	private ArrayList<editLap_InflaterData> listInflaterData = null;
	private Activity                        _activity;
	
	private Context _context;
	
	public editLap_InflaterListTitleAdapter( Context context, ArrayList<editLap_InflaterData> aInflaterData )
	{
		this.layoutInflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		this.listInflaterData = aInflaterData;
		
		_context = context;
		
		return;
	}
	
	public View getView( int position, View convertView, ViewGroup parent )
	{
		if (convertView == null)
		{
			// A new row is inflated only when none is recycled; the titles and button visibility
			// are set again either way.
			convertView = this.layoutInflater.inflate(R.layout.edit_lap_line, null);
		}
		
		PgCommon.PushButton iv_delete = (PgCommon.PushButton) convertView.findViewById(R.id.iv_delete);
		// The delete icon gets a black filter here instead of the white one used on data rows,
		// although it is hidden a few lines below.
		iv_delete.setColorFilter( Nsdev_stdCommon.NSDResource.getColor( this._context, R.color.black ) );
		TextView tv_no = (TextView) convertView.findViewById(R.id.tv_no);
		TextView tv_lap = (TextView) convertView.findViewById(R.id.tv_lap);
		TextView tv_split = (TextView) convertView.findViewById(R.id.tv_split);
		PgCommon.PushButton iv_split = (PgCommon.PushButton) convertView.findViewById(R.id.iv_split);

		int no = this.listInflaterData.get(position).getIndex();

		iv_delete.setImageResource(R.drawable.ic_baseline_delete_forever_48);									// delete
		
		iv_delete.setVisibility( View.INVISIBLE );
		
		// header row: column titles, buttons kept invisible for alignment
		tv_no.setText( "No." );
		tv_lap.setText( "LAP" );
		tv_split.setText( "SPLIT" );

		iv_split.setImageResource(R.drawable.ic_split_v);
		iv_split.setVisibility(View.INVISIBLE );
		
		return convertView;
	}
	
	private Drawable getDrawable_API ( int resId )
	{
		Drawable drawable = null;
		
		drawable = getDrawable_API21( resId );
		
		return ( drawable );
	}
	
	private Drawable getDrawable_API21 ( int resId )
	{
		Drawable drawable = null;
		drawable = this._context.getResources().getDrawable( resId, null );
		return ( drawable );
	}
	
	private Drawable getDrawable_BeforeAPI21 ( int resId )
	{
		Drawable drawable = null;
		drawable = this._context.getResources().getDrawable( resId );
		return ( drawable );
	}
	
	public int getCount( )
	{
		return this.listInflaterData.size();
	}
	
	public Object getItem( int position )
	{
		return this.listInflaterData.get( position );
	}
	
	public long getItemId (int position )
	{
		// The position doubles as the row id.
		return position ;
	}
	
}
