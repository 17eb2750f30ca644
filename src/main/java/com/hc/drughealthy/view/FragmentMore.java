/*
 * Shows a list of text entries for store information topics. Every tap opens the same
 * MoreInformationActivity, naming the topic in the intent action and passing the tapped entry's
 * visible text as the "content" extra. onCreateView inflates the layout, setupView binds the nine
 * text views, and setListener makes this fragment their click listener. onClick has one case for
 * each of the nine ids, and each case builds its intent in the same way.
 */
package com.hc.drughealthy.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hc.drughealthy.R;
import com.hc.drughealthy.activity.MoreInformationActivity;

public class FragmentMore extends Fragment implements View.OnClickListener {
	
	private TextView safebuydrugTextView;
	private TextView backgoodsTextView;
	private TextView connectusTextView;
	/**
	 * Bound to the tv_fragment_more_explain id; onClick sends its text with the explain_action
	 * topic.
	 */
	private TextView peisongTextView;
	private TextView privacydrugTextView;
	/**
	 * Bound to the tv_fragment_more_book id; onClick sends its text with the book_action topic.
	 */
	private TextView daigouTextView;
	private TextView adviceTextView;
	private TextView privacystatementTextView;
	private TextView freeTextView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_more, null);
		
		// setupView runs first because setListener dereferences the fields it assigns; an id
		// missing from the layout would leave a field null and fail in setListener.
		setupView(view);
		setListener();
		
		return view;
	}
	
	private void setupView(View view) {
		
		safebuydrugTextView = (TextView) view.findViewById(R.id.tv_fragment_more_safety);
		backgoodsTextView = (TextView) view.findViewById(R.id.tv_fragment_more_backgoods);
		connectusTextView = (TextView) view.findViewById(R.id.tv_fragment_more_connectus);
		peisongTextView = (TextView) view.findViewById(R.id.tv_fragment_more_explain);
		privacydrugTextView = (TextView) view.findViewById(R.id.tv_fragment_more_privacy);
		daigouTextView = (TextView) view.findViewById(R.id.tv_fragment_more_book);
		privacystatementTextView = (TextView) view.findViewById(R.id.tv_fragment_more_privacystatement);
		adviceTextView = (TextView) view.findViewById(R.id.tv_fragment_more_advice);
		freeTextView = (TextView) view.findViewById(R.id.tv_fragment_more_free);
	}
	
	private void setListener() {
		safebuydrugTextView.setOnClickListener(this);
		backgoodsTextView.setOnClickListener(this);
		connectusTextView.setOnClickListener(this);
		peisongTextView.setOnClickListener(this);
		privacydrugTextView.setOnClickListener(this);
		daigouTextView.setOnClickListener(this);
		privacystatementTextView.setOnClickListener(this);
		adviceTextView.setOnClickListener(this);
		freeTextView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		// The text is read with getText at tap time, not taken from a fixed string, so changing a
		// label in the layout changes the "content" value the receiving screen gets.
		switch(v.getId()) {
		case R.id.tv_fragment_more_safety:
			Intent safebuydrugIntent = new Intent(getActivity(), MoreInformationActivity.class);
			String contentSafebuydrug = safebuydrugTextView.getText().toString();
			safebuydrugIntent.putExtra("content", contentSafebuydrug);
			// The intent names an explicit class, so the action has no effect on which activity
			// opens; it only travels as data that the receiving screen can read with getAction().
			safebuydrugIntent.setAction("safety_action");
			startActivity(safebuydrugIntent);
			break;
		case R.id.tv_fragment_more_backgoods:
			Intent backgoodIntent = new Intent(getActivity(), MoreInformationActivity.class);
			String contentBackgood = backgoodsTextView.getText().toString();
			backgoodIntent.putExtra("content", contentBackgood);
			backgoodIntent.setAction("backgoods_action");
			startActivity(backgoodIntent);
			break;
		case R.id.tv_fragment_more_connectus:
			Intent connectusIntent = new Intent(getActivity(), MoreInformationActivity.class);
			String contentConnectus = connectusTextView.getText().toString();
			connectusIntent.putExtra("content", contentConnectus);
			connectusIntent.setAction("connectus_action");
			startActivity(connectusIntent);
			break;
		// The explain topic reads peisongTextView, the view bound to tv_fragment_more_explain.
		case R.id.tv_fragment_more_explain:
			Intent explainIntent = new Intent(getActivity(), MoreInformationActivity.class);
			String contentExplain = peisongTextView.getText().toString();
			explainIntent.putExtra("content", contentExplain);
			explainIntent.setAction("explain_action");
			startActivity(explainIntent);
			break;
		case R.id.tv_fragment_more_privacy:
			Intent privacydrugIntent = new Intent(getActivity(), MoreInformationActivity.class);
			String contentPrivacydrug = privacydrugTextView.getText().toString();
			privacydrugIntent.putExtra("content", contentPrivacydrug);
			privacydrugIntent.setAction("privacydrug_action");
			startActivity(privacydrugIntent);
			break;
		// The book topic reads daigouTextView, the view bound to tv_fragment_more_book.
		case R.id.tv_fragment_more_book:
			Intent bookIntent = new Intent(getActivity(), MoreInformationActivity.class);
			String contentBook = daigouTextView.getText().toString();
			bookIntent.putExtra("content", contentBook);
			bookIntent.setAction("book_action");
			startActivity(bookIntent);
			break;
		case R.id.tv_fragment_more_privacystatement:
			Intent privacystatementIntent = new Intent(getActivity(), MoreInformationActivity.class);
			String contentPrivacystatement = privacystatementTextView.getText().toString();
			privacystatementIntent.putExtra("content", contentPrivacystatement);
			privacystatementIntent.setAction("privacystatement_action");
			startActivity(privacystatementIntent);
			break;
		case R.id.tv_fragment_more_advice:
			Intent adviceIntent = new Intent(getActivity(), MoreInformationActivity.class);
			String contentAdvice = adviceTextView.getText().toString();
			adviceIntent.putExtra("content", contentAdvice);
			adviceIntent.setAction("advice_action");
			startActivity(adviceIntent);
			break;
		// This is the last case; there is no default branch, so an id not listed here does
		// nothing.
		case R.id.tv_fragment_more_free:
			Intent freeIntent = new Intent(getActivity(), MoreInformationActivity.class);
			String contentFree = freeTextView.getText().toString();
			freeIntent.putExtra("content", contentFree);
			freeIntent.setAction("free_action");
			startActivity(freeIntent);
			break;
		}
	}
}
