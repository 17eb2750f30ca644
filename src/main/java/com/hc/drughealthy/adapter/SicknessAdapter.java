/*
 * Lists SicknessInfo entries by their DD_Name instead of toString, and lets the whole list be
 * swapped through setmList.
 */
package com.hc.drughealthy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.hc.drughealthy.R;
import com.hc.drughealthy.model.SicknessInfo;

import java.util.ArrayList;

/**
 * 病症列表
 */
public class SicknessAdapter extends ArrayAdapter<SicknessInfo> {

	public SicknessAdapter(Context context, ArrayList<SicknessInfo> mList) {
		// The adapter starts on its own empty list, so the clear in setmList never empties the
		// caller's list.
		super(context, R.layout.item_sickness, R.id.sickness_name, new ArrayList<SicknessInfo>());
		setmList(mList);
	}

	/**
	 * Replaces all rows with a copy of mList's items; a null list leaves the adapter empty.
	 */
	public void setmList(ArrayList<SicknessInfo> mList) {
		clear();
		if (mList != null) {
			addAll(mList);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// super fills the name view with toString first; the next line overwrites it with DD_Name.
		View row = super.getView(position, convertView, parent);
		((TextView) row.findViewById(R.id.sickness_name)).setText(getItem(position).getDD_Name());
		return row;
	}
}
