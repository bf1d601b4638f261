package base

import compat.CompatActivity

abstract class BaseActivity<B : u1.a_2> : CompatActivity()
