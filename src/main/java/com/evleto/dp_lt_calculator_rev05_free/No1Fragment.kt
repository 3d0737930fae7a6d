/*
 * Turns an elevation range, two densities, a capillary SG and an offset into seven calibration
 * points (0, LL, L, 50, H, HH and 100 %), each with an elevation, a percentage and a pressure, and
 * writes them back into the layout. The pressure-unit radio group only relabels the unit text,
 * while the calculate listener reads the same buttons to decide whether to divide by 10.197. The
 * clear button fills the result views with placeholder text, and the calculation later treats that
 * text as an empty field. All state lives in the views, and each listener looks them up by id at
 * click time.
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
 * Declares no fields, so every value the calculation uses comes from the views as they stand when
 * a button is pressed.
 */
class No1Fragment : Fragment() {

    /**
     * Only inflates the layout and attaches three listeners before returning the view; no
     * calculation runs until the calculate button is clicked.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_no1, container, false)
        // Changes only the unit labels, so numbers already shown are not converted and keep their
        // values until the calculate button is pressed again.
        view.findViewById<RadioGroup>(R.id.radioGroup_pressure)?.setOnCheckedChangeListener { _, checkedId ->
            if (R.id.radioBtn21 == checkedId) {
                view.findViewById<TextView>(R.id.pressure_unit01)?.text = " mbar"
                view.findViewById<TextView>(R.id.pressure_unit02)?.text = " mbar"
                view.findViewById<TextView>(R.id.pressure_unit03)?.text = " mbar"
                view.findViewById<TextView>(R.id.pressure_unit04)?.text = " mbar"
                view.findViewById<TextView>(R.id.pressure_unit05)?.text = " mbar"
                view.findViewById<TextView>(R.id.pressure_unit06)?.text = " mbar"
                view.findViewById<TextView>(R.id.pressure_unit07)?.text = " mbar"
                view.findViewById<TextView>(R.id.pressure_unit08)?.text = " mbar"
                view.findViewById<TextView>(R.id.pressure_unit09)?.text = " mbar"
            } else if (R.id.radioBtn22 == checkedId) {
                view.findViewById<TextView>(R.id.pressure_unit01)?.text = " mmH2O"
                view.findViewById<TextView>(R.id.pressure_unit02)?.text = " mmH2O"
                view.findViewById<TextView>(R.id.pressure_unit03)?.text = " mmH2O"
                view.findViewById<TextView>(R.id.pressure_unit04)?.text = " mmH2O"
                view.findViewById<TextView>(R.id.pressure_unit05)?.text = " mmH2O"
                view.findViewById<TextView>(R.id.pressure_unit06)?.text = " mmH2O"
                view.findViewById<TextView>(R.id.pressure_unit07)?.text = " mmH2O"
                view.findViewById<TextView>(R.id.pressure_unit08)?.text = " mmH2O"
                view.findViewById<TextView>(R.id.pressure_unit09)?.text = " mmH2O"
            }
        }

        val btn01 = view.findViewById<Button>(R.id.btn01)
        // Overwrites the elevation, percentage and pressure results with placeholders, leaving
        // max, min, densities, offset and capillary SG as typed; the elevation placeholders are
        // later read as empty, so the next calculation falls back to the default percentages.
        btn01.setOnClickListener {
            var xxxxx = "XXXXX"
            view.findViewById<TextView>(R.id.outputEle00)?.text = xxxxx
            view.findViewById<EditText>(R.id.inputEleLL)?.setText(xxxxx)
            view.findViewById<EditText>(R.id.inputEleL)?.setText(xxxxx)
            view.findViewById<TextView>(R.id.outputEle50)?.text = xxxxx
            view.findViewById<EditText>(R.id.inputEleH)?.setText(xxxxx)
            view.findViewById<EditText>(R.id.inputEleHH)?.setText(xxxxx)
            view.findViewById<TextView>(R.id.outputEle100)?.text = xxxxx

            var xxx = "xxx"
            view.findViewById<TextView>(R.id.inputPerLL)?.text = xxx
            view.findViewById<TextView>(R.id.inputPerL)?.text = xxx
            view.findViewById<TextView>(R.id.inputPerH)?.text = xxx
            view.findViewById<TextView>(R.id.inputPerHH)?.text = xxx

            view.findViewById<TextView>(R.id.outputPres00)?.text = xxxxx
            view.findViewById<TextView>(R.id.inputPresLL)?.text = xxxxx
            view.findViewById<TextView>(R.id.inputPresL)?.text = xxxxx
            view.findViewById<TextView>(R.id.outputPres50)?.text = xxxxx
            view.findViewById<TextView>(R.id.inputPresH)?.text = xxxxx
            view.findViewById<TextView>(R.id.inputPresHH)?.text = xxxxx
            view.findViewById<TextView>(R.id.outputPres100)?.text = xxxxx
        }
        val btn00 = view.findViewById<Button>(R.id.btn00)
        btn00.setOnClickListener {

        // Kept as strings because the four elevation fields may be empty, and each is parsed later
        // with its own fallback.
        val inputMax_text = view.findViewById<EditText>(R.id.inputMax)?.text?.toString()
        val inputMin_text = view.findViewById<EditText>(R.id.inputMin)?.text?.toString()
        val inputEleLL_text = view.findViewById<EditText>(R.id.inputEleLL)?.text?.toString()
        val inputEleL_text = view.findViewById<EditText>(R.id.inputEleL)?.text?.toString()
        val inputEleH_text = view.findViewById<EditText>(R.id.inputEleH)?.text?.toString()
        val inputEleHH_text = view.findViewById<EditText>(R.id.inputEleHH)?.text?.toString()
        // A blank or non-numeric density or offset field reads as null, and the check below shows
        // its toast.
        val upper_density = view.findViewById<EditText>(R.id.upperDensity)?.text?.toString()?.toFloatOrNull()
        val lower_density = view.findViewById<EditText>(R.id.lowerDensity)?.text?.toString()?.toFloatOrNull()
        // A var because the offset radio buttons below may replace the typed value before the
        // pressures are computed.
        var offset = view.findViewById<EditText>(R.id.offsetEdit)?.text?.toString()?.toFloatOrNull()
        // The check below requires this to parse as a Double, so the later capillary_sg!! calls
        // run only on text that passed that check.
        val capillary_sg = view.findViewById<EditText>(R.id.capillary_sg)?.text?.toString()

        // Max, Min, ELE(m), PER(%), PRES(mbar)
        if(inputMax_text == null || inputMax_text.trim()?.toString() == "" || inputMax_text == "XXXXX"
            || inputMin_text == null || inputMin_text.trim().toString() == "" || inputMin_text == "XXXXX"
            || inputMax_text.toFloatOrNull() == null || inputMin_text.toFloatOrNull() == null
            || inputMax_text.toFloat() == inputMin_text.toFloat()
            || upper_density == null || lower_density == null || offset == null || capillary_sg?.toDoubleOrNull() == null) {
            // 토스트 띄우기
            Toast.makeText(
                context, "please input data, " + "Elevation cannot be blank",
                Toast.LENGTH_LONG).show()
        } else {

        // Max equal to min is refused above, so eleSpan is never zero here.
        val eleSpan = inputMax_text.toFloat() - inputMin_text.toFloat()

        // Stays 0.0 if neither unit button is checked; refOffset_text is set only on the
        // reference-offset branch.
        var refOffset = 0.0
        var refOffset_text = ""

        // reference offset from the capillary fill fluid (negative of elevation span * SG)
        if(view.findViewById<RadioButton>(R.id.radioBtn21)?.isChecked!!) {
                // Worked example: max 6000 and min 1000 give eleSpan 5000, and with SG 0.9 this is
                // -(5000 / 10.197) * 0.9 ≈ -441.3 in mbar, or -(5000 * 0.9) = -4500 on the mmH2O
                // branch.
                refOffset = (eleSpan / 10.197f).toDouble() *
                        capillary_sg!!.toDouble() * (-1.0)
        } else if (view.findViewById<RadioButton>(R.id.radioBtn22)?.isChecked!!) {
                refOffset = eleSpan.toDouble() *
                        capillary_sg!!.toDouble() * (-1.0)
            }

        // Chooses the offset used below: radioBtn11 forces 0 and writes "0" to the field,
        // radioBtn12 takes refOffset, and radioBtn13 keeps the number parsed from the field.
        if (view.findViewById<RadioButton>(R.id.radioBtn11)?.isChecked!!) {
                var offset_zero = "0"
                view.findViewById<EditText>(R.id.offsetEdit)?.setText(offset_zero)
                offset = 0.0f
            } else if (view.findViewById<RadioButton>(R.id.radioBtn12)?.isChecked!!) {

                offset = refOffset.toFloat()
                // 소수점 첫째자리까지만 표시(반올림)
                refOffset_text = ((offset * 10).roundToLong() / 10f).toString()
                view.findViewById<EditText>(R.id.offsetEdit)?.setText(refOffset_text)

            } else if (view.findViewById<RadioButton>(R.id.radioBtn13)?.isChecked!!) {

            }

        // ELE
            val ele00 = inputMin_text.toFloat()
            // The midpoint of the range; if max is below min, eleSpan is negative and this still
            // lands halfway between them.
            val ele050 = eleSpan / 2 + ele00
            val ele100 = inputMax_text.toFloat()

            // density
            // LT pressures at 0 % and 100 %
            val ltPres00: Float
            val ltPres100: Float
            // The upper density sets the 0 % pressure and the lower density the 100 % pressure.
            // Example on the mmH2O branch: densities 1000 and 1200, eleSpan 5000 and offset -4500
            // give 1000*5000/1000 - 4500 = 500 and 6000 - 4500 = 1500.
            if(view.findViewById<RadioButton>(R.id.radioBtn21)?.isChecked!!) {

                ltPres00 = (upper_density * eleSpan) / 1000 / 10.197f + offset
                ltPres100 = (lower_density * eleSpan) / 1000 / 10.197f + offset
            } else if (view.findViewById<RadioButton>(R.id.radioBtn22)?.isChecked!!) {
                ltPres00 = (upper_density * eleSpan) / 1000 + offset
                ltPres100 = (lower_density * eleSpan) / 1000 + offset
            } else {
                // With neither unit button checked, both ends are 0 and the offset is not added,
                // so every pressure below comes out 0.
                ltPres00 = 0.0f
                ltPres100 = 0.0f
            }
            // LT SPAN
            val ltSpan = ltPres100 - ltPres00
            // Evaluated in Double and then narrowed, which matches ltPres00 + ltSpan / 2.
            val ltPres50 = (ltPres00.toDouble() + ltSpan.toDouble() * 0.5).toFloat()

        // an empty elevation field falls back to 10 / 25 / 75 / 90 %
        val eleLL: Float
        val perLL: Float
        val presLL: Float
        // The text "XXXXX" left by the clear button, like any other non-number, counts as empty
        // here, so a cleared field falls back to the default percentage instead of failing to parse.
        if (inputEleLL_text != null && inputEleLL_text.trim().toString() != "" && inputEleLL_text != "XXXXX" && inputEleLL_text.toFloatOrNull() != null) {
            eleLL = inputEleLL_text.toFloat()
            perLL = (eleLL - ele00) / eleSpan * 100
            presLL = ltSpan * perLL / 100 + ltPres00
        } else {
            // Fallback: with the same example, 10 % gives eleLL 1500 and presLL 600, matching what
            // a typed 1500 would produce.
            perLL = 10.0f
            eleLL = eleSpan * 10.0f / 100 + ele00
            presLL = ltPres00 + ltSpan * 10.0f / 100
        }

        val eleL: Float
        val perL: Float
        val presL: Float
        // Same pattern as LL, with a default of 25 %.
        if (inputEleL_text != null && inputEleL_text.trim().toString() != "" && inputEleL_text != "XXXXX" && inputEleL_text.toFloatOrNull() != null) {
            eleL = inputEleL_text.toFloat()
            perL = (eleL - ele00) / eleSpan * 100
            presL = ltSpan * perL / 100 + ltPres00
        } else {
            eleL = eleSpan * 25.0f / 100 + ele00
            presL = ltPres00 + ltSpan * 25.0f / 100
            perL = 25.0f
        }

        val eleH: Float
        val perH: Float
        val presH: Float
        // Same pattern, with a default of 75 %.
        if (inputEleH_text != null && inputEleH_text.trim().toString() != "" && inputEleH_text != "XXXXX" && inputEleH_text.toFloatOrNull() != null) {
            eleH = inputEleH_text.toFloat()
            perH = (eleH - ele00) / eleSpan * 100
            presH = ltSpan * perH / 100 + ltPres00
        } else {
            perH = 75.0f
            eleH = ele00 + eleSpan * 75.0f / 100
            presH = ltPres00 + ltSpan * 75.0f / 100
        }

        val eleHH: Float
        val perHH: Float
        val presHH: Float
        // Same pattern, with a default of 90 %.
        if (inputEleHH_text != null && inputEleHH_text.trim().toString() != "" && inputEleHH_text != "XXXXX" && inputEleHH_text.toFloatOrNull() != null) {
            eleHH = inputEleHH_text.toFloat()
            perHH = (eleHH - ele00) / eleSpan * 100
            presHH = ltSpan * perHH / 100 + ltPres00
        } else {
            perHH = 90.0f
            presHH = ltSpan * 90.0f / 100 + ltPres00
            eleHH = ele00 + eleSpan * 90.0f / 100
        }


        // input
        // ELE(m) data
        val ELE00: String = ele00.roundToLong().toString()
        val inputEleLL: String = eleLL.roundToLong().toString()
        val inputEleL: String = eleL.roundToLong().toString()
        val ELE050: String = ele050.roundToLong().toString()
        val inputEleH: String = eleH.roundToLong().toString()
        val inputEleHH: String = eleHH.roundToLong().toString()
        val ELE100: String = ele100.roundToLong().toString()

        // PER(%) data
        val LLinputGcvMappingPer_text: String = ((perLL*10).roundToLong() / 10f).toString()
        val LinputGcvMappingPer_text: String = ((perL*10).roundToLong() / 10f).toString()
        val HinputGcvMappingPer_text: String = ((perH*10).roundToLong() / 10f).toString()
        val HHinputGcvMappingPer_text: String = ((perHH*10).roundToLong() / 10f).toString()

        // PRES data
        val input_gCV_Mapping_Pres00_text: String = ((ltPres00*10).roundToLong() / 10f).toString() + ""
        val input_gCV_Mapping_PresLL_text: String = ((presLL*10).roundToLong() / 10f).toString() + ""
        val input_gCV_Mapping_PresL_text: String = ((presL*10).roundToLong() / 10f).toString() + ""
        val input_gCV_Mapping_Pres50_text: String = ((ltPres50*10).roundToLong() / 10f).toString() + ""
        val input_gCV_Mapping_PresH_text: String = ((presH*10).roundToLong() / 10f).toString() + ""
        val input_gCV_Mapping_PresHH_text: String = ((presHH*10).roundToLong() / 10f).toString() + ""
        val input_gCV_Mapping_Pres100_text: String = ((ltPres100*10).roundToLong() / 10f).toString() + ""

        // OFFSET
        val ltOffset: String = ((10.0 * refOffset).roundToLong() / 10f).toString()



        // The point elevation fields are both inputs and outputs: they are rewritten here with the
        // values actually used, including any defaults filled in.
        view.findViewById<TextView>(R.id.outputEle00)?.text = ELE00
        view.findViewById<EditText>(R.id.inputEleLL)?.setText(inputEleLL)
        view.findViewById<EditText>(R.id.inputEleL)?.setText(inputEleL)
        view.findViewById<TextView>(R.id.outputEle50)?.text = ELE050
        view.findViewById<EditText>(R.id.inputEleH)?.setText(inputEleH)
        view.findViewById<EditText>(R.id.inputEleHH)?.setText(inputEleHH)
        view.findViewById<TextView>(R.id.outputEle100)?.text = ELE100

        view.findViewById<TextView>(R.id.inputPerLL)?.text = LLinputGcvMappingPer_text
        view.findViewById<TextView>(R.id.inputPerL)?.text = LinputGcvMappingPer_text
        view.findViewById<TextView>(R.id.inputPerH)?.text = HinputGcvMappingPer_text
        view.findViewById<TextView>(R.id.inputPerHH)?.text = HHinputGcvMappingPer_text

        view.findViewById<TextView>(R.id.outputPres00)?.text = input_gCV_Mapping_Pres00_text
        view.findViewById<TextView>(R.id.inputPresLL)?.text = input_gCV_Mapping_PresLL_text
        view.findViewById<TextView>(R.id.inputPresL)?.text = input_gCV_Mapping_PresL_text
        view.findViewById<TextView>(R.id.outputPres50)?.text = input_gCV_Mapping_Pres50_text
        view.findViewById<TextView>(R.id.inputPresH)?.text = input_gCV_Mapping_PresH_text
        view.findViewById<TextView>(R.id.inputPresHH)?.text = input_gCV_Mapping_PresHH_text
        view.findViewById<TextView>(R.id.outputPres100)?.text = input_gCV_Mapping_Pres100_text

        view.findViewById<TextView>(R.id.ref_offset)?.text = ltOffset


            }
        }
        // Returned once all listeners are attached; later clicks update this same view tree in
        // place.
        return view
    }
}
