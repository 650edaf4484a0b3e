/*
 * Shows the edit list of recorded laps, one row per entry, each with a number, lap time, split
 * time and buttons to delete or split that lap. Each entry supplies only an index, and the times
 * are read by that index from the shared PgCommon.PgInfo.taInfo laps and splits lists, so those
 * lists must hold every index the entries carry. The delete and split buttons each open a
 * confirmation dialog. Pressing OK has PgCommon.refreshTime change the shared times and then tells
 * the registered ClickInfo listener, which handles the rest of the update.
 */
package jp.co.ralsafen.nsdev.mini4wdlaptimerv2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;

public class editLap_InflaterListAdapter extends BaseAdapter
{
	private LayoutInflater                  layoutInflater = null;
	/**
	 * Its size sets the row count, and each entry's getIndex value picks which lap that row shows.
	 */
	private ArrayList<editLap_InflaterData> listInflaterData = null;
	private Activity                        _activity;
	
	/**
	 * Optional listener told after OK in a dialog; when it is null the shared times still change
	 * but no one is told.
	 */
	public ClickInfo	clickInfo = null;
	private Context _context;
	
	public editLap_InflaterListAdapter( Context context, ArrayList<editLap_InflaterData> aInflaterData )
	{
		this.layoutInflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		this.listInflaterData = aInflaterData;
		
		_context = context;
		
		return;
	}
	
