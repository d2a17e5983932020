/*
 * Tests the static StringUtils helpers, grouped by kind: comparison and search, splitting and
 * trimming, command-line tokenizing, case and sentence handling, id lists, value checks, checksums
 * and HTML tables. Each assertion fixes one input and its expected result, including how null
 * arguments are handled.
 */
package utils;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class StringUtilsTest {

	@Test
	public void comparesAndSearches() {
		assertTrue(StringUtils.equals("abc", "abc"));
		assertFalse(StringUtils.equals("abc", "aBc"));
		assertTrue(StringUtils.equalsIgnoreCase("abc", "aBc"));
		// With ignore-case true and a length of 2, only the first two characters are compared, so
		// ab matches AB.
		assertTrue(StringUtils.equals("abcd", "ABxx", true, 2));
		assertTrue(StringUtils.startsWith("Integration", "INTEG", true));
		assertFalse(StringUtils.startsWith("Integration", "INTEG"));
		assertTrue(StringUtils.endsWith("file.LOG", ".log", true));
		assertFalse(StringUtils.endsWith("file.LOG", ".log"));
		assertTrue(StringUtils.contains("the host name", "host"));
		assertTrue(StringUtils.containsIgnoreCase("the HOST name", "host"));
		assertTrue(StringUtils.intersect("host", "a host name"));
		assertTrue(StringUtils.inList("B", new String[] { "a", "b" }, true));
		assertFalse(StringUtils.inList("B", new String[] { "a", "b" }));
		assertTrue(new StringUtils().stringContains("host", Arrays.asList("mail", "a host name")));
		// The shared run is returned with its trailing space: "hello ".
		assertEquals("hello ", StringUtils.identifyCommonSubstring(Arrays.asList("hello world", "say hello there")));

		// A null on either side gives false instead of an exception.
		assertFalse(StringUtils.equals(null, "a"));
		assertFalse(StringUtils.startsWith(null, "a"));
		assertFalse(StringUtils.endsWith("a", null));
		assertFalse(StringUtils.contains(null, "a"));
	}

	@Test
	public void splitsReplacesAndTrims() {
		// An empty piece between two commas is kept, but no empty piece is added after the
		// trailing comma.
		assertEquals(Arrays.asList("a", "", "b"), StringUtils.splitString("a,,b,", ","));
		assertEquals(Arrays.asList("a", "b"), StringUtils.splitString("a;b", ';'));
		// With true, the separator stays attached to the end of the piece before it.
		assertEquals(Arrays.asList("a::", "b"), StringUtils.splitString("a::b", "::", true));
		List<String> res = new ArrayList<String>(Collections.singletonList("x"));
		// Pieces are appended to the given list after its existing x.
		assertEquals(Arrays.asList("x", "a", "b"), StringUtils.splitString("a b", " ", res));
		// Here the trailing empty piece is kept, unlike in the two-argument form.
		assertEquals(Arrays.asList("a", "b", ""), StringUtils.splitStringOn("a.b.", ".", false, true, new ArrayList<String>()));

		assertEquals("x-y-z-", StringUtils.replace("x..y..z..", "..", "-"));
		assertEquals("abc", StringUtils.removeLineBreaks("a\r\nb\nc"));
		// Runs of spaces and tabs outside quotes become one space, while those inside quotes are
		// left as they are.
		assertEquals("a \"b   c\" d", StringUtils.trimSpaces("a   \"b   c\"  \t d"));
		assertEquals("host", StringUtils.subString("host:8080", ':'));
		assertEquals("hos", StringUtils.truncate("host", 3));
		// The result keeps the first 8 and last 8 characters around three dots, 19 characters in
		// all for a limit of 20.
		assertEquals("the brow...lazy dog", StringUtils.collapse("the brown fox jumped over the lazy dog", 20));
		assertEquals("\"a b\"", StringUtils.quote("a b"));
		assertEquals("a", StringUtils.trim(" a "));
		// In "a b c d" the spaces are at indexes 1, 3 and 5. The last one before 4 is 3, and the
		// last one before 6 is 5.
		assertEquals(3, StringUtils.getIndexOfBefore("a b c d", " ", 4));
		assertEquals(5, StringUtils.getSpaceIdxBefore("a b c d", 6));
	}

	@Test
	public void tokenizesCommandLine() {
		// Quoted text becomes one token without its quotes, and an empty pair of quotes yields an
		// empty token.
		assertArrayEquals(new String[] { "score", "profile", "do this for me baby", "nothing", "left", "" },
				StringUtils.getTokens("score profile \"do this for me baby\" nothing left \"\""));
		// A double space makes no empty token, and backslash-escaped quotes inside a quoted token
		// are kept as plain quotes.
		assertArrayEquals(new String[] { "run", "say \"hi\" now", "end" },
				StringUtils.getTokens("run  \"say \\\"hi\\\" now\" end"));
	}

	@Test
	public void changesCaseAndTidiesSentences() {
		assertEquals("abc d", StringUtils.toLowerCaseWord("aBC D"));
		assertEquals("ABC D", StringUtils.toUpperCaseWord("abC d"));
		assertEquals("abc", StringUtils.toLower("ABC"));
		assertEquals("Hello", StringUtils.toSentenceCase("hello"));
		// The double space and the repeated period are collapsed, and the first letter is
		// capitalised.
		assertEquals("Hello world.", StringUtils.sanitizeSentence("hello  world.."));
		// Words are split at spaces and at a change from lower to upper case, and each word keeps
		// its case.
		assertEquals("[hello, World, Foo]", StringUtils.splitIntoWords("helloWorld Foo").toString());
		assertEquals("[hello, world]", StringUtils.splitIntoWords("hello world").toString());
		assertTrue(StringUtils.isVowel('E'));
		assertFalse(StringUtils.isVowel('b'));
	}

	@Test
	public void parsesAndFormatsIdLists() {
		assertEquals(Arrays.asList(1L, 2L, 3L), StringUtils.getIdsFromString("1;2;;3"));
		// A comma also separates ids, and a piece that isn't a number is dropped.
		assertEquals(Arrays.asList(1L, 2L), StringUtils.getIdsFromString("1,x,2"));
		// Unlike getIdsFromString, a bad piece here throws, and the message begins with the label
		// passed first, as checked below.
		assertArrayEquals(new Long[] { 4L, 5L }, StringUtils.getListAsArray("load", "4;5"));
		assertEquals(Arrays.asList("4", "5"), StringUtils.getStringListAsArray("load", "4;5"));
		// Ids 1, 3 and 4 are removed, leaving only 2 with no stray separators.
		assertEquals("2", StringUtils.removeIdsFromSemiColonSeparatedString("1;2;3;4", Arrays.asList(1L, 3L, 4L)));
		// Values of mixed types are joined by their text with semicolons.
		assertEquals("1;a;3", StringUtils.getArrayAsList("save", new Object[] { 1, "a", 3L }));
		// Spaces around values and a trailing comma are tolerated.
		assertEquals(Arrays.asList(7L, 8L), CollectionUtils.toLongList("7, 8,"));
		try {
			StringUtils.getListAsArray("load", "4;x");
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getMessage().startsWith("load "));
		}
		try {
			StringUtils.getArrayAsList("save", null);
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getMessage().startsWith("save "));
		}
	}

	@Test
	public void checksValues() {
		assertTrue(StringUtils.isTrue(" Yes "));
		assertTrue(StringUtils.isEmpty(" \t"));
		assertFalse(StringUtils.isEmpty(" a"));
		assertEquals(0, StringUtils.length(null));
		// An address must have exactly four parts, each from 0 to 255, with a first part that
		// isn't 0.
		assertTrue(StringUtils.isIP("10.0.0.255"));
		assertFalse(StringUtils.isIP("0.1.2.3"));
		assertFalse(StringUtils.isIP("10.1.2.256"));
		assertFalse(StringUtils.isIP("10.1.2.3.4"));
	}

	@Test
	public void checksumsString() {
		// The expected value is fixed, so any change to how the checksum is computed fails this
		// test.
		assertEquals("907060870", StringUtils.getChecksum("hello"));
	}

	@Test
	public void rendersHtmlTable() {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("host", "h1");
		row.put("port", 80);
		List<Map> rows = new ArrayList<Map>();
		rows.add(row);
		// Each map becomes a row, and the first map's keys become header cells with the
		// table-header class. The last argument is the table's class.
		assertEquals("<h2>Hosts</h2><table class=\"grid\" border=\"1\"><tr><td class=\"table-header\">host</td><td class=\"table-header\">port</td></tr>"
				+ "<tr><td>h1</td><td>80</td></tr></table>", StringUtils.toHtmlTable(rows, "Hosts", 1, "grid"));
		// An empty list gives the no-data message and no table.
		assertEquals("<br/>No Data to Display", StringUtils.toHtmlTable(new ArrayList<Map>(), null, 0));
	}
}
