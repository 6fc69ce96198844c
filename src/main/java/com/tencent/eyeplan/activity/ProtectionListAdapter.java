package com.tencent.eyeplan.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.huyan.share.R;
import com.tencent.eyeplan.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Rows of ChildProtection: icon, title, description, and a switch on rows 2 (location) and 3
 * (uninstall protection).
 */
class ProtectionListAdapter extends BaseAdapter
{
    public ProtectionListAdapter(ChildProtection protection, Context context)
    {
        super();
        activity = protection;
        // The inflater and the row list are static on ChildProtection, so each new adapter
        // replaces them for every reader.
        ChildProtection.layoutInflater = LayoutInflater.from(context);
        loadItems();
    }

    private void loadItems()
    {
        ChildProtection.protectionItems = new ArrayList();
        // descriptions and icons are read at each title's index, so they need at least as many
        // entries as titles.
        for(int i = 0; i < activity.titles.length; i++)
        {
            HashMap hashmap = new HashMap();
            hashmap.put("title", activity.titles[i]);
            hashmap.put("description", activity.descriptions[i]);
            hashmap.put("icon", Integer.valueOf(activity.icons[i]));
            ChildProtection.protectionItems.add(hashmap);
        }

        // isSelected is filled only while list_flag is 0, so a later adapter keeps the existing
        // map.
        if(ChildProtection.list_flag == 0)
        {
            ChildProtection.list_flag = 1;
            ChildProtection.isSelected = new HashMap();
            for(int j = 0; j < ChildProtection.protectionItems.size(); j++)
                ChildProtection.isSelected.put(Integer.valueOf(j), Boolean.valueOf(false));
        }
    }

    public int getCount()
    {
        return ChildProtection.protectionItems.size();
    }

    public Object getItem(int position)
    {
        return ChildProtection.protectionItems.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent)
    {
        // Every call inflates a new row and ignores the recycled view. Because of that, hiding a
        // switch never carries over to another row.
        view = ChildProtection.layoutInflater.inflate(R.layout.childprotection_item, null);
        // row 3's holder is the static one, so onActivityResult can set its switch
        ProtectionRowHolder holder = position == 3 ? ChildProtection.uninstallRow : new ProtectionRowHolder(activity);
        holder.icon = (ImageView)view.findViewById(R.id.ivIcon);
        holder.title = (TextView)view.findViewById(R.id.tvTitle);
        holder.description = (TextView)view.findViewById(R.id.tvDescription);
        holder.switchCheck = (CompoundButton)view.findViewById(R.id.cbSwitch);
        view.setTag(holder);
        Map item = (Map)ChildProtection.protectionItems.get(position);
        holder.icon.setImageResource(((Integer)item.get("icon")).intValue());
        holder.title.setText(item.get("title").toString());
        holder.description.setText(item.get("description").toString());
        holder.description.setTextColor(ChildProtection.GRAY_COLOR);
        // Row 2 is on only when the stored value is exactly "true"; a missing value counts as off.
        if(position == 2)
            holder.switchCheck.setChecked("true".equals(new PreferenceUtil().getString2(activity, "EyePlanLocation", "IsLocationGot")));
        else if(position == 3)
            holder.switchCheck.setChecked(ChildProtection.deviceAdminHelper.isAdminActive(ChildProtection.devicePolicy, ChildProtection.adminComponent));
        else
            holder.switchCheck.setVisibility(View.GONE);
        holder.switchCheck.setOnClickListener(new ProtectionSwitchClick(activity, position));
        return view;
    }

    final ChildProtection activity;
}
