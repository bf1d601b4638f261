// Stand-in for the compat library's activity; hands on to AppCompat.
package compat

import androidx.appcompat.app.AppCompatActivity

open class CompatActivity : AppCompatActivity()
