/*
 * Runs the child-protection settings screen: a four-row menu list, a back path to MainActivity,
 * and the device-administrator switch. onCreate fills the static holders that the other methods
 * read (uninstallRow, context, device policy, admin component and helper), so those methods need
 * onCreate to have run first. The admin request goes out through requestDeviceAdmin and comes back
 * in onActivityResult, which sets the switch and the stored state from whether admin is really
 * active. onResume consumes EyePlanConstants.wxLoginSucceeded to turn on location and show a
 * notice. fetchNickName and EncodeWXNickName share the nickName field.
 */
package com.tencent.eyeplan.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.huyan.share.R;
import com.tencent.eyeplan.lock.LocationServiceController;
import com.tencent.eyeplan.receiver.AdminReceiver;
import com.tencent.eyeplan.util.AlertDialogHelper;
import com.tencent.eyeplan.util.AppSession;
import com.tencent.eyeplan.util.DeviceAdminHelper;
import com.tencent.eyeplan.util.EyePlanConstants;
import com.tencent.eyeplan.util.PreferenceUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

public class ChildProtection extends Activity {

    static List menuItems;
    static List protectionItems;

    /* holder of the uninstall-protection row */
    static ProtectionRowHolder uninstallRow;
    // Menu menuName
    String[] titles = new String[]{"密码修改", "保护时间段", "定位防走丢",
            "防卸载开关"};
    // Menu desName
    String[] actionNames = new String[]{"PasswordSetting",
            "ProtectionTimeScope", "ProtectionTimeScope", "N/A"};
    // Menu description
    String[] descriptions = new String[]{"更改密码", "设置锁生效时间段",
            "索取手机丢失位置", "打开或关闭防卸载"};
    // Menu's icon
    int[] icons = new int[]{R.drawable.setting_icon_setting,
            R.drawable.setting_icon_time,
            R.drawable.setting_icon_location,
            R.drawable.setting_icon_switch};
    /* adapter for menu */
    ProtectionListAdapter listAdapter;
    /* Application Context */
    static Context context;
    /* Inflater */
    static LayoutInflater layoutInflater;
    public static Map isSelected;
    public static int list_flag = 0;

    static final int GRAY_COLOR = Color.rgb(130, 130, 130);

    /**
     * Static and replaced on every onCreate; null until the first screen is created.
     */
    private static PreferenceUtil prefHelper = null;

    private IWXAPI wxApi;

    private ImageView backButton;
    static DeviceAdminHelper deviceAdminHelper = null;

