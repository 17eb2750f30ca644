/*
 * Lists reminder records of type Information and lets each row delete its record from the local
 * database. The list starts null and is filled by setmList, which refreshes the view; getCount
 * treats null as empty. Tapping a row's edit text opens a confirmation dialog. Confirming calls
 * DeleteMemoInfo on DataBaseManage, then updata reloads every record and switches static views on
 * TakeDrugReminderActivity between the list and its empty state.
 */
package com.hc.drughealthy.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hc.drughealthy.R;
import com.hc.drughealthy.activity.TakeDrugReminderActivity;
import com.hc.drughealthy.db.DataBaseManage;
import com.hc.drughealthy.domain.Information;

import java.util.ArrayList;

public class TakeDrugRemindAdapter extends BaseAdapter {

	/**
	 * Null until setmList is called; updata later replaces it with the result of a fresh database
	 * query.
	 */
	private ArrayList<Information> mList;

	private Context mContext;
	/**
	 * One DataBaseManage serves both deleting a record and reloading the list.
	 */
	DataBaseManage helper;

	public TakeDrugRemindAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		helper = new DataBaseManage(mContext);
	}


	//对list集合填充数据的方法
	public void setmList(ArrayList<Information> mList) {
		this.mList = mList;
		notifyDataSetChanged();//主动刷新
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position) == null ? null : position >= 0 ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mVh = null;
		View v = null;


		// A view is reused only if it is a RelativeLayout, since its ViewHolder is read back from
		// the tag; any other view gets a freshly inflated row.
		if (convertView == null || !(convertView instanceof RelativeLayout)) {
			v = View.inflate(mContext, R.layout.item_take_drug_remind, null);
			mVh = new ViewHolder();
			mVh.takedrugName = (TextView) v.findViewById(R.id.tv_drugname);
			mVh.takedrugTime = (TextView) v.findViewById(R.id.tv_drugtime);
			mVh.takedrugDateStart = (TextView) v.findViewById(R.id.tv_drugdate);
			mVh.takedrugDateEnd = (TextView) v.findViewById(R.id.tv_drugend);
			mVh.takedrugNumber = (TextView) v.findViewById(R.id.tv_drugnumber);
			mVh.takedrugEditor = (TextView) v.findViewById(R.id.tv_editor);
			mVh.takedrugClass = (TextView) v.findViewById(R.id.tv_drugclass);

			v.setTag(mVh);
		} else {
			v = convertView;
			mVh = (ViewHolder) v.getTag();
		}
		// Captured by the listener below. A new listener replaces the old one on every bind, so a
		// recycled row deletes the item at its current position.
		final int pos = position;
		//删除
		mVh.takedrugEditor.setOnClickListener(new View.OnClickListener() {
			@SuppressLint({"ResourceAsColor", "NewApi"})
			@Override
			public void onClick(View v) {
				Log.e("adapter", "123456");
					new AlertDialog.Builder(mContext)
							.setTitle("信息提示")
							.setMessage("操作该条信息！！！")
							.setPositiveButton("是", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Deletes the record at pos in the list held when the dialog
									// was confirmed. updata then replaces mList with a new query,
									// so later positions follow the database's order.
									helper.DeleteMemoInfo(mList.get(pos));
									updata();
									Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
								}
							})
							.setNegativeButton("否", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							})
							.show().setCanceledOnTouchOutside(true);
				}
		});



		mVh.takedrugName.setText(String.valueOf(mList.get(position).getTakeDrugName()));
		mVh.takedrugTime.setText(String.valueOf(mList.get(position).getTakeDrugTime()));
		mVh.takedrugDateStart.setText(String.valueOf(mList.get(position).getTakeDrugDateStart()));
		mVh.takedrugDateEnd.setText(String.valueOf(mList.get(position).getTakeDrugDateEnd()));
		// Concatenating with an empty string turns the amount into text for setText.
		mVh.takedrugNumber.setText(mList.get(position).getTakeDrugNumber()+"");
		mVh.takedrugClass.setText(String.valueOf(mList.get(position).getTakeDrugClass()));

		return v;
	}

	private void updata() {
		// The list is replaced by one query, while the visibility switch uses the size of a second
		// query. With at least one record, r1 and r2 are hidden and listRelative is shown; with
		// none, the reverse.
		mList = helper.queryAllMemo();
		if (helper.queryAllMemo().size() > 0) {
			// These static views on TakeDrugReminderActivity must already be set before any delete
			// is confirmed.
			TakeDrugReminderActivity.r1.setVisibility(View.GONE);
			TakeDrugReminderActivity.r2.setVisibility(View.GONE);
			TakeDrugReminderActivity.listRelative.setVisibility(View.VISIBLE);
		} else {
			TakeDrugReminderActivity.r1.setVisibility(View.VISIBLE);
			TakeDrugReminderActivity.r2.setVisibility(View.VISIBLE);
			TakeDrugReminderActivity.listRelative.setVisibility(View.GONE);

		}
		// Redraws the rows from the newly queried list.
		TakeDrugRemindAdapter.this.notifyDataSetChanged();

	}

	private class ViewHolder {


		private TextView takedrugName;              //药名
		private TextView takedrugTime;      //服用药时间
		private TextView takedrugDateStart; //吃药第一天
		private TextView takedrugDateEnd;    //最后一天
		private TextView takedrugNumber;   //药量
		private TextView takedrugClass;   //类别
		private TextView takedrugEditor;    //编辑

	}
}
