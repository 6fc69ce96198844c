/*
 * Turns uninstall protection on and off by activating or removing this app's device administrator
 * (AdminReceiver), guarded by a password kept in preferences. The activate button opens a dialog
 * that saves a password, or a default on cancel when the setup entry reads 0, and then asks the
 * system for admin consent. The deactivate button opens a dialog that checks the password before
 * removing the admin. The device policy service is held as a plain Object and reached through
 * reflection in isAdminActive and removeAdmin. onActivityResult reports the outcome of the consent
 * screen when awaitingAdminResult was set.
 */
package com.tencent.eyeplan.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.huyan.share.R;
import com.tencent.eyeplan.receiver.AdminReceiver;
import com.tencent.eyeplan.util.BoolPrefs;
import com.tencent.eyeplan.util.PreferenceUtil;

import java.lang.reflect.InvocationTargetException;

public class ProtectSetting extends Activity implements View.OnClickListener{
	private static final String tag = null;
	/**
	 * Shared preference helper created in onCreate; the dialog callbacks below rely on it being
	 * set.
	 */
	static PreferenceUtil helper = null;
	EditText passwordEdit = null;
	private TextView passwordHint = null;
	
	/**
	 * Raised just before requestAdmin so onActivityResult reports the consent outcome, then
	 * cleared there.
	 */
	boolean awaitingAdminResult = false;
	
	private static BoolPrefs boolPrefs;
	
	/**
	 * Same strings as DevicePolicyManager's ACTION_ADD_DEVICE_ADMIN, EXTRA_DEVICE_ADMIN and
	 * EXTRA_ADD_EXPLANATION, and Context.DEVICE_POLICY_SERVICE.
	 */
	public static final String ACTION_ADD_DEVICE_ADMIN = "android.app.action.ADD_DEVICE_ADMIN";
	public static final String EXTRA_DEVICE_ADMIN = "android.app.extra.DEVICE_ADMIN";
	public static final String EXTRA_ADD_EXPLANATION = "android.app.extra.ADD_EXPLANATION";
	public static final String DEVICE_POLICY_SERVICE = "device_policy";
	
