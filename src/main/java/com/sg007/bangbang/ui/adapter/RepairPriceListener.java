package com.sg007.bangbang.ui.adapter;

/**
 * Receives the quote totals each time a repair row is bound or a count changes.
 */
public abstract interface RepairPriceListener {
	public abstract void setTotalPrice(float price);
	public abstract void setLabourTotal(float labour);
	public abstract void setMaterielTotal(float materiel);
}
