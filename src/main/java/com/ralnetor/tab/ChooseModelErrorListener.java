package com.ralnetor.tab;

import android.util.Log;

import com.a.a.r;
import com.a.a.w;

class ChooseModelErrorListener implements r.a {
	final ChooseModelActivity activity;

	ChooseModelErrorListener(ChooseModelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(w error) {
		Log.e("TAG", error.getMessage(), error);
	}
}
