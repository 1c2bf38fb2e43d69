/*
 * List adapter that shows each SubSkill as a button labeled with its name. It keeps the caller's
 * list reference, so changes to that list show after notifyDataSetChanged, and it recycles rows by
 * storing a SubSkillViewHolder in each row view's tag.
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

public class SubSkillAdapter extends BaseAdapter {

    private List<SubSkill> subSkills;
    private LayoutInflater inflater;

    public SubSkillAdapter(Context context, List<SubSkill> subSkills) {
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
        // The id is just the position, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubSkillViewHolder viewHolder = null;
        // Only a new row is inflated and searched; a recycled row returns its holder from the tag,
        // skipping findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_type_of_work_service_item, parent, false);
            viewHolder = new SubSkillViewHolder(this);
            viewHolder.nameButton = (Button) convertView.findViewById(R.id.activity_type_of_work_service_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SubSkillViewHolder) convertView.getTag();
        }

        viewHolder.nameButton.setText(subSkills.get(position).getName());

        return convertView;
    }


}
