/*
 * Shows each string in the tv_item_drugname view of an item_productname row; the given list backs
 * the adapter directly.
 */
package com.hc.drughealthy.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.hc.drughealthy.R;

import java.util.ArrayList;

/**
 * 药品分类、品牌名称列表
 */
public class ProductNameAdapter extends ArrayAdapter<String> {

	public ProductNameAdapter(Context context, ArrayList<String> names) {
		super(context, R.layout.item_productname, R.id.tv_item_drugname, names);
	}
}
