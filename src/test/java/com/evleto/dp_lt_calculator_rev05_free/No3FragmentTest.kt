/*
 * Tests the screen that takes trip percents in. LL 20 % and HH 95 % of the 1000 to 6000 span give
 * elevations 2000 and 5750, and L and H keep 25 and 75 %. With the capillary offset −5000, each
 * mmH2O pressure is −5000 plus its share of 5000.
 */
package com.evleto.dp_lt_calculator_rev05_free

import org.junit.Assert.assertEquals
import org.junit.Test

class No3FragmentTest : ScreenTest(R.id.btn3) {

    // max 6000, min 1000, mmH2O, capillary offset, LL 20 %, HH 95 %; densities 0 / 1000, SG 1.0
    private fun calculateExample() {
        type(R.id.inputMax to "6000", R.id.inputMin to "1000", R.id.inputPerLL to "20", R.id.inputPerHH to "95")
        click(R.id.radioBtn22)
        click(R.id.radioBtn12)
        click(R.id.btn00)
    }

    @Test
    fun tripPercentsGiveElevationsAndPressures() {
        calculateExample()

        // SG 1.0 times the 5000 span gives −5000.0.
        assertEquals("-5000.0", text(R.id.offsetEdit))
        assertEquals(listOf("1000", "2000", "2250", "3500", "4750", "5750", "6000"), texts(*elevations))
        assertEquals(listOf("20.0", "25.0", "75.0", "95.0"), texts(*percents))
        assertEquals(listOf("-5000.0", "-4000.0", "-3750.0", "-2500.0", "-1250.0", "-250.0", "0.0"), texts(*pressures))
        assertEquals("-5000.0", text(R.id.ref_offset))
    }

    @Test
    fun clearedOrNonNumericPercentsThenZeroAndTypedOffsets() {
        calculateExample()
        click(R.id.radioBtn21)
        click(R.id.btn01)
        assertClearedToPlaceholders()

        type(R.id.inputPerL to "-")
        click(R.id.radioBtn11)
        click(R.id.btn00)
        // Zero-offset mode writes 0 into offsetEdit. In mbar it gives 49.0 at 10 % and 490.3 at
        // 100 %.
        assertEquals("0", text(R.id.offsetEdit))
        assertEquals(listOf("10.0", "25.0", "75.0", "90.0"), texts(*percents))
        assertEquals(listOf("49.0", "490.3", "-490.3"), texts(R.id.inputPresLL, R.id.outputPres100, R.id.ref_offset))

        click(R.id.radioBtn13)
        type(R.id.offsetEdit to "10")
        click(R.id.btn00)
        // The typed 10 mbar moves 0 % to 10.0 and 100 % to 490.3 + 10 = 500.3.
        assertEquals(listOf("10", "10.0", "500.3"), texts(R.id.offsetEdit, R.id.outputPres00, R.id.outputPres100))
    }

    @Test
    fun unitButtonsRelabelEveryPressureUnit() {
        assertUnitButtonsRelabel(R.id.pressure_unit01, R.id.pressure_unit02, R.id.pressure_unit03, R.id.pressure_unit04,
            R.id.pressure_unit05, R.id.pressure_unit06, R.id.pressure_unit07, R.id.pressure_unit08, R.id.pressure_unit09)
    }

    @Test
    fun blankPlaceholderOrNonNumericInputShowsToast() {
        type(R.id.inputMax to "6000", R.id.inputMin to "1000")
        // The XXXXX placeholder left by btn01 is refused like a blank max. No zero-span case is
        // checked on this screen.
        assertEachRefusedWithToast("please input data, Elevation cannot be blank", R.id.inputMax to "XXXXX",
            R.id.inputMin to "-", R.id.upperDensity to "", R.id.lowerDensity to "", R.id.offsetEdit to ".",
            R.id.capillary_sg to "")
    }
}
