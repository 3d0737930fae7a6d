/*
 * Tests the screen that takes a pressure span and trip percents in. 100 mbar from 0, with
 * elevation 0 at 0 %, runs to 1020. So LL 10 % is 10.0 mbar at 102, and H 50 % is 50.0 at 510, the
 * same row as 50 %.
 */
package com.evleto.dp_lt_calculator_rev05_free

import org.junit.Assert.assertEquals
import org.junit.Test

class No5FragmentTest : ScreenTest(R.id.btn5) {

    // max 100, min 0, mbar, LL 10 %, H 50 %; densities 0 / 1000, offset 0, SG 1.0 as the screen opens
    private fun calculateExample() {
        type(R.id.inputMax to "100", R.id.inputMin to "0", R.id.inputPerLL to "10", R.id.inputPerH to "50")
        click(R.id.btn00)
    }

    @Test
    fun pressureSpanAndTripPercentsGiveElevationsAndPressures() {
        calculateExample()

        // L stays at its default 25 %, which gives 255 and 25.0.
        assertEquals(listOf("0", "102", "255", "510", "510", "918", "1020"), texts(*elevations))
        assertEquals(listOf("10.0", "25.0", "50.0", "90.0"), texts(*percents))
        assertEquals(listOf("0.0", "10.0", "25.0", "50.0", "50.0", "90.0", "100.0"), texts(*pressures))
        assertEquals("-100.0", text(R.id.ref_offset))
    }

    @Test
    fun clearedOrNonNumericPercentsThenAnMmH2oSpan() {
        calculateExample()
        click(R.id.btn01)
        assertClearedToPlaceholders()

        type(R.id.inputPerL to "-")
        click(R.id.radioBtn22)
        type(R.id.inputMax to "5000", R.id.offsetEdit to "1000")
        click(R.id.btn00)
        // In mmH2O the 5000 span with offset 1000 runs elevations from 1000 to 6000, and the
        // default LL of 10 % sits at 1500.
        assertEquals(listOf("1000", "1500", "6000"), texts(R.id.outputEle00, R.id.inputEleLL, R.id.outputEle100))
        assertEquals(listOf("10.0", "25.0", "75.0", "90.0"), texts(*percents))
        // HH at the default 90 % of 5000 is 4500.0.
        assertEquals(listOf("4500.0", "-5000.0"), texts(R.id.inputPresHH, R.id.ref_offset))
    }

    @Test
    fun unitButtonsRelabelEveryPressureUnitBothWays() {
        assertUnitButtonsRelabel(R.id.pressure_unit02, R.id.pressure_unit03, R.id.pressure_unit04, R.id.pressure_unit05,
            R.id.pressure_unit06, R.id.pressure_unit07, R.id.pressure_unit08, R.id.pressure_unit09,
            R.id.pressure_unit11, R.id.pressure_unit12)
    }

    @Test
    fun blankOrNonNumericInputShowsToastAndCalculatesNothing() {
        type(R.id.inputMax to "100", R.id.inputMin to "0")
        // Unlike the other screens, no case with min equal to max is checked here.
        assertEachRefusedWithToast("please input data, Pressure cannot be blank", R.id.inputMax to "", R.id.inputMin to "-",
            R.id.upperDensity to "", R.id.lowerDensity to ".", R.id.offsetEdit to "", R.id.capillary_sg to "")
    }
}
