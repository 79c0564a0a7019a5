/*
 * Handles the name entry buttons: each click hides the soft keyboard if the text field has focus,
 * then the button label decides the outcome. One label saves the typed text through
 * GCanvas.setName and returns to the game view, another only returns, and any other label does
 * nothing more.
 */
package org.briviro.test;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

public class NameInput implements View.OnClickListener{

	private EditText editText=null;

	public NameInput(EditText ed){
		this.editText=ed;
	}
	@Override
	public void onClick(View v) {
		Button but = (Button) v;
		String s=but.getText().toString();
		InputMethodManager imm = (InputMethodManager) QiaoLiang.Activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (editText.isFocused()) {
			imm.hideSoftInputFromWindow(QiaoLiang.Activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} 
		if(s.equals("确认")){
			GCanvas.setName(editText.getText().toString()); 
			QiaoLiang.Activity.setContentView(QiaoLiang.myGame.getView());	
		}else if(s.equals("取消")){
			QiaoLiang.Activity.setContentView(QiaoLiang.myGame.getView());	
		}
		
	}
	
}
