/*
 * Adds step until the value equals last; last must be exactly reachable, because the end is found
 * by equality.
 */
package app.range

/** Iterates first, first + step, ... up to last, which StepProgression has made a reachable element. */
class StepProgressionIterator(first: Int, private val last: Int, private val step: Int) : IntIterator() {
    private var hasNext = if (step > 0) first <= last else first >= last
    /**
     * An empty range, such as 5 down to 3 by +1, parks next at last, so nextInt throws.
     */
    private var next = if (hasNext) first else last

    override fun hasNext() = hasNext

    override fun nextInt(): Int {
        val value = next
        if (value == last) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value
    }
}
