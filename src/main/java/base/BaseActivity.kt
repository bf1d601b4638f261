/*
 * Base activity typed by its binding class; it adds nothing to AppCompatActivity itself.
 */
package base

import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity<B : u1.a_2> : AppCompatActivity()
