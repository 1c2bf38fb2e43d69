/*
 * Lists sub skills as rows of a name and a check box, checked when the sub skill's status is 1 and
 * unchecked otherwise. Views are found once per inflated row and kept in a holder in the row's
 * tag.
 */
package com.sg007.bangbang.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sg007.bangbang.R;
import com.sg007.bangbang.bean.SubSkill;

import java.util.List;

public class WorkDetailAdapter extends BaseAdapter {
    private List<SubSkill> items;
    private LayoutInflater inflater;

    public WorkDetailAdapter(Context context, List<SubSkill> items) {
        this.inflater = LayoutInflater.from(context);
        // Held by reference and must be non-null, as getCount reads its size directly.
        this.items = items;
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
        WorkDetailViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_type_of_work_detail_item, viewGroup, false);
            holder = new WorkDetailViewHolder(this);
            holder.name = (TextView) convertView.findViewById(R.id.type_of_work_detail_name);
            holder.select = (CheckBox) convertView.findViewById(R.id.type_of_work_detail_select);
            convertView.setTag(holder);
        } else {
            holder = (WorkDetailViewHolder) convertView.getTag();
        }
        holder.name.setText(items.get(i).getName());
        // The check box is set from the model on every bind, so a recycled row never keeps the
        // previous item's tick.
        holder.select.setChecked(1 == items.get(i).getStatus());
        return convertView;
    }
}
