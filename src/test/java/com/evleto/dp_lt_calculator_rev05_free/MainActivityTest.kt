/*
 * Checks navigation in MainActivity's view_fragment container. The start screen shows first, each
 * of btn1 to btn5 swaps in its own numbered fragment, and btn_home brings the start screen back.
 */
package com.evleto.dp_lt_calculator_rev05_free

import android.os.Looper
import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// Starts the app in its host, as the README says: MainActivity with the start screen, then each button.
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startsOnDefaultFragmentAndEachButtonOpensItsScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Throws if the container holds no fragment, which fails the test.
        fun shown() = activity.supportFragmentManager.findFragmentById(R.id.view_fragment)!!
        fun click(id: Int) {
            activity.findViewById<Button>(id).performClick()
            // Fragment transactions run from the main looper, so it is drained before the shown
            // fragment is checked.
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(DefaultFragment::class.java, shown().javaClass)

        val screens = listOf(
            R.id.btn1 to No1Fragment::class.java, R.id.btn2 to No2Fragment::class.java,
            R.id.btn3 to No3Fragment::class.java, R.id.btn4 to No4Fragment::class.java,
            R.id.btn5 to No5Fragment::class.java)
        for ((button, screen) in screens) {
            click(button)
            assertEquals(screen, shown().javaClass)
            // btn00, the calculate button, must be found on every numbered screen once that screen
            // is shown.
            assertNotNull(activity.findViewById(R.id.btn00))
        }

        click(R.id.btn_home)
        assertEquals(DefaultFragment::class.java, shown().javaClass)
    }
}
