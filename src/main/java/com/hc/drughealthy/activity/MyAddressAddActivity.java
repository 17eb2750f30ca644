/*
 * Collects a delivery address (recipient name, phone, detail text and a province/city/district
 * chosen in AreaSelectionActivity) and posts it to the address endpoint with action
 * address_addorupdate. setupView reads the launching intent: when ADDRESS_BOOLEAN is true the
 * screen works as an edit and sends the ADDRESS_ID value as adid, otherwise it adds a new address.
 * The area row starts the picker for a result, and onActivityResult stores the three area parts
 * and shows them joined. The confirm button checks the four inputs before AddLocation sends them,
 * and an "ok" reply reopens the address list and finishes this screen.
 */
package com.hc.drughealthy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import com.hc.drughealthy.R;
import com.hc.drughealthy.utils.ActivityStackControlUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melteto.base.AreaSelectionActivity;
import com.melteto.base.network.HttpAssist;
import com.melteto.base.util.Tools;
import com.melteto.base.view.ProgressDialogMy;

public class MyAddressAddActivity extends BaseActivity implements View.OnClickListener{
	private static final String TAG = "MyAddressAddActivity";
	
	private EditText etName;
	private EditText etPhone;
	private EditText etDetailAddress;
	private Button btnCompletion;
	private TableRow tableRowArea;
	private TextView tvarea;
	/**
	 * Area parts set only in onActivityResult. They stay null until a selection comes back, and
	 * AddLocation sends them as Prov, City and district.
	 */
	private String areaProvince;
	private String areaCity;
	private String areaCouny;
	/**
	 * Trimmed copies of the inputs, taken on each confirm click and read later by AddLocation.
	 */
	private String name;
	private String phone;
	private String detailAddress;
	private String area;
	private ProgressDialogMy mDialog;
	private int addId;
	/**
	 * addressId is the id of the address being edited and isManager selects edit mode. Both come
	 * from the intent sent by MyAddressManagerActivity.
	 */
	private int addressId;
	private boolean isManager;
	
	/**
	 * Request code for the area picker. onActivityResult also compares the returned result code
	 * against it.
	 */
	public static final int ADD_ADDRESS = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowNoTitle(true, true, true, false);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_address_add);
		// Paired with the remove call in onDestroy.
		ActivityStackControlUtil.add(this);
		setupView();
		addListener();
	}

	private void setupView() {
		// Falls back to 111 when the intent has no id extra, as in add mode. The value only
		// reaches the server when isManager is true.
		addressId = this.getIntent().getIntExtra(MyAddressManagerActivity.ADDRESS_ID, 111);
		Log.i(TAG, String.valueOf(addressId));
		isManager = this.getIntent().getBooleanExtra(MyAddressManagerActivity.ADDRESS_BOOLEAN, false);
		if (isManager) {
			this.setTitle("修改收货地址");
		} else {
			this.setTitle("添加收货地址");
		}
		mDialog = new ProgressDialogMy(this);
		etName = (EditText) findViewById(R.id.et_address_add_name);
		etPhone = (EditText) findViewById(R.id.et_address_add_phone);
		etDetailAddress = (EditText) findViewById(R.id.et_address_add_detail_address);
		btnCompletion = (Button) findViewById(R.id.btn_address_add_ok);
		tableRowArea = (TableRow) findViewById(R.id.tablerow_my_address_add);
		tvarea = (TextView) findViewById(R.id.tv_my_address_add_area_selection);
	}
	
	private void addListener() {
		btnCompletion.setOnClickListener(this);
		tableRowArea.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tablerow_my_address_add:
			Intent intent = new Intent(this,AreaSelectionActivity.class);
			startActivityForResult(intent, ADD_ADDRESS);
			break;
		case R.id.btn_address_add_ok:
			// The values are captured before validation, so AddLocation sends exactly the text
			// that was checked.
			name = etName.getText().toString().trim();
			phone = etPhone.getText().toString().trim();
			detailAddress = etDetailAddress.getText().toString().trim();
			area = tvarea.getText().toString().trim();
			// Checks run in order and stop at the first empty value with a prompt. For example, a
			// filled name with a blank phone shows the phone prompt and sends nothing.
			if (TextUtils.isEmpty(name)) {
				Tools.showStrInfo(this, "请输入收货人名字");
				break;
			}
			if (TextUtils.isEmpty(phone)) {
				Tools.showStrInfo(this, "请输入联系电话");
				break;
			}
			if (TextUtils.isEmpty(detailAddress)) {
				Tools.showStrInfo(this, "请输入详细地址");
				break;
			}
			// area is read from the label that onActivityResult fills after a selection.
			if (TextUtils.isEmpty(area)) {
				Tools.showStrInfo(this, "请设置区域");
				break;
			}
			AddLocation();
			break;
		default:
			break;
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The branch is chosen by resultCode, so the picker must return a result code equal to
		// ADD_ADDRESS for the selection to be applied.
		switch (resultCode) {
		case ADD_ADDRESS:
			if (data != null) {
				areaProvince = data.getStringExtra("com.www.weiwei.AREA_SELECTION");
				areaCity = data.getStringExtra("com.www.weiwei.AREA_CITY");
				areaCouny = data.getStringExtra("com.www.weiwei.AREA_COUNY");
				// For parts A, B and C the label reads "A— B —C", with the spaces on opposite
				// sides of the two separators.
				String area = areaProvince+"— "+areaCity+" —"+areaCouny;
				tvarea.setText(area);
			}
			break;

		default:
			break;
		}
	}
	
	private void AddLocation() {
		// Both callbacks dismiss this dialog. On a 200 reply it is closed before the result text
		// is examined.
		mDialog.show();
		mDialog.setMessage("正在加载地址信息");
		StringBuilder sBuilder=new StringBuilder();
		sBuilder.append("http://api.example:8089/PhoneInterface/");
		sBuilder.append("vip/address.ashx?");
		String url = sBuilder.toString();
		if (!TextUtils.isEmpty(url)) {
			com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
			params.put("action", "address_addorupdate");//Request method
			// userId is not declared in this class and is inherited from BaseActivity.
			params.put("u_id",userId);
			// Only edit mode sends adid. Add mode sends the same action without it.
			if (isManager) {
				params.put("adid",String.valueOf(addressId));
			}
			params.put("Prov",areaProvince);
			params.put("City",areaCity);
			params.put("district",areaCouny);
			params.put("address",detailAddress);
			params.put("person",name);
			params.put("phone",phone);
			HttpAssist.post(url, params, new AsyncHttpResponseHandler(){

				@Override
				public void onSuccess(int statusCode, String result) {
					// All handling happens only for status 200, including dismissing the dialog.
					if (statusCode == 200) {
						if (mDialog != null && mDialog.isShowing()) {
							mDialog.dismiss();
						}
						// A reply other than "ok" or "error" shows no message.
						if ("ok".equals(result)) {
							// Opens a new address list, which loads server data in its onCreate,
							// then closes this screen.
							MyAddressAddActivity.this.startActivity(new Intent(MyAddressAddActivity.this,MyAddressManagerActivity.class));
							MyAddressAddActivity.this.finish();
						} else if ("error".equals(result)) {
							Tools.showStrInfo(MyAddressAddActivity.this, "添加地址失败,请重新添加");
						}
					}
				}
				@Override
				public void onFailure(Throwable error, String content) {
					if (mDialog != null && mDialog.isShowing()) {
						mDialog.dismiss();
					}
					Tools.showIntInfo(MyAddressAddActivity.this, R.string.network_failure);
				}

				
			});
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStackControlUtil.remove(this);
	}

}
