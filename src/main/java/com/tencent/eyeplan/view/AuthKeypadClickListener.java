package com.tencent.eyeplan.view;

import android.view.View;

import com.huyan.share.R;
import com.tencent.eyeplan.lock.NumpadInput;
import com.tencent.eyeplan.lock.NumpadKey;
import com.tencent.eyeplan.util.StringBackspace;

 /**
 * 键盘界面中控件的点击监听器
 */
 class AuthKeypadClickListener implements View.OnClickListener
 {
 
 	/**
 	 * Holds the auth view so clicks can edit its password and hint directly.
 	 */
 	AuthKeypadClickListener(PasswordAuthView authView){
 		owner=authView;
 	}
 	
 	final PasswordAuthView owner;
 	
     /**
      * Digit keys go through appendDigit, so the 4-digit check happens there.
      */
     public void onClick(View view)
     {
         switch(view.getId())
         {
         case R.id.btNum0_auth:          
        	 owner.appendDigit("0");
             break;
 
         case R.id.btNum1_auth:        	 
        	 owner.appendDigit("1");
             break;
 
         case R.id.btNum2_auth:      
        	 owner.appendDigit("2");
             break;
 
         case R.id.btNum3_auth:         
        	 owner.appendDigit("3");
         break;
         
         case R.id.btNum4_auth:         	 
        	 owner.appendDigit("4");
             break;
 
         case R.id.btNum5_auth:            	 
        	 owner.appendDigit("5");
             break;
 
         case R.id.btNum6_auth:           	 
        	 owner.appendDigit("6");
             break;
 
         case R.id.btNum7_auth: 
        	 owner.appendDigit("7");
             break;
 
         case R.id.btNum8_auth:             	 
        	 owner.appendDigit("8");
             break;
 
         case R.id.btNum9_auth:     	     	 
        	 owner.appendDigit("9");
             break;
         //删除一个数字
         case R.id.btNumBackAuth:
        	 owner.password = StringBackspace.backspace(owner.password);
        	 PasswordAuthView.maskedInput = NumpadInput.updateInput(NumpadKey.BackNumber, PasswordAuthView.maskedInput, "*", owner.hintView);
             break;
         // Clear empties both the password and the masked text.
         case R.id.btNumDel_auth://清空已输入的密码
        	 owner.password="";
        	 PasswordAuthView.maskedInput = NumpadInput.updateInput(NumpadKey.ClearNumber, PasswordAuthView.maskedInput, "*", owner.hintView);
             break;
         
         
         default:
             break;
         }
         
     }
     
 }
