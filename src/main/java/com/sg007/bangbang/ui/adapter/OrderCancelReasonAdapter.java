/*
 * Lists order cancel reasons as rows of a name and a check box, ticked when a reason's status is 1
 * and clear for any other value. Rows are recycled through a view holder kept in each row's tag,
 * and replaceReasons swaps the content and redraws.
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
import com.sg007.bangbang.bean.OrderCancelReasonEntity;

import java.util.List;

public class OrderCancelReasonAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<OrderCancelReasonEntity.OrderCancelReason> reasons;
	public OrderCancelReasonAdapter(Context context, List<OrderCancelReasonEntity.OrderCancelReason> reasons){
		this.inflater = LayoutInflater.from(context);
		this.reasons = reasons;
	}
	
	public void replaceReasons(List<OrderCancelReasonEntity.OrderCancelReason> reasons){
		// Clears and refills the list handed to the constructor, not a copy, so the caller's list
		// changes as well.
		this.reasons.clear();
		this.reasons.addAll(reasons);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return reasons.size();
	}

	@Override
	public Object getItem(int position) {
		return reasons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderCancelReasonViewHolder holder;
		// A new row is inflated and its views looked up once; a recycled row reuses the holder
		// from its tag.
		if(null == convertView){
			convertView = inflater.inflate(R.layout.activity_order_cancel_reason_item, parent, false);
			holder = new OrderCancelReasonViewHolder(this);
			holder.name = (TextView) convertView.findViewById(R.id.activity_order_cancel_reason_name);
			holder.status = (CheckBox) convertView.findViewById(R.id.activity_order_cancel_reason_status);
			convertView.setTag(holder);
		}else{
			holder = (OrderCancelReasonViewHolder) convertView.getTag();
		}
		holder.name.setText(reasons.get(position).getName());
		holder.status.setChecked(1 == reasons.get(position).getStatus());
		return convertView;
	}
}
