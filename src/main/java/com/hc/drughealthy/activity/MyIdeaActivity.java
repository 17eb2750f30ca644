/*
 * Shows a feedback form with a text box for the feedback, a contact field and a spinner of
 * feedback categories. The submit button only checks that both text fields are filled, shows a
 * success toast and closes the screen; the input and the spinner's choice are not read or sent
 * anywhere. The activity is added to ActivityStackControlUtil in onCreate and removed from it in
 * onDestroy.
 */
package com.hc.drughealthy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.hc.drughealthy.R;
import com.hc.drughealthy.utils.ActivityStackControlUtil;

public class MyIdeaActivity extends BaseActivity implements View.OnClickListener {

	private EditText tdFeedContext;
	
	private EditText edConnect;
	
	private Button referButton;// 提交表单
	

	private Spinner spinner;
	/**
	 * Category labels shown in this order; the spinner's selected position indexes into this array
	 * through the adapter.
	 */
	private static final String [] advice = {
		"功能意见", "界面意见", 
		"特殊意见", "设计意见", 
		"其他"};
	
	private ArrayAdapter<String> adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowNoTitle(true, true, true, false);
		setContentView(R.layout.activity_my_idea);
		// Paired with the remove call in onDestroy.
		ActivityStackControlUtil.add(this);
		setupView();
		tdFeedContext = (EditText) findViewById(R.id.feedbackinformation);
		edConnect = (EditText)findViewById(R.id.contact);
		referButton = (Button) findViewById(R.id.refer);
		referButton.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					String feedcontext = tdFeedContext.getText().toString();
					String connect = edConnect.getText().toString();
				// Both fields need at least one character; TextUtils.isEmpty treats null and ""
				// alike, and whitespace-only text passes. On success the activity just finishes,
				// saving nothing.
				if ((!TextUtils.isEmpty(feedcontext)) && (!TextUtils.isEmpty(connect))) {
					Toast.makeText(getApplication(),"提交成功！！！",Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(getApplication(),"反馈内容或联系方式不能为空！",Toast.LENGTH_SHORT).show();
				}
			}
			
		});
		
		/**
		 * 意见类型spinner
		 */
		spinner = (Spinner)findViewById(R.id.spinner);
		// simple_spinner_item draws the closed spinner, while the drop-down resource set next
		// draws the opened list.
		adapter = new ArrayAdapter<String>(this, 
				android.R.layout.simple_spinner_item, 
				advice);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}

		});
	}

	private void setupView() {

		setTitle("意见反馈");
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStackControlUtil.remove(this);
	}

	@Override
	public void onClick(View v) {
		
	}

}
