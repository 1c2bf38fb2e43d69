/*
 * Shows second-level service categories, each row a name above a grid of its child services. The
 * constructor and replaceItems both fill a private list from the given items, and every bind
 * builds a new ServiceThreeAdapter over the row's children, so the grid matches the category the
 * row now shows.
 */
package com.sg007.bangbang.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sg007.bangbang.R;
import com.sg007.bangbang.bean.ServiceSecond;
import com.sg007.bangbang.view.CustomGridView;

import java.util.ArrayList;
import java.util.List;

public class ServiceSecondAdapter extends BaseAdapter {
	/**
	 * Kept to build the nested grid adapters, whose click listeners start activities with it.
	 */
	private Context context;
	private LayoutInflater inflater;
	private List<ServiceSecond> items;
	public ServiceSecondAdapter(Context context, List<ServiceSecond> items) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		if(null != items){
			this.items = new ArrayList<ServiceSecond>(items);
		}else{
			this.items = new ArrayList<ServiceSecond>();
		}
	}
	/**
	 * The list passed to the constructor is copied, so clearing here leaves the caller's list alone.
	 */
	public void replaceItems(List<ServiceSecond> items){
		this.items.clear();
		// A null list leaves the adapter empty.
		if(items != null){
			this.items.addAll(items);
		}
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ServiceSecondViewHolder holder;
		if(null == convertView){
			convertView = inflater.inflate(R.layout.activity_add_other_sort_item, parent, false);
			holder = new ServiceSecondViewHolder(this);
			holder.name = (TextView) convertView.findViewById(R.id.activity_add_other_sort_item_name);
			holder.grid = (CustomGridView) convertView.findViewById(R.id.activity_add_other_sort_item_grid);
			convertView.setTag(holder);
		}else{
			holder = (ServiceSecondViewHolder) convertView.getTag();
		}
		holder.name.setText(items.get(position).getName());
		// A fresh adapter per bind is needed because a recycled row may now belong to a different
		// category.
		ServiceThreeAdapter adapter = new ServiceThreeAdapter(context, items.get(position).getChild());
		holder.grid.setAdapter(adapter);
		
		return convertView;
	}

}
