/*
 * Builds a calculator screen that turns a max and min elevation, an upper and a lower density, a
 * capillary factor and an offset into a table of elevations and pressures at 0, LL, L, 50, H, HH
 * and 100 percent of the span. All wiring happens in onCreateView, which inflates the layout and
 * attaches three listeners: a unit selector that relabels pressure units, a button that blanks the
 * results, and a button that computes them. No state is kept in fields; every value lives in the
 * views and is reread on each press. The compute button also writes back the percentage fields
 * and, in one offset mode, the offset field, so a later press starts from those values.
 */
package com.evleto.dp_lt_calculator_rev05_free

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import kotlin.math.roundToLong

/**
 * Keeps no fields; each listener looks its widgets up again through requireView() when it runs, so
 * it works on the view currently attached to the fragment.
 */
class No3Fragment: Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view: View = inflater.inflate(R.layout.fragment_no3, container, false)

        // The safe call skips the unit listener when the layout has no radioGroup_pressure, while
        // the two buttons below use !! and throw at creation if they are missing.
        view.findViewById<RadioGroup>(R.id.radioGroup_pressure)?.run {
            // Only label text changes here; pressures already shown keep their numbers until the
            // compute button is pressed again, which reads the checked unit fresh.
            setOnCheckedChangeListener { radioGroup, i ->
                when(i){
                    // All nine unit labels get the same suffix, and the leading space is part of
                    // the text.
                    R.id.radioBtn21 -> {
                        (this@No3Fragment).requireView().findViewById<TextView>(R.id.pressure_unit01).run {
                            text = " mbar"
                        }
                        (this@No3Fragment).requireView().findViewById<TextView>(R.id.pressure_unit02).run {
                            text = " mbar"
                        }
                        (this@No3Fragment).requireView().findViewById<TextView>(R.id.pressure_unit03).run {
                            text = " mbar"
                        }
                        (this@No3Fragment).requireView().findViewById<TextView>(R.id.pressure_unit04).run {
                            text = " mbar"
                        }
                        (this@No3Fragment).requireView().findViewById<TextView>(R.id.pressure_unit05).run {
                            text = " mbar"
                        }
                        (this@No3Fragment).requireView().findViewById<TextView>(R.id.pressure_unit06).run {
                            text = " mbar"
                        }
                        (this@No3Fragment).requireView().findViewById<TextView>(R.id.pressure_unit07).run {
                            text = " mbar"
                        }
                        (this@No3Fragment).requireView().findViewById<TextView>(R.id.pressure_unit08).run {
                            text = " mbar"
                        }
                        (this@No3Fragment).requireView().findViewById<TextView>(R.id.pressure_unit09).run {
                            text = " mbar"
                        }
                    }
                    // Mirrors the mbar branch for the same nine labels; any other checked id,
                    // including -1 when the selection is cleared, leaves the labels as they were.
                    R.id.radioBtn22 -> {
                        (this@No3Fragment).requireView().findViewById<TextView>(R.id.pressure_unit01).run {
                            text = " mmH2O"
                        }
                        (this@No3Fragment).requireView().findViewById<TextView>(R.id.pressure_unit02).run {
                            text = " mmH2O"
                        }
                        (this@No3Fragment).requireView().findViewById<TextView>(R.id.pressure_unit03).run {
                            text = " mmH2O"
                        }
                        (this@No3Fragment).requireView().findViewById<TextView>(R.id.pressure_unit04).run {
                            text = " mmH2O"
                        }
                        (this@No3Fragment).requireView().findViewById<TextView>(R.id.pressure_unit05).run {
                            text = " mmH2O"
                        }
                        (this@No3Fragment).requireView().findViewById<TextView>(R.id.pressure_unit06).run {
                            text = " mmH2O"
                        }
                        (this@No3Fragment).requireView().findViewById<TextView>(R.id.pressure_unit07).run {
                            text = " mmH2O"
                        }
                        (this@No3Fragment).requireView().findViewById<TextView>(R.id.pressure_unit08).run {
                            text = " mmH2O"
                        }
                        (this@No3Fragment).requireView().findViewById<TextView>(R.id.pressure_unit09).run {
                            text = " mmH2O"
                        }
                    }
                }
            }
        }

        // Resets the results to the placeholders the compute button recognises: "XXXXX" on the
        // seven elevation and seven pressure views, and "xxx" on the four percentage fields. The
        // max, min, density, offset, capillary and ref_offset fields are not touched.
        view.findViewById<Button>(R.id.btn01)!!.setOnClickListener {
            (this@No3Fragment).requireView().findViewById<TextView>(R.id.outputEle00).run {
                text = "XXXXX"
            }
            (this@No3Fragment).requireView().findViewById<TextView>(R.id.inputEleLL).run {
                text = "XXXXX"
            }
            (this@No3Fragment).requireView().findViewById<TextView>(R.id.inputEleL).run {
                text = "XXXXX"
            }
            (this@No3Fragment).requireView().findViewById<TextView>(R.id.outputEle50).run {
                text = "XXXXX"
            }
            (this@No3Fragment).requireView().findViewById<TextView>(R.id.inputEleH).run {
                text = "XXXXX"
            }
            (this@No3Fragment).requireView().findViewById<TextView>(R.id.inputEleHH).run {
                text = "XXXXX"
            }
            (this@No3Fragment).requireView().findViewById<TextView>(R.id.outputEle100).run {
                text = "XXXXX"
            }
            (this@No3Fragment).requireView().findViewById<EditText>(R.id.inputPerLL).run {
                // Because the compute button treats "xxx" like a blank field, the first press
                // after a reset uses the default percentages for every point.
                setText("xxx")
            }
            (this@No3Fragment).requireView().findViewById<EditText>(R.id.inputPerL).run {
                setText("xxx")
            }
            (this@No3Fragment).requireView().findViewById<EditText>(R.id.inputPerH).run {
                setText("xxx")
            }
            (this@No3Fragment).requireView().findViewById<EditText>(R.id.inputPerHH).run {
                setText("xxx")
            }
            (this@No3Fragment).requireView().findViewById<TextView>(R.id.outputPres00).run {
                text = "XXXXX"
            }
            (this@No3Fragment).requireView().findViewById<TextView>(R.id.inputPresLL).run {
                text = "XXXXX"
            }
            (this@No3Fragment).requireView().findViewById<TextView>(R.id.inputPresL).run {
                text = "XXXXX"
            }
            (this@No3Fragment).requireView().findViewById<TextView>(R.id.outputPres50).run {
                text = "XXXXX"
            }
            (this@No3Fragment).requireView().findViewById<TextView>(R.id.inputPresH).run {
                text = "XXXXX"
            }
            (this@No3Fragment).requireView().findViewById<TextView>(R.id.inputPresHH).run {
                text = "XXXXX"
            }
            (this@No3Fragment).requireView().findViewById<TextView>(R.id.outputPres100).run {
                text = "XXXXX"
            }
        }

        // Runs the whole calculation on each press: validate, derive a reference pressure from the
        // span and capillary factor, settle the offset, build a straight line from the 0% pressure
        // to the 100% pressure, sample it at 50% and the four user percentages, then round and
        // display everything.
        view.findViewById<Button>(R.id.btn00)!!.setOnClickListener {
            // Max and min stay as strings because the check below compares them with blank and
            // "XXXXX" before parsing.
            val inputMax: String = (this@No3Fragment).requireView().findViewById<EditText>(R.id.inputMax).text.toString()
            val inputMin: String = (this@No3Fragment).requireView().findViewById<EditText>(R.id.inputMin).text.toString()
            // The percentages are read as strings because each is checked on its own below, and a
            // blank one falls back to a default instead of blocking the calculation.
            val inputPerLL: String = (this@No3Fragment).requireView().findViewById<EditText>(R.id.inputPerLL).text.toString()
            val inputPerL: String = (this@No3Fragment).requireView().findViewById<EditText>(R.id.inputPerL).text.toString()
            val inputPerH: String = (this@No3Fragment).requireView().findViewById<EditText>(R.id.inputPerH).text.toString()
            val inputPerHH: String = (this@No3Fragment).requireView().findViewById<EditText>(R.id.inputPerHH).text.toString()
            // These three fields are null when blank or non-numeric, and the check below then shows
            // the toast.
            val upperDensity: Float? = (this@No3Fragment).requireView().findViewById<EditText>(R.id.upperDensity).text.toString().toFloatOrNull()
            val lowerDensity: Float? = (this@No3Fragment).requireView().findViewById<EditText>(R.id.lowerDensity).text.toString().toFloatOrNull()
            var offset: Float? = (this@No3Fragment).requireView().findViewById<EditText>(R.id.offsetEdit).text.toString().toFloatOrNull()
            // Stays 0.0 when neither unit button is checked; then the density terms are also
            // skipped, so every pressure comes from zero terms.
            var refPressure: Double = 0.0
            // Parsed as Double, unlike the Float densities, so refPressure is computed in Double.
            val capillarySg: String = (this@No3Fragment).requireView().findViewById<EditText>(R.id.capillary_sg).text.toString()

            // "XXXXX" counts as an empty elevation, the same as blank text; every field read above
            // must hold a number.
            if (inputMax.trim() != "" && inputMax != "XXXXX" && inputMin.trim() != "" && inputMin != "XXXXX"
                && inputMax.toFloatOrNull() != null && inputMin.toFloatOrNull() != null && upperDensity != null
                && lowerDensity != null && offset != null && capillarySg.toDoubleOrNull() != null) {
                // Span of the elevation range: max 5000 and min 1000 give 4000. Min above max is
                // not rejected, and gives a negative span that turns every derived elevation and
                // pressure the other way.
                val inputIndLength = inputMax.toFloat() - inputMin.toFloat()
                // Takes the first branch whose button is checked; with neither checked nothing is
                // assigned.
                when (true) {
                    (this@No3Fragment).requireView().findViewById<RadioButton>(R.id.radioBtn21).isChecked -> {
                        // The Float quotient is widened to Double before the multiply, then
                        // negated. Example: span 4000 and factor 0.95 give 4000 / 10.197 ≈ 392.27,
                        // times 0.95 ≈ 372.66, so refPressure ≈ -372.66.
                        refPressure = inputIndLength / 10.197f * capillarySg.toDouble() * -1
                    }
                    (this@No3Fragment).requireView().findViewById<RadioButton>(R.id.radioBtn22).isChecked -> {
                        // Same as the mbar case without the 10.197 division: span 4000 and factor
                        // 0.95 give -3800.
                        refPressure = inputIndLength * capillarySg.toDouble() * -1
                    }
                    else -> {}
                }

                // The offset chosen here is added to both the 0% and 100% pressures below;
                // radioBtn13, and no selection, keep the number typed in offsetEdit.
                when (true) {
                    (this@No3Fragment).requireView().findViewById<RadioButton>(R.id.radioBtn11).isChecked -> {
                        (this@No3Fragment).requireView().findViewById<EditText>(R.id.offsetEdit).setText("0")
                        // Writing "0" back keeps the field equal to the value used, and it passes
                        // the null check on the next press.
                        offset = 0f
                    }
                    (this@No3Fragment).requireView().findViewById<RadioButton>(R.id.radioBtn12).isChecked -> {
                        // Narrowed from Double to Float; with the mmH2O example above the offset
                        // becomes -3800.
                        offset = refPressure.toFloat()
                        // only the displayed offset is rounded, the calculation keeps the full value
                        (this@No3Fragment).requireView().findViewById<EditText>(R.id.offsetEdit).setText(((offset * 10f).roundToLong() / 10f).toString())
                    }
                    (this@No3Fragment).requireView().findViewById<RadioButton>(R.id.radioBtn13).isChecked -> {

                    }
                    else -> {}
                }

                // Elevation at 50%, the midpoint of min and max: span 4000 and min 1000 give 3000.
                val center01: Float = (inputIndLength / 2 + inputMin.toFloat())
                // The 100% elevation is the max itself; it is the only elevation not built from
                // the span.
                val upperIntercept: Float = inputMax.toFloat()
                var lowerIntercept: Float = 0f
                var uperRange: Float = 0f

                // In mbar each density term is span × density / 1000, then divided by 10.197 as
                // refPressure is.
                if (this@No3Fragment.requireView().findViewById<RadioButton>(R.id.radioBtn21).isChecked) {
                    // Pressure shown at 0%: the upper density term plus the offset.
                    uperRange = (inputIndLength * upperDensity / 1000) / 10.197f + offset  //unit 정리 필요( constant로)
                    // Pressure shown at 100% starts from the offset; the lower density term is
                    // added two lines down.
                    lowerIntercept = 0f + offset
                    val lowerRange: Float = (inputIndLength * lowerDensity / 1000) / 10.197f
                    lowerIntercept += lowerRange

                } else if (this@No3Fragment.requireView().findViewById<RadioButton>(R.id.radioBtn22).isChecked) {
                    // Same terms without the 10.197 division. Example: span 4000, upper density
                    // 1000, lower density 500, offset -3800 give a 0% pressure of 4000 - 3800 =
                    // 200 and a 100% pressure of -3800 + 2000 = -1800.
                    uperRange = (inputIndLength * upperDensity / 1000) + offset
                    lowerIntercept = 0f + offset
                    val lowerRange: Float = (inputIndLength * lowerDensity / 1000)
                    lowerIntercept += lowerRange
                }

                // Signed change from the 0% to the 100% pressure; the example gives -1800 - 200 =
                // -2000, so pressure falls as the percentage rises.
                var differetialPressure: Float = lowerIntercept - uperRange
                // Pressure at 50%, computed in Double then narrowed: 200 + (-2000 × 0.5) = -800.
                val center02: Float = (uperRange.toDouble() + differetialPressure.toDouble() * 0.5).toFloat()


                // Each point has three values: suffix 1 is its pressure on the line from the 0%
                // pressure, suffix 3 its elevation on the line from min, and suffix 2 the
                // percentage used. The four blocks differ only in field and default.
                val variableLL1: Float
                val variableLL2: Float
                val variableLL3: Float
                if (inputPerLL.trim() != "" && inputPerLL != "xxx" && inputPerLL.toFloatOrNull() != null) {
                    // With the example and LL at 10: pressure -2000 × 10 / 100 + 200 = 0 and
                    // elevation 4000 × 10 / 100 + 1000 = 1400. Percentages below 0 or above 100
                    // are not rejected and extend the line past its ends.
                    variableLL1 = (differetialPressure * inputPerLL.toFloat() / 100) + uperRange
                    variableLL3 = (inputIndLength * inputPerLL.toFloat() / 100) + inputMin.toFloat()
                    variableLL2 = inputPerLL.toFloat()
                } else {
                    // A blank, "xxx" or non-numeric field falls back to a default: LL 10, L 25, H 75
                    // and HH 90. These defaults are written back to the field further down, so later
                    // presses reuse them.
                    variableLL1 = (differetialPressure * 10f / 100f) + uperRange
                    variableLL3 = (inputIndLength * 10f / 100f) + inputMin.toFloat()
                    variableLL2 = 10f                                          //LL
                }

                val variableL1: Float
                val variableL2: Float
                val variableL3: Float
                // With the example and the default L of 25: pressure -2000 × 0.25 + 200 = -300 and
                // elevation 1000 + 1000 = 2000.
                if (inputPerL.trim() != "" && inputPerL != "xxx" && inputPerL.toFloatOrNull() != null) {
                    variableL1 = (differetialPressure * inputPerL.toFloat() / 100) + uperRange
                    variableL3 = (inputIndLength * inputPerL.toFloat() / 100) + inputMin.toFloat()
                    variableL2 = inputPerL.toFloat()
                } else {
                    variableL1 = (differetialPressure * 25f / 100f) + uperRange
                    variableL3 = (inputIndLength * 25f / 100f) + inputMin.toFloat()
                    variableL2 = 25f                                            //L
                }

                val variableH1: Float
                val variableH2: Float
                val variableH3: Float
                // With the example and the default H of 75: pressure -1500 + 200 = -1300 and
                // elevation 3000 + 1000 = 4000.
                if (inputPerH.trim() != "" && inputPerH != "xxx" && inputPerH.toFloatOrNull() != null) {
                    variableH1 = (differetialPressure * inputPerH.toFloat() / 100) + uperRange
                    variableH3 = (inputIndLength * inputPerH.toFloat() / 100) + inputMin.toFloat()
                    variableH2 = inputPerH.toFloat()     //H
                } else {
                    variableH1 = (differetialPressure * 75f / 100f) + uperRange     //H
                    variableH3 = (inputIndLength * 75f / 100f) + inputMin.toFloat()       //H
                    variableH2 = 75f
                }

                val variableHH1: Float
                val variableHH2: Float
                val variableHH3: Float
                // With the example and the default HH of 90: pressure -1800 + 200 = -1600 and
                // elevation 3600 + 1000 = 4600.
                if (inputPerHH.trim() != "" && inputPerHH != "xxx" && inputPerHH.toFloatOrNull() != null) {
                    variableHH1 = (differetialPressure * inputPerHH.toFloat() / 100) + uperRange
                    variableHH3 = (inputIndLength * inputPerHH.toFloat() / 100) + inputMin.toFloat()
                    variableHH2 = inputPerHH.toFloat()     //HH
                } else {
                    variableHH1 = (differetialPressure * 90f / 100f) + uperRange     //HH
                    variableHH3 = (inputIndLength * 90f / 100f) + inputMin.toFloat()       //HH
                    variableHH2 = 90f
                }

                // Elevations are shown as whole numbers; roundToLong rounds halves toward positive
                // infinity, so 1400.5 shows as 1401 and -2.5 as -2.
                val variable00: String = inputMin.toFloat().roundToLong().toString()                        // % = 0

                val variableLL30: String = variableLL3.roundToLong().toString()              //LL
                val variableL30: String = variableL3.roundToLong().toString()
                val variable50: String = center01.roundToLong().toString()                   // % = 50
                val variableH30: String = variableH3.roundToLong().toString()
                val variableHH30: String = variableHH3.roundToLong().toString()

                // The max is only rounded for display, so a max of 5000.4 shows as 5000.
                val variable100: String = upperIntercept.roundToLong().toString()

                // Percentages and pressures keep one decimal by scaling by 10, rounding to a Long
                // and dividing by 10f; the result is a Float, so its text always has a decimal
                // point: 10 shows as "10.0" and 372.66 as "372.7".
                val variableLL20: String = ((variableLL2 * 10.0f).roundToLong() / 10.0f).toString()
                val variableL20: String = ((variableL2 * 10.0f).roundToLong() / 10.0f).toString()
                val variableH20: String = ((variableH2 * 10.0f).roundToLong() / 10.0f).toString()
                val variableHH20: String = ((variableHH2 * 10.0f).roundToLong() / 10.0f).toString()

                // The 0% and 100% values are uperRange and lowerIntercept, which already include
                // the offset.
                val variable0: String = ((uperRange * 10.0f).roundToLong() / 10.0f).toString()
                val variableLL10: String = ((variableLL1 * 10.0f).roundToLong() / 10.0f).toString()            //LL
                val variableL10: String = ((variableL1 * 10.0f).roundToLong() / 10.0f).toString()
                val variable500: String = ((center02 * 10.0f).roundToLong() / 10.0f).toString()          //50
                val variableH10: String = ((variableH1 * 10.0f).roundToLong() / 10.0f).toString()
                val variableHH10: String = ((variableHH1 * 10.0f).roundToLong() / 10.0f).toString()

                val variable1000: String = ((lowerIntercept * 10.0f).roundToLong() / 10.0f).toString()


                // Shown in every offset mode, even when refPressure was not used as the offset;
                // the scaling here is done in Double before the Long is divided by 10f, so -372.66
                // becomes -3726.6, then -3727, then "-372.7".
                val variableRest1: String = ((10.0 * refPressure).roundToLong() / 10f).toString()

                (this@No3Fragment).requireView().findViewById<TextView>(R.id.outputEle00).run {
                    // These are the same views the reset button fills with "XXXXX", so one compute
                    // after a reset fills all of them again.
                    text = variable00
                }
                (this@No3Fragment).requireView().findViewById<TextView>(R.id.inputEleLL).run {
                    text = variableLL30
                }
                (this@No3Fragment).requireView().findViewById<TextView>(R.id.inputEleL).run {
                    text = variableL30
                }
                (this@No3Fragment).requireView().findViewById<TextView>(R.id.outputEle50).run {
                    text = variable50
                }
                (this@No3Fragment).requireView().findViewById<TextView>(R.id.inputEleH).run {
                    text = variableH30
                }
                (this@No3Fragment).requireView().findViewById<TextView>(R.id.inputEleHH).run {
                    text = variableHH30
                }
                (this@No3Fragment).requireView().findViewById<TextView>(R.id.outputEle100).run {
                    text = variable100
                }

                (this@No3Fragment).requireView().findViewById<EditText>(R.id.inputPerLL).run {
                    // Writing the used percentages back turns a blank or "xxx" entry into its
                    // default and rewrites typed values to one decimal, so 12.34 becomes "12.3"
                    // and the next press computes with 12.3.
                    setText(variableLL20)
                }
                (this@No3Fragment).requireView().findViewById<EditText>(R.id.inputPerL).run {
                    setText(variableL20)
                }
                (this@No3Fragment).requireView().findViewById<EditText>(R.id.inputPerH).run {
                    setText(variableH20)
                }
                (this@No3Fragment).requireView().findViewById<EditText>(R.id.inputPerHH).run {
                    setText(variableHH20)
                }

                (this@No3Fragment).requireView().findViewById<TextView>(R.id.outputPres00).run {
                    // Pressures use the one-decimal strings built above; the 50% pressure is
                    // center02, not a sampled percentage.
                    text = variable0
                }
                (this@No3Fragment).requireView().findViewById<TextView>(R.id.inputPresLL).run {
                    text = variableLL10
                }
                (this@No3Fragment).requireView().findViewById<TextView>(R.id.inputPresL).run {
                    text = variableL10
                }
                (this@No3Fragment).requireView().findViewById<TextView>(R.id.outputPres50).run {
                    text = variable500
                }
                (this@No3Fragment).requireView().findViewById<TextView>(R.id.inputPresH).run {
                    text = variableH10
                }
                (this@No3Fragment).requireView().findViewById<TextView>(R.id.inputPresHH).run {
                    text = variableHH10
                }
                (this@No3Fragment).requireView().findViewById<TextView>(R.id.outputPres100).run {
                    text = variable1000
                }

                (this@No3Fragment).requireView().findViewById<TextView>(R.id.ref_offset).run {
                    // The reset button never touches ref_offset, so it keeps the last computed
                    // value after a reset.
                    text = variableRest1
                }
            } else {
                // This is reached when an elevation is blank or "XXXXX", or a field is not a
                // number. No fields are changed in that case.
                Toast.makeText(context, "please input data, Elevation cannot be blank", Toast.LENGTH_LONG).show()
            }
        }
        // This is the view all the listeners above were attached to; the fragment manager places
        // it in the container.
        return view
    }
}
