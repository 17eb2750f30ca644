/*
 * Runs the account tab. When the view is created it reads the saved phone number and password from
 * preferences, then shows either a login prompt or the phone number. Taps on the listed views are
 * routed to account screens, and the three order-status icons all open MyOrderActivity with a
 * status label in the HANDLER extra. Most taps go through onClick, which checks the credentials
 * cached by setData and sends the user to login when both are empty. The login and register text
 * views have their own listeners and skip that check.
 */
package com.hc.drughealthy.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hc.drughealthy.R;
import com.hc.drughealthy.activity.MyAddressManagerActivity;
import com.hc.drughealthy.activity.MyCollectionActivity;
import com.hc.drughealthy.activity.MyIdeaActivity;
import com.hc.drughealthy.activity.MyNumberManagerActivity;
import com.hc.drughealthy.activity.MyOrderActivity;
import com.hc.drughealthy.activity.UserLoginActivity;
import com.hc.drughealthy.activity.UserRegisterActivity;
import com.hc.drughealthy.activity.UserSettingsActivity;
import com.hc.drughealthy.utils.PreferenceUtil;
import com.melteto.base.util.Tools;

public class FragmentMySelf extends Fragment implements View.OnClickListener {
	
	public static final String HANDLER = "cn.www.weiwei.My.HANDLER";
	
	private final String TAG = "FragmentMySelf";
	
	private ImageView ivSettings;
	private TextView tvLogin;
	private TextView tvRegister;
	private TextView tvUserPhone;
	private TextView tvMyNumber;
	private TextView tvMyAddress;
	private TextView tvMyCollect;
	private TextView tvMyComment;
	private TextView tvMyIdea;
	private ImageView handlerView;
	private ImageView completeView;
	private ImageView waitView;
	
	private String userName;
	private String userPassword;
	protected static final String keyWord = "keyword";
	protected static final String drugIdList = "id";
	protected static final String drugListName = "result";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_myself, null);
		// setData has to run before setupView, which calls equals on userName and userPassword.
		// The values are read once per view creation, so a login made elsewhere shows up here only
		// after the view is created again.
		setData();
		setupView(view);
		addListener();
		return view;
	}
	
	private void setData() {
		userName = PreferenceUtil.getString("cn.www.weiwei.User.USER_PHONE_NUM", "");
		userPassword = PreferenceUtil.getString("cn.www.weiwei.User.USER_PASSWORD", "");
	}
	
	private void setupView(View view) {
		ivSettings = (ImageView) view.findViewById(R.id.iv_fragment_myself_setting);
		tvLogin = (TextView) view.findViewById(R.id.tv_myself_click_login);
		tvRegister = (TextView) view.findViewById(R.id.tv_fragment_myself_register);
		tvUserPhone = (TextView) view.findViewById(R.id.tv_myself_user_phone_name);
		tvMyNumber = (TextView) view.findViewById(R.id.tv_fragment_myself_number);
		tvMyAddress = (TextView) view.findViewById(R.id.tv_fragment_myself_address);
		tvMyCollect = (TextView) view.findViewById(R.id.tv_fragment_myself_collect);
		tvMyComment = (TextView) view.findViewById(R.id.tv_fragment_myself_comment);
		tvMyIdea = (TextView) view.findViewById(R.id.tv_fragment_myself_idea);
		handlerView = (ImageView) view.findViewById(R.id.iv_fragment_myself_handle);
		completeView = (ImageView) view.findViewById(R.id.iv_fragment_myself_complete);
		waitView = (ImageView) view.findViewById(R.id.iv_fragment_myself_wait);
		// Only two cases are handled, both empty and both set. If exactly one value is stored,
		// neither branch runs and the views keep their layout defaults.
		if(userName.equals("") && userPassword.equals("")) {
			tvLogin.setVisibility(View.VISIBLE);
		} else if((!userName.equals("")) && (!userPassword.equals(""))) {
			tvLogin.setVisibility(View.GONE);
			tvUserPhone.setVisibility(View.VISIBLE);
			tvUserPhone.setText(userName);
		}
	}
	
	private void addListener() {
		ivSettings.setOnClickListener(this);
		tvLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishes the host activity after starting login, so pressing back from login
				// cannot return to it; the register listener leaves the host running.
				Intent intentLogin = new Intent(getActivity(), UserLoginActivity.class);
				startActivity(intentLogin);
				getActivity().finish();
			}
		});
		tvRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), UserRegisterActivity.class));
			}
		});
		handlerView.setOnClickListener(this);
		completeView.setOnClickListener(this);
		waitView.setOnClickListener(this);
		tvMyNumber.setOnClickListener(this);
		tvMyAddress.setOnClickListener(this);
		tvMyCollect.setOnClickListener(this);
		tvMyComment.setOnClickListener(this);
		tvMyIdea.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Uses the values cached by setData; nothing is read again here. With both values empty,
		// every view routed here goes to jumpToLogin. With exactly one empty, the tap is ignored.
		// Only when both are set does the switch pick a screen.
		if(("".equals(userName)) && ("".equals(userPassword))) {
			jumpToLogin();
		} else if((!"".equals(userName)) && (!"".equals(userPassword))) {
			switch(v.getId()) {
			case R.id.tv_fragment_myself_number:
				Intent intent = new Intent(getActivity(), MyNumberManagerActivity.class);
				startActivity(intent);
				break;
				
				
			case R.id.tv_fragment_myself_address:
				Intent addressIntent = new Intent(getActivity(), MyAddressManagerActivity.class);
				startActivity(addressIntent);
				break;
			case R.id.tv_fragment_myself_collect:
				Intent collectionIntent = new Intent(getActivity(), MyCollectionActivity.class);
				startActivity(collectionIntent);
				break;
			case R.id.iv_fragment_myself_setting:
				startActivity(new Intent(getActivity(), UserSettingsActivity.class));
				break;
			case R.id.iv_fragment_myself_handle:
				// The three order icons share the HANDLER key and differ only in the status label
				// they put, which is what lets MyOrderActivity tell the three entries apart.
				Intent handlerIntent = new Intent(getActivity(), MyOrderActivity.class);
				handlerIntent.putExtra(HANDLER, "处理中");
				startActivity(handlerIntent);
				break;
			case R.id.iv_fragment_myself_complete:
				Intent finishIntent = new Intent(getActivity(), MyOrderActivity.class);
				finishIntent.putExtra(HANDLER, "已完成");
				startActivity(finishIntent);
				break;
			case R.id.iv_fragment_myself_wait:
				Intent appraiseIntent = new Intent(getActivity(), MyOrderActivity.class);
				appraiseIntent.putExtra(HANDLER, "待评价");
				startActivity(appraiseIntent);
				break;
			case R.id.tv_fragment_myself_idea:
				Intent addviceIntent = new Intent(getActivity(), MyIdeaActivity.class);
				startActivity(addviceIntent);
				break;
			}
		}
	}
	
	/**
	 * Shows the string resource as a notice, then opens login with OTHER_ACTIVITY_FLAG set to
	 * true. The tvLogin path sends no such extra and finishes the host instead, so the flag
	 * separates the two ways of reaching login.
	 */
	private void jumpToLogin() {
		Tools.showIntInfo(getActivity(), R.string.after_login);
		Intent loginIntent = new Intent(getActivity(), UserLoginActivity.class);
		loginIntent.putExtra("OTHER_ACTIVITY_FLAG", true);
		startActivity(loginIntent);
	}
}
