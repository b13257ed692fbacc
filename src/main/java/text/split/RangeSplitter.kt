/*
 * Lazily yields the ranges of input that lie between the matches reported by getNextMatch, which
 * returns a match start and length for a search index, or null when no match is left. The iterator
 * computes one range ahead and caches it, and nextState lets hasNext and next be called in any
 * order. A positive limit caps the number of ranges, and the last range always runs to the end of
 * the input.
 */
package text.split

internal class RangeSplitter(
        private val input: CharSequence,
        private val startIndex: Int,
        private val limit: Int,
        private val getNextMatch: (CharSequence, Int) -> Pair<Int, Int>?
) : Sequence<IntRange> {

    override fun iterator(): Iterator<IntRange> = object : Iterator<IntRange> {
        var nextState: Int = -1 // -1 for unknown, 0 for done, 1 for continue
        var nextItem: IntRange? = null
        var counter = 0
        // An out-of-range start is clamped, so -5 becomes 0.
        var currentStartIndex = startIndex.coerceIn(0, input.length)
        var nextSearchIndex = currentStartIndex

        // For "a,b" with "," as the match, the first call yields 0..0 and moves the start to 2.
        // The second finds no match and yields 2..2, and the third marks the sequence done.
        private fun calculateNext() {
            if (nextSearchIndex < 0) {
                nextState = 0
                nextItem = null
            } else {
                // The counter rises before each search, so with limit 2 the second call returns
                // the remainder and makes 2 ranges in all.
                val limited = limit > 0 && ++counter >= limit
                if (limited || nextSearchIndex > input.length) {
                    nextItem = IntRange(currentStartIndex, input.lastIndex)
                    nextSearchIndex = -1
                } else {
                    val range = getNextMatch(input, nextSearchIndex)
                    if (range == null) {
                        nextItem = IntRange(currentStartIndex, input.lastIndex)
                        nextSearchIndex = -1
                    } else {
                        val (index, foundMatch) = range

                        // A match at the current start gives an empty range, so ",a" begins with
                        // 0..-1.
                        nextItem = IntRange(currentStartIndex, index - 1)
                        currentStartIndex = index + foundMatch
                        // empty match: skip at least one character
                        nextSearchIndex = currentStartIndex + if (foundMatch == 0) 1 else 0
                    }
                }
                nextState = 1
            }
        }

        override fun next(): IntRange {
            if (nextState == -1)
                calculateNext()

            if (nextState == 0)
                throw NoSuchElementException()
            // The cast holds because nextState becomes 1 only after nextItem has been set.
            val result = nextItem as IntRange
            nextItem = null
            nextState = -1
            return result
        }

        override fun hasNext(): Boolean {
            if (nextState == -1)
                calculateNext()
            return nextState == 1
        }
    }
}
