package com.ralnetor.tab;

import android.util.Log;

class ChooseBrandErrorListener implements com.a.a.r.a {

	final ChooseBrandActivity activity;

	ChooseBrandErrorListener(ChooseBrandActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void a(com.a.a.w volleyError) {
		// Only logs; the brand list stays as it was.
		Log.e("TAG", volleyError.getMessage(), volleyError);
	}
}
