// Stand-in for Kotlin's progression helper; hands on to kotlin.ranges.
package progression

object ProgressionMath {
    /**
     * A step of Int.MIN_VALUE throws here, where Kotlin's own helper still returns a value; a step
     * of zero throws in both.
     */
    @JvmStatic
    fun lastElement(start: Int, end: Int, step: Int) = IntProgression.fromClosedRange(start, end, step).last
}
