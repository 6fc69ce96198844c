/*
 * Lets a user who forgot the lock password answer the stored security question, and on an exact
 * match opens PasswordModifyNew to set a new one. onCreate shows the question from the
 * "EyePlanPassword" preferences and passes confirm and back taps to listener classes, which rely
 * on checkAnswer for the comparison. dispatchTouchEvent hides the soft keyboard when a press lands
 * outside the focused text field.
 */
package com.tencent.eyeplan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.huyan.share.R;
import com.tencent.eyeplan.util.PreferenceUtil;

/**
 * 忘记密码页面的密码回答正确，跳转到更新密码页面时使用的申明
 * 
 */
public class PasswordForget extends Activity {

	/** 问题 */
	private TextView tvQuestion;
	/** 问题答案的输入框 */
	private EditText etAnswer;
	/** 回答准确性验证按钮 */
	private Button btAssureAnswer;
	/** 返回按钮 */
	private ImageView ivBack;
	private static Context mContext;

	/**
	 * 创建对象时候设置按钮，文字等
	 */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.password_forget);
		mContext = this;

		this.tvQuestion = (TextView) findViewById(R.id.tvQuestion);
		this.etAnswer = (EditText) findViewById(R.id.etAnswer);
		this.btAssureAnswer = (Button) findViewById(R.id.btAssureAnswer);
		this.tvQuestion.setText(loadQuestion());
		this.ivBack = (ImageView) findViewById(R.id.ivBack);

		// 设置回答监听
		this.btAssureAnswer.setOnClickListener(new PasswordForgetAnswerListener(this)); 
		// 设置取消监听
		this.ivBack.setOnClickListener(new PasswordForgetCloseListener(this)); 

	}

	/**
	 * 获取保存的的问题信息 
	 * @return 配置文件中的问题字符串
	 */
	private String loadQuestion() {
		PreferenceUtil preferenceUtil = new PreferenceUtil();
		return (preferenceUtil.getString2(mContext, "EyePlanPassword", "Question"));
	}

	/**
	 * 获取保存的问题答案
	 * @return 配置文件中的问题答案
	 */
	private String loadAnswer() {
		PreferenceUtil preferenceUtil = new PreferenceUtil();
		return preferenceUtil.getString2(mContext,
				"EyePlanPassword", "Answer");
	}
	
	/**
	 * 判断问题答案是否正确，抽出便于点击出发
	 */
	final void checkAnswer() {
		String answer = etAnswer.getText().toString();

		// The comparison is exact and case-sensitive; with no stored answer, equals returns false,
		// so every entry counts as wrong.
		if (answer.equals(loadAnswer())) {
			Toast.makeText(this, "答案正确，请更改密码", Toast.LENGTH_LONG).show();

			try {
				Intent intent = new Intent(this, Class.forName("com.tencent.eyeplan.activity.PasswordModifyNew"));
				startActivity(intent);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			};
		} else {
			Toast.makeText(this, "答案错误，请重新输入", Toast.LENGTH_SHORT).show();
		}
	}
	/////////////////////////////////////////////////////////////////////
	//////////////软键盘回收	
	/*
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时没必要隐藏
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        // Only a focused EditText is tested; a null focus or any other view returns false and
        // keeps the keyboard up.
        if (v != null && (v instanceof EditText)) {
            int[] l = { 0, 0 };
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            // The bounds are strict, so a press exactly on an edge counts as outside. Example:
            // left 100 and width 200 give right 300, so x = 300 hides the keyboard.
            if ((event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom)) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /*
     * 隐藏键盘
     */
    private void hideKeyboard(IBinder token){
        if (token != null) {
            InputMethodManager im = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /*
     * 在dispatchTouchEvent中进行拦截，先获取焦点，再进行判断
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the press-down is checked, and the event always continues to super, so the touched
        // view still receives it. A null focus fails the EditText test, so getWindowToken is never
        // called on null.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, event))
                hideKeyboard(v.getWindowToken());
        }
        return super.dispatchTouchEvent(event);
    }
	
}
