package com.tencent.eyeplan.view;

import android.view.MotionEvent;
import android.view.View;

import com.huyan.share.R;

 // 键盘按键触摸监听器
 class AuthKeypadTouchListener implements View.OnTouchListener
{
 
     /**
      * Holds the auth view so touches can swap its key images.
      */
     AuthKeypadTouchListener(PasswordAuthView authView)
     {
          owner=authView;
     }
     final PasswordAuthView owner;
     /**
      * Each key id is mapped to its own ImageView and to its pressed and normal drawables. A new
      * key needs a case here and in AuthKeypadClickListener.
      */
     public boolean onTouch(View view, MotionEvent event)
     {
         switch(view.getId())
         {
         case R.id.btNum0_auth:
        	 owner.updateKeyImage(owner.num0View, event, R.drawable.keyboard_num0_pressed, R.drawable.keyboard_num0_normal);        	 
             break;
             
         case R.id.btNum1_auth:
        	 owner.updateKeyImage(owner.num1View, event, R.drawable.keyboard_num1_pressed, R.drawable.keyboard_num1_normal);        	            
             break;
             
         case R.id.btNum2_auth:
        	 owner.updateKeyImage(owner.num2View, event, R.drawable.keyboard_num2_pressed, R.drawable.keyboard_num2_normal);        	 
             break;

         case R.id.btNum3_auth:
        	 owner.updateKeyImage(owner.num3View, event, R.drawable.keyboard_num3_pressed, R.drawable.keyboard_num3_normal);        	 
             break;
             
         case R.id.btNum4_auth:
        	 owner.updateKeyImage(owner.num4View, event, R.drawable.keyboard_num4_pressed, R.drawable.keyboard_num4_normal);                 
             break;

         case R.id.btNum5_auth:
        	 owner.updateKeyImage(owner.num5View, event, R.drawable.keyboard_num5_pressed, R.drawable.keyboard_num5_normal);                 
             break;

         case R.id.btNum6_auth:
        	 owner.updateKeyImage(owner.num6View, event, R.drawable.keyboard_num6_pressed, R.drawable.keyboard_num6_normal);                 
             break;
             
         case R.id.btNum7_auth:
        	 owner.updateKeyImage(owner.num7View, event, R.drawable.keyboard_num7_pressed, R.drawable.keyboard_num7_normal);                 
             break;
             
         case R.id.btNum8_auth:
        	 owner.updateKeyImage(owner.num8View, event, R.drawable.keyboard_num8_pressed, R.drawable.keyboard_num8_normal);
             break;
             
         case R.id.btNum9_auth:
        	 owner.updateKeyImage(owner.num9View, event, R.drawable.keyboard_num9_pressed, R.drawable.keyboard_num9_normal);                 
             break;
         
         //删除键监听
         case R.id.btNumBackAuth:
        	 owner.updateKeyImage(owner.backView, event, R.drawable.keyboard_back_pressed, R.drawable.keyboard_back_normal);                 
             break;
         //清空密码框键
         case R.id.btNumDel_auth:
        	 owner.updateKeyImage(owner.delView, event, R.drawable.keyboard_delete_pressed, R.drawable.keyboard_delete_normal);                 
             break;
         }
     
             
     
     // Returning false leaves the event unconsumed, so the click listener still gets the tap.
     return false;
     } 
     
 }
