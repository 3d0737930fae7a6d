/*
 * Shows one fragment at a time in the view_fragment container and swaps it when a button is
 * tapped. onCreate inflates the layout, shows DefaultFragment, then wires six buttons to replace
 * transactions. Each tap builds a new fragment instance, so no fragment state carries over between
 * switches. No transaction is added to the back stack, so Back does not step through earlier
 * fragments.
 */
package com.evleto.dp_lt_calculator_rev05_free

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // This runs on every onCreate, including recreation, so DefaultFragment replaces any
        // fragment the manager restored.
        supportFragmentManager.beginTransaction().replace(R.id.view_fragment,DefaultFragment()).commit()

        //버튼클릭 이벤트

        findViewById<Button>(R.id.btn1).setOnClickListener {
            supportFragmentManager.beginTransaction().
                replace(R.id.view_fragment,No1Fragment()).commit()
        }
        findViewById<Button>(R.id.btn2).setOnClickListener {
            supportFragmentManager.beginTransaction().
                replace(R.id.view_fragment,No2Fragment()).commit()
        }
        findViewById<Button>(R.id.btn3).setOnClickListener {
            supportFragmentManager.beginTransaction().
                replace(R.id.view_fragment,No3Fragment()).commit()
        }
        findViewById<Button>(R.id.btn4).setOnClickListener {
            supportFragmentManager.beginTransaction().
                replace(R.id.view_fragment,No4Fragment()).commit()
        }
        findViewById<Button>(R.id.btn5).setOnClickListener {
            supportFragmentManager.beginTransaction().
                replace(R.id.view_fragment,No5Fragment()).commit()
        }
        // Home shows the same startup fragment again, as a fresh instance.
        findViewById<Button>(R.id.btn_home).setOnClickListener {
            supportFragmentManager.beginTransaction().
                replace(R.id.view_fragment,DefaultFragment()).commit()
        }

    }
}
