package com.tencent.eyeplan.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huyan.share.R;
import com.tencent.eyeplan.lock.NumpadInput;
import com.tencent.eyeplan.lock.NumpadKey;
import com.tencent.eyeplan.util.PreferenceUtil;

import java.lang.reflect.InvocationTargetException;

/**
 *  声明一个View类，用于是否授权作出判断
 *  事件由程序内部动态申明事件监听器动态操作控件
 *
 */
public class PasswordAuthView extends LinearLayout{
	// 声明0-9数字键盘对象
	ImageView num0View,num1View,num2View,num3View,num4View,num5View,num6View,num7View,num8View,num9View,delView,backView;
	//声明并初始化密码输入提示控件
	TextView hintView;
	//声明存储密码的字符串
	String password="";
	//存储星号输入的字符串
	static String maskedInput="";
	//计数变量
	private static int count=0;
	//声明页面上两个控件的对象
	Button messageButton, callButton;
	TextView forgetView ;
	LockWindow lockWindow = null;
	View.OnClickListener clickListener = new AuthKeypadClickListener(this);
	View.OnTouchListener touchListener = new AuthKeypadTouchListener(this);

	//声明上下文对象
	private Context context;	
	//构造方法
	public PasswordAuthView(Context context) {
		super(context);
		this.context = context;
		//动态将布局文件解析为View对象，并使用addView（）加入显示
		View view = LayoutInflater.from(this.context).inflate(R.layout.password_auth_antiuninstall, null);
		view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
				
		//获取一份锁屏窗体实体
		lockWindow = LockWindow.getInstance(this.context);
		//将View加入显示
		this.addView(view);
		
		//获取控件对象
		hintView = (TextView)findViewById(R.id.tvPasswordHint);
				
		num0View = (ImageView)findViewById(R.id.btNum0_auth);
		num1View = (ImageView)findViewById(R.id.btNum1_auth);
		num2View = (ImageView)findViewById(R.id.btNum2_auth);
		num3View = (ImageView)findViewById(R.id.btNum3_auth);
		num4View = (ImageView)findViewById(R.id.btNum4_auth);
		num5View = (ImageView)findViewById(R.id.btNum5_auth);
		num6View = (ImageView)findViewById(R.id.btNum6_auth);
		num7View = (ImageView)findViewById(R.id.btNum7_auth);
		num8View = (ImageView)findViewById(R.id.btNum8_auth);
		num9View = (ImageView)findViewById(R.id.btNum9_auth);
		delView = (ImageView)findViewById(R.id.btNumDel_auth);
		backView = (ImageView)findViewById(R.id.btNumBackAuth);
		
		messageButton = (Button)findViewById(R.id.btMessage);
		callButton = (Button)findViewById(R.id.btPhoneCall);
		forgetView = (TextView)findViewById(R.id.tvForgetPassword);
		
		forgetView.setTextColor(Color.argb(127, 255, 255, 255));
		 
		num0View.setOnClickListener(clickListener);
		num1View.setOnClickListener(clickListener);
		num2View.setOnClickListener(clickListener);
		num3View.setOnClickListener(clickListener);
		num4View.setOnClickListener(clickListener);
		num5View.setOnClickListener(clickListener);
		num6View.setOnClickListener(clickListener);
		num7View.setOnClickListener(clickListener);
		num8View.setOnClickListener(clickListener);
		num9View.setOnClickListener(clickListener);
		backView.setOnClickListener(clickListener);
		delView.setOnClickListener(clickListener);
		
		num0View.setOnTouchListener(touchListener);
		num1View.setOnTouchListener(touchListener);
		num2View.setOnTouchListener(touchListener);
		num3View.setOnTouchListener(touchListener);
		num4View.setOnTouchListener(touchListener);
		num5View.setOnTouchListener(touchListener);
		num6View.setOnTouchListener(touchListener);
		num7View.setOnTouchListener(touchListener);
		num8View.setOnTouchListener(touchListener);
		num9View.setOnTouchListener(touchListener);
		backView.setOnTouchListener(touchListener);
		delView.setOnTouchListener(touchListener);
	}
		
	/*
	 * 当view获取焦点或失去焦点时都会调用本方法
	 * 在焦点变化回调中关闭“展开状态栏接口”
	 */	
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		collapseStatusBar();//关闭“展开状态栏接口”
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}
	
	/*
	 * 当窗口获取焦点或失去焦点时都会调用本方法
	 */
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		collapseStatusBar();//关闭“展开状态栏接口”
		super.onWindowFocusChanged(hasWindowFocus);
	}
	
	/*
	 * 调用此方法来关闭“展开状态栏接口”
	 */
	public void collapseStatusBar(){
        // StatusBarManager.collapse is reached through reflection. Every failure is logged and
        // swallowed, so the method never throws these checked exceptions.
        try {
        	Object statusBarService = context.getSystemService("statusbar");
			Class<?> statusbarManager;
			try {
				statusbarManager = Class.forName("android.app.StatusBarManager");
				java.lang.reflect.Method collapse;
				try {
					collapse = statusbarManager.getMethod("collapse");
					collapse.invoke(statusBarService);
				} catch (NoSuchMethodException e) {
					Log.e("LockView", "refection error3");
					e.printStackTrace();
				}
				
			} catch (ClassNotFoundException e) {
				Log.e("LockView", "refection error2");
				e.printStackTrace();
			}
		} catch (IllegalAccessException e) {
			Log.e("LockView", "refection error1");
			e.printStackTrace();
		} 
        catch (IllegalArgumentException e) {
        	Log.e("LockView", "refection error4");
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			Log.e("LockView", "refection error5");
			e.printStackTrace();
		}
	}
	
	/*
	* 给自定义按键设置压下和松开图片
	*/
	final void updateKeyImage(ImageView view, MotionEvent event, int pressedid, int normalid) {
		// Only DOWN and UP change the image. A cancelled touch leaves the pressed image showing.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			view.setImageResource(pressedid);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			view.setImageResource(normalid);
		}
	}

	/**
	 * Each digit is appended to both the plain and the masked input. When 4 digits are reached,
	 * the mask is cleared and the check runs after a 200 ms sleep on the calling thread.
	 */
	final void appendDigit(String number) {
		// 处理输入数字
		password += number;
		maskedInput = NumpadInput.updateInput(NumpadKey.AddNumber,maskedInput,"*",hintView);
		// 密码位数到四位数时触发密码检查
		if(password.length()== 4){
			maskedInput="";
			try {
                // 使当前线程休眠200ms
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} 
			checkPassword();
		}
	}
	/*
	 * 当输入密码达到四位数时，触发密码检查事件
	 */
	protected void checkPassword() {
		Log.v("FUCK", "Lock Service stop");
		Log.d("Test", "mPasswordAuth length:"+password.length());
		PreferenceUtil prefs=new PreferenceUtil();
		String storedPassword = prefs.getString2(context,"EyePlanPassword","ScreenLockPassword ");
		Log.d("Test1", "mPasswordAuth length:"+password.length());
		Log.d("Test1", "getPwd set:"+(storedPassword != null));
		// On a match only the lock window is hidden; password is not cleared in this branch.
		if(password.equals(storedPassword)){
			/* 暗号が合致し認証を通過した場合の手続き */
			lockWindow.hide();
		}else if(!password.equals(storedPassword)){
			/* 暗号が間違っている場合の手続き */
			password="";
			Toast.makeText(context, "密码错误，请重新输入！" , Toast.LENGTH_SHORT).show();
			Log.d("Test", "密码错误！");
		}
	}
}
