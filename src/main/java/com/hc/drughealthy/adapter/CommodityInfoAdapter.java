/*
 * Shows a fixed category menu of four rows, each with a drawable and two texts taken from parallel
 * arrays at the same index. The row count comes from images, so only the first four of the eleven
 * names are shown. getItem returns the position itself rather than data.
 */
package com.hc.drughealthy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hc.drughealthy.R;
import com.hc.drughealthy.utils.Person;

import java.util.ArrayList;

public class CommodityInfoAdapter extends BaseAdapter {
	private int[] images=new int[]{R.drawable.nutrition_healthcare,R.drawable.chinese_drug,R.drawable.shenerguixi,R.drawable.medical_instrument};
	private String[] strings={"营养保健","中西药品","参茸贵细","医疗器械","女性专区","儿科专区","男性专区","老人专区","保健专区","家庭常备","计生用品"};
	private String[] string={"润喉 维生素类 补钙 补血","呼吸系统 妇科用药 儿科用药","花茶 西洋参","计生用品 糖尿病 护膝护腰"};
	private Context mcontext;
	private ArrayList<Person> arrayList;

	public CommodityInfoAdapter(Context context) {
		mcontext=context;
	}
	@Override
	public int getCount() {
		return images.length;
	}
	@Override
	public Object getItem(int position) {
		return position;

	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position,View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view that is not a RelativeLayout is not reused and a fresh row is inflated
		// instead, so the holder is only read back from views this adapter built.
		if(convertView==null||!(convertView instanceof RelativeLayout)){
			//加载布局为一个视图
			convertView=LayoutInflater.from(mcontext).inflate(R.layout.item_productfirstinfo, null);
			holder=new ViewHolder();
			//在View视图中查找子控件
			holder.iv = (ImageView) convertView.findViewById(R.id.im_imageclass);
			holder.textView=(TextView) convertView.findViewById(R.id.tv_classcontext);
			holder.view=(TextView) convertView.findViewById(R.id.tv_classdetail);
			//加载ViewHolder
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// Position 2, for example, takes the third drawable, name and subtitle. All three arrays
		// must hold at least images.length entries, or indexing fails.
		holder.iv.setImageResource(images[position]);
		holder.textView.setText(strings[position]);
		holder.view.setText(string[position]);
		return convertView;
	}

	private final  class ViewHolder{
		ImageView iv;
		TextView textView;
		TextView view;
	}
}