    /**
     * Kept as a plain Object from getSystemService and passed as is to DeviceAdminHelper;
     * unActiveManage checks it for null.
     */
    static Object devicePolicy;
    /**
     * Names AdminReceiver as the admin component, both for the activation request and for the
     * active checks.
     */
    static ComponentName adminComponent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.childprotection);

        uninstallRow = new ProtectionRowHolder(this);
        setupList(this);

        context = this;
        // create the WeChat API object
        String wxID = "YOUR_WECHAT_APP_ID";
        wxApi = WXAPIFactory.createWXAPI(this, wxID);
        wxApi.registerApp(wxID);

        // attach back button event listener
        backButton = (ImageView) findViewById(R.id.ivBack);
        backButton.setOnClickListener(new ChildProtectionHomeListener(this));

        prefHelper = new PreferenceUtil();

        // Uses this class's own DEVICE_POLICY_SERVICE constant, which holds the same
        // "device_policy" string as the platform Context constant.
        devicePolicy = this.getSystemService(DEVICE_POLICY_SERVICE);
        adminComponent = new ComponentName(this, AdminReceiver.class);
        deviceAdminHelper = new DeviceAdminHelper();
    }

    private void setupList(ChildProtection protection) {
        listAdapter = new ProtectionListAdapter(this, protection);
        ListView protectionListView = (ListView) findViewById(R.id.lv);
        protectionListView.setAdapter(listAdapter);
        protectionListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);//allow item to be selected and maintain checkbox value
        protectionListView.setOnItemClickListener(new ChildProtectionItemListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                // MainActivity is looked up by name at run time; if the class is missing, only the
                // stack trace is printed.
                Intent intent = new Intent(context, Class.forName("com.tencent.eyeplan.activity.MainActivity"));
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        // super still gets every key, so the default back handling also runs after MainActivity is
        // started.
        return super.onKeyDown(keyCode, event);
    }
    /*------------------------------------------------------------------------------------*/

    public static final String DEVICE_POLICY_SERVICE = "device_policy";
    /**
     * These strings match the platform DevicePolicyManager action and extras for the screen that
     * adds a device admin.
     */
    public static final String ACTION_ADD_DEVICE_ADMIN = "android.app.action.ADD_DEVICE_ADMIN";
    public static final String EXTRA_ADD_EXPLANATION = "android.app.extra.ADD_EXPLANATION";
    public static final String EXTRA_DEVICE_ADMIN = "android.app.extra.DEVICE_ADMIN";

    /**
     * Set by the uninstall switch (ProtectionSwitchClick) before the device-admin request, so
     * onActivityResult reads only that request's result.
     */
    boolean awaitingAdminResult = false;

    // asks the user to activate this app as device administrator
    final void requestDeviceAdmin() {
        // Set before the request goes out; onActivityResult clears it again whatever the result.
        EyePlanConstants.isAntiUninstallOn = true;

        Intent i = new Intent(ACTION_ADD_DEVICE_ADMIN);
        i.putExtra(EXTRA_DEVICE_ADMIN, adminComponent);
        i.putExtra(EXTRA_ADD_EXPLANATION, "这是一个安全应用，后续卸载需要先取消激活再卸载");
        try {
            // Request code 0 is never checked; onActivityResult relies on awaitingAdminResult
            // instead.
            startActivityForResult(i, 0);
        } catch (Throwable t) {
            // ignored
        }
    }

    public void unActiveManage()
    {
        // removeAdmin runs only while the component is active, so a call made when it is inactive
        // does nothing.
        if (devicePolicy != null && deviceAdminHelper.isAdminActive(devicePolicy,adminComponent)) {
			deviceAdminHelper.removeAdmin(devicePolicy, adminComponent);
		}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // result of the device administrator request
        EyePlanConstants.isAntiUninstallOn = false;
        // Results are told apart by this flag, not by requestCode or resultCode. Success is read
        // from the live admin state rather than from the result code, so backing out of the admin
        // screen leaves the switch off.
        if (awaitingAdminResult) {
            if (!deviceAdminHelper.isAdminActive(devicePolicy, adminComponent)) {
                Toast.makeText(context, "没有开启防卸载功能", Toast.LENGTH_LONG).show();
                // The switch state is stored as the text "close" or "open".
                deviceAdminHelper.setSwitchState(context, "close");

                // uninstallRow is static, so this switch belongs to the most recently created
                // screen.
                uninstallRow.switchCheck.setChecked(false);


            } else {
                Toast.makeText(context, "开启防卸载成功", Toast.LENGTH_LONG).show();
                deviceAdminHelper.setSwitchState(context, "open");

                uninstallRow.switchCheck.setChecked(true);
            }
            // Cleared only inside this branch, so later results that arrive without a new request
            // are ignored.
            awaitingAdminResult = false;
        }
    }

    private String nickName = null;
    private PreferenceUtil nickPrefs = null;

    /**
     * Reads the stored nickname. When none is stored, it asks AppSession for user and member info
     * and still returns null this time. The value also goes into nickName, which EncodeWXNickName
     * needs, so call this first.
     */
    public String fetchNickName() {
        nickPrefs = new PreferenceUtil();
        String nick = nickPrefs.getString2(context,
                EyePlanConstants.WX_USER_INFO_PREF_NAME,
                EyePlanConstants.NICKNAME_KEY);
        if (nick == null) {
            AppSession.requestUserInfo(context);
            AppSession.requestMemberInfo(context);
        }
        nickName = nick;
        return nick;
    }

    String url = "";

    public void makeUrl() {
        // Replaces the empty default url with a fixed portal address.
        url = "http://portal.example";
    }


    public void EncodeWXNickName() {
        try {
            // Encodes in place with URLEncoder, so "a b" becomes "a+b". A second call encodes
            // again and turns "a+b" into "a%2Bb".
            if (nickName != null) {
                nickName = URLEncoder.encode(nickName, "utf-8");
            }
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared at once, so the location setup below runs once for each time the
        // flag is set.
        if (EyePlanConstants.wxLoginSucceeded) {
            EyePlanConstants.wxLoginSucceeded = false;
            PreferenceUtil prefs = new PreferenceUtil();
            // Stores "true" under IsLocationGot in the EyePlanLocation preferences, before the
            // location service starts and the notice shows.
            prefs.putString(context, "EyePlanLocation", "IsLocationGot", "true", Context.MODE_PRIVATE);
            LocationServiceController.startLocationService();
            showDialogOneButtonWhenLocationActivated();
        }
    }

    public void showDialogOneButtonWhenLocationActivated()
    {
        AlertDialogHelper dialogHelper = new AlertDialogHelper(context,
                "眼萌温馨提示",
                "定位防丢失功能已激活，用关联微信号访问眼萌公众号(或者眼萌官网portal.example)，即可查看儿童当前所在位置",
                "我知道了",
                false);
        dialogHelper.showSingleButton(new ChildProtectionCallback(this));
    }

    public void showDialogWhenLocationCheckBoxOn()    // confirm and cancel buttons
    {
        AlertDialogHelper dialogHelper = new AlertDialogHelper(context,
                "眼萌温馨提示",
                "关联微信账号可用于儿童定位及索取手机丢失位置",
                "确定",
                "取消",
                false);
        Log.v("Rowan", "定位弹窗弹出");
        // Confirm goes to DialogConfirmListener and cancel to ChildProtectionCallback, both bound
        // to this screen.
        dialogHelper.showTwoButtons(new DialogConfirmListener(this), new ChildProtectionCallback(this));
    }
}
