package com.ralnetor.tab;

import android.util.Log;

class MessageListErrorListener implements com.a.a.r.a {
	final MessageActivity activity;

	MessageListErrorListener(MessageActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Only logs; the list stays as it is.
	 */
	@Override
	public void a(com.a.a.w volleyError) {
		Log.e("TAG", volleyError.getMessage(), volleyError);
	}
}
