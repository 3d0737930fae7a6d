/*
 * Tests the screen that takes trip pressures in. In mmH2O with densities 0 / 1000 the span reads
 * 5000.0 at 100 %. So LL 500 is 10 % at elevation 1500 and H 4000 is 80 % at 5000, while L and HH
 * stay at 25 and 90 %.
 */
package com.evleto.dp_lt_calculator_rev05_free

import org.junit.Assert.assertEquals
import org.junit.Test

class No2FragmentTest : ScreenTest(R.id.btn2) {

    // max 6000, min 1000, mmH2O, LL pressure 500, H pressure 4000; densities 0 / 1000, SG 1.0, zero offset
    private fun calculateExample() {
        type(R.id.inputMax to "6000", R.id.inputMin to "1000", R.id.inputPresLL to "500", R.id.inputPresH to "4000")
        click(R.id.radioBtn22)
        click(R.id.btn00)
    }

    @Test
    fun tripPressuresGivePercentsAndElevations() {
        calculateExample()

        assertEquals(listOf("1000", "1500", "2250", "3500", "5000", "5500", "6000"), texts(*elevations))
        assertEquals(listOf("10.0", "25.0", "80.0", "90.0"), texts(*percents))
        assertEquals(listOf("0.0", "500.0", "1250.0", "2500.0", "4000.0", "4500.0", "5000.0"), texts(*pressures))
        assertEquals("-5000.0", text(R.id.ref_offset))
    }

    @Test
    fun clearedOrNonNumericTripPressuresThenCapillaryTypedAndZeroOffsets() {
        calculateExample()
        // btn01 clears the rows but keeps max and min, so the later calculations need no retyping.
        click(R.id.btn01)
        assertClearedToPlaceholders()

        type(R.id.inputPresLL to "-")
        click(R.id.radioBtn21)
        click(R.id.radioBtn12)
        click(R.id.btn00)
        // With SG 1.0 the capillary offset is minus the full 490.3 mbar span, so LL at the default
        // 10 % is −490.3 + 49.0 = −441.3.
        assertEquals("-490.3", text(R.id.offsetEdit))
        assertEquals(listOf("-490.3", "-441.3", "0.0"), texts(R.id.outputPres00, R.id.inputPresLL, R.id.outputPres100))
        assertEquals(listOf("1500", "10.0"), texts(R.id.inputEleLL, R.id.inputPerLL))

        click(R.id.btn01)
        click(R.id.radioBtn13)
        type(R.id.offsetEdit to "10")
        click(R.id.btn00)
        // With the typed offset of 10 mbar, 100 % is 490.3 + 10 = 500.3, while ref_offset keeps
        // −490.3.
        assertEquals(listOf("10", "10.0", "500.3"), texts(R.id.offsetEdit, R.id.outputPres00, R.id.outputPres100))
        assertEquals("-490.3", text(R.id.ref_offset))

        click(R.id.btn01)
        click(R.id.radioBtn11)
        click(R.id.btn00)
        assertEquals(listOf("0", "0.0", "490.3"), texts(R.id.offsetEdit, R.id.outputPres00, R.id.outputPres100))
    }

    @Test
    fun unitButtonsRelabelEveryPressureUnitBothWays() {
        assertUnitButtonsRelabel(R.id.pressure_unit01, R.id.pressure_unit02, R.id.pressure_unit03, R.id.pressure_unit04,
            R.id.pressure_unit05, R.id.pressure_unit06, R.id.pressure_unit07, R.id.pressure_unit08, R.id.pressure_unit09)
    }

    @Test
    fun blankNonNumericOrZeroSpanInputShowsToastAndCalculatesNothing() {
        type(R.id.inputMax to "6000", R.id.inputMin to "1000")
        // Lower density 0 equals the upper 0, which leaves no density difference. It is refused
        // just as min equal to max is.
        assertEachRefusedWithToast("please input data, Elevation cannot be blank", R.id.inputMax to "", R.id.inputMin to "-",
            R.id.inputMin to "6000", R.id.upperDensity to "", R.id.lowerDensity to "0", R.id.offsetEdit to "",
            R.id.capillary_sg to ".")
    }
}
