package com.sg007.bangbang.ui.adapter;

/**
 * Receives the quote totals each time a repair row is bound or a count changes.
 */
public interface RepairPriceListener {
	void setTotalPrice(float price);
	void setLabourTotal(float labour);
	void setMaterielTotal(float materiel);
}
