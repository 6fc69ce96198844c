package com.tencent.eyeplan.view;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huyan.share.R;
import com.tencent.eyeplan.EyePlanApplication;
import com.tencent.eyeplan.c.ActionDatabase;
import com.tencent.eyeplan.service.ScreenMonitorService;
import com.tencent.eyeplan.util.ActionTimeRecorder;
import com.tencent.eyeplan.util.BoolPrefs;
import com.tencent.eyeplan.util.EventReporter;
import com.tencent.eyeplan.util.RoundProgressBar;
import com.tencent.eyeplan.util.ScreenUtil;

import java.util.List;
import java.util.Properties;

/**
 * @Description: 亮屏计时及各种时间的主页面，继承自RelativeLayout
 */
public class ScreenMonitorView extends RelativeLayout {

    //用于设置圆圈的颜色
    private final static int colorYellow = Color.rgb(242, 244, 71);
    private final static int colorOrange = Color.rgb(247, 124, 42);
    private final static int colorRed = Color.rgb(227, 62, 62);

    // 圆圈外层的环形背景条
    RoundProgressBar progressBar;
    //圆圈中心X坐标
    private int circleCenterX;
    //圆圈中心Y坐标
    private int circleCenterY;
    //圆圈半径
    private int radius;
    //显示完整时-分显示的Layout(用来定位圆的中心点)
    private ViewGroup openScreenLayout;
    //显示最长时间的Layout
    private ViewGroup longestLayout;
    //设置显示的时分
    private Chronometer timer;

    //显示亮屏时间
    private TextView openTimeText;
    //显示最长时间
    public TextView longestTimeText;
    //设置显示亮屏次数
    private TextView timesText;
    //上下文
    private Context context;

    private boolean firstLayout = true;
    //设置进度条的值
    int progress = 0;
    // where the ring's animation stops: the day's screen time as a percent of 3 hours
    int progressTarget = 0;
    private ActionDatabase actionDatabase = null;
    private ActionTimeRecorder timeRecorder  = new ActionTimeRecorder();

    //存储SharedPreferences的值
    private BoolPrefs prefs = new BoolPrefs();
    private long hours = 0;
    private long minutes = 0;
    private long seconds = 0;

    //进度条每步之间的等待(毫秒)
    int stepDelay;
    //用于确定ScreenMonitorService服务是否正在运行的类名
    String serviceClassName = "com.tencent.eyeplan.service.ScreenMonitorService";

    //判断当时启动标志
    boolean startFlag = false;

    //亮屏次数
    private int screenOnTimes;

    //log的TAG
    private String logTag = "ScreenMonitorView";

