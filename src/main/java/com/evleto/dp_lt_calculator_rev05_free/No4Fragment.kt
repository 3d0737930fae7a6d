/*
 * Turns a pressure range, two densities, an offset and a fluid SG into elevation and percent
 * values for seven points across the span: 0%, 50%, 100% and four trip points LL, L, H and HH.
 * Everything happens in onCreateView, which attaches three listeners to the inflated layout. The
 * unit radio group only relabels the unit text, but the calculate button reads which radio button
 * is checked when it runs and picks its formula from that. Reset writes "XXXXX" or "xxx" into the
 * result views and trip pressure fields, and calculation treats "XXXXX" as empty. Results are
 * written back into the same views, including the trip pressure EditTexts.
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

class No4Fragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false, because the fragment returns this view itself. The
        // listeners below call requireView(), which only works once this view has been returned
        // and attached to the fragment, and that has always happened by the time a click arrives.
        val rootView = inflater.inflate(R.layout.fragment_no4, container, false)

        // Handle radio group for pressure unit
        rootView.findViewById<RadioGroup>(R.id.radioGroup_pressure)?.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                // Only the unit labels change; no entered or computed number is converted when the
                // unit is switched, so results already on screen keep the values from the unit
                // that was checked when calculate was pressed.
                R.id.radioBtn21 -> {
                    requireView().findViewById<TextView>(R.id.pressure_unit02).text = " mbar"
                    requireView().findViewById<TextView>(R.id.pressure_unit03).text = " mbar"
                    requireView().findViewById<TextView>(R.id.pressure_unit04).text = " mbar"
                    requireView().findViewById<TextView>(R.id.pressure_unit05).text = " mbar"
                    requireView().findViewById<TextView>(R.id.pressure_unit06).text = " mbar"
                    requireView().findViewById<TextView>(R.id.pressure_unit07).text = " mbar"
                    requireView().findViewById<TextView>(R.id.pressure_unit08).text = " mbar"
                    requireView().findViewById<TextView>(R.id.pressure_unit09).text = " mbar"
                    requireView().findViewById<TextView>(R.id.pressure_unit11).text = " mbar"
                    requireView().findViewById<TextView>(R.id.pressure_unit12).text = " mbar"
                }
                R.id.radioBtn22 -> {
                    requireView().findViewById<TextView>(R.id.pressure_unit02).text = " mmH2O"
                    requireView().findViewById<TextView>(R.id.pressure_unit03).text = " mmH2O"
                    requireView().findViewById<TextView>(R.id.pressure_unit04).text = " mmH2O"
                    requireView().findViewById<TextView>(R.id.pressure_unit05).text = " mmH2O"
                    requireView().findViewById<TextView>(R.id.pressure_unit06).text = " mmH2O"
                    requireView().findViewById<TextView>(R.id.pressure_unit07).text = " mmH2O"
                    requireView().findViewById<TextView>(R.id.pressure_unit08).text = " mmH2O"
                    requireView().findViewById<TextView>(R.id.pressure_unit09).text = " mmH2O"
                    requireView().findViewById<TextView>(R.id.pressure_unit11).text = " mmH2O"
                    requireView().findViewById<TextView>(R.id.pressure_unit12).text = " mmH2O"
                }
            }
        }

        // btn01_reset
        rootView.findViewById<Button>(R.id.btn01)!!.setOnClickListener {
            // Reset leaves inputMax, inputMin, the density, offset and SG fields, and ref_offset
            // untouched. After a reset, the four trip pressure fields read "XXXXX", so the next
            // calculation falls back to the default percentages.
            requireView().findViewById<TextView>(R.id.outputEle00).text = "XXXXX"
            requireView().findViewById<TextView>(R.id.inputEleLL).text = "XXXXX"
            requireView().findViewById<TextView>(R.id.inputEleL).text = "XXXXX"
            requireView().findViewById<TextView>(R.id.outputEle50).text = "XXXXX"
            requireView().findViewById<TextView>(R.id.inputEleH).text = "XXXXX"
            requireView().findViewById<TextView>(R.id.inputEleHH).text = "XXXXX"
            requireView().findViewById<TextView>(R.id.outputEle100).text = "XXXXX"
            requireView().findViewById<TextView>(R.id.inputPerLL).text = "xxx"
            requireView().findViewById<TextView>(R.id.inputPerL).text = "xxx"
            requireView().findViewById<TextView>(R.id.inputPerH).text = "xxx"
            requireView().findViewById<TextView>(R.id.inputPerHH).text = "xxx"
            requireView().findViewById<TextView>(R.id.outputPres00).text = "XXXXX"
            requireView().findViewById<EditText>(R.id.inputPresLL).setText("XXXXX")
            requireView().findViewById<EditText>(R.id.inputPresL).setText("XXXXX")
            requireView().findViewById<TextView>(R.id.outputPres50).text = "XXXXX"
            requireView().findViewById<EditText>(R.id.inputPresH).setText("XXXXX")
            requireView().findViewById<EditText>(R.id.inputPresHH).setText("XXXXX")
            requireView().findViewById<TextView>(R.id.outputPres100).text = "XXXXX"
        }

        // btn00_calculation
        rootView.findViewById<Button>(R.id.btn00)!!.setOnClickListener {
            // Raw strings are kept here so the check below can test them for blank and "XXXXX"
            // before any parsing happens.
            var MaxPressure = requireView().findViewById<EditText>(R.id.inputMax).text.toString()
            var MinPressure = requireView().findViewById<EditText>(R.id.inputMin).text.toString()
            var inputPresLL = requireView().findViewById<EditText>(R.id.inputPresLL).text.toString()
            var inputPresL = requireView().findViewById<EditText>(R.id.inputPresL).text.toString()
            var inputPresH = requireView().findViewById<EditText>(R.id.inputPresH).text.toString()
            var inputPresHH = requireView().findViewById<EditText>(R.id.inputPresHH).text.toString()
            // These three fields are null when empty or non-numeric, and the check below then
            // shows the toast.
            var din = requireView().findViewById<EditText>(R.id.upperDensity).text.toString().toFloatOrNull()
            var din_ref = requireView().findViewById<EditText>(R.id.lowerDensity).text.toString().toFloatOrNull()
            var Lower_elevation = requireView().findViewById<EditText>(R.id.offsetEdit).text.toString().toFloatOrNull()
            var SG_fluid = requireView().findViewById<EditText>(R.id.capillary_sg).text.toString()


            // Max and Min are required; the "XXXXX" sentinel written by reset counts as empty, so
            // pressing calculate right after reset shows the toast instead of parsing it. Every
            // field read above must hold a number, and equal Max and Min or equal densities, which
            // leave nothing to divide by, show the toast too.
            if (MaxPressure.trim().toString() != "" && MaxPressure != "XXXXX" && MinPressure.trim().toString() != "" && MinPressure != "XXXXX"
                && MaxPressure.toFloatOrNull() != null && MinPressure.toFloatOrNull() != null && MaxPressure.toFloat() != MinPressure.toFloat()
                && din != null && din_ref != null && din != din_ref && Lower_elevation != null && SG_fluid.toDoubleOrNull() != null) {
                // These shadow the outer strings with Float values.
                var MaxPressure = requireView().findViewById<EditText>(R.id.inputMax).text.toString().toFloat()
                var MinPressure = requireView().findViewById<EditText>(R.id.inputMin).text.toString().toFloat()

                // Max equal to Min is refused above, so the span below is never zero.
                var Span = MaxPressure - MinPressure

                // Stays 0 if neither unit radio button is checked, and then every elevation below
                // equals Lower_elevation.
                var m_ref = 0F

                if (requireView().findViewById<RadioButton>(R.id.radioBtn21).isChecked) {
                    // Example: span 49.03, din_ref 1.0, din 0.0 gives 49.03 * 1000 * 10.197, about
                    // 499959. The order of din_ref - din matters, because swapping the densities
                    // flips the sign of every elevation offset.
                    m_ref = (Span / (din_ref - din)) * 1000 * 10.197F
                } else if (requireView().findViewById<RadioButton>(R.id.radioBtn22).isChecked) {
                    // Example: span 500, din_ref 1.0, din 0.0 gives m_ref = 500 / 1.0 * 1000 =
                    // 500000.
                    m_ref = (Span / (din_ref - din)) * 1000
                }

                // The mbar branch divides out the same 10.197 used above, so both branches reduce
                // to Span / (din_ref - din) * 1000 * SG * -1. Example: m_ref 500000 with SG 0.9
                // gives -450000. The result is a Double, and it is 0.00 when no unit is checked.
                var m_ref_temp = if (requireView().findViewById<RadioButton>(R.id.radioBtn21).isChecked) {
                    (m_ref / 10.197F) * SG_fluid.toDouble() * -1
                } else if (requireView().findViewById<RadioButton>(R.id.radioBtn22).isChecked) {
                    m_ref * SG_fluid.toDouble() * -1
                } else {
                    0.00
                }

                // Example: Lower_elevation 100 and m_ref 500000 give m0 100, m50 250100 and m100
                // 500100.
                var m0 = Lower_elevation.toFloat()
                var m50 = (Lower_elevation + m_ref / 2).toFloat()
                var m100 = (Lower_elevation + m_ref).toFloat()
                // The 50% pressure point, written to outputPres50; Example:
                // Min 0, Max 200 gives 100.
                var MidPV = (MinPressure + Span * 0.5).toFloat()

                // Trip points are computed independently. Example for an entered value: Min 0, Max
                // 200, LL pressure 30 gives LL = 15%, and with offset 0 and m_ref 500000, mLL =
                // 75000. A pressure outside Min..Max yields a percent below 0 or above 100, and it
                // is not clamped.
                var mLL: Float
                var LL: Float
                var LLPV: Float
                // A user-entered trip pressure is converted to its percent of span; a blank,
                // "XXXXX" or non-numeric field falls back to a fixed 10% and the pressure is
                // computed from it instead.
                if (inputPresLL.trim().toString() != "" && inputPresLL != "XXXXX" && inputPresLL.toFloatOrNull() != null) {
                    LLPV = inputPresLL.toFloat()
                    LL = (LLPV - MinPressure) / Span * 100
                    mLL = Lower_elevation + m_ref * LL / 100
                } else {
                    // Fallback example: Min 0, Max 200 gives LLPV = 20 at the default 10%.
                    LL = 10F
                    mLL = Lower_elevation + m_ref * LL / 100
                    LLPV = MinPressure + Span * LL / 100
                }

                var mL: Float
                var L: Float
                var LPV: Float
                if (inputPresL.trim().toString() != "" && inputPresL != "XXXXX" && inputPresL.toFloatOrNull() != null) {
                    LPV = inputPresL.toFloat()
                    L = (LPV - MinPressure) / Span * 100
                    mL = Lower_elevation + m_ref * L / 100
                } else {
                    // Same fallback rule as LL, with a default of 25%.
                    L = 25F
                    mL = Lower_elevation + m_ref * L / 100
                    LPV = MinPressure + Span * L / 100
                }

                var mH: Float
                var H: Float
                var HPV: Float
                if (inputPresH.trim().toString() != "" && inputPresH != "XXXXX" && inputPresH.toFloatOrNull() != null) {
                    HPV = inputPresH.toFloat()
                    H = (HPV - MinPressure) / Span * 100
                    mH = Lower_elevation + m_ref * H / 100
                } else {
                    // Same fallback rule, with a default of 75%.
                    H = 75F
                    mH = Lower_elevation + m_ref * H / 100
                    HPV = MinPressure + Span * H / 100
                }

                var mHH: Float
                var HH: Float
                var HHPV: Float
                if (inputPresHH.trim().toString() != "" && inputPresHH != "XXXXX" && inputPresHH.toFloatOrNull() != null) {
                    HHPV = inputPresHH.toFloat()
                    HH = (HHPV - MinPressure) / Span * 100
                    mHH = Lower_elevation + m_ref * HH / 100
                } else {
                    // Same fallback rule, with a default of 90%.
                    HH = 90F
                    mHH = Lower_elevation + m_ref * HH / 100
                    HHPV = MinPressure + Span * HH / 100
                }

                // Elevations are shown as whole numbers; roundToLong rounds half up, so 75000.5
                // becomes "75000" plus one, that is "75001", and 75000.4 becomes "75000".
                var m0string = m0.roundToLong().toString()
                var mLLstring = mLL.roundToLong().toString()
                var mLstring = mL.roundToLong().toString()
                var m50string = m50.roundToLong().toString()
                var mHstring = mH.roundToLong().toString()
                var mHHstring = mHH.roundToLong().toString()
                var m100string = m100.roundToLong().toString()
                // One-decimal display: multiply by 10, round, divide by 10F. Example: 12.345
                // becomes 123.45, then 123, then "12.3", and 15 becomes "15.0". Float.toString
                // switches to scientific notation at 10^7 and above, for example "1.0E7".
                var LLstring = (LL * 10).roundToLong().div(10F).toString()
                var Lstring = (L * 10).roundToLong().div(10F).toString()
                var Hstring = (H * 10).roundToLong().div(10F).toString()
                var HHstring = (HH * 10).roundToLong().div(10F).toString()
                var MinPressure2 = (MinPressure * 10).roundToLong().div(10F).toString()
                var LLPV2 = (LLPV * 10).roundToLong().div(10F).toString()
                var LPV2 = (LPV * 10).roundToLong().div(10F).toString()
                var MidPV2 = (MidPV * 10).roundToLong().div(10F).toString()
                var HPV2 = (HPV * 10).roundToLong().div(10F).toString()
                var HHPV2 = (HHPV * 10).roundToLong().div(10F).toString()
                var MaxPressure2 = (MaxPressure * 10).roundToLong().div(10F).toString()
                // m_ref_temp is a Double, but dividing the rounded Long by 10F makes the shown
                // value a Float.
                var m_ref_temp2 = (m_ref_temp * 10).roundToLong().div(10F).toString()

                // Views are written in the same order as the reset handler clears them, and reset
                // covers every one of these except ref_offset.
                requireView().findViewById<TextView>(R.id.outputEle00).text = m0string
                requireView().findViewById<TextView>(R.id.inputEleLL).text = mLLstring
                requireView().findViewById<TextView>(R.id.inputEleL).text = mLstring
                requireView().findViewById<TextView>(R.id.outputEle50).text = m50string
                requireView().findViewById<TextView>(R.id.inputEleH).text = mHstring
                requireView().findViewById<TextView>(R.id.inputEleHH).text = mHHstring
                requireView().findViewById<TextView>(R.id.outputEle100).text = m100string
                requireView().findViewById<TextView>(R.id.inputPerLL).text = LLstring
                requireView().findViewById<TextView>(R.id.inputPerL).text = Lstring
                requireView().findViewById<TextView>(R.id.inputPerH).text = Hstring
                requireView().findViewById<TextView>(R.id.inputPerHH).text = HHstring
                requireView().findViewById<TextView>(R.id.outputPres00).text = MinPressure2
                // The trip pressure EditTexts are overwritten with the pressures actually used, so
                // a defaulted point now shows its computed pressure. Pressing calculate again then
                // reads that pressure as user input, which, apart from the one-decimal rounding,
                // gives the same percentage.
                requireView().findViewById<EditText>(R.id.inputPresLL).setText(LLPV2)
                requireView().findViewById<EditText>(R.id.inputPresL).setText(LPV2)
                requireView().findViewById<TextView>(R.id.outputPres50).text = MidPV2
                requireView().findViewById<EditText>(R.id.inputPresH).setText(HPV2)
                requireView().findViewById<EditText>(R.id.inputPresHH).setText(HHPV2)
                requireView().findViewById<TextView>(R.id.outputPres100).text = MaxPressure2
                // ref_offset is the only output that reset does not clear, so it keeps its last
                // value after a reset.
                requireView().findViewById<TextView>(R.id.ref_offset).text = m_ref_temp2
            } else {
                // A single message covers every failed check in the condition above, including
                // non-numeric fields, equal Max and Min, and equal densities, and not only blank
                // pressures.
                Toast.makeText(requireContext(), "please input data, Pressure cannot be blank", Toast.LENGTH_LONG).show()
            }
        }

        // The listeners set above stay attached to this view for as long as the fragment keeps it.
        return rootView
    }
}
