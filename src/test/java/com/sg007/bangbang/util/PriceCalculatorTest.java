/*
 * PriceCalculator must return the exact decimal result (delta 0) where plain double arithmetic
 * misses, as 0.1 + 0.2 does.
 */
package com.sg007.bangbang.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class PriceCalculatorTest {

    @Test
    public void sumsAreExactInDecimal() {
        assertNotEquals(0.3, 0.1 + 0.2, 0);
        assertEquals(0.3, PriceCalculator.add(0.1, 0.2), 0);
        assertEquals(0.1, PriceCalculator.subtract(1.0, 0.9), 0);
        assertEquals(3.3, PriceCalculator.multiply(1.1, 3), 0);
        assertEquals(-0.7, PriceCalculator.subtract(0.3, 1.0), 0);
    }
}
