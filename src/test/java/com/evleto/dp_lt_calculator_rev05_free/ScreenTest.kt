/*
 * Gives each screen test a fresh MainActivity with its screen opened by one click. It adds helpers
 * that type into and read fields by id, plus shared checks for clearing, input refusal and unit
 * relabelling. Typing sets text directly, and nothing is recalculated until btn00 is clicked.
 */
package com.evleto.dp_lt_calculator_rev05_free

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

// Opens one calculator screen through MainActivity's button, as a user would, and works its fields.
@RunWith(RobolectricTestRunner::class)
abstract class ScreenTest(private val screenButton: Int) {
    protected lateinit var activity: MainActivity

    // the 0 / LL / L / 50 / H / HH / 100 % rows
    protected val elevations = intArrayOf(R.id.outputEle00, R.id.inputEleLL, R.id.inputEleL, R.id.outputEle50,
        R.id.inputEleH, R.id.inputEleHH, R.id.outputEle100)
    /**
     * There are four percent rows only, because 0, 50 and 100 % are fixed.
     */
    protected val percents = intArrayOf(R.id.inputPerLL, R.id.inputPerL, R.id.inputPerH, R.id.inputPerHH)
    protected val pressures = intArrayOf(R.id.outputPres00, R.id.inputPresLL, R.id.inputPresL, R.id.outputPres50,
        R.id.inputPresH, R.id.inputPresHH, R.id.outputPres100)

    /**
     * Runs before every test, so no screen state carries over from one test to the next.
     */
    @Before
    fun openScreen() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        click(screenButton)
    }

    protected fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        // Drains the main looper so fragment swaps and click work finish before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle()
    }

    protected fun type(vararg fields: Pair<Int, String>) =
        fields.forEach { (id, text) -> activity.findViewById<EditText>(id).setText(text) }

    protected fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    protected fun texts(vararg ids: Int) = ids.map { text(it) }

    // btn01 leaves the placeholders that btn00 reads as blank
    protected fun assertClearedToPlaceholders() {
        assertEquals(List(7) { "XXXXX" }, texts(*elevations))
        assertEquals(List(4) { "xxx" }, texts(*percents))
        assertEquals(List(7) { "XXXXX" }, texts(*pressures))
    }

    // Each bad value alone, typed over fields that calculate, shows the toast and fills no row.
    protected fun assertEachRefusedWithToast(message: String, vararg badValues: Pair<Int, String>) {
        badValues.forEach { (id, bad) ->
            val kept = text(id)
            // Without the reset, a toast from an earlier bad value would still match.
            ShadowToast.reset()
            type(id to bad)
            click(R.id.btn00)
            assertEquals("'$bad' in ${activity.resources.getResourceEntryName(id)}", message, ShadowToast.getTextOfLatestToast())
            // An empty outputEle00 means no calculation has filled the rows. This holds only
            // because callers type but do not calculate before this check.
            assertEquals("", text(R.id.outputEle00))
            // Putting the kept text back undoes the bad value before the next one is typed.
            type(id to kept)
        }
    }

    protected fun assertUnitButtonsRelabel(vararg units: Int) {
        click(R.id.radioBtn22)
        // Labels carry a leading space. radioBtn22 selects mmH2O and radioBtn21 selects mbar.
        assertEquals(List(units.size) { " mmH2O" }, texts(*units))
        click(R.id.radioBtn21)
        assertEquals(List(units.size) { " mbar" }, texts(*units))
    }
}
