/*
 * Models an integer sequence from a start toward an inclusive end by a non-zero step. The end is
 * stored as computed by ProgressionMath.lastElement, and iteration, emptiness, equality and
 * hashing all use that stored end.
 */
package app.range

import progression.ProgressionMath

class StepProgression(start: Int, endInclusive: Int, step: Int) : Iterable<Int> {
    val first: Int
    val last: Int
    val step: Int

    init {
        if (step == 0) throw IllegalArgumentException("Step must be non-zero.")
        // Rejected because toString negates a negative step, and negating Int.MIN_VALUE overflows
        // back to itself.
        if (step == Int.MIN_VALUE) throw IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.")
        this.first = start
        this.last = ProgressionMath.lastElement(start, endInclusive, step)
        this.step = step
    }

    override fun iterator(): Iterator<Int> {
        return StepProgressionIterator(first, last, step)
    }

    override fun equals(other: Any?): Boolean {
        // All empty progressions are equal whatever their bounds, which matches hashCode's fixed
        // -1.
        return other is StepProgression && (isEmpty() && other.isEmpty() ||
            this.first == other.first && this.last == other.last && this.step == other.step)
    }

    override fun hashCode(): Int {
        return if (isEmpty()) -1 else (31 * (31 * first + last) + step)
    }

    /**
     * For example, first 5 and last 3 is empty with step 1 but not with step -1.
     */
    fun isEmpty(): Boolean = if (step > 0) first > last else first < last

    override fun toString(): String = if (step > 0) "$first..$last step $step" else "$first downTo $last step ${-step}"
}
