/*
 * Covers two widgets outside the activity flow. CustomTextView is built directly from an attribute
 * set that Robolectric makes. RangeSplitter is driven by a Java lambda that finds the next
 * delimiter. No screen is started, and each assertion reads the results directly.
 */
package dalrerix.com.secratecodeshack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.ranges.IntRange;
import text.split.RangeSplitter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    @Test
    public void customTextViewPutsEachAttributesDrawableOnItsSide() {
        // Only the left and bottom custom attributes are set, so the top and right slots stay
        // null.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.drawableLeftCustom, "@drawable/ic_humidity")
                .addAttribute(R.attr.drawableBottomCustom, "@drawable/round")
                .build();
        // getCompoundDrawables returns left, top, right and bottom in that order.
        Drawable[] sides = new CustomTextView(RuntimeEnvironment.getApplication(), attrs).getCompoundDrawables();
        assertNotNull(sides[0]);
        assertNull(sides[1]);
        assertNull(sides[2]);
        // Intrinsic widths come from the drawables themselves: 48 for the bottom one and 24 for
        // the left one.
        assertEquals(48, sides[3].getIntrinsicWidth());
        assertEquals(24, sides[0].getIntrinsicWidth());
    }

    /** The ranges between the matches of the delimiter, as RangeSplitter yields them. */
    private static List<IntRange> split(String input, String delimiter, int limit) {
        List<IntRange> ranges = new ArrayList<>();
        // The lambda gets the text and a start index and returns the next match as an (index,
        // length) pair, or null when no match is left; the search starts at 0, and the limit goes
        // to the constructor.
        Iterator<IntRange> iterator = new RangeSplitter(input, 0, limit, (text, from) -> {
            int index = text.toString().indexOf(delimiter, from);
            return index < 0 ? null : new Pair<>(index, delimiter.length());
        }).iterator();
        while (iterator.hasNext()) {
            ranges.add(iterator.next());
        }
        return ranges;
    }

    @Test
    public void rangeSplitterYieldsTheRangesBetweenMatches() {
        // IntRange includes both ends, so 'a,b,c' gives 0..0, 2..2 and 4..4, one range per letter.
        assertEquals(Arrays.asList(new IntRange(0, 0), new IntRange(2, 2), new IntRange(4, 4)), split("a,b,c", ",", 0));
        // With no match, one range covers the whole input, 0..2.
        assertEquals(Arrays.asList(new IntRange(0, 2)), split("abc", ",", 0));
        // An empty delimiter matches at every index: first the empty range 0..-1, then one range
        // per character, then the empty range 2..1 past the end.
        assertEquals(Arrays.asList(new IntRange(0, -1), new IntRange(0, 0), new IntRange(1, 1), new IntRange(2, 1)), split("ab", "", 0));
        // A limit of 2 stops after two ranges, and the second runs to the end: 2..4 covers b,c.
        assertEquals(Arrays.asList(new IntRange(0, 0), new IntRange(2, 4)), split("a,b,c", ",", 2));
    }
}