    public ScreenMonitorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ScreenMonitorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /*非 (non-Javadoc)
    * (视图资源文件被加载后调用)
    * @see android.view.View#onFinishInflate()
    */
    @Override
    protected void onFinishInflate() {

        super.onFinishInflate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /*
     * 主要是拷贝当前界面数据到控件中显示
     */
    void refresh() {
        // If the monitoring service is not in the running-services list, the "isRunning" flag is
        // cleared before the service is started again, so the timer branches below treat it as a
        // fresh start.
        if (!isServiceRunning(serviceClassName)) {
            prefs.putBoolean(EyePlanApplication.getContext(), "isRunning", false);
            startMonitorService(ScreenMonitorService.serviceStartTime, startFlag);
        }

        // Views are looked up on every refresh rather than once at inflation, so they must exist
        // in the inflated layout before the first onLayout.
        longestTimeText = (TextView) findViewById(R.id.tvScreenOnLongestTimePerDay);
        progressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar);
        openScreenLayout = (RelativeLayout) findViewById(R.id.rl_open_screen_time1);
        longestLayout = (RelativeLayout) findViewById(R.id.rl_longest_screen_time);
        timer = (Chronometer) findViewById(R.id.tv_hour);
        openTimeText = (TextView) findViewById(R.id.openscreentime);
        timesText = (TextView) findViewById(R.id.tvScreenOnTimesPerDay);
        //根据屏幕宽度的比例改变字体大小
        float scale = ScreenUtil.getScreenWidth(context) / ScreenUtil.getDensity(context) / 360.0F;
        openTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21 * scale);
        timer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 45 * scale);
        // Each refresh opens a new ActionDatabase, so the previous one is closed first to avoid
        // keeping several open.
        if (actionDatabase != null) {
            actionDatabase.close();
        }
        actionDatabase = new ActionDatabase(EyePlanApplication.getContext(),
                "ScreenMonitor.db",
                null,
                1);
        // All of the day's figures are queried with the same date string, so the longest span,
        // total and count describe the same day.
        String currentDate = timeRecorder.getDate();
        long longest = actionDatabase.queryMaxDuringTimeByDate(currentDate);
        long open_time = actionDatabase.queryTotalTimeByDate(currentDate);
        screenOnTimes = actionDatabase.queryScreenOpenTimes(currentDate);
        timesText.setText(screenOnTimes + "次");
        // The circle layout reads openScreenLayout.getHeight(), so it only gives a real centre
        // after a layout pass. This is why refresh first runs from onLayout.
        layoutCircle();
        layoutLongest();
        // setElapsed and formatDuration share the hours, minutes and seconds fields. The longest
        // span must be formatted before the total overwrites them.
        setElapsed(longest / 1000);
        String longest_time = formatDuration();
        longestTimeText.setText(longest_time);
        // The total is converted into those fields, but nothing in refresh reads them back
        // afterwards.
        setElapsed(open_time / 1000);
        //给Chronometer设置初始值
        int max_taskid = actionDatabase.queryMaxTaskId();
        boolean isReborn = prefs.getBoolean(getContext(), "reborn", false);
        boolean isRunning = prefs.getBoolean(getContext(), "isRunning", false);
        // With no task recorded yet, the timer counts from the service start time to the recorded
        // start time.
        if (max_taskid == 0)//第一次使用
        {
            Long service_start_time = Long.valueOf(timeRecorder.getStartTime()) - ScreenMonitorService.serviceStartTime;
            timer.setBase(SystemClock.elapsedRealtime() - service_start_time);
            timer.start();
        } else if (isReborn)//	重启后初始化Chronometer
        {
            timer.setBase(SystemClock.elapsedRealtime() - open_time);
            timer.start();
            prefs.putBoolean(context, "reborn", false);
        } else//在APP没重启的情况下关闭手机
        {
            int latest_actionid = actionDatabase.queryLatestActionId();
            int actionType = actionDatabase.queryActionType(latest_actionid);
            Log.i(logTag, "!!!!!!!!" + latest_actionid + "!!!!!!!!!" + actionType);
            // A screen-off action is treated as a lock-screen action. Only a non-lock latest action
            // with the service running adds the gap since the last action.
            if (actionType != ActionDatabase.SCREEN_OFF && isRunning)//非锁屏时间
            {
                Long foreActionTime = actionDatabase.queryForeActionTime(String.valueOf(max_taskid));
                Long time_gap = Long.valueOf(timeRecorder.getStartTime()) - foreActionTime;
                // A gap that is negative or longer than 24 hours (86,400,000 ms) is not added to
                // the timer. Its value is reported as event "9" instead.
                if (time_gap < 0 || time_gap > 24 * 60 * 60 * 1000) {
                    timer.setBase(SystemClock.elapsedRealtime() - open_time);
                    timer.start();
                    Properties property = new Properties();
                    property.put("timeGapValue", time_gap);
                    EventReporter.getInstance().report(context, "9", property);//是否正确记录事件间隔
                } else {
                    timer.setBase(SystemClock.elapsedRealtime() - open_time - time_gap);
                    timer.start();
                }
            } else {
                // When the service is not running, the time since
                // ScreenMonitorService.serviceStartTime is also subtracted from the timer base.
                if (!isRunning)//锁屏时间&&切换重新设定Chronometer时间
                {
                    //从关机或结束后重开始开始锁屏时间
                    Long lockscreen_time = SystemClock.elapsedRealtime() - ScreenMonitorService.serviceStartTime;
                    timer.setBase(SystemClock.elapsedRealtime() - open_time - lockscreen_time);
                    timer.start();
                } else {
                    timer.setBase(SystemClock.elapsedRealtime() - open_time);
                    timer.start();
                }
            }
        }

        // The progress, colour and step delay all use the total in seconds, not milliseconds.
        updateProgress(open_time / 1000);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View#onAttachedToWindow()
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.i(logTag, "onAttachedToWindow");
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // refresh opens the database anew each time, so the one it left open is closed here
        if (actionDatabase != null) {
            actionDatabase.close();
        }
    }

    public void reload() {
        refresh();
    }


    //启动ScreenMonitorService服务
    private void startMonitorService(long baseTime, boolean flag) {
        Intent intent = new Intent(EyePlanApplication.getContext(), ScreenMonitorService.class);
        EyePlanApplication.getContext().startService(intent);
    }

    /*
     * 通过ActivityManager确定ScreenMonitorService服务是否正在运行
     *
     * @param serviceName
     * @return
     */
    public boolean isServiceRunning(String serviceName) {
        ActivityManager mgr = (ActivityManager) EyePlanApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> list = mgr.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : list) {
            if (serviceClassName.equals(info.service.getClassName()) && info.pid != 0)
                return true;
        }
        return false;
    }


    /*
   * 将秒数转换成时分秒的long类型数值(hh:mm:ss)
   */
    public void setElapsed(long seconds) {
        hours = 0;
        minutes = 0;
        this.seconds = 0;

        if (seconds >= 60) {
            this.seconds = seconds % 60;
        } else {
            this.seconds = seconds;
        }
        seconds = seconds / 60;
        if (seconds >= 60) {
            minutes = seconds % 60;
        } else {
            minutes = seconds;
        }
        seconds = seconds / 60;
        if (seconds >= 1) {
            hours = seconds;
        }
        Log.i("ScreenMonitor", hours + "-" + minutes + "-" + this.seconds);
        Log.i("ScreenMonitor", formatDuration());
    }

    /**
     * Output shows seconds only when under a minute, minutes only when under an hour, and
     * otherwise hours and minutes without seconds. For example, 1 h 2 min 5 s shows as "1小时2分钟".
     */
    public String formatDuration() {
        String result = null;
        if (hours == 0) {
            if (minutes == 0) {
                result = seconds + "秒";
            } else {
                result = minutes + "分钟";
            }
        } else {
            result = hours + "小时" + minutes + "分钟";
        }
        return result;
    }

    /*
    根据当日亮屏总时间设置圆环进度条的表示
    @param alreadyTime 当日亮屏总时间，以秒为单位
     */
    private void updateProgress(long alreadyTime) {
        // A ScreenMonitorTask thread is started on every call, so each refresh adds one more
        // thread.
        progress = 0;
        progressTarget = calcProgress(alreadyTime);
        progressBar.setProgress(progressTarget);
        // 刷新背景颜色
        updateColor(alreadyTime);
        // 刷新进度条每步的等待
        stepDelay = stepDelayFor(alreadyTime);
        Log.v("MAX", "Max1:" + calcProgress(alreadyTime));
        Thread t = new Thread(new ScreenMonitorTask(this));
        t.start();
    }

    /*
    计算进度条长度：满值为3小时(参数为秒)，但是每天前1分钟归零
     */
    private int calcProgress(long alreadyTime) {
        long time = (alreadyTime >= 60) ? alreadyTime : 0;
        time = (time <= 3600 * 3) ? time : 3600 * 3;
        return (int) (100f * time / (3600f * 3f));
    }


    //测量视图
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    //定位视图
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        //首次布局时刷新一遍数据
        if (firstLayout) {
            refresh();
            firstLayout = false;
        }
    }

    private void layoutCircle() {
        // 根据屏幕尺寸决定显示大小
        int leftPadding = (int) (ScreenUtil.getScreenWidth(context) * 0.2f);
        int topPadding = (int) (ScreenUtil.getScreenHeight(context) * 0.2f);
        // 设定圆圈中心点与半径
        circleCenterX = (int) (ScreenUtil.getScreenWidth(context) * 0.5);

        progressBar.setCircleCenterX(circleCenterX);
        circleCenterY = openScreenLayout.getHeight() / 2 + topPadding;
        progressBar.setCircleCenterY(circleCenterY);

        // The radius is 1.12 × 30% of the screen width. On a 1080 px screen this gives 362 px.
        radius = (int) ((double) 1.12f * (ScreenUtil.getScreenWidth(context) * (double) 0.30f));
        progressBar.setRadius(radius);

        Log.v("EyePlan", "mCircleCenterX1:" + circleCenterX);
        Log.v("EyePlan", "mCircleCenterY1:" + circleCenterY);
        Log.v("EyePlan", "mRadius1:" + radius);

        // 根据上述参数重新设置中心布局的边距
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) openScreenLayout.getLayoutParams();
        lp.setMargins(leftPadding, topPadding, leftPadding, 0);
        openScreenLayout.setLayoutParams(lp);
    }

    private void layoutLongest() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) longestLayout.getLayoutParams();
        // The longest-time block starts at 60% of the screen height and is centred horizontally.
        lp.setMargins(0, (int) (ScreenUtil.getScreenHeight(context) * 0.6f), 0, 0);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        longestLayout.setLayoutParams(lp);
    }

    //根据当日看屏时间刷新进度条颜色
    private void updateColor(long alreadyTime) {
        // Up to 1 h is yellow, up to 2 h is orange, and anything longer is red. Each boundary
        // value belongs to the lower band.
        if (alreadyTime <= 1 * 3600) {
            progressBar.setColor(colorYellow);
        } else if (alreadyTime <= 2 * 3600) {
            progressBar.setColor(colorOrange);
        } else {
            progressBar.setColor(colorRed);
        }
    }

    //根据当日看屏时间获得进度条每步的等待(毫秒)
    private int stepDelayFor(long alreadyTime) {
        // The delay uses the same bands as the colours: 100, then 66 (integer division), then 50.
        if (alreadyTime <= 1 * 3600) {
            return 100;
        } else if (alreadyTime <= 2 * 3600) {
            return 100 * 2 / 3;
        } else {
            return 100 * 1 / 2;
        }
    }
}
