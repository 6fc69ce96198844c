package com.tencent.eyeplan.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.huyan.share.R;

/**
 * @Description: 绑定界面视图中的组件，设置组件监听器
 */

public class ViewChildProtection extends LinearLayout {
    //按钮
    private Button startButton;
    //上下文
    Context context;

    @SuppressLint("NewApi")
    public ViewChildProtection(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ViewChildProtection(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate(){
        super.onFinishInflate();
    }
    //初始化视图方法
    public void initView(){
        //按钮绑定
        bindStartButton();
    }
    //接受activity传过来的上下文引用对象
    public void setContext(Context context){
        this.context=context;
    }


    //为开始按钮绑定响应事件
    void bindStartButton(){
        // The click listener receives this view and not the context, so setContext should be
        // called before any click.
        startButton = (Button)findViewById(R.id.btStart);
        startButton.setOnClickListener(new ChildProtectionClickListener(this));
    }

}
