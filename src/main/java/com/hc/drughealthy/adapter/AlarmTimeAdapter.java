/*
 * Shows a list of time strings, one per row, each put as-is into the single TextView of the
 * take-drug time layout. A null list is replaced by an empty one, so the count is zero. getCount
 * logs the size each time the list view asks for it.
 */
package com.hc.drughealthy.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hc.drughealthy.R;

import java.util.ArrayList;
import java.util.List;

public class AlarmTimeAdapter extends BaseAdapter{

	private List<String> timeList;
	private Context mContext;
	
	private static final String TAG= "AlarmTimeAdapter";
	
	public AlarmTimeAdapter(Context context,List<String> timeList){
		if(timeList!=null){
			this.timeList = timeList;
		}else{
			this.timeList = new ArrayList<String>();
		}
		this.mContext = context;
	}
	
	@Override
	public int getCount() {
		Log.i(TAG, String.valueOf(timeList.size()));
		return timeList.size();
	}

	@Override
	public Object getItem(int position) {
		return timeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh row is inflated and looked up; a recycled one reuses the holder from its
		// tag. In both cases the text is overwritten for the current position.
		if(convertView==null){
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_takedrug_time, null);
			holder.tvHour = (TextView)convertView.findViewById(R.id.tv_item_takedrug_time_hour);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		String strTime = (String)getItem(position);
		holder.tvHour.setText(strTime);
		return convertView;
	}
	
	class ViewHolder{
		private TextView tvHour;
		private TextView tvShiDuan;
	}
}
