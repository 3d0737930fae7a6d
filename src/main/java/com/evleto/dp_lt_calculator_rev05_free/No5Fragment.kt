/*
 * Turns a maximum and minimum pressure, two fluid densities, an offset and a capillary sg into a
 * seven-point calibration table of elevations and pressures, plus a reference offset. All the work
 * is set up in one onCreateView call, which inflates fragment_no5 and attaches three listeners;
 * their lambdas and anonymous classes capture the inflated view. The radio group listener only
 * relabels unit TextViews. The calculate button reads radioBtn21 and radioBtn22 itself on every
 * press, so the math never depends on that listener having fired. The reset button writes the
 * placeholder texts that the calculate button treats as blank, so reset followed by calculate uses
 * the default percentages.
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
 * Keeps no fields; all state is the text of the views in fragment_no5, read and written again on
 * each button press.
 */
class No5Fragment : Fragment() {

    /**
     * Builds the view and attaches every listener before returning it, so the listeners only run
     * once the fragment owns this view; that is why requireView() inside them reaches the same
     * views as theView.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?

        ): View? {

        // Inflate the layout for this fragment
        val theView: View = inflater.inflate(R.layout.fragment_no5, container, false)

        // The safe call on the next line means a layout without this group just skips the
        // relabelling instead of failing.
        val pressure_group = theView.findViewById<RadioGroup>(R.id.radioGroup_pressure)

        // Each branch writes one suffix to the same ten pressure_unit labels; any other checkedId,
        // including -1 when the group is cleared, matches no branch and leaves the labels as they
        // are.
        pressure_group?.setOnCheckedChangeListener { _, checkedId: Int ->
            when (checkedId) {
                // radioBtn21 is also the button that makes the calculation apply the extra 10.197
                // factor to the span.
                R.id.radioBtn21 -> {
                    with (requireView().findViewById<TextView>(R.id.pressure_unit02)) {
                        this!!.setText(" mbar")
                    }

                    with (requireView().findViewById<TextView>(R.id.pressure_unit03)) {
                        this!!.setText(" mbar")
                    }

                    with (requireView().findViewById<TextView>(R.id.pressure_unit04)) {
                        this!!.setText(" mbar")
                    }

                    with (requireView().findViewById<TextView>(R.id.pressure_unit05)) {
                        this!!.setText(" mbar")
                    }

                    with (requireView().findViewById<TextView>(R.id.pressure_unit06)) {
                        this!!.setText(" mbar")
                    }

                    with (requireView().findViewById<TextView>(R.id.pressure_unit07)) {
                        this!!.setText(" mbar")
                    }

                    with (requireView().findViewById<TextView>(R.id.pressure_unit08)) {
                        this!!.setText(" mbar")
                    }

                    with (requireView().findViewById<TextView>(R.id.pressure_unit09)) {
                        this!!.setText(" mbar")
                    }

                    with (requireView().findViewById<TextView>(R.id.pressure_unit11)) {
                        this!!.setText(" mbar")
                    }

                    with (requireView().findViewById<TextView>(R.id.pressure_unit12)) {
                        this!!.setText(" mbar")
                    }
                }

                // For radioBtn22 the calculation applies no factor beyond the 1000.
                R.id.radioBtn22 -> {
                    with (requireView().findViewById<TextView>(R.id.pressure_unit02)) {
                        this!!.setText(" mmH2O")
                    }

                    with (requireView().findViewById<TextView>(R.id.pressure_unit03)) {
                        this!!.setText(" mmH2O")
                    }

                    with (requireView().findViewById<TextView>(R.id.pressure_unit04)) {
                        this!!.setText(" mmH2O")
                    }

                    with (requireView().findViewById<TextView>(R.id.pressure_unit05)) {
                        this!!.setText(" mmH2O")
                    }

                    with (requireView().findViewById<TextView>(R.id.pressure_unit06)) {
                        this!!.setText(" mmH2O")
                    }

                    with (requireView().findViewById<TextView>(R.id.pressure_unit07)) {
                        this!!.setText(" mmH2O")
                    }

                    with (requireView().findViewById<TextView>(R.id.pressure_unit08)) {
                        this!!.setText(" mmH2O")
                    }

                    with (requireView().findViewById<TextView>(R.id.pressure_unit09)) {
                        this!!.setText(" mmH2O")
                    }

                    with (requireView().findViewById<TextView>(R.id.pressure_unit11)) {
                        this!!.setText(" mmH2O")
                    }

                    with (requireView().findViewById<TextView>(R.id.pressure_unit12)) {
                        this!!.setText(" mmH2O")
                    }
                }
            }
        }

        //btn1 resets all fields to placeholder values

        val btn1: Button? = theView.findViewById(R.id.btn01)

        // Reset restores placeholder texts: "XXXXX" for the computed TextViews and "xxx" for the
        // four percent EditTexts. It does not touch max, min, the densities, the offset or the
        // capillary sg, so those keep whatever was typed.
        btn1!!.setOnClickListener(object : View.OnClickListener
        {
            override fun onClick(v: View?)
            {

            // Both computed columns, elevation and pressure, go back to "XXXXX" at all seven
            // points.
            with (requireView().findViewById<TextView>(R.id.outputEle00)) {
                this!!.setText("XXXXX")
            }

            with (requireView().findViewById<TextView>(R.id.inputEleLL)) {
                this!!.setText("XXXXX")
            }

            with (requireView().findViewById<TextView>(R.id.inputEleL)) {
                this!!.setText("XXXXX")
            }

            with (requireView().findViewById<TextView>(R.id.outputEle50)) {
                this!!.setText("XXXXX")
            }

            with (requireView().findViewById<TextView>(R.id.inputEleH)) {
                this!!.setText("XXXXX")
            }

            with (requireView().findViewById<TextView>(R.id.inputEleHH)) {
                this!!.setText("XXXXX")
            }

            with (requireView().findViewById<TextView>(R.id.outputEle100)) {
                this!!.setText("XXXXX")
            }

            // Lowercase "xxx" is exactly the text the calculate button treats like blank, so the
            // next calculation uses the defaults 10, 25, 75 and 90.
            with (requireView().findViewById<EditText>(R.id.inputPerLL)) {
                this!!.setText("xxx")
            }

            with (requireView().findViewById<EditText>(R.id.inputPerL)) {
                this!!.setText("xxx")
            }

            with (requireView().findViewById<EditText>(R.id.inputPerH)) {
                this!!.setText("xxx")
            }

            with (requireView().findViewById<EditText>(R.id.inputPerHH)) {
                this!!.setText("xxx")
            }

            with (requireView().findViewById<TextView>(R.id.outputPres00)) {
                this!!.setText("XXXXX")
            }

            with (requireView().findViewById<TextView>(R.id.inputPresLL)) {
                this!!.setText("XXXXX")
            }

            with (requireView().findViewById<TextView>(R.id.inputPresL)) {
                this!!.setText("XXXXX")
            }

            with (requireView().findViewById<TextView>(R.id.outputPres50)) {
                this!!.setText("XXXXX")
            }

            with (requireView().findViewById<TextView>(R.id.inputPresH)) {
                this!!.setText("XXXXX")
            }

            with (requireView().findViewById<TextView>(R.id.inputPresHH)) {
                this!!.setText("XXXXX")
            }

            with (requireView().findViewById<TextView>(R.id.outputPres100)) {
                this!!.setText("XXXXX")
            }
        }

    })

    //btn2 calculate value using input value

        val btn2: Button? = theView.findViewById(R.id.btn00)
        // Each press reads every input fresh from the view, validates it, then writes the table
        // and ref_offset; nothing carries over between presses except the text left in the views.
        btn2!!.setOnClickListener(object : View.OnClickListener
        {
            override fun onClick(v: View?)
            {

                // Kept as raw strings so the check below can test for blank text and the "XXXXX"
                // placeholder before any parsing.
                var check_max : String =  requireView().findViewById<EditText>(R.id.inputMax)!!.text.toString()
                var check_min : String =  requireView().findViewById<EditText>(R.id.inputMin)!!.text.toString()


                // The percent fields stay strings too; each one is later tested for blank, "xxx"
                // or non-numeric text and falls back to its own default.
                val check_LL: String =  requireView().findViewById<EditText>(R.id.inputPerLL)!!.text.toString()
                val check_L: String = requireView().findViewById<EditText>(R.id.inputPerL)!!.text.toString()
                val check_H: String = requireView().findViewById<EditText>(R.id.inputPerH)!!.text.toString()
                val check_HH: String= requireView().findViewById<EditText>(R.id.inputPerHH)!!.text.toString()
                // These are null for blank or non-numeric text. Unlike the percent fields, they
                // have no placeholder or default.
                val upperDensity: Float? = requireView().findViewById<EditText>(R.id.upperDensity)!!.text.toString().toFloatOrNull()
                val lowerDensity: Float? = requireView().findViewById<EditText>(R.id.lowerDensity)!!.text.toString().toFloatOrNull()
                val offset : Float? = requireView().findViewById<EditText>(R.id.offsetEdit)!!.text.toString().toFloatOrNull()
                val capillary_sg : String = requireView().findViewById<EditText>(R.id.capillary_sg)!!.text.toString()


                // Max, min, the densities, the offset and the capillary sg must all hold numbers,
                // and the densities must differ, since dp_imp divides by their difference.
                // Otherwise the pressure toast is the outcome.
                when {
                    (check_max.trim().toString().isEmpty() || check_max == "XXXXX") ||
                            (check_min.trim().toString().isEmpty() || check_min == "XXXXX") ||
                            check_max.toFloatOrNull() == null || check_min.toFloatOrNull() == null ||
                            upperDensity == null || lowerDensity == null || upperDensity == lowerDensity ||
                            offset == null || capillary_sg.toDoubleOrNull() == null ->

                        Toast.makeText(getContext(), "please input data, Pressure cannot be blank", Toast.LENGTH_LONG).show()

                    else -> {
                        // Parsed a second time from the views; the check above has already shown
                        // that both texts parse, so toFloat cannot throw here.
                        val max: Float = requireView().findViewById<EditText>(R.id.inputMax)!!.text.toString().toFloat()
                        val min: Float = requireView().findViewById<EditText>(R.id.inputMin)!!.text.toString().toFloat()

                        // Pressure is the pressure span, 40 for max 50 and min 10. Nothing
                        // requires min to be below max, and a negative span reverses the direction
                        // of every elevation and pressure point.
                        val Pressure = max - min

                        // Looked up once and reused for both the span and the reference offset, so
                        // both read the same checked state.
                        val rb21 = requireView().findViewById<RadioButton>(R.id.radioBtn21)!!

                        // dp_imp is the span in elevation units: Pressure divided by the density
                        // difference, times 1000, and for radioBtn21 also times 10.197. For
                        // example, with max 50, min 10, upper 0.8 and lower 1.0, radioBtn22 gives
                        // 40 / 0.2 * 1000 = 200000, and radioBtn21 gives about 2039400.
                        val dp_imp: Float = if (rb21.isChecked)
                            //imperial_kpa
                            (Pressure / (lowerDensity - upperDensity)) * 1000 * 10.197f
                         else {
                            // Only reached when radioBtn21 is not checked.
                            val rb22 = requireView().findViewById<RadioButton>(R.id.radioBtn22)!!
                            if (rb22.isChecked)
                             //SI kpa
                                (Pressure / (lowerDensity - upperDensity)) * 1000
                            else{
                                // With neither button checked the span is 0, so every elevation
                                // point equals the offset.
                                0.0f
                            }
                        }

                        // The radioBtn21 branch divides the 10.197 factor back out, so both
                        // branches give the same magnitude: span * capillary_sg * -1. For example,
                        // a span of 200000 with sg 0.9 gives -180000. capillary_sg is parsed here,
                        // after the check above has seen that it is a number.
                        val dp_mmH2O: Double = if (rb21.isChecked)
                        {
                            //imperial_kpa
                            ((dp_imp /10.197f).toDouble()) * capillary_sg.toDouble() * -1.0
                        }
                        else
                            {
                                // Same lookup as above; with neither button checked the reference
                                // offset is 0 and shows as 0.0.
                                val rb22 = requireView().findViewById<RadioButton>(R.id.radioBtn22)!!
                                if (rb22.isChecked)
                                    //SI kpa
                                    ((dp_imp).toDouble()) * capillary_sg.toDouble() * -1.0
                                else
                                    0.0
                            }

                        // The 0 % and 100 % elevations sit at the offset and at offset plus the
                        // full span. With offset 100 and span 200000 they are 100 and 200100, and
                        // the 50 % point is 100100.
                        val zeroPercentCal =
                            offset + 0f
                        val fiftyPercentCal =
                            (dp_imp / 2 + offset)
                        val hundredPercentCal =
                            offset + (dp_imp * 1.0f)
                        // Pressure points run from min at 0 % to max at 100 %; the 100 % output
                        // below uses max directly rather than a value computed here. With min 10
                        // and Pressure 40, the 50 % point is 30.0.
                        val zeroPercentPres: Float = min + 0F
                        // Pressure * 0.5 is a Double, so the result is converted back to Float.
                        val fiftyPercentPres: Float = min + (Pressure * 0.5).toFloat()

                        // Starting values only; one branch of each block below overwrites them.
                        var inputEleLL: Float = 0.0f
                        var inputEleL: Float = 0.0f
                        var inputEleH: Float = 0.0f
                        var inputEleHH: Float = 0.0f

                        var inputPerLL: Float = 0.0f
                        var inputPerL: Float = 0.0f
                        var inputPerH: Float = 0.0f
                        var inputPerHH: Float = 0.0f
                        var inputPresLL: Float = 0.0f
                        var inputPresL: Float = 0.0f
                        var inputPresH: Float = 0.0f
                        var inputPresHH: Float = 0.0f



                        //inputPerLL
                        if ((check_LL.trim().toString().isEmpty() || check_LL == "xxx" || check_LL.toFloatOrNull() == null))
                        {
                            // Default 10 % point. With offset 100, span 200000, min 10 and
                            // Pressure 40 this gives elevation 20100 and pressure 14.0.
                            inputPerLL  = 10F
                            inputEleLL  = (offset + ((dp_imp*inputPerLL)/100 ))
                            inputPresLL = (min + ((Pressure * inputPerLL)/100))

                        }
                        else{
                            // Text that is not a number takes the default above, like blank or
                            // "xxx". The value is not clamped, so percentages outside 0
                            // to 100 put points beyond the span.
                            inputPerLL =  check_LL.toFloat()
                            inputEleLL  = (offset + ((dp_imp*inputPerLL)/100 ))
                            inputPresLL = (min + ((Pressure * inputPerLL)/100))
                        }

                        //inputPerL
                        if ((check_L.trim().toString().isEmpty() || check_L == "xxx" || check_L.toFloatOrNull() == null))
                        {
                            // Default 25 % point; the same example gives elevation 50100 and
                            // pressure 20.0.
                            inputPerL  = 25F
                            inputEleL  = (offset + ((dp_imp*inputPerL)/100 ))
                            inputPresL = (min + ((Pressure * inputPerL)/100))

                        }
                        else{
                            inputPerL =  check_L.toFloat()
                            inputEleL = (offset + ((dp_imp*inputPerL)/100 ))
                            inputPresL = (min + ((Pressure * inputPerL)/100))
                        }

                        //inputPerH
                        if ((check_H.trim().toString().isEmpty() || check_H == "xxx" || check_H.toFloatOrNull() == null))
                        {
                            // Default 75 % point; the same example gives elevation 150100 and
                            // pressure 40.0.
                            inputPerH  = 75F
                            inputEleH  = (offset + ((dp_imp*inputPerH)/100 ))
                            inputPresH = (min + ((Pressure * inputPerH)/100))

                        }
                        else{
                            inputPerH =  check_H.toFloat()
                            inputEleH = (offset + ((dp_imp*inputPerH)/100 ))
                            inputPresH = (min + ((Pressure * inputPerH)/100))
                        }

                        //inputPerHH
                        if ((check_HH.trim().toString().isEmpty() || check_HH == "xxx" || check_HH.toFloatOrNull() == null))
                        {
                            // Default 90 % point; the same example gives elevation 180100 and
                            // pressure 46.0.
                            inputPerHH  = 90F
                            inputEleHH  = (offset + ((dp_imp*inputPerHH)/100 ))
                            inputPresHH = (min + ((Pressure * inputPerHH)/100))

                        }
                        else{
                            inputPerHH =  check_HH.toFloat()
                            inputEleHH = (offset + ((dp_imp*inputPerHH)/100 ))
                            inputPresHH = (min + ((Pressure * inputPerHH)/100))
                        }

                        // Elevations are shown as whole numbers. roundToLong rounds halves upward,
                        // so 20100.5 shows as 20101 and -0.5 shows as 0.
                        val outputEle00_round = (zeroPercentCal.roundToLong()).toString()
                        val inputEleLL_round = (inputEleLL.roundToLong()).toString()
                        val inputEleL_round = (inputEleL.roundToLong()).toString()
                        val outputEle50_round = (fiftyPercentCal.roundToLong()).toString()
                        val inputEleH_round = (inputEleH.roundToLong()).toString()
                        val inputEleHH_round = (inputEleHH.roundToLong()).toString()
                        val outputEle100_round = (hundredPercentCal.roundToLong()).toString()

                        // Percents, pressures and the reference offset keep one decimal: multiply
                        // by 10, round, divide by 10. For example 12.345 becomes 123.45, rounds to
                        // 123 and shows as 12.3, and a whole value such as 10 shows as 10.0.
                        val inputPerLL_round = (inputPerLL * 10).roundToLong() / 10F
                        val inputPerLL_round_str = inputPerLL_round.toString()
                        val inputPerL_round = (inputPerL * 10).roundToLong() / 10F
                        val inputPerL_round_str = inputPerL_round.toString()
                        val inputPerH_round = (inputPerH * 10).roundToLong() / 10F
                        val inputPerH_round_str = inputPerH_round.toString()
                        val inputPerHH_round = (inputPerHH * 10).roundToLong() / 10F
                        val inputPerHH_round_str = inputPerHH_round.toString()


                        val outputPres00_round = (zeroPercentPres * 10).roundToLong() / 10F
                        val outputPres00_round_str = outputPres00_round.toString()
                        val inputPresLL_round = (inputPresLL * 10).roundToLong() / 10F
                        val inputPresLL_round_str = inputPresLL_round.toString()
                        val inputPresL_round = (inputPresL * 10).roundToLong() / 10F
                        val inputPresL_round_str = inputPresL_round.toString()
                        val outputPres50_round = (fiftyPercentPres * 10).roundToLong() / 10F
                        val outputPres50_round_str = outputPres50_round.toString()
                        val inputPresH_round = (inputPresH * 10).roundToLong() / 10F
                        val inputPresH_round_str = inputPresH_round.toString()
                        val inputPresHH_round = (inputPresHH * 10).roundToLong() / 10F
                        val inputPresHH_round_str = inputPresHH_round.toString()
                        // The 100 % pressure is max itself, rounded the same way.
                        val outputPres100_round = (max * 10).roundToLong() / 10F
                        val outputPres100_round_str = outputPres100_round.toString()

                        // dp_mmH2O is a Double, so it is rounded as a Double and only the rounded
                        // result is divided by 10F into a Float; -180000 shows as -180000.0.
                        val outputPrsOffset = (dp_mmH2O * 10).roundToLong() / 10F
                        val outputPrsOffset_str = outputPrsOffset.toString()



                        // These lookups use the captured theView rather than requireView(); both
                        // reach the same views here.
                        val output00 = theView.findViewById<TextView?>(R.id.outputEle00)
                        val inputLL = theView.findViewById<TextView?>(R.id.inputEleLL)
                        val inputL = theView.findViewById<TextView?>(R.id.inputEleL)
                        val output50 = theView.findViewById<TextView?>(R.id.outputEle50)
                        val inputH = theView.findViewById<TextView?>(R.id.inputEleH)
                        val inputHH = theView.findViewById<TextView?>(R.id.inputEleHH)
                        val output100 = theView.findViewById<TextView?>(R.id.outputEle100)

                        // The percent EditTexts are written back, so a defaulted field now shows
                        // its default, such as 10.0, and a typed 12.345 shows as 12.3; the next
                        // press then reads that rounded text.
                        val inLL = theView.findViewById<EditText?>(R.id.inputPerLL)
                        val inL = theView.findViewById<EditText?>(R.id.inputPerL)
                        val inH = theView.findViewById<EditText?>(R.id.inputPerH)
                        val inHH = theView.findViewById<EditText?>(R.id.inputPerHH)

                        val outputPressure00 = theView.findViewById<TextView?>(R.id.outputPres00)
                        val inPresLL = theView.findViewById<TextView?>(R.id.inputPresLL)
                        val inPresL = theView.findViewById<TextView?>(R.id.inputPresL)
                        val outputPressure50 = theView.findViewById<TextView?>(R.id.outputPres50)
                        val inPresH = theView.findViewById<TextView?>(R.id.inputPresH)
                        val inPresHH = theView.findViewById<TextView?>(R.id.inputPresHH)
                        val outputPressure100 = theView.findViewById<TextView?>(R.id.outputPres100)

                        val offset2 = theView.findViewById<TextView?>(R.id.ref_offset)



                        // Fills the elevation column in the order 0, LL, L, 50, H, HH, 100. Every
                        // lookup is unwrapped with !!, so each of these ids has to exist in
                        // fragment_no5.
                        with (output00) {
                            this!!.setText(outputEle00_round)
                        }

                        with (inputLL) {
                            this!!.setText(inputEleLL_round)
                        }

                        with (inputL) {
                            this!!.setText(inputEleL_round)
                        }

                        with (output50) {
                            this!!.setText(outputEle50_round)
                        }

                        with (inputH) {
                            this!!.setText(inputEleH_round)
                        }

                        with (inputHH) {
                            this!!.setText(inputEleHH_round)
                        }

                        with (output100) {
                            this!!.setText(outputEle100_round)
                        }

                        // Writing these EditTexts replaces what was typed, as described above.
                        with (inLL) {
                            this!!.setText(inputPerLL_round_str)
                        }

                        with (inL) {
                            this!!.setText(inputPerL_round_str)
                        }

                        with (inH) {
                            this!!.setText(inputPerH_round_str)
                        }

                        with (inHH) {
                            this!!.setText(inputPerHH_round_str)
                        }

                        // The pressure column follows the same seven-point order as the elevation
                        // column.
                        with (outputPressure00) {
                            this!!.setText(outputPres00_round_str)
                        }

                        with (inPresLL) {
                            this!!.setText(inputPresLL_round_str)
                        }

                        with (inPresL) {
                            this!!.setText(inputPresL_round_str)
                        }

                        with (outputPressure50) {
                            this!!.setText(outputPres50_round_str)
                        }

                        with (inPresH) {
                            this!!.setText(inputPresH_round_str)
                        }

                        with (inPresHH) {
                            this!!.setText(inputPresHH_round_str)
                        }

                        with (outputPressure100) {
                            this!!.setText(outputPres100_round_str)
                        }

                        // Unlike the table, ref_offset is not cleared by btn01, so it keeps the
                        // last calculated value until the next successful calculation.
                        with (offset2) {
                            this!!.setText(outputPrsOffset_str)
                        }
                    }
                }
            }
        })

        // The returned view becomes the fragment's view, which the listeners reach later through
        // requireView().
        return theView
    }

}
