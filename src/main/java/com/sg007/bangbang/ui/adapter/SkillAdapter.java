/*
 * Shows skills as rows of a name above a grid of that skill's sub skills. Each row's holder is
 * stored in its tag to avoid repeated lookups, and every bind sets a new SubSkillItemAdapter on
 * the grid so a recycled row shows the children of its current skill.
 */
package com.sg007.bangbang.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sg007.bangbang.R;
import com.sg007.bangbang.bean.Skill;
import com.sg007.bangbang.view.CustomGridView;

import java.util.List;

public class SkillAdapter extends BaseAdapter {
    private List<Skill> skills;
    private LayoutInflater inflater;
    private Context context;

    public SkillAdapter(Context context, List<Skill> skills) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Held by reference and not checked, so the list must be non-null by the time getCount
        // runs.
        this.skills = skills;
    }

    @Override
    public int getCount() {
        return skills.size();
    }

    @Override
    public Object getItem(int i) {
        return skills.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        SkillViewHolder holder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.activity_type_of_work_list_item, viewGroup, false);
            holder = new SkillViewHolder(this);
            holder.name = (TextView) convertView.findViewById(R.id.person_info_service_content);
            holder.grid = (CustomGridView) convertView.findViewById(R.id.activity_person_info_service_type);
            convertView.setTag(holder);
        } else {
            holder = (SkillViewHolder) convertView.getTag();
        }
        holder.name.setText(skills.get(i).getName());
        holder.grid.setAdapter(new SubSkillItemAdapter(context, skills.get(i).getSubSkills()));
        return convertView;
    }
}
