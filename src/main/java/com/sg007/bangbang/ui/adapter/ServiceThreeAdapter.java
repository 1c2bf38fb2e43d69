/*
 * Shows third-level services as a grid of buttons labelled with their names, and tapping one opens
 * a quote screen through ServiceThreeClickListener. Its items and context are package-private
 * because that listener reads them to pick the service and start the activity.
 */
package com.sg007.bangbang.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.sg007.bangbang.R;
import com.sg007.bangbang.bean.ServiceThree;

import java.util.ArrayList;
import java.util.List;

public class ServiceThreeAdapter extends BaseAdapter {
    List<ServiceThree> items;
    Context context;
    private LayoutInflater inflater;
    public ServiceThreeAdapter(Context context, List<ServiceThree> items) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        if(null == items){
            items = new ArrayList<ServiceThree>();
        }else{
            this.items = items;
        }
    }

    @Override
    public int getCount() {
        // Counts a null item list as zero cells.
        return items != null ? items.size() : 0;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ServiceThreeViewHolder holder;
        if(null == convertView){
            convertView = inflater.inflate(R.layout.activity_add_other_sort_grid_item, parent, false);
            holder = new ServiceThreeViewHolder(this);
            holder.button = (Button) convertView.findViewById(R.id.activity_add_sort_grid_item_name);
            convertView.setTag(holder);
        }else{
            holder = (ServiceThreeViewHolder) convertView.getTag();
        }
        holder.button.setText(items.get(position).getName());
        // Each bind gives the button a listener for the current position, since recycled cells
        // move between positions.
        holder.button.setOnClickListener(new ServiceThreeClickListener(this, position));
        return convertView;
    }

}
