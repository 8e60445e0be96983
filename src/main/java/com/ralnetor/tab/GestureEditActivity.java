/*
 * Hosts a gesture lock screen in one of three modes chosen in initViews. It changes an existing
 * pattern when the isChangePwd extra is set, verifies the stored pattern when sp_isSetGesturePwd
 * is true, and otherwise sets a new one. The mode flags, savedPwd, firstTime and gesturePwd are
 * package-visible fields. GestureEditListener, which receives this activity, works alongside them,
 * together with updatePath, which redraws the LockIndicator, and isValidPwd, which applies the
 * minimum length.
 */
package com.ralnetor.tab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnetor.tab.util.SharedPrefs;
import com.ralnetor.tab.view.GestureLockLayout;
import com.ralnetor.tab.view.LockIndicator;

public class GestureEditActivity extends Activity {
    public static final String PARAM_PHONE_NUMBER_KEY = "PARAM_PHONE_NUMBER";
    public static final String PARAM_INTENT_CODE_KEY = "PARAM_INTENT_CODE";
    public static final String PARAM_IS_FIRST_ADVICE_KEY = "PARAM_IS_FIRST_ADVICE";
    private LockIndicator mLockIndicator;
    TextView tipText;
    private FrameLayout mGestureContainer;
    GestureLockLayout gestureView;
    boolean firstTime = true;
    String gesturePwd = null;
    boolean hasGesturePwd = false;
    String savedPwd = "";
    boolean isChangePwd = false;
    boolean isResetPwd = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_edit);

        initViews();
    }

    public void back(View v) {
    	finish();
    }
    
    private void initViews() {
    	// The cast relies on SharedPrefs returning a Boolean for a Boolean default; it is false
    	// when the flag was never saved.
    	hasGesturePwd = (Boolean) SharedPrefs.get(this, "sp_isSetGesturePwd", false);
        TextView titleText = (TextView) findViewById(R.id.title_tv);
        
        tipText = (TextView) findViewById(R.id.text_tip);
        
    	Intent intent = getIntent();
    	isChangePwd = intent.getBooleanExtra("isChangePwd", false);
    	isResetPwd = intent.getBooleanExtra("isResetPwd", false);
    	// Change mode takes priority over the stored flag and forces hasGesturePwd true. Both
    	// change and verify mode load savedPwd from "sp_getsturePwd", while set mode leaves it "".
    	if (isChangePwd) {
    		hasGesturePwd = true;
    		titleText.setText("修改密码");
    		tipText.setText("请输入旧密码");
    		savedPwd = (String) SharedPrefs.get(this, "sp_getsturePwd", "");
    	} else if (hasGesturePwd) {
    		titleText.setText("手势密码");
    		tipText.setText("请输入手势密码");
    		savedPwd = (String) SharedPrefs.get(this, "sp_getsturePwd", "");
    	} else {
    		titleText.setText("设置密码");
    		tipText.setText("请滑动设置新密码");
    	}
        TextView leftText = (TextView) findViewById(R.id.left_tv);
        leftText.setVisibility(View.VISIBLE);
        leftText.setText("关闭");
        
        ImageView backIcon = (ImageView) findViewById(R.id.left_btn_iv);
		backIcon.setVisibility(View.GONE);
		
        mLockIndicator = (LockIndicator) findViewById(R.id.lock_indicator);
        
        mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
        // The lock layout is built in code and attached to mGestureContainer through
        // setParentView, rather than taken from the XML layout.
        gestureView = new GestureLockLayout(GestureEditActivity.this, false, "", new GestureEditListener(this));
        gestureView.setParentView(mGestureContainer);
        // Starts the indicator with an empty path.
        updatePath("");
    }

    final void updatePath(String pwd) {
    	mLockIndicator.setPath(pwd);
    }
    
    /**
     * A pattern needs at least 4 characters: "123" fails and "1234" passes. Null or empty input
     * fails in TextUtils.isEmpty before length is read.
     */
    final boolean isValidPwd(String pwd) {
    	return !TextUtils.isEmpty(pwd)&& pwd.length() >= 4;
    }
}
