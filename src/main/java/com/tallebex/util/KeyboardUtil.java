/*
 * Shows or hides the soft keyboard for an EditText through the InputMethodManager system service.
 */
package com.tallebex.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtil{
    /**
     * 显示键盘 
     */
    public static void showKeyboard(EditText editText, Context context){
    	InputMethodManager inputManager=(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
    	inputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    	inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 隐藏键盘 
     */
    public static void hideKeyboard(EditText editText, Context context) {
    	InputMethodManager imm = (InputMethodManager) context.getSystemService(
	             Context.INPUT_METHOD_SERVICE);
	    // Flags 0 hides the keyboard however it was shown; the token comes from editText's window,
	    // so the view must be attached to one.
	    imm.hideSoftInputFromWindow(editText.getWindowToken(),0);
 }
}
