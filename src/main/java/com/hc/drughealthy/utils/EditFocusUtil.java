/*
 * Hides an EditText's hint while it has focus by parking the hint in the view's tag.
 */
package com.hc.drughealthy.utils;

import android.view.View;
import android.widget.EditText;

/**
 * 输入框获得焦点时隐藏提示文字, 失去焦点时恢复
 */
public class EditFocusUtil {

	public void setFocus(View v, boolean hasFocus) {
		EditText editText = (EditText) v;
		if (hasFocus) {
			// The view's tag is overwritten here, so it must not carry other data; a blur without
			// an earlier focus sets the hint to whatever the tag holds.
			editText.setTag(editText.getHint());
			editText.setHint("");
		} else {
			editText.setHint((CharSequence) editText.getTag());
		}
	}
}
