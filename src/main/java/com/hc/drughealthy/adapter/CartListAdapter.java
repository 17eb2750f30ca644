/*
 * Renders shopping-cart rows with a picture, name, price, quantity and check box, and reports plus
 * and minus taps to whoever registered through setOnClick. Selection lives in the state map keyed
 * by position: a key is present only while that row is checked. getView rebuilds each check box
 * from this map, so recycled rows show the right mark. The quantity shown is read from
 * getSC_BuyNum, so a new count appears only once the entity changes and the list is redrawn.
 */
package com.hc.drughealthy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.hc.drughealthy.R;
import com.hc.drughealthy.model.CartListEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class CartListAdapter extends BaseAdapter implements View.OnClickListener {
	private List<CartListEntity> carList;
	private int num;

	private Context context;
	private FinalBitmap mImageLoad;
	private int checkId;
	private OnClick onClick;

	// 控制CheckBox选中状态
	public HashMap<Integer, Boolean> getState() {
		return state;
	}

	public void setState(HashMap<Integer, Boolean> state) {
		this.state = state;
	}

	/**
	 * Keys are row positions and every stored value is true, because an unchecked row is removed
	 * rather than stored as false.
	 */
	HashMap<Integer, Boolean> state = new HashMap<Integer, Boolean>();

	public CartListAdapter(Context context, List<CartListEntity> carList) {
		if (carList != null) {
			this.carList = carList;
		} else {
			this.carList = new ArrayList<CartListEntity>();
		}
		this.context = context;

		// Images load asynchronously, show a placeholder while loading, and are scaled to at most
		// 480 by 800.
		mImageLoad = FinalBitmap.create(context);
		mImageLoad.configLoadingImage(R.drawable.ump_main_progressbar);
		mImageLoad.configBitmapMaxWidth(480);
		mImageLoad.configBitmapMaxHeight(800);
	}

	@Override
	public int getCount() {
		return carList.size();
	}

	@Override
	public Object getItem(int position) {
		return carList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_cart, null);
			holder.ivcartPic = (ImageView) convertView.findViewById(R.id.iv_item_cart);
			holder.tvCartName = (TextView) convertView.findViewById(R.id.tv_item_cart_name);
			holder.tvCartPrice = (TextView) convertView.findViewById(R.id.tv_item_cart_price);
			holder.checkBoxSingle = (CheckBox) convertView.findViewById(R.id.checkBox_item_cart_single);
			holder.tvNum = (TextView) convertView.findViewById(R.id.tv_item_cart_num);
			holder.tvIncrease = (TextView) convertView.findViewById(R.id.cart_increase);
			holder.tvRecudce = (TextView) convertView.findViewById(R.id.cart_recudce);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CartListEntity cartList = (CartListEntity) getItem(position);
		String pathUrl = cartList.getSC_ProImage();
		String cartName = cartList.getSC_ProName();
		double cartPrice = cartList.getSC_MallPrice();
		int num = cartList.getSC_BuyNum();
		// A null image path shows the placeholder directly, which replaces any picture left on a
		// recycled row.
		if (pathUrl != null) {
			mImageLoad.display(holder.ivcartPic, pathUrl);
		} else {
			holder.ivcartPic.setImageResource(R.drawable.ump_main_progressbar);
		}
		holder.tvNum.setText(String.valueOf(num));
		// The position goes into each button's tag so the shared onClick can tell which row was
		// tapped.
		holder.tvIncrease.setTag(position);
		holder.tvIncrease.setOnClickListener(this);
		holder.tvRecudce.setTag(position);
		holder.tvRecudce.setOnClickListener(this);
		// 设置CheckBox的选中状态
		holder.checkBoxSingle.setTag(position);
		holder.checkBoxSingle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				checkId = (Integer) buttonView.getTag();
				if (isChecked) {
					state.put(checkId, isChecked);
					setState(state);
				} else {
					state.remove(checkId);
					setState(state);
				}
			}
		});
		holder.checkBoxSingle.setChecked(state.get(position) != null);
		holder.tvCartName.setText(cartName);
		// Prints the raw double, so 12.5 gives "￥12.5" and 10 gives "￥10.0".
		holder.tvCartPrice.setText("￥" + String.valueOf(cartPrice));
		return convertView;
	}

	@Override
	public void onClick(View view) {
		// Increase reports ident 1 and reduce reports ident 0, each with the row position from the
		// tag; with no listener set, the tap is dropped.
		switch (view.getId()) {
			case R.id.cart_increase:
				if (onClick != null) {
					onClick.OnClickLineser((Integer) view.getTag(), 1);
				}
				break;
			case R.id.cart_recudce:
				if (onClick != null) {
					onClick.OnClickLineser((Integer) view.getTag(), 0);
				}
				break;
			default:
				break;
		}
	}


	class ViewHolder {
		private TextView tvCartName;
		private TextView tvCartPrice;
		private TextView tvNum;
		private TextView tvIncrease;
		private TextView tvRecudce;
		private ImageView ivcartPic;
		private CheckBox checkBoxSingle;
	}

	public interface OnClick {
		void OnClickLineser(int position, int ident);

	}

	public void setOnClick(OnClick onClick) {
		this.onClick = onClick;
	}
}
