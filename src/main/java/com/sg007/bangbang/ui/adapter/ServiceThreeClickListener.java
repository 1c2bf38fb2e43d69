/*
 * Opens a price quote screen for the tapped service, passing the cached order id, the service id
 * and the type "2".
 */
package com.sg007.bangbang.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.sg007.bangbang.ui.QuotePriceUnStandardActivity;
import com.sg007.bangbang.ui.RenovateQuoteActivity;
import com.sg007.bangbang.util.PrefsUtil;

class ServiceThreeClickListener implements View.OnClickListener {
    final ServiceThreeAdapter adapter;
    private final int position;

    ServiceThreeClickListener(ServiceThreeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A match type of 0 opens QuotePriceUnStandardActivity and any other value opens
        // RenovateQuoteActivity; both receive the same three extras.
        if (adapter.items.get(this.position).getMatchType() == 0) {
            Intent intent = new Intent(adapter.context, QuotePriceUnStandardActivity.class);
            // The order id is read through PrefsUtil under the key "order_id_cache", not taken
            // from the service item.
            intent.putExtra("intent_quote_price_order_id", PrefsUtil.getString(adapter.context, "order_id_cache"));
            intent.putExtra("intent_quote_price_server_id", adapter.items.get(this.position).getId());
            intent.putExtra("intent_quote_price_type", "2");
            adapter.context.startActivity(intent);
        } else {
            Intent intent  = new Intent(adapter.context, RenovateQuoteActivity.class);
            intent.putExtra("intent_quote_price_order_id", PrefsUtil.getString(adapter.context, "order_id_cache"));
            intent.putExtra("intent_quote_price_server_id", adapter.items.get(this.position).getId());
            intent.putExtra("intent_quote_price_type", "2");
            adapter.context.startActivity(intent);

        }
    }
}