	public View getView( int position, View convertView, ViewGroup parent )
	{
		// A recycled row keeps tags and listeners from the lap it showed before, so its tags and
		// texts are set again below for this lap.
		if (convertView == null)
		{
			convertView = this.layoutInflater.inflate(R.layout.edit_lap_line, null);
		}
		
		PgCommon.PushButton iv_delete = (PgCommon.PushButton) convertView.findViewById(R.id.iv_delete);
		TextView tv_no = (TextView) convertView.findViewById(R.id.tv_no);
		TextView tv_lap = (TextView) convertView.findViewById(R.id.tv_lap);
		TextView tv_split = (TextView) convertView.findViewById(R.id.tv_split);
		PgCommon.PushButton iv_split = (PgCommon.PushButton) convertView.findViewById(R.id.iv_split);

		int no = this.listInflaterData.get(position).getIndex();

		// The tag carries the lap index rather than the list position, so the click handler reads
		// the matching entry of laps and splits even when the two differ.
		iv_delete.setTag( no );
		iv_delete.setColorFilter( Nsdev_stdCommon.NSDResource.getColor( this._context, R.color.white ) );
		iv_delete.setImageResource(R.drawable.ic_baseline_delete_forever_48);									// delete
		
		iv_delete.setClickable(true);
		
		iv_delete.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The dialog message is built from the lap's one-based number and its current lap
				// and split times, read at click time rather than when the row was drawn.
				int index_delete = (int) v.getTag();
				String sMessage = "";

				sMessage += "No." + String.valueOf(index_delete + 1) + "\n";
				sMessage += "LAP : " + PgCommon.convertTime(_context, PgCommon.PgInfo.taInfo.laps.get(index_delete)) + "\n";
				sMessage += "SPLIT : " + PgCommon.convertTime(_context, PgCommon.PgInfo.taInfo.splits.get(index_delete)) + "\n";
				sMessage += _context.getString(R.string.msg_lap_delete);

				AlertDialog.Builder builder;
				builder = new AlertDialog.Builder(_context);
				builder.setTitle(R.string.menu_edit_lap_delete);
				builder.setMessage(sMessage);
				builder.setPositiveButton(_context.getString(R.string.msg_ok), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// The lap at this index is removed from the shared times before the
						// listener is told, so the listener sees the changed data.
						PgCommon.refreshTime(PgCommon.PgInfo.taInfo, index_delete, PgCommonConstants.TimeChangeStyle.Style_Delete);
						if( editLap_InflaterListAdapter.this.clickInfo != null ) editLap_InflaterListAdapter.this.clickInfo.deleteOk(index_delete);
						dialog.cancel();
				}
				});
				builder.setNegativeButton(_context.getString(R.string.msg_cancel), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.cancel();
				}
				});
				builder.create().show();
				// Runs as soon as the dialog is shown, before the user answers; any redraw after
				// OK relies on clickInfo.deleteOk.
				notifyDataSetChanged();
			}
		});
		
		// Pads the one-based number to four characters, e.g. index 0 becomes "   1".
		String sNo = String.format("%4d", no + 1);
		String sLap = PgCommon.convertTime( this._context, PgCommon.PgInfo.taInfo.laps.get(no) );
		String sSplit = PgCommon.convertTime( this._context, PgCommon.PgInfo.taInfo.splits.get(no) );
		tv_no.setText( sNo );
		tv_lap.setText( sLap );
		tv_split.setText( sSplit );

		iv_split.setTag( no );
		iv_split.setImageResource(R.drawable.ic_split_v);
		
		// The cast binds before the remainder, so this is the lap value modulo 1000, e.g. a lap of
		// 12345 gives 345 and a lap of 12001 gives 1.
		long  lap_millis = (int) PgCommon.PgInfo.taInfo.laps.get(no).longValue() % 1000;
		
		PgCommon.setLog( "getView", 1, new String[]{ "sNo", "slap", "lap_millis" }, new Object[]{ sNo, sLap, lap_millis } );
		
		// The split button is hidden when that remainder is 0 or 1; otherwise it is shown and
		// given a click handler, so 345 shows it and 1 hides it.
		if( lap_millis <= 1 )
		{
			iv_split.setVisibility( View.INVISIBLE );
		}
		else
		{
			iv_split.setVisibility( View.VISIBLE );
			iv_split.setColorFilter( Nsdev_stdCommon.NSDResource.getColor( this._context, R.color.white ) );
			iv_split.setClickable(true);
			iv_split.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					int index_split = (int) v.getTag();
					String sMessage = "";

					sMessage += "No." + String.valueOf(index_split + 1) + "\n";
					sMessage += "LAP : " + PgCommon.convertTime(_context, PgCommon.PgInfo.taInfo.laps.get(index_split)) + "\n";
					sMessage += "SPLIT : " + PgCommon.convertTime(_context, PgCommon.PgInfo.taInfo.splits.get(index_split)) + "\n";
					sMessage += _context.getString(R.string.msg_lap_split);

					AlertDialog.Builder builder;
					builder = new AlertDialog.Builder(_context);
					builder.setTitle(R.string.menu_edit_lap_split);
					builder.setMessage(sMessage);
					builder.setPositiveButton(_context.getString(R.string.msg_ok), new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							// The lap at this index is split in the shared times before the
							// listener is told.
							PgCommon.refreshTime(PgCommon.PgInfo.taInfo, index_split, PgCommonConstants.TimeChangeStyle.Style_Split);
							if( editLap_InflaterListAdapter.this.clickInfo != null ) editLap_InflaterListAdapter.this.clickInfo.splitOk(index_split);
							dialog.cancel();
					}
					});
					builder.setNegativeButton(_context.getString(R.string.msg_cancel), new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.cancel();
					}
					});
					builder.create().show();
					notifyDataSetChanged();
				}
			});
		}
		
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
		// The position doubles as the id, so ids move when entries before a row are removed.
		return position ;
	}
	
	public void setActivity( Activity	a )
	{
		_activity = a;
		return;
	}
	
	/**
	 * Only checks that both positions lie inside the entry list and then refreshes the rows; the
	 * entries themselves are not moved here.
	 */
	public void changePosition(int fromPosition, int toPosition)
	{
		if (fromPosition < 0 || toPosition < 0 || fromPosition >= this.listInflaterData.size() || toPosition >= this.listInflaterData.size())
		{
			return;
		}
		
		this.notifyDataSetChanged();

		return ;
	}
	
	/**
	 * Implemented by the screen that owns the list, and called with the lap index once the user
	 * has confirmed a delete or split and the shared times have been changed.
	 */
	public interface ClickInfo
	{
		public void deleteOk( int index_delete);		// 確認dialogでＯＫを押したときの処理をClickInfoを実装したクラスに記述します
		public void splitOk( int index_split);		// 確認dialogでＯＫを押したときの処理をClickInfoを実装したクラスに記述します
	}
	
}
