package com.dralevex.convertly

/**
 * The units of each category, in display order. Every unit converts through its category's base
 * unit (the first entry): base = (amount - offset) * factor. Only temperature uses offsets.
 */
object UnitConverter {

    private class ConvertUnit(
        val name: String,
        val abbreviation: String,
        val factor: Double,
        val offset: Double = 0.0
    )

    private val units = linkedMapOf(
        "Length" to listOf(
            ConvertUnit("Meter", "m", 1.0),
            ConvertUnit("Kilometer", "km", 1000.0),
            ConvertUnit("Centimeter", "cm", 0.01),
            ConvertUnit("Millimeter", "mm", 0.001),
            ConvertUnit("Inch", "in", 0.0254),
            ConvertUnit("Foot", "ft", 0.3048),
            ConvertUnit("Yard", "yd", 0.9144),
            ConvertUnit("Mile", "mi", 1609.344)
        ),
        "Weight" to listOf(
            ConvertUnit("Kilogram", "kg", 1.0),
            ConvertUnit("Gram", "g", 0.001),
            ConvertUnit("Milligram", "mg", 0.000001),
            ConvertUnit("Ounce", "oz", 0.028349523125),
            ConvertUnit("Pound", "lb", 0.45359237)
        ),
        "Temperature" to listOf(
            ConvertUnit("Celsius", "°C", 1.0),
            ConvertUnit("Fahrenheit", "°F", 5.0 / 9.0, 32.0),
            ConvertUnit("Kelvin", "K", 1.0, 273.15)
        ),
        "Volume" to listOf(
            ConvertUnit("Liter", "L", 1.0),
            ConvertUnit("Milliliter", "mL", 0.001),
            ConvertUnit("Cubic Meter", "m³", 1000.0),
            ConvertUnit("Gallon", "gal", 3.785411784)
        )
    )

    /** The category names, in the order the home screen lists them. */
    val categories: List<String> = units.keys.toList()

    /** The unit names of a category; empty for a category it does not know. */
    fun getDisplayList(category: String): List<String> = units[category].orEmpty().map { it.name }

    /** Converts amount between two units of one category. An unknown unit throws. */
    fun convert(category: String, amount: Double, from: String, to: String): Double {
        val categoryUnits = units.getValue(category)
        val fromUnit = categoryUnits.first { it.name == from }
        val toUnit = categoryUnits.first { it.name == to }
        val base = (amount - fromUnit.offset) * fromUnit.factor
        return base / toUnit.factor + toUnit.offset
    }

    /** The abbreviation of a unit name, looked up over all categories. An unknown unit throws. */
    fun getAbbreviation(unit: String): String =
        units.values.flatten().first { it.name == unit }.abbreviation
}
