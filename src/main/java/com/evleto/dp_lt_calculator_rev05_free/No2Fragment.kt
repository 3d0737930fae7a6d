/*
 * Converts a level range between a minimum and a maximum elevation into trip-point pressures, and
 * entered trip-point pressures back into elevations and percents, for two media of different
 * density, in mmH2O or mbar. All work happens in listeners set up in onCreateView: the pressure
 * radio group relabels nine unit TextViews, btn01 writes placeholders into every result field, and
 * btn00 reads the inputs, validates them, then computes and writes the results. No state is kept
 * in fields. Every value is read from the layout's views and written back to them on each click,
 * so the four trip-pressure EditTexts serve as inputs and also hold the previous calculation's
 * results.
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
 * Holds no fields. The layout and its views own all input and result state, and each listener
 * looks them up by id through requireView() every time it runs.
 */
class No2Fragment : Fragment() {

    /**
     * Inflates fragment_no2 without attaching it to container and wires three listeners before
     * returning the view. requireView() throws if the fragment has no view, so the listeners must
     * only fire while this view is attached.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_no2, container, false)

        // XML 페이지와 Radio Group 연동, 버튼을 눌렀을 때 unit이 바뀌도록 하기
        val rprg = view.findViewById<RadioGroup>(R.id.radioGroup_pressure)
        // The ?. call skips wiring if the id is missing from the layout, and the unit labels then
        // keep whatever the layout sets.
        rprg?.setOnCheckedChangeListener(object: RadioGroup.OnCheckedChangeListener{
            // Only relabels and does not recompute, so results already shown keep numbers computed
            // in the old unit until btn00 is pressed again. A checkedId other than radioBtn21 or
            // radioBtn22 changes nothing.
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int){
                // mmH2O
                if(R.id.radioBtn22 == checkedId) {
                    requireView().findViewById<TextView>(R.id.pressure_unit01).setText(" mmH2O")
                    requireView().findViewById<TextView>(R.id.pressure_unit02).setText(" mmH2O")
                    requireView().findViewById<TextView>(R.id.pressure_unit03).setText(" mmH2O")
                    requireView().findViewById<TextView>(R.id.pressure_unit04).setText(" mmH2O")
                    requireView().findViewById<TextView>(R.id.pressure_unit05).setText(" mmH2O")
                    requireView().findViewById<TextView>(R.id.pressure_unit06).setText(" mmH2O")
                    requireView().findViewById<TextView>(R.id.pressure_unit07).setText(" mmH2O")
                    requireView().findViewById<TextView>(R.id.pressure_unit08).setText(" mmH2O")
                    requireView().findViewById<TextView>(R.id.pressure_unit09).setText(" mmH2O")
                }
                // mbar
                else if(R.id.radioBtn21 == checkedId){
                    requireView().findViewById<TextView>(R.id.pressure_unit01).setText(" mbar")
                    requireView().findViewById<TextView>(R.id.pressure_unit02).setText(" mbar")
                    requireView().findViewById<TextView>(R.id.pressure_unit03).setText(" mbar")
                    requireView().findViewById<TextView>(R.id.pressure_unit04).setText(" mbar")
                    requireView().findViewById<TextView>(R.id.pressure_unit05).setText(" mbar")
                    requireView().findViewById<TextView>(R.id.pressure_unit06).setText(" mbar")
                    requireView().findViewById<TextView>(R.id.pressure_unit07).setText(" mbar")
                    requireView().findViewById<TextView>(R.id.pressure_unit08).setText(" mbar")
                    requireView().findViewById<TextView>(R.id.pressure_unit09).setText(" mbar")
                }
            }
        })

        // 함수를 실행하지 않고 TextView에 값을 리셋하는 첫 함수
        val btn01 = view.findViewById<Button>(R.id.btn01)
        // Resets all 18 result fields and leaves elevation, density, offset and capillary inputs
        // untouched.
        btn01.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requireView().findViewById<TextView>(R.id.outputEle00).setText("XXXXX")
                requireView().findViewById<TextView>(R.id.inputEleLL).setText("XXXXX")
                requireView().findViewById<TextView>(R.id.inputEleL).setText("XXXXX")
                requireView().findViewById<TextView>(R.id.outputEle50).setText("XXXXX")
                requireView().findViewById<TextView>(R.id.inputEleH).setText("XXXXX")
                requireView().findViewById<TextView>(R.id.inputEleHH).setText("XXXXX")
                requireView().findViewById<TextView>(R.id.outputEle100).setText("XXXXX")

                // Percent fields take the lowercase "xxx", and btn00 never reads them.
                requireView().findViewById<TextView>(R.id.inputPerLL).setText("xxx")
                requireView().findViewById<TextView>(R.id.inputPerL).setText("xxx")
                requireView().findViewById<TextView>(R.id.inputPerH).setText("xxx")
                requireView().findViewById<TextView>(R.id.inputPerHH).setText("xxx")

                requireView().findViewById<TextView>(R.id.outputPres00).setText("XXXXX")
                // These four are EditTexts that btn00 reads back as entered trip pressures.
                // "XXXXX" counts as blank there, so the next calculation falls back to the default
                // percent for every trip point.
                requireView().findViewById<EditText>(R.id.inputPresLL).setText("XXXXX")
                requireView().findViewById<EditText>(R.id.inputPresL).setText("XXXXX")
                requireView().findViewById<TextView>(R.id.outputPres50).setText("XXXXX")
                requireView().findViewById<EditText>(R.id.inputPresH).setText("XXXXX")
                requireView().findViewById<EditText>(R.id.inputPresHH).setText("XXXXX")
                requireView().findViewById<TextView>(R.id.outputPres100).setText("XXXXX")
            }
        })

        // 함수를 실행해서 TextView에 값을 넣는 두번째 버튼
        val btn00 = view.findViewById<Button>(R.id.btn00)
        btn00.setOnClickListener(object : View.OnClickListener {
            // Reads every input as text, validates them all at once, then derives the offset, the
            // two end pressures, the four trip points and the display strings in that order. Each
            // trip point needs the end pressures, and those need the final offset.
            override fun onClick(v: View?) {

                // Kept as strings so the check below can tell blank and "XXXXX" apart from numbers
                // before converting.
                val setMaxLevel = requireView().findViewById<EditText>(R.id.inputMax).text.toString()
                // data01: Max Elevation
                val setMinLevel = requireView().findViewById<EditText>(R.id.inputMin).text.toString()
                // data01: Initial Elevation
                val setLevFraction = requireView().findViewById<EditText>(R.id.inputPresLL).text.toString()
                val setLowFraction = requireView().findViewById<EditText>(R.id.inputPresL).text.toString()
                val setHighFraction = requireView().findViewById<EditText>(R.id.inputPresH).text.toString()
                val setHigFraction = requireView().findViewById<EditText>(R.id.inputPresHH).text.toString()
                // These three fields are null when blank or non-numeric, and the check below then
                // shows the Toast.
                val fctUpperMedium = requireView().findViewById<EditText>(R.id.upperDensity).text.toString().toFloatOrNull()
                val fctLowerMedium = requireView().findViewById<EditText>(R.id.lowerDensity).text.toString().toFloatOrNull()
                // Declared var because the offset-source radios below may replace it. It must
                // still parse here even when radioBtn11 or radioBtn12 will overwrite it, or only
                // the Toast is shown.
                var offset = requireView().findViewById<EditText>(R.id.offsetEdit).text.toString().toFloatOrNull()
                // Parsed inside the radioBtn21/radioBtn22 branches once the check below has seen
                // that it is a number.
                val capillarySg = requireView().findViewById<EditText>(R.id.capillary_sg).text.toString()
                // Stays 0.0 when neither pressure radio is checked, and radioBtn12 then gives a
                // zero offset.
                var refOffset = 0.0

                // Both elevations must be numbers, not blank or the "XXXXX" placeholder written by
                // btn01, and unequal, and so must the densities, since either equal pair leaves
                // no pressure span to divide by; otherwise only the Toast is shown.
                if(setMaxLevel != null && setMaxLevel.trim().toString() != "" && setMaxLevel != "XXXXX"
                    && setMinLevel != null && setMinLevel.trim().toString() != "" && setMinLevel != "XXXXX"
                    && setMaxLevel.toFloatOrNull() != null && setMinLevel.toFloatOrNull() != null
                    && setMaxLevel.toFloat() != setMinLevel.toFloat() && fctUpperMedium != null && fctLowerMedium != null
                    && fctUpperMedium != fctLowerMedium && offset != null && capillarySg.toDoubleOrNull() != null) {
                    // Max below min is accepted and gives a negative span; only equal values are
                    // rejected.
                    val setSpan = setMaxLevel.toFloat() - setMinLevel.toFloat() // Span between Max and Min Level
                    // Seal tank의 경우 offset 계산 먼저하고 offset 반영한 PLL/PL/PH/PHH 계산하는게 일반적
                    if(requireView().findViewById<RadioButton>(R.id.radioBtn21).isChecked) {
                        // Example in the mbar branch: span 1000 and capillary_sg 0.9 give 1000 /
                        // 10.197 × 0.9 × -1, about -88.26, which is shown as -88.3.
                        refOffset = ((setSpan / 10.197f).toDouble() * capillarySg.toDouble() * -1)
                    }
                    else if(requireView().findViewById<RadioButton>(R.id.radioBtn22).isChecked) {
                        // Same formula without the divisor: span 1000 and capillary_sg 0.9 give
                        // -900.
                        refOffset = (setSpan.toDouble() * capillarySg.toDouble() * -1)
                    }
                    // Offset source: radioBtn11 forces 0, radioBtn12 copies the computed
                    // offset, radioBtn13 keeps what the user typed in offsetEdit.
                    if(requireView().findViewById<RadioButton>(R.id.radioBtn11).isChecked) {
                        // Writes 0 back so the field shows the offset actually used.
                        requireView().findViewById<EditText>(R.id.offsetEdit).setText(0.toString())
                        offset = 0f
                    } else if(requireView().findViewById<RadioButton>(R.id.radioBtn12).isChecked) {
                        offset = refOffset.toFloat()
                        val multNum = 10
                        // Rounds to one decimal for display only; offset itself keeps full
                        // precision, e.g. -900.04 shows as -900.0.
                        val tempNum = (offset * multNum).roundToLong().toFloat() / multNum
                        requireView().findViewById<EditText>(R.id.offsetEdit).setText(tempNum.toString())
                    } else if(requireView().findViewById<RadioButton>(R.id.radioBtn13).isChecked) {
                        //OPEN 탱크를 제외한 나머지 선택은 User가 입력
                    }

                    // Midpoint elevation for the 50 % row: with min 0 and max 1000 it is 500.
                    val setUH = setMinLevel.toFloat() + setSpan / 2
                    val setHH = setMaxLevel.toFloat()

                    // Pressure at the 0 % row is the full span times the upper density, divided by
                    // 1000, further divided by 10.197 in mbar, plus the offset. Example in mmH2O:
                    // span 1000, density 800 and offset 0 give 800.
                    val pressureUpper = if (requireView().findViewById<RadioButton>(R.id.radioBtn21).isChecked) {
                        (setSpan * fctUpperMedium / 1000f / 10.197f + offset)
                    } else if (requireView().findViewById<RadioButton>(R.id.radioBtn22).isChecked) {
                        (setSpan * fctUpperMedium / 1000f + offset)
                    } else {
                        // With neither pressure radio checked, both end pressures are 0 and the
                        // offset is dropped.
                        0.0f
                    }

                    // Pressure at the 100 % row uses the lower density. Continuing the example,
                    // density 1000 gives 1000, so the pressure span is 200.
                    val pressureLower = if (requireView().findViewById<RadioButton>(R.id.radioBtn21).isChecked) {
                        (setSpan * fctLowerMedium / 1000f / 10.197f + offset)
                    } else if (requireView().findViewById<RadioButton>(R.id.radioBtn22).isChecked) {
                        (setSpan * fctLowerMedium / 1000f + offset)
                    } else {
                        0.0f
                    }

                    // Lower minus upper pressure. Zero only when neither pressure radio is checked,
                    // which makes the percent divisions below produce NaN or Infinity.
                    val setPresSpan = pressureLower - pressureUpper
                    // Pressure at the 50 % row, halfway between the end pressures: 800 + 200 × 0.5
                    // = 900 in the example. It is computed in Double because 0.5 is a Double
                    // literal, then narrowed to Float.
                    val pressureUM = (pressureUpper + setPresSpan*0.5).toFloat()

                    // The _p variables hold percent of span, the unsuffixed ones hold elevation,
                    // and the pressure variables below hold each trip point's pressure. Exactly
                    // one branch of each if below sets every one of them.
                    var setLLF_p: Float
                    var setLLF = 0.toFloat()
                    var setLF_p: Float
                    var setLF = 0.toFloat()
                    var setHF_p: Float
                    var setHF = 0.toFloat()
                    var setHHF_p: Float
                    var setHHF = 0.toFloat()

                    var pressureLLE = 0.toFloat()
                    var pressureLE = 0.toFloat()
                    var pressureHE = 0.toFloat()
                    var pressureHHE = 0.toFloat()

                    // An entered trip pressure is converted back to percent of the pressure span
                    // and then to elevation; an empty, placeholder or non-numeric field falls back
                    // to the default percent (10/25/75/90) and derives pressure from it instead. Example:
                    // upper 0, lower 10, entry 2.5 gives 25 % and elevation min + span/4.
                    if(setLevFraction != null && setLevFraction.trim().toString() != "" && setLevFraction != "XXXXX" && setLevFraction.toFloatOrNull() != null) {
                        // Percent is not clamped. A pressure outside the two end pressures gives a
                        // percent below 0 or above 100 and an elevation outside min..max.
                        pressureLLE = setLevFraction.toFloat()
                        setLLF_p = (pressureLLE - pressureUpper) / setPresSpan * 100
                        setLLF = setMinLevel.toFloat() + setSpan * setLLF_p/100
                    }
                    else {
                        // Default LL at 10 %: in the example, elevation 100 and pressure 800 + 200
                        // × 0.1 = 820.
                        setLLF_p = 10.toFloat()
                        setLLF = setMinLevel.toFloat() + (setSpan * setLLF_p / 100)
                        pressureLLE = pressureUpper + setPresSpan * setLLF_p / 100
                    }

                    // Each trip point is handled on its own, so in one calculation some can be
                    // entered and others defaulted.
                    if(setLowFraction != null && setLowFraction.trim().toString() != "" && setLowFraction != "XXXXX" && setLowFraction.toFloatOrNull() != null) {
                        pressureLE = setLowFraction.toFloat()
                        setLF_p = (pressureLE - pressureUpper) / setPresSpan * 100
                        setLF = setMinLevel.toFloat() + setSpan * setLF_p/100
                    }
                    else {
                        // Default L at 25 %: example elevation 250, pressure 850.
                        setLF_p = 25.toFloat()
                        setLF = setMinLevel.toFloat() + (setSpan * setLF_p / 100)
                        pressureLE = pressureUpper + setPresSpan * setLF_p / 100
                    }

                    if(setHighFraction != null && setHighFraction.trim().toString() != "" && setHighFraction != "XXXXX" && setHighFraction.toFloatOrNull() != null) {
                        pressureHE = setHighFraction.toFloat()
                        setHF_p = (pressureHE - pressureUpper) / setPresSpan * 100
                        setHF = setMinLevel.toFloat() + setSpan * setHF_p/100
                    }
                    else {
                        // Default H at 75 %: example elevation 750, pressure 950.
                        setHF_p = 75.toFloat()
                        setHF = setMinLevel.toFloat() + (setSpan * setHF_p / 100)
                        pressureHE = pressureUpper + setPresSpan * setHF_p / 100
                    }

                    if(setHigFraction != null && setHigFraction.trim().toString() != "" && setHigFraction != "XXXXX" && setHigFraction.toFloatOrNull() != null) {
                        pressureHHE = setHigFraction.toFloat()
                        setHHF_p = (pressureHHE - pressureUpper) / setPresSpan * 100
                        setHHF = setMinLevel.toFloat() + setSpan * setHHF_p/100
                    }
                    else {
                        // Default HH at 90 %: example elevation 900, pressure 980.
                        setHHF_p = 90.toFloat()
                        setHHF = setMinLevel.toFloat() + (setSpan * setHHF_p / 100)
                        pressureHHE = pressureUpper + setPresSpan * setHHF_p / 100
                    }

                    // 정수로 반올림한 문자열 만들어주는 함수
                    fun doubleFormatString(v: Float): String {
                        // roundToLong rounds half up, e.g. 12.5 gives 13; NaN throws.
                        return v.roundToLong().toString()
                    }

                    // eleShow 값, outputXX 배열에 값 넣기
                    val eleShowMinLevel 	= doubleFormatString(setMinLevel.toFloat())
                    // Elevations are shown as whole numbers, so 100.4 shows as 100 and 250.5 as
                    // 251.
                    val eleShowLLF 		= doubleFormatString(setLLF)
                    val eleShowLF 		= doubleFormatString(setLF)
                    val eleShowUH 		= doubleFormatString(setUH)
                    val eleShowHF 		= doubleFormatString(setHF)
                    val eleShowHHF 		= doubleFormatString(setHHF)
                    val eleShowMaxLevel 	= doubleFormatString(setHH)

                    // percentage 변환
                    fun round2(v: Float): Float {
                        val q = 10 // set to 1 for no decimals, 10 for 1 decimal, 100 for 2 ...
                        // Example: 820.04 × 10 = 8200.4 rounds to 8200, and dividing by 10 gives
                        // 820.0.
                        return (v * q).roundToLong().toFloat() / q
                    }

                    // Float.toString keeps one decimal for whole values, so a default 10 % shows
                    // as 10.0.
                    val perShowLLF 		= round2(setLLF_p).toString()
                    val perShowLF 		= round2(setLF_p).toString()
                    val perShowHF 		= round2(setHF_p).toString()
                    val perShowHHF 		= round2(setHHF_p).toString()

                    // The 0 % pressure row shows pressureUpper and the 100 % row shows
                    // pressureLower, matching the min and max elevation rows.
                    val presShowMinLevel		= round2(pressureUpper).toString()
                    val presShowLLF				= round2(pressureLLE).toString()
                    val presShowLE				= round2(pressureLE).toString()
                    val presShowUM				= round2(pressureUM).toString()
                    val presShowHE				= round2(pressureHE).toString()
                    val presShowHHE				= round2(pressureHHE).toString()
                    val presShowMaxLevel		= round2(pressureLower).toString()
                    // Shows refOffset, not offset, so with radioBtn13 this field can differ
                    // from offsetEdit.
                    val offsetStr1   			= ((10 * refOffset).roundToLong().toFloat() / 10).toString()

                    // OUTPUTS
                    requireView().findViewById<TextView>(R.id.outputEle00).setText(eleShowMinLevel)
                    // Elevation rows are written in the order min, LL, L, 50 %, H, HH, max, and
                    // the percent and pressure groups below follow the same order.
                    requireView().findViewById<TextView>(R.id.inputEleLL).setText(eleShowLLF)
                    requireView().findViewById<TextView>(R.id.inputEleL).setText(eleShowLF)
                    requireView().findViewById<TextView>(R.id.outputEle50).setText(eleShowUH)
                    requireView().findViewById<TextView>(R.id.inputEleH).setText(eleShowHF)
                    requireView().findViewById<TextView>(R.id.inputEleHH).setText(eleShowHHF)
                    requireView().findViewById<TextView>(R.id.outputEle100).setText(eleShowMaxLevel)

                    requireView().findViewById<TextView>(R.id.inputPerLL).setText(perShowLLF)
                    requireView().findViewById<TextView>(R.id.inputPerL).setText(perShowLF)
                    requireView().findViewById<TextView>(R.id.inputPerH).setText(perShowHF)
                    requireView().findViewById<TextView>(R.id.inputPerHH).setText(perShowHHF)

                    requireView().findViewById<TextView>(R.id.outputPres00).setText(presShowMinLevel)
                    // Overwrites the trip-pressure entries with the rounded pressures. Pressing
                    // btn00 again reads them back as entries, so defaulted points keep their
                    // percent and entered ones may shift slightly by the rounding.
                    requireView().findViewById<EditText>(R.id.inputPresLL).setText(presShowLLF)
                    requireView().findViewById<EditText>(R.id.inputPresL).setText(presShowLE)
                    requireView().findViewById<TextView>(R.id.outputPres50).setText(presShowUM)
                    requireView().findViewById<EditText>(R.id.inputPresH).setText(presShowHE)
                    requireView().findViewById<EditText>(R.id.inputPresHH).setText(presShowHHE)
                    requireView().findViewById<TextView>(R.id.outputPres100).setText(presShowMaxLevel)

                    // Written after the offset source is applied, so it shows the computed offset
                    // even when radioBtn11 has zeroed offsetEdit.
                    requireView().findViewById<TextView>(R.id.ref_offset).setText(offsetStr1)
                }else{
                    // Any failed check shows only this message and writes or clears no field, so
                    // earlier results stay on screen.
                    Toast.makeText(context, "please input data, Elevation cannot be blank", Toast.LENGTH_LONG).show()
                } // end Input Data Null check
            }
        })
        // requireView() in the listeners returns this same view while it is attached.
        return view
    }
}
