/*
 * Shows a list screen with multiple choice, its own adapter and item click listener, plus a back
 * button, and keeps a read counter in preferences. onCreate builds the item holder and list, then
 * stores itself in the static context. countBkReadTimes reads that static context, so it must run
 * only after onCreate.
 */
package com.tencent.eyeplan.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ListView;

import com.huyan.share.R;
import com.tencent.eyeplan.util.EventReporter;
import com.tencent.eyeplan.util.EyePlanConstants;
import com.tencent.eyeplan.util.PreferenceUtil;

import java.util.List;
import java.util.Map;

public class Baike extends Activity {

    public static int list_flag = 0;
    public static Map isSelected;

    /**
     * These four fields are static, so each onCreate overwrites them with the newest screen, and
     * they stay reachable after that screen ends.
     */
    static List articles;
    static BaikeItemHolder itemHolder;
    static LayoutInflater layoutInflater;
    static Context context;

    private BaikeListAdapter listAdapter;
    private ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baike);

        itemHolder = new BaikeItemHolder(this);
        setupList(this);

        // Assigned after setupList, so while setupList runs Baike.context still holds an earlier
        // instance, or null on first launch.
        context = this;

        // attach back button event listener
        backButton = (ImageView) findViewById(R.id.ivBack);
        backButton.setOnClickListener(new BaikeBackListener(this));
    }

    /* creates and connects the Baike item list */
    private void setupList(Baike baike) {
        listAdapter = new BaikeListAdapter(this, baike);
        ListView baikeListView = (ListView) findViewById(R.id.lv);
        baikeListView.setAdapter(listAdapter);
        baikeListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        baikeListView.setOnItemClickListener(new BaikeItemClick(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // reports the event and increments the stored number of Baike reads
    public void countBkReadTimes()
    {
        EventReporter.getInstance().reportEvent(context, "700002");
        PreferenceUtil prefs = new PreferenceUtil();
        String storedTimes = prefs.getString2(context, EyePlanConstants.BAIKE_INFO_PREF_NAME,
                EyePlanConstants.BAIKE_READ_TIMES_KEY);
        // The count is kept as text: when absent it becomes "1", and "4" becomes "5". Stored text
        // that is not an integer makes Integer.valueOf throw NumberFormatException.
        if (storedTimes == null)
            prefs.putString(context, EyePlanConstants.BAIKE_INFO_PREF_NAME,
                    EyePlanConstants.BAIKE_READ_TIMES_KEY, "1", 0);
        else
        {
            int readTimes = Integer.valueOf(storedTimes).intValue();
            prefs.putString(context, EyePlanConstants.BAIKE_INFO_PREF_NAME,
                    EyePlanConstants.BAIKE_READ_TIMES_KEY, String.valueOf(readTimes + 1), 0);
        }
    }
}
