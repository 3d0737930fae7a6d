/*
 * Tests the screen that takes a pressure span in, where offsetEdit holds the elevation at 0 %,
 * here 1000. With density 1000 in mmH2O a 5000 span covers 5000 of elevation, so LL 500 is 10 % at
 * 1500 and H 3000 is 60 % at 4000.
 */
package com.evleto.dp_lt_calculator_rev05_free

import org.junit.Assert.assertEquals
import org.junit.Test

class No4FragmentTest : ScreenTest(R.id.btn4) {

    // max 5000, min 0, elevation at 0 % 1000, mmH2O, LL 500, H 3000; densities 0 / 1000, SG 1.0
    private fun calculateExample() {
        type(R.id.inputMax to "5000", R.id.inputMin to "0", R.id.offsetEdit to "1000",
            R.id.inputPresLL to "500", R.id.inputPresH to "3000")
        click(R.id.radioBtn22)
        click(R.id.btn00)
    }

    @Test
    fun pressureSpanAndTripPressuresGiveElevations() {
        calculateExample()

        assertEquals(listOf("1000", "1500", "2250", "3500", "4000", "5500", "6000"), texts(*elevations))
        assertEquals(listOf("10.0", "25.0", "60.0", "90.0"), texts(*percents))
        assertEquals(listOf("0.0", "500.0", "1250.0", "2500.0", "3000.0", "4500.0", "5000.0"), texts(*pressures))
        assertEquals("-5000.0", text(R.id.ref_offset))
    }

    @Test
    fun clearedOrNonNumericTripPressuresThenAnMbarSpan() {
        calculateExample()
        click(R.id.btn01)
        assertClearedToPlaceholders()

        type(R.id.inputPresLL to "-")
        click(R.id.radioBtn21)
        type(R.id.inputMax to "100", R.id.offsetEdit to "0")
        click(R.id.btn00)
        // 100 mbar over density 1000 reaches 1020 of elevation from 0, with 510 at 50 % and 102 at
        // the default LL of 10 %.
        assertEquals(listOf("510", "1020"), texts(R.id.outputEle50, R.id.outputEle100))
        assertEquals(listOf("102", "10.0", "10.0"), texts(R.id.inputEleLL, R.id.inputPerLL, R.id.inputPresLL))
        assertEquals("-100.0", text(R.id.ref_offset))
    }

    @Test
    fun unitButtonsRelabelEveryPressureUnitBothWays() {
        // This list checks pressure_unit11 and pressure_unit12 in place of pressure_unit01.
        assertUnitButtonsRelabel(R.id.pressure_unit02, R.id.pressure_unit03, R.id.pressure_unit04, R.id.pressure_unit05,
            R.id.pressure_unit06, R.id.pressure_unit07, R.id.pressure_unit08, R.id.pressure_unit09,
            R.id.pressure_unit11, R.id.pressure_unit12)
    }

    @Test
    fun blankNonNumericOrZeroSpanInputShowsToastAndCalculatesNothing() {
        type(R.id.inputMax to "5000", R.id.inputMin to "0")
        // Min 5000 equal to max leaves no span, and a non-numeric offset is refused too. Here the
        // message names Pressure.
        assertEachRefusedWithToast("please input data, Pressure cannot be blank", R.id.inputMin to "", R.id.inputMax to ".",
            R.id.inputMin to "5000", R.id.upperDensity to "", R.id.lowerDensity to "0", R.id.offsetEdit to "-",
            R.id.capillary_sg to "")
    }
}