	/**
	 * Result of getSystemService for the device policy service, typed as Object so it is used only
	 * through reflection. Static, so it holds the value from the last created instance.
	 */
	static Object devicePolicyManager;
	static ComponentName adminComponent;
	/**
	 * Context of the dialog last opened; the button callbacks read it, so each new dialog replaces
	 * it.
	 */
	static Context dialogContext = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uninstall_protect_main);

        boolPrefs = new BoolPrefs();
        helper = new PreferenceUtil();			
		
		devicePolicyManager = getSystemService(DEVICE_POLICY_SERVICE);
    	adminComponent = new ComponentName(this, AdminReceiver.class);
    	
        bindButtons();
    }

    /**
     * Initializes the button click listeners.
     */
    private void bindButtons() {
        Button btnActive = (Button)findViewById(R.id.active);
        Button btnUnactive = (Button)findViewById(R.id.unactive);
        btnActive.setOnClickListener(this);
        btnUnactive.setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		// Each button checks the current admin state first: activation is refused with a toast
		// when the admin is already active, and deactivation when it is not.
		switch(v.getId()){
        case R.id.active:
        {

        	if(isAdminActive(devicePolicyManager,adminComponent))
    		{			
    			Toast.makeText(this, "isActive 已激活无需再次开启", 600).show();
    		}
    		else
    		{
    			setPWDialog(this);
    		}

        	break;
        }
        case R.id.unactive:
        {           
	        if(!isAdminActive(devicePolicyManager,adminComponent))
			{
				Toast.makeText(this, "没有激活，无需取消", 600).show();
			}
			else
			{
				showVerifyDialog(this);
			}	
	        break;
        }
        }
	}
	
	/**
	 * Builds the set-password dialog from the logindialog layout. passwordEdit and passwordHint
	 * are rebound to this dialog's views each time it opens.
	 */
	public void setPWDialog(Context ctx){		
		dialogContext = ctx;
		
		LayoutInflater factory = LayoutInflater.from(dialogContext);
		final View textEntryView = factory.inflate(R.layout.logindialog, null);

		passwordEdit = (EditText)textEntryView.findViewById(R.id.edit_password);

		this.passwordHint = (TextView) textEntryView.findViewById(R.id.text_password);
		new AlertDialog.Builder(dialogContext)
		.setTitle("设置密码")
		.setView(textEntryView)
		.setPositiveButton("确定",  
				new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int whichButton){
						// An empty entry does nothing, and the dialog still closes. Otherwise the
						// password goes to passWord, and also to setup only when getInt on setup
						// yields 0; showVerifyDialog compares against setup.
						if(passwordEdit.getText().length()!=0){
							String pwd = passwordEdit.getText().toString();
							if(helper.getInt(dialogContext,"UninstallProtectLoginInfo", "setup")==0){
								helper.putString(dialogContext,"UninstallProtectLoginInfo", "setup",pwd);
								helper.putBoolean(dialogContext,"UninstallProtectProcess", "needChangePWD", false);								
							}
							
							helper.putString(dialogContext,"UninstallProtectLoginInfo", "passWord", pwd);
							
							// The flag is raised before the consent screen starts. The preference
							// writes after it run without waiting for the user's choice.
							awaitingAdminResult = true;
			    			requestAdmin();
			    			
			    			helper.putInt(dialogContext, "UninstallProtectProcess",  "Active2Register",1);
			    			helper.putBoolean(dialogContext, "EyePlanGuard", "BlockCleaner", true);

						}
						
					}
				}
		)
		.setNeutralButton("取消",
				new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int whichButton){
						// Cancel acts only when the setup entry reads 0. It stores the default
						// password 0000 under both keys, marks needChangePWD, and still asks for
						// admin consent; otherwise cancel only closes the dialog.
						if(helper.getInt(dialogContext,"UninstallProtectLoginInfo", "setup")==0){
							String defaultpwd = "0000";
							helper.putBoolean(ctx,"UninstallProtectProcess", "needChangePWD", true);
							helper.putInt(ctx,"UninstallProtectProcess", "setup", 1);
							helper.putString(dialogContext,"UninstallProtectLoginInfo", "setup",defaultpwd);
							helper.putString(dialogContext,"UninstallProtectLoginInfo", "passWord",defaultpwd);
							
							awaitingAdminResult = true;
			            	requestAdmin();
						}
					}
				}
		)
		.create()
		.show();		
	}
	

	private void showVerifyDialog(Context ctx){
		dialogContext = ctx;
		
		LayoutInflater factory = LayoutInflater.from(dialogContext);
		final View textEntryView = factory.inflate(R.layout.logindialog, null);

		passwordEdit = (EditText)textEntryView.findViewById(R.id.edit_password);

		this.passwordHint = (TextView) textEntryView.findViewById(R.id.text_password);
		
		new AlertDialog.Builder(dialogContext)
		.setTitle("验证密码")
		.setView(textEntryView)
		.setPositiveButton("确定",  
				new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int whichButton){
						// Compares the typed text with the value under setup. A match removes the
						// admin and clears BlockCleaner; a mismatch only shows a toast, and an
						// empty entry does nothing.
						if(passwordEdit.getText().length()!=0){
							String setup = helper.getString(dialogContext, "UninstallProtectLoginInfo", "setup");
							String inputPwd = passwordEdit.getText().toString();
							if(inputPwd.equals(setup)){
								deactivateAdmin();
								
								//去除最后处理权限标志
								helper.putBoolean(dialogContext, "EyePlanGuard", "BlockCleaner", false);
								
								Toast.makeText(dialogContext, "恭喜，卸载保护开关已成功解除！", Toast.LENGTH_LONG).show();
							}
							else{
								Toast.makeText(dialogContext, "抱歉您的密码不对，请重新输入！", Toast.LENGTH_LONG).show();
							}
						}
						
					}
				})
				 .setNeutralButton("取消",
						 new DialogInterface.OnClickListener(){
							 public void onClick(DialogInterface dialog, int whichButton){
							 }
						 })
						 .create()
						 .show();
	}
	
	//request admin permission
	final void requestAdmin()
    {
		// Starts the system consent screen for adminComponent with request code 0. Any Throwable
		// from starting it is only logged, and awaitingAdminResult stays set.
		Intent intent = new Intent(ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(EXTRA_DEVICE_ADMIN, adminComponent);
        intent.putExtra(EXTRA_ADD_EXPLANATION, "这是一个安全应用哦");
        try{
        	this.startActivityForResult(intent, 0);
        }
        catch(Throwable e){
        	Log.v("ProtectMainActivity",e.getMessage());
        }
         
    }
	
	// Back from the consent screen requestAdmin opened: only now does the admin show the user's choice.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request and result codes are ignored; the admin state read afterwards decides which of
		// the two toasts appears.
		if (awaitingAdminResult) {
			awaitingAdminResult = false;
			if (!isAdminActive(devicePolicyManager, adminComponent)) {
				Toast.makeText(this, "\u6CA1\u6709\u5F00\u542F\u9632\u5378\u8F7D\u529F\u80FD", 600).show();
			}
			else {
				Toast.makeText(this, "\u5F00\u542F\u9632\u5378\u8F7D\u6210\u529F", 600).show();
			}
		}
	}

	//cancel admin permission
	final void deactivateAdmin()
    {
		Log.v("ProtectMainActivity","------ unActiveManage ------");
		// Removal is attempted only with a device policy object and an active admin.
		if(devicePolicyManager!=null){
			if(isAdminActive(devicePolicyManager,adminComponent))
			{			
				removeAdmin(devicePolicyManager,adminComponent);
			}
		}
    }
	
	/**
	 * Looks up isAdminActive(ComponentName) on the object's runtime class and invokes it. Any of
	 * the caught reflection errors is printed and reported as false, so an error reads as
	 * inactive.
	 */
	final boolean isAdminActive(Object dpm, ComponentName admin) {
		boolean active = false;

		try {
			java.lang.reflect.Method method = null;
			method = dpm.getClass().getMethod("isAdminActive",	new Class[] { ComponentName.class });
			Object obj = method.invoke(dpm, admin);

			active = (Boolean) obj;

		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			}

		return active;
	}
	/**
	 * Invokes removeActiveAdmin(ComponentName) the same way. Failures are printed and otherwise
	 * ignored, so callers get no sign that removal failed.
	 */
	private void removeAdmin(Object dpm, ComponentName admin) {
		try {
			java.lang.reflect.Method method = null;
			method = dpm.getClass().getMethod("removeActiveAdmin",
					new Class[] { ComponentName.class });
			method.invoke(dpm, admin);

		} catch (SecurityException e) {
			e.printStackTrace();

		} catch (NoSuchMethodException e) {
			e.printStackTrace();

		} catch (IllegalArgumentException e) {
			e.printStackTrace();

		} catch (IllegalAccessException e) {
			e.printStackTrace();

		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}
}
