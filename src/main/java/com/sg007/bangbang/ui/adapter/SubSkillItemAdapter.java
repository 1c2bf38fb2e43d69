/*
 * List adapter that shows each SubSkill as a button with its name, using the same row layout and
 * button id as SubSkillAdapter but keeping the button in a ButtonHolder. It holds the caller's
 * list directly, so its size and order are whatever that list has when the ListView asks.
 */
package com.sg007.bangbang.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.sg007.bangbang.R;
import com.sg007.bangbang.bean.SubSkill;

import java.util.List;

public class SubSkillItemAdapter extends BaseAdapter {

    private List<SubSkill> subSkills;
    private LayoutInflater inflater;

    public SubSkillItemAdapter(Context context, List<SubSkill> subSkills) {
        this.inflater = LayoutInflater.from(context);
        this.subSkills = subSkills;
    }

    @Override
    public int getCount() {
        return subSkills.size();
    }

    @Override
    public Object getItem(int position) {
        return subSkills.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ButtonHolder holder = null;
        // New rows are inflated with attachToRoot false, since the ListView adds them itself;
        // recycled rows reuse the holder in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_type_of_work_service_item, parent, false);
            holder = new ButtonHolder(this);
            holder.button = (Button) convertView.findViewById(R.id.activity_type_of_work_service_name);
            convertView.setTag(holder);
        } else {
            holder = (ButtonHolder) convertView.getTag();
        }

        holder.button.setText(subSkills.get(position).getName());

        return convertView;
    }
}
