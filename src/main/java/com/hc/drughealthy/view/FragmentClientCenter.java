/*
 * Customer-service screen with two image buttons: one places a call to a fixed number, the other
 * opens a chat through a third-party app's URI scheme.
 */
package com.hc.drughealthy.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hc.drughealthy.R;
import com.melteto.base.util.Tools;

public class FragmentClientCenter extends Fragment implements View.OnClickListener{

	private ImageView takephoneButton,chatButton;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_center, null);
			//初始化控件
			setupView(view);
			addListener();
		return view;
	}

	private void setupView(View view) {
		takephoneButton = (ImageView) view.findViewById(R.id.takephone);
		chatButton = (ImageView) view.findViewById(R.id.qq_chat);
	}

	private void addListener() {
		takephoneButton.setOnClickListener(this);	
		chatButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.takephone://拨打电话
			// ACTION_CALL dials immediately without the dialer confirmation and needs the
			// CALL_PHONE permission.
			Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:4000000000"));
			getActivity().startActivity(intent);
			break;
		case R.id.qq_chat://QQ聊天
			String url;
			try {
				url = "mqqwpa://im/chat?chat_type=wpa&uin=10000";
				// When no installed app handles the scheme, startActivity throws, and the catch
				// shows the "app not installed" message.
				getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (Exception e) {
				Tools.showStrInfo(getActivity(),"您未安装QQ应用程序");
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		
	}
}
