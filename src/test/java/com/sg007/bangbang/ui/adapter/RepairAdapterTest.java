package com.sg007.bangbang.ui.adapter;

import static org.junit.Assert.assertArrayEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sg007.bangbang.AppDriver;
import com.sg007.bangbang.bean.Repair;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RepairAdapterTest {

    @Test
    public void aCountChangeRebuildsItsPartOfTheTotals() {
        final float[] totals = new float[3];
        RepairPriceListener listener = new RepairPriceListener() {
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
        List<Repair> rows = new Gson().fromJson("[{labourPrice:12.5,labourNumber:1,materielPrice:0.5,materielNumber:2},"
                + "{labourPrice:30,labourNumber:1,materielPrice:4.25,materielNumber:0}]", new TypeToken<List<Repair>>() {
                }.getType());
        RepairAdapter adapter = new RepairAdapter(AppDriver.context(), listener, rows);
        adapter.updateLabourNumber(0, 3); // labour 12.5 x 3 + 30; materiel not yet summed
        assertArrayEquals(new float[] { 67.5f, 67.5f, 0f }, totals, 0);
        adapter.updateMaterielNumber(1, 2); // materiel 0.5 x 2 + 4.25 x 2
        assertArrayEquals(new float[] { 77f, 67.5f, 9.5f }, totals, 0);
        adapter.updateMaterielNumber(1, 2);
        assertArrayEquals(new float[] { 77f, 67.5f, 9.5f }, totals, 0);
        adapter.updateLabourNumber(1, 0);
        assertArrayEquals(new float[] { 47f, 37.5f, 9.5f }, totals, 0);
    }
}
