package com.ralnetor.tab;

import android.util.Log;

import com.a.a.r;
import com.a.a.w;

class DrawMoneyErrorListener implements r.a {
	final DrawMoneyActivity activity;

	DrawMoneyErrorListener(DrawMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(w error) {
		activity.loadingDialog.dismiss();
		Log.e("TAG", error.getMessage(), error);
	}
}
