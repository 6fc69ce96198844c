/*
 * Feeds a list with one row per entry of GameViewRef.baikeItems, each row showing that entry's key
 * as black title text. The constructor copies the titles into the static Baike.articles list, and
 * getCount and getView read that list back by position. The inflater, the row holder and the
 * selection map are also static on Baike, so every adapter instance and every row share them.
 */
package com.tencent.eyeplan.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huyan.share.R;
import com.tencent.eyeplan.b.StringPair;
import com.tencent.eyeplan.view.GameViewRef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class BaikeListAdapter extends BaseAdapter
{
    public BaikeListAdapter(Baike baike, Context context)
    {
        super();
        activity = baike;
        Baike.layoutInflater = LayoutInflater.from(context);
        loadItems();
    }

    private void loadItems()
    {
        Baike.articles = new ArrayList();
        for(int i = 0; i < GameViewRef.baikeItems.size(); i++)
        {
            HashMap hashmap = new HashMap();
            hashmap.put("title", ((StringPair)GameViewRef.baikeItems.get(i)).key);
            Baike.articles.add(hashmap);
        }

        // list_flag makes the selection map get built only on the first load, with false for each
        // row present then; later loads keep that map, so rows beyond the first count get no
        // entry.
        if(Baike.list_flag == 0)
        {
            Baike.list_flag = 1;
            Baike.isSelected = new HashMap();
            for(int j = 0; j < Baike.articles.size(); j++)
                Baike.isSelected.put(Integer.valueOf(j), Boolean.valueOf(false));

        }
    }

    public int getCount()
    {
        return Baike.articles.size();
    }

    public Object getItem(int i)
    {
        return null;
    }

    public long getItemId(int i)
    {
        return 0L;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        // A fresh row is inflated for every position, and the recycled view passed in is
        // overwritten.
        view = Baike.layoutInflater.inflate(R.layout.list_item_pure_content, null);
        Baike.itemHolder.titleView = (TextView)view.findViewById(R.id.title);
        view.setTag(Baike.itemHolder);
        Baike.itemHolder.titleView.setText(((Map)Baike.articles.get(i)).get("title").toString());
        Baike.itemHolder.titleView.setTextColor(Color.BLACK);
        return view;
    }

    final Baike activity;
}
