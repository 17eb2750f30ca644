/*
 * Opens the usage-help screen: it requests its window setup before super.onCreate, then shows the
 * help layout under the title 使用帮助.
 */
package com.hc.drughealthy.activity;

import android.os.Bundle;

import com.hc.drughealthy.R;

/**
 * 使用帮助
 */
public class HelpBookActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowNoTitle(true, true, true, false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_help);
		setTitle("使用帮助");
	}
}
