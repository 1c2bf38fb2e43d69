/*
 * Lists plain strings, one text row each, reusing inflated rows through a holder kept in the row's
 * tag.
 */
package com.sg007.bangbang.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sg007.bangbang.R;

import java.util.ArrayList;
import java.util.List;

public class WorkTypeAdapter extends BaseAdapter {
    private List<String> items;
    private LayoutInflater inflater;

    public WorkTypeAdapter(Context context, List<String> items) {
        // A null list becomes an empty one, so the adapter shows no rows instead of failing in
        // getCount.
        if (null != items) {
            this.items = items;
        } else {
            this.items = new ArrayList<String>();
        }
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        WorkTypeViewHolder holder;
        // Only a new row is inflated and searched; a recycled row brings its holder in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_type_of_work_item, viewGroup, false);
            holder = new WorkTypeViewHolder(this);
            holder.name = (TextView) convertView.findViewById(R.id.activity_type_of_work_name);
            convertView.setTag(holder);
        } else {
            holder = (WorkTypeViewHolder) convertView.getTag();
        }
        holder.name.setText(items.get(i));
        return convertView;
    }
}
