/*
 * Progress dialog built in code with the dialog style: a centred vertical layout with a spinner
 * above the text 加载中…. A touch outside does not close it, but cancelable is left at its default,
 * so the back key still cancels it.
 */
package com.ralnetor.tab.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnetor.tab.R;

/**
 * 加载中对话框
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context, R.style.dialog);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText("加载中…");
		layout.addView(text);
		setContentView(layout);
		setCanceledOnTouchOutside(false);
	}
}
