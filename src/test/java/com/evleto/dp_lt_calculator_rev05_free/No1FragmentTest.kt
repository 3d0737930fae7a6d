/*
 * Tests the screen that takes elevations in. Max 6000 and min 1000 give a 5000 span, so LL 1500 is
 * (1500 − 1000) / 5000 = 10 %, and trip points left untyped take 25, 75 and 90 %. Pressures follow
 * the share of span: 490.3 mbar at 100 % gives 49.0 at 10 % and 122.6 at 25 %.
 */
package com.evleto.dp_lt_calculator_rev05_free

import org.junit.Assert.assertEquals
import org.junit.Test

class No1FragmentTest : ScreenTest(R.id.btn1) {

    // max 6000, min 1000, LL typed 1500; densities 0 / 1000, SG 1.0, mbar and zero offset as the screen opens
    private fun calculateExample() {
        type(R.id.inputMax to "6000", R.id.inputMin to "1000", R.id.inputEleLL to "1500")
        click(R.id.btn00)
    }

    @Test
    fun elevationsGivePercentsAndPressures() {
        calculateExample()

        assertEquals(listOf("1000", "1500", "2250", "3500", "4750", "5500", "6000"), texts(*elevations))
        assertEquals(listOf("10.0", "25.0", "75.0", "90.0"), texts(*percents))
        assertEquals(listOf("0.0", "49.0", "122.6", "245.2", "367.8", "441.3", "490.3"), texts(*pressures))
        assertEquals("-490.3", text(R.id.ref_offset))
    }

    @Test
    fun capillaryTypedAndZeroOffsetModes() {
        calculateExample()
        click(R.id.radioBtn22)
        click(R.id.radioBtn12)
        type(R.id.capillary_sg to "0.9", R.id.inputEleH to "5000")
        click(R.id.btn00)
        // SG 0.9 over the 5000 span gives the capillary offset −4500, and H 5000 is (5000 − 1000)
        // / 5000 = 80 %.
        assertEquals("-4500.0", text(R.id.offsetEdit))
        assertEquals("80.0", text(R.id.inputPerH))
        // In mmH2O each row is −4500 plus its share of 5000, so 10 % gives −4000 and 80 % gives
        // −500.
        assertEquals(listOf("-4500.0", "-4000.0", "-500.0", "500.0"),
            texts(R.id.outputPres00, R.id.inputPresLL, R.id.inputPresH, R.id.outputPres100))

        click(R.id.radioBtn13)
        type(R.id.offsetEdit to "100")
        click(R.id.btn00)
        assertEquals(listOf("100", "100.0", "5100.0"), texts(R.id.offsetEdit, R.id.outputPres00, R.id.outputPres100))
        // The typed offset shifts the rows, but ref_offset still reads −4500.0.
        assertEquals("-4500.0", text(R.id.ref_offset))

        click(R.id.radioBtn11)
        click(R.id.btn00)
        assertEquals(listOf("0", "0.0", "5000.0"), texts(R.id.offsetEdit, R.id.outputPres00, R.id.outputPres100))
    }

    @Test
    fun clearedOrNonNumericElevationsFallBackToDefaultTripPoints() {
        type(R.id.inputEleHH to "5900")
        calculateExample()
        // (5900 − 1000) / 5000 = 98 %.
        assertEquals("98.0", text(R.id.inputPerHH))

        click(R.id.btn01)
        assertClearedToPlaceholders()

        // A non-numeric entry counts as blank, so all four trip points go back to 10, 25, 75 and
        // 90 %. Max and min survive btn01, because the calculation still runs.
        type(R.id.inputEleL to "-")
        click(R.id.btn00)
        assertEquals(listOf("1500", "2250", "4750", "5500"),
            texts(R.id.inputEleLL, R.id.inputEleL, R.id.inputEleH, R.id.inputEleHH))
        assertEquals(listOf("10.0", "25.0", "75.0", "90.0"), texts(*percents))
    }

    @Test
    fun unitButtonsRelabelEveryPressureUnit() {
        assertUnitButtonsRelabel(R.id.pressure_unit01, R.id.pressure_unit02, R.id.pressure_unit03, R.id.pressure_unit04,
            R.id.pressure_unit05, R.id.pressure_unit06, R.id.pressure_unit07, R.id.pressure_unit08, R.id.pressure_unit09)
    }

    @Test
    fun blankNonNumericOrZeroSpanInputShowsToastAndCalculatesNothing() {
        type(R.id.inputMax to "6000", R.id.inputMin to "1000")
        // Min 6000 equal to max gives a zero span and is refused like a blank field. The message
        // names Elevation even for the density, offset and SG fields.
        assertEachRefusedWithToast("please input data, Elevation cannot be blank", R.id.inputMin to "", R.id.inputMax to "-",
            R.id.inputMin to "6000", R.id.upperDensity to "", R.id.lowerDensity to ".", R.id.offsetEdit to "",
            R.id.capillary_sg to "")
    }
}
