/*
 * Calls UnitConverter.convert directly in both directions, allowing 1e-9 for floating-point
 * rounding, and checks that getAbbreviation finds units in any category.
 */
package com.dralevex.convertly

import org.junit.Assert.assertEquals
import org.junit.Test

class UnitConverterTest {

    @Test
    fun factorCategoryConvertsThroughItsBaseBothWays() {
        // 1 mile is 1609.344 m in base, and 1609.344 / 0.3048 gives 5280 feet.
        assertEquals(5280.0, UnitConverter.convert("Length", 1.0, "Mile", "Foot"), 1e-9)
        assertEquals(1.0, UnitConverter.convert("Length", 5280.0, "Foot", "Mile"), 1e-9)
    }

    @Test
    fun temperatureUsesOffsetsBothWays() {
        // 100 °C is 100 in base, then 100 / (5/9) + 32 = 212; 32 °F gives base 0, then 0 + 273.15.
        assertEquals(212.0, UnitConverter.convert("Temperature", 100.0, "Celsius", "Fahrenheit"), 1e-9)
        assertEquals(273.15, UnitConverter.convert("Temperature", 32.0, "Fahrenheit", "Kelvin"), 1e-9)
        assertEquals(-40.0, UnitConverter.convert("Temperature", 233.15, "Kelvin", "Fahrenheit"), 1e-9)
    }

    @Test
    fun abbreviationIsFoundWithoutCategory() {
        assertEquals("m³", UnitConverter.getAbbreviation("Cubic Meter"))
        assertEquals("°F", UnitConverter.getAbbreviation("Fahrenheit"))
    }
}
