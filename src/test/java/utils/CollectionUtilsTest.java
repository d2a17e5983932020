/*
 * Checks the CollectionUtils helpers with fixed inputs and expected outputs: building sets, lists
 * and maps, joining values into strings, and sorting a map's entries. Each test calls the static
 * helpers directly and shares no state with the others.
 */
package utils;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Test;

public class CollectionUtilsTest {

	@Test
	public void buildsAndJoinsCollections() {
		// A set compares equal regardless of element order, so this checks only that the duplicate
		// "b" collapses to one element.
		assertEquals(new TreeSet<String>(Arrays.asList("a", "b")), CollectionUtils.toSet(Arrays.asList("b", "a", "b")));
		assertEquals(new TreeSet<String>(Arrays.asList("a", "b")), CollectionUtils.toSet("a", "b", "a"));
		assertEquals(Arrays.asList(1, 2), CollectionUtils.toList(1, 2));
		assertEquals(Arrays.asList(1, 2, 3), CollectionUtils.merge(Arrays.asList(1), Arrays.asList(2, 3)));
		assertEquals(Arrays.asList("x", "y"), CollectionUtils.populate(new ArrayList<String>(Arrays.asList("x")), "y"));
		assertEquals("2", CollectionUtils.toMap(new String[][] { { "a", "1" }, { "b", "2" } }).get("b"));
		// Elements of mixed types are joined with "/", so the Integer 1 appears as "1" in the
		// path.
		assertEquals("conf/hosts/1", CollectionUtils.toPath(Arrays.asList("conf", "hosts", 1)));
		assertEquals("1,2", CollectionUtils.toString(Arrays.asList(1, 2)));
		assertEquals("1; 2", CollectionUtils.toString(Arrays.asList(1, 2), "; "));
		Map<String, Integer> map = new LinkedHashMap<String, Integer>();
		map.put("a", 1);
		map.put("b", 2);
		// A LinkedHashMap keeps insertion order, which lets the expected "a=1/b=2" pin both the
		// key=value form and the "/" separator.
		assertEquals("a=1/b=2", CollectionUtils.toString(map));
		assertEquals("b", CollectionUtils.or(null, "b"));
		// The result is compared to the String "1", so a non-null first argument comes back as its
		// text.
		assertEquals("1", CollectionUtils.or(1, "b"));
	}

	@Test
	public void sortsMapByKeyOrValue() {
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("b", "Zeta");
		map.put("C", "alpha");
		map.put("a", "Beta");
		// The keys are b, C and a. With the third argument true they sort ignoring case to a, b,
		// C; with false, plain ordering puts uppercase C first.
		assertEquals("[a, b, C]", CollectionUtils.sortMap(map, false, true, null).keySet().toString());
		assertEquals("[C, a, b]", CollectionUtils.sortMap(map, false, false, null).keySet().toString());
		// The first argument true sorts by value instead, again ignoring case: alpha, Beta, Zeta.
		assertEquals("[alpha, Beta, Zeta]", CollectionUtils.sortMap(map, true, true, null).values().toString());
		// With "c" as the fourth argument the expected order puts C ahead of a and b, even though
		// case is ignored.
		assertEquals("[C, a, b]", CollectionUtils.sortMap(map, false, true, "c").keySet().toString());
	}
}
