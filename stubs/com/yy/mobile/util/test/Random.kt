// Stand-in for the host app's test helper.
package com.yy.mobile.util.test

import kotlin.random.Random

/** A random number from 0 until n. */
fun rInt(n: Int) = Random.nextInt(n)
