/*
 * Base for the app's screens: subclasses get a LayoutInflater once super.onCreate has run, a
 * back(View) handler that finishes the screen, and showPopwindowFromBottom, which opens a
 * full-width bottom sheet over a dimmed window. Subclasses must call super.onCreate before
 * touching inflater.
 */
package com.ralnetor.tab;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 所有界面的基类：标题栏返回，底部弹出框
 */
public class BaseActivity extends FragmentActivity {
	/**
	 * Public so the sheet's listeners can reach it; it holds only the popup shown last, and each
	 * show replaces it.
	 */
	public PopupWindow popupWindow;
	protected LayoutInflater inflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(this);
	}

	public void back(View v) {
		finish();
	}

	/**
	 * Shows the view in a full-width popup at the bottom and dims the window until it is dismissed.
	 */
	public void showPopwindowFromBottom(View view) {
		// The last argument makes the popup focusable, so it takes touches and the back key.
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A transparent background gives the popup a drawable of its own without painting anything
		// behind the view.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Nothing in this method restores the window alpha, so the dismiss listener is where the
		// dimming has to end.
		popupWindow.setOnDismissListener(new BaseActivityDimBackgroundListener(this));
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Alpha 0.5 dims the whole activity window behind the popup.
		lp.alpha = 0.5F;
		getWindow().setAttributes(lp);
		popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}
}
