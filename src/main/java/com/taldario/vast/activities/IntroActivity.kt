/*
 * Puts IntroFragment straight into the content frame; the activity has no layout of its own.
 */
package com.taldario.vast.activities

import android.os.Bundle
import app.fragments.IntroFragment
import base.BaseActivity
import bindings.IntroBinding

/** Hosts the intro, which finishes this activity when done. */
class IntroActivity : BaseActivity<IntroBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start: after recreation the fragment manager restores the fragment, and
        // replacing it would drop its restored state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, IntroFragment()).commit()
        }
    }
}
