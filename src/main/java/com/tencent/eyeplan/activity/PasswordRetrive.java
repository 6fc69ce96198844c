/*
 * Collects a security question and its answer. The user either picks one of the preset questions
 * from a spinner, or ticks the check box and types a custom question, then types an answer. The
 * check box listener swaps which question control is visible and sets customQuestionEnabled. The
 * spinner listener keeps selectedQuestion and the answer hint in step with the selection.
 * Submission is handed to PasswordRetriveSubmitListener; touching outside the focused text field
 * hides the soft keyboard, and the back key is routed through checkAnswer before default handling.
 */
package com.tencent.eyeplan.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.huyan.share.R;

public class PasswordRetrive extends Activity {

    private CheckBox customQuestionCheck;
    Spinner questionSpinner;
    EditText customQuestionEdit;
    EditText answerEdit;
    /**
     * Holds the text of the spinner's current item, filled by onItemSelected; it stays empty until
     * the first selection arrives.
     */
    String selectedQuestion = "";
    /**
     * Mirrors the custom-question check box: true while the typed question replaces the spinner.
     * checkAnswer reads it to decide whether to check that question too.
     */
    boolean customQuestionEnabled;
    String customQuestionText = "";
    String answerText = "";
    private ArrayAdapter questionAdapter;
    static Context context = null;
    /**
     * Preset questions, shown by the spinner in this order. onItemSelected reads items back
     * through the adapter built from this array, so selectedQuestion only ever holds one of these
     * strings.
     */
    final String[] securityQuestions = {"您和ta是哪一天认识的？", "您们的结婚纪念日是哪一天？", "您最深爱的人是？", "在什么地方有了您们的宝宝？",
            "您的宝宝出生时体重是多少？", "您的外号是什么？", "世界上最帅的男人是谁？", "世界上最美的女人是谁？", "您的生日是哪一天？",
            "您配偶的生日是哪一天？", "您的出生地是？", "您最喜欢的颜色是？", "您最喜欢的水果是？"};

    private Button submitButton;
    boolean questionValid = false;
    boolean answerValid = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_retrive);

        context = this;

        this.questionSpinner = (Spinner) findViewById(R.id.spinnerPasswordQestion);
        this.answerEdit = (EditText) findViewById(R.id.etPasswordAnswer);
        this.submitButton = (Button) findViewById(R.id.btPasswordAnswerDone);
        this.customQuestionCheck = (CheckBox) findViewById(R.id.cbCustomQue);
        this.customQuestionEdit = (EditText) findViewById(R.id.etCustomQue);

        questionSpinner.setVisibility(View.INVISIBLE);

        customQuestionCheck
                .setOnCheckedChangeListener(new OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView,
                            boolean isChecked) {

                        // Checking swaps the custom question field in for the spinner and moves
                        // focus to it so typing can start at once. Unchecking restores the spinner
                        // but leaves any typed question in the field.
                        if (isChecked) {
                            customQuestionEdit
                                    .setVisibility(android.view.View.VISIBLE);
                            questionSpinner
                                    .setVisibility(android.view.View.INVISIBLE);
                            customQuestionEnabled = true;
                            customQuestionEdit.requestFocus();
                        } else {
                            customQuestionEdit
                                    .setVisibility(android.view.View.INVISIBLE);
                            questionSpinner
                                    .setVisibility(android.view.View.VISIBLE);
                            customQuestionEnabled = false;
                        }
                    }
                });

        questionSpinner.setPrompt("请选择问题");
        questionSpinner.setVisibility(View.VISIBLE);

        // list questions array
        this.questionAdapter = new ArrayAdapter(this,
                android.R.layout.simple_spinner_item, securityQuestions);

        this.questionAdapter.setDropDownViewResource(R.layout.drop_down_item);
        this.questionSpinner.setAdapter(questionAdapter);
        this.questionSpinner
                .setOnItemSelectedListener(new OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent,
                            View view, int position, long id) {
                        // The chosen item becomes the answer field's hint, so the user sees which
                        // question they are answering. The spinner's prompt is cleared after the
                        // first choice.
                        selectedQuestion = (String) parent
                                .getItemAtPosition(position);
                        answerEdit.setHint(selectedQuestion);
                        questionSpinner.setPrompt("");

                    }

                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });

        // OK saves the question and answer, then opens ChildProtection.
        submitButton.setOnClickListener(new PasswordRetriveSubmitListener(this));

    }

    // 当有编辑框的情况下，判断是否需要隐藏软键盘
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        boolean ret = false;
        // Returns true only when the focused view is an EditText and the touch falls outside its
        // rectangle in the window; a null or non-EditText focus gives false. Bounds are strict:
        // with left 100 and width 200, x of 150 is inside, while 100 or 300 count as outside.
        if (v != null && v instanceof EditText) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top
                    + v.getHeight(), right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 在EditText上移动的不隐藏键盘（隐藏了也不能输入，会造成用户体验不舒服）
                ret = false;
            } else {
                ret = true;
            }
        }
        return ret;
    }

    // 隐藏软键盘
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a gesture is checked, and the event is always passed on to super
        // afterwards, so hiding the keyboard never swallows the touch. v.getWindowToken is reached
        // only after a true result, which needs a non-null v.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) // 需要隐藏的情况
            {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // 返回键需先通过答案校验
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back goes on to the default handling only if checkAnswer passes; returning false
            // otherwise keeps the activity open.
            boolean ret = checkAnswer();
            if (ret) {
                return super.onKeyDown(keyCode, event);
            } else {
                return false;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    // 验证答案，答案不能为空
    private boolean checkAnswer() {
        // Shows a toast either way: one for an empty answer, and one asking for the OK button when
        // an answer exists. As a side effect, the field texts are copied into answerText and
        // customQuestionText.
        this.answerText = answerEdit.getText().toString();
        if ("".equals(answerText)) {
            Toast.makeText(this, "答案不能为空", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "请点击确定按钮", Toast.LENGTH_LONG).show();

        }

        if (customQuestionEnabled) {
            this.customQuestionText = customQuestionEdit.getText().toString();
            if ("".equals(customQuestionText)) {
                Toast.makeText(this, "自定义问题不能为空", Toast.LENGTH_LONG).show();
            }
        }
        // Every path returns false, so onKeyDown never forwards the back key from here.
        return false;
    }

}
