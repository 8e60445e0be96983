/*
 * Shows a two-button confirmation dialog and reports which button was tapped to a ConfirmListener.
 * The constructors only store the texts; onCreate calls initViews, which inflates the layout,
 * applies the texts, wires both buttons and sizes the window. The setText methods take effect only
 * after that point, because the view fields are null until then. setListener has to be called
 * before either button can be tapped, because the click handler calls the listener without a null
 * check.
 */
package com.ralnetor.tab.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralnetor.tab.R;
import com.tallebex.util.ScreenMetrics;

public class ConfirmDialog extends Dialog {

	private Context context;

	private String title, content, okText, cancelText;

	private TextView titleView, contentView, okView, cancelView;

	private ConfirmListener listener;

	private  boolean cancelable = false;

	/**
	 * The five-argument form fixes cancelable to false, so tapping outside the window does not
	 * close the dialog.
	 */
	public ConfirmDialog(Context context, String title, String content,
                         String okText, String cancelText) {
		super(context, R.style.dialog);
		this.context = context;
		this.title = title;
		this.okText = okText;
		this.cancelText = cancelText;
		this.cancelable = false;
		this.content = content;
	}


	public ConfirmDialog(Context context,String title,String content,String okText,String cancelText,boolean cancelable){
		super(context, R.style.dialog);
		this.context = context;
		this.title = title;
		this.okText = okText;
		this.cancelText = cancelText;
		this.cancelable = cancelable;
		this.content = content;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	/**
	 * Inflating with a null parent discards the layout root's own size attributes, so the window
	 * size is set directly below instead.
	 */
	public void initViews() {
		View v = LayoutInflater.from(context).inflate(R.layout.at_cc_dialog_layout,
				null);
		setContentView(v);
		titleView = (TextView) v.findViewById(R.id.title_tv);
		contentView = (TextView) v.findViewById(R.id.content_tv);
		okView = (TextView) v.findViewById(R.id.at_cc_dialog_ok_txt);
		cancelView = (TextView) v.findViewById(R.id.at_cc_dialog_cancle_txt);
		titleView.setText(title);
		contentView.setText(content);
		okView.setText(okText);
		cancelView.setText(cancelText);
		okView.setOnClickListener(new ButtonClickListener());
		cancelView.setOnClickListener(new ButtonClickListener());
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// dialog takes 80% of the screen width
		lp.width = (int) (ScreenMetrics.screenSize.x * 0.8);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Example: on a screen 1080 pixels wide, the width is (int)(1080 * 0.8) = 864 pixels,
		// while the height follows the content.
		dialogWindow.setAttributes(lp);
		// This flag governs only taps outside the window; the back key keeps the Dialog default
		// because setCancelable is never called.
		setCanceledOnTouchOutside(cancelable);
	}

	/**
	 * Before onCreate this does nothing, and the text passed to the constructor is still the one
	 * that gets shown.
	 */
	public void setTitleText(String title) {
		if (titleView != null)
			titleView.setText(title);
	}

	public void setContentText(String content) {
		if (contentView != null)
			contentView.setText(content);
	}

	public void setOkText(String text) {
		if (okView != null)
			okView.setText(text);
	}

	public void setCancelText(String text) {
		if (cancelView != null)
			cancelView.setText(text);

	}

	/**
	 * Picks the callback by view id: the cancel text calls onCancel and the ok text calls
	 * onConfirm. Neither branch dismisses the dialog, so the listener has to do that itself.
	 */
	private class ButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.at_cc_dialog_cancle_txt:
					listener.onCancel();
					break;
				case R.id.at_cc_dialog_ok_txt:
					listener.onConfirm();
					break;
			}
		}

	}

	public void setListener(ConfirmListener listener){
		this.listener = listener;
	}


	public interface ConfirmListener {
		public void onConfirm();

		public void onCancel();
	}

}
