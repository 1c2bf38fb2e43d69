/*
 * Checks RepairAdapter on its own, outside any screen. The listener keeps the last values it was
 * given in totals, in the order total, labour, materiel. rows holds two repairs that Gson parses
 * from lenient JSON with unquoted names. One test traces how a count change rebuilds its part of
 * the totals. The other checks the plus button under a comma-decimal locale, and that a recycled
 * row view edits only the row it now shows.
 */
package com.sg007.bangbang.ui.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sg007.bangbang.AppDriver;
import com.sg007.bangbang.R;
import com.sg007.bangbang.bean.Repair;

import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RepairAdapterTest {

    private final float[] totals = new float[3];
    private final RepairPriceListener listener = new RepairPriceListener() {
        public void setTotalPrice(float price) {
            totals[0] = price;
        }

        public void setLabourTotal(float labour) {
            totals[1] = labour;
        }

        public void setMaterielTotal(float materiel) {
            totals[2] = materiel;
        }
    };
    /**
     * Row 0: labour 12.5 x 1, materiel 0.5 x 2; row 1: labour 30 x 1, materiel 4.25 x 0.
     */
    private final List<Repair> rows = new Gson().fromJson("[{labourPrice:12.5,labourNumber:1,materielPrice:0.5,materielNumber:2},"
            + "{labourPrice:30,labourNumber:1,materielPrice:4.25,materielNumber:0}]", new TypeToken<List<Repair>>() {
            }.getType());

    @Test
    public void aCountChangeRebuildsItsPartOfTheTotals() {
        RepairAdapter adapter = new RepairAdapter(AppDriver.context(), listener, rows);
        adapter.updateLabourNumber(0, 3); // labour 12.5 x 3 + 30; materiel not yet summed
        assertArrayEquals(new float[] { 67.5f, 67.5f, 0f }, totals, 0);
        adapter.updateMaterielNumber(1, 2); // materiel 0.5 x 2 + 4.25 x 2
        assertArrayEquals(new float[] { 77f, 67.5f, 9.5f }, totals, 0);
        // Setting the same count again leaves the totals unchanged, so the sums are rebuilt rather
        // than added to.
        adapter.updateMaterielNumber(1, 2);
        assertArrayEquals(new float[] { 77f, 67.5f, 9.5f }, totals, 0);
        // Row 1's labour at 0: 12.5 x 3 = 37.5, and the total is 37.5 + 9.5 = 47.
        adapter.updateLabourNumber(1, 0);
        assertArrayEquals(new float[] { 47f, 37.5f, 9.5f }, totals, 0);
    }

    @Test
    public void plusParsesTheShownCountAndARecycledRowTypesOnlyIntoItsOwnRow() {
        // The default locale is JVM-wide, so it is saved here and restored in finally for later
        // tests.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY); // a comma decimal separator
        try {
            RepairAdapter adapter = new RepairAdapter(AppDriver.context(), listener, rows);
            ListView list = new ListView(AppDriver.context());
            View recycled = adapter.getView(0, null, list);
            adapter.getView(1, recycled, list); // scrolled: the row view now shows row 1
            // Plus on a fresh view for row 0 must read its shown count under the German locale and
            // raise it from 1 to 2.
            adapter.getView(0, null, list).findViewById(R.id.quote_price_wage_plus).performClick();
            assertEquals(2f, rows.get(0).getLabourNumber(), 0);
            EditText typed = recycled.findViewById(R.id.quote_price_wage_number);
            typed.requestFocus();
            typed.setText("7");
            // Typing 7 into the view now bound to row 1 must leave row 0 at 2.
            assertEquals(2f, rows.get(0).getLabourNumber(), 0);
        } finally {
            Locale.setDefault(locale);
        }
    }
}
