/*
 * Shows repair items with editable material and labour counts and keeps two subtotals and a grand
 * total that it pushes to a RepairPriceListener. Each bind attaches new plus and minus listeners
 * and a text watcher to every count field, all carrying the row position; they write counts back
 * through updateMaterielNumber or updateLabourNumber, which recompute one subtotal over every item
 * and report all three totals. loadTotals seeds the totals from the quote activity, and until it
 * runs they start at 0.
 */
package com.sg007.bangbang.ui.adapter;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sg007.bangbang.R;
import com.sg007.bangbang.bean.Repair;
import com.sg007.bangbang.ui.QuotePriceUnStandardActivity;
import com.sg007.bangbang.util.PriceCalculator;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RepairAdapter extends BaseAdapter {
	/**
	 * Each update subtracts the old subtotal from this and adds the recomputed one, so the rest of
	 * its value is kept.
	 */
	private double totalPrice;
	private double labourTotal;
	private double materielTotal;
	private RepairPriceListener priceListener;
	private LayoutInflater inflater;
	/**
	 * Package-private so the minus listener can read stored counts; held by reference, not copied.
	 */
	List<Repair> items;
	/**
	 * Row whose count fields the text watchers may write back, set by the plus and minus taps;
	 * while it is -1 it matches no row and the watchers ignore all text changes.
	 */
	int focusedPosition = -1;

	public RepairAdapter(Context context, RepairPriceListener priceListener,
			List<Repair> items) {
		this.priceListener = priceListener;
		this.inflater = LayoutInflater.from(context);
		// A null list becomes an empty one, so getCount and the update loops need no null checks.
		if (null == items) {
			this.items = new ArrayList<Repair>();
		} else {
			this.items = items;
		}
	}

	public void appendItems(List<Repair> items) {
		// Null or empty input changes nothing and triggers no refresh.
		if (null != items && 0 < items.size()) {
			this.items.addAll(items);
			notifyDataSetChanged();
		}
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		RepairViewHolder holder;
		if (null == convertView) {
			convertView = inflater.inflate(
					R.layout.quote_price_listview_item,
					parent, false);
			holder = new RepairViewHolder(this);
			holder.projectName = (TextView) convertView
					.findViewById(R.id.quote_price_projcet_name);
			holder.materielName = (TextView) convertView
					.findViewById(R.id.quote_price_stuff_name);
			holder.materielNumber = (EditText) convertView
					.findViewById(R.id.quote_price_stuff_number);
			holder.materielSub = (ImageView) convertView
					.findViewById(R.id.quote_price_stuff_sub);
			holder.materielPlus = (ImageView) convertView
					.findViewById(R.id.quote_price_stuff_plus);

			holder.labourName = (TextView) convertView
					.findViewById(R.id.quote_price_wage_name);
			holder.labourNumber = (EditText) convertView
					.findViewById(R.id.quote_price_wage_number);
			holder.labourSub = (ImageView) convertView
					.findViewById(R.id.quote_price_wage_sub);
			holder.labourPlus = (ImageView) convertView
					.findViewById(R.id.quote_price_wage_plus);

			convertView.setTag(holder);
		} else {
			holder = (RepairViewHolder) convertView.getTag();
		}
		// Totals are pushed on every bind, so notifyDataSetChanged also refreshes the shown totals.
		reportTotals();
		holder.projectName.setText(items.get(position).getProduceName());
		// Price labels use the default locale's separators; they are only shown, never parsed
		// back.
		holder.materielName.setText("料费："
				+ new DecimalFormat("##0.00").format(items.get(position)
						.getMaterielPrice()) + "元/个");
		holder.labourName.setText("工费："
				+ new DecimalFormat("##0.00").format(items.get(position)
						.getLabourPrice()) + "元/个");
		// Counts use a dot whatever the locale, since the plus and minus taps parse them back.
		holder.labourNumber.setText(new DecimalFormat("##0.00", DecimalFormatSymbols.getInstance(Locale.US))
				.format(items.get(position).getLabourNumber()));
		holder.materielNumber.setText(new DecimalFormat("##0.00", DecimalFormatSymbols.getInstance(Locale.US))
				.format(items.get(position).getMaterielNumber()));

		// The minus icon shows number_sub for a count above 0 and number_sub_no for 0 or less.
		holder.labourSub
				.setImageResource((0 < items.get(position).getLabourNumber()) ? R.drawable.number_sub
						: R.drawable.number_sub_no);
		holder.materielSub
				.setImageResource((0 < items.get(position).getMaterielNumber()) ? R.drawable.number_sub
						: R.drawable.number_sub_no);

		// A recycled row may now show a different position, so every bind creates listeners for
		// the current one, replacing the old click listeners.
		bindSubListener(position, holder.materielSub, holder.materielNumber,
				false);
		bindPlusListener(position, holder.materielPlus, holder.materielNumber,
				false);
		bindSubListener(position, holder.labourSub, holder.labourNumber, true);
		bindPlusListener(position, holder.labourPlus, holder.labourNumber, true);

		// Watchers are bound after the counts are set, so the text set above reaches only the
		// watchers from the previous bind.
		bindMaterielWatcher(position, holder.materielNumber,
				holder.materielSub);
		bindLabourWatcher(position, holder.labourNumber, holder.labourSub);

		return convertView;
	}

	private void bindSubListener(int position, ImageView icon,
			EditText number, boolean isLabour) {
		icon.setOnClickListener(new NumberSubClickListener(this, position,
				number, isLabour));
	}

	private void bindPlusListener(int position, ImageView icon,
			EditText number, boolean isLabour) {
		icon.setOnClickListener(new NumberPlusClickListener(this, position,
				number, isLabour));
	}

	public List<Repair> getItems() {
		return items;
	}

	// The field's tag keeps its current watcher, so a rebound row drops the one for its old
	// position.
	private void bindMaterielWatcher(int position, EditText text,
			ImageView icon) {
		// The count field's own tag holds its watcher while the row view's tag holds the holder,
		// so the two tags never collide.
		text.removeTextChangedListener((TextWatcher) text.getTag());
		text.setTag(new MaterielTextWatcher(this, position, text, icon));
		text.addTextChangedListener((TextWatcher) text.getTag());
	}

	private void bindLabourWatcher(int position, EditText text, ImageView icon) {
		text.removeTextChangedListener((TextWatcher) text.getTag());
		text.setTag(new LabourTextWatcher(this, position, text, icon));
		text.addTextChangedListener((TextWatcher) text.getTag());
	}

	final void updateMaterielNumber(int position, float num) {
		// Example: total 150 with material subtotal 50; setting the only item, priced 10, from 5
		// to 6 gives 150 - 50 = 100, a new subtotal of 60, and a total of 160.
		totalPrice = PriceCalculator.subtract(totalPrice, materielTotal);
		this.items.get(position).setMaterielNumber(num);
		// The subtotal is rebuilt from every item's price times count rather than adjusted by the
		// one change.
		materielTotal = 0;
		for (Repair r : this.items) {
			materielTotal += PriceCalculator.multiply(r.getMaterielPrice(),
					r.getMaterielNumber());
		}
		totalPrice = PriceCalculator.add(totalPrice, materielTotal);
		reportTotals();
	}

	/**
	 * Same steps as updateMaterielNumber, applied to labour prices and counts.
	 */
	final void updateLabourNumber(int position, float num) {
		totalPrice = PriceCalculator.subtract(totalPrice, labourTotal);
		this.items.get(position).setLabourNumber(num);
		labourTotal = 0;
		for (Repair r : this.items) {
			labourTotal += PriceCalculator.multiply(r.getLabourPrice(),
					r.getLabourNumber());
		}
		totalPrice = PriceCalculator.add(totalPrice, labourTotal);
		reportTotals();
	}

	/**
	 * Pushes the totals, narrowed to float; a typed count rebinds no row, so each update pushes
	 * them too.
	 */
	private void reportTotals() {
		priceListener.setTotalPrice((float) totalPrice);
		priceListener.setLabourTotal((float) labourTotal);
		priceListener.setMaterielTotal((float) materielTotal);
	}

	public void loadTotals(QuotePriceUnStandardActivity activity) {
		// Replaces all three totals; the next bind or count update reports them.
		totalPrice = activity.getOtherCost();
		labourTotal = activity.getLabourExtra();
		materielTotal = activity.getMaterielExtra();
	}
}
