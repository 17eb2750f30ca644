/*
 * Backs a list of delivery contacts, where each row shows one AddressHuman's consignee, phone,
 * detail address and a province, city and district line. The list passed in is kept by reference,
 * so changes to it appear after notifyDataSetChanged. A null list becomes an empty one, which
 * gives zero rows. Rows are recycled through a ViewHolder stored as the view's tag.
 */
package com.hc.drughealthy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hc.drughealthy.R;
import com.hc.drughealthy.model.AddressHuman;

import java.util.ArrayList;
import java.util.List;

public class AddressHumanListAdapter extends BaseAdapter{

	private List<AddressHuman> humanList;
	private Context mContext;
	
	private static final String TAG = "AddresshumanListAdapter";
	
	public AddressHumanListAdapter(Context context,List<AddressHuman> humanList){
		
		if(humanList!=null){
			this.humanList = humanList;
		}else{
			this.humanList = new ArrayList<AddressHuman>();
		}
		this.mContext = context;
	}
	
	@Override
	public int getCount() {
		return humanList.size();
	}

	@Override
	public Object getItem(int position) {
		return humanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id follows the row's place in the list rather than the
		// contact.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its four TextViews are looked up once; a recycled row takes
		// its holder back from the tag and skips findViewById.
		if(convertView==null){
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_address_human, null);
			holder.tvName = (TextView)convertView.findViewById(R.id.tv_item_address_human_name);
			holder.tvPhone = (TextView)convertView.findViewById(R.id.tv_item_address_human_phone);
			holder.tvDetailAddress = (TextView)convertView.findViewById(R.id.tv_item_address_human_detailaddress);
			holder.tvAreaSelection = (TextView)convertView.findViewById(R.id.tv_item_address_human_areaselection);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		AddressHuman human = (AddressHuman)getItem(position);
		String name = human.getDA_Consignee();
		String phone = human.getDA_CellPhone();
		String address = human.getDA_Address();
		String DA_Province = human.getDA_Province();
		String DA_City = human.getDA_City();
		String DA_District  =human.getDA_District();
		// Joins the three parts with dashes: province A, city B and district C give "A— B —C". A
		// null part prints as "null" through string concatenation.
		String area_String = DA_Province+"— "+DA_City+" —"+DA_District;
		holder.tvName.setText(name);
		holder.tvPhone.setText(phone);
		holder.tvDetailAddress.setText(address);
		holder.tvAreaSelection.setText(area_String);
		return convertView;
	}

	class ViewHolder{
		private TextView tvName;
		private TextView tvPhone;
		private TextView tvDetailAddress;
		private TextView tvAreaSelection;
	}
	
}
