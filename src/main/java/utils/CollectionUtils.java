/*
 * Static helpers that fill sets and lists from lists or varargs, concatenate collections, join
 * values into strings, parse delimited numbers and sort a map's entries into an insertion-ordered
 * copy. Null inputs mostly produce an empty result rather than an exception.
 */
package utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CollectionUtils {

	private static final String DEFAULT_SPLITTER = ",";

	public static <T> HashSet<T> toSet(List<T> list) {
		return toSet(list, new HashSet<T>());
	}
	
	/**
	 * A null list leaves the caller's set untouched. That same instance is returned, so the caller
	 * picks its ordering by passing a TreeSet or LinkedHashSet.
	 */
	public static <T, C extends Set<T>> C toSet(List<T> list, C set) {
		if (list != null) {
			for (T item : list) {
				set.add(item);
			}
			return set;
		}
		return set;
	}
	
	/**
	 * The separator is added only once the builder is non-empty, so a leading empty segment is
	 * swallowed: ["", "a"] gives "a", while ["a", "b"] gives "a/b".
	 */
	public static String toPath(List<? extends Object> segs) {
		StringBuilder path = new StringBuilder();
		for (Object seg : segs) {
			if (path.length() > 0)
				path.append("/");
			path.append(seg);
		}
		return path.toString();
	}

	public static <T> Set<T> toSet(T... t) {
		return (Set<T>) populate(new HashSet<T>(), t);
	}

	public static <T> List<T> toList(T... t) {
		return (List<T>) populate(new ArrayList<T>(), t);
	}

	@SuppressWarnings("unchecked")
	public static <T> List<T> merge(Collection<T>... lists) {
		List<T> res = new ArrayList<T>();
		for (Collection<T> collection : lists) {
			res.addAll(collection);
		}
		return res;
	}

	/**
	 * A null varargs array adds nothing, and the passed collection itself is returned.
	 */
	public static <T> Collection<T> populate(Collection<T> list, T... t) {
		if (t != null) {
			for (T item : t) {
				list.add(item);
			}
			return list;
		}
		return list;
	}

	public static <K, V> Map<K, V> sortMap(Map<K, V> map,
			final boolean isByValue, final boolean ignoreCase,
			final String firstItem) {
		List<Map.Entry<K, V>> entries = new ArrayList<Map.Entry<K, V>>(map.entrySet());
		// Collections.sort is stable, so entries that compare equal keep the map's iteration
		// order.
		Collections.sort(entries, new Comparator<Map.Entry<K, V>>() {


			@Override
			public int compare(Map.Entry<K, V> o1, Map.Entry<K, V> o2) {

				String v1 = StringUtils.toString((isByValue) ? o1.getValue() : o1.getKey());
				String v2 = StringUtils.toString((isByValue) ? o2.getValue() : o2.getKey());

				// Text equal to firstItem, ignoring case, is pinned to the front: keys b, A, c
				// with ignoreCase and firstItem "c" sort to c, A, b.
				if (!StringUtils.isEmpty(firstItem)) {
					if (StringUtils.equalsIgnoreCase(v1, firstItem))
						return -1;
					if (StringUtils.equalsIgnoreCase(v2, firstItem))
						return 1;
				}
				// Null text sorts as the empty string, ahead of every non-empty value.
				v1 = v1 == null ? "" : v1;
				v2 = v2 == null ? "" : v2;
				if (ignoreCase) {
					v1 = v1.toLowerCase();
					v2 = v2.toLowerCase();
				}
				return v1.compareTo(v2);
			}
		});

		// A LinkedHashMap keeps the sorted order, which a HashMap would lose.
		LinkedHashMap<K, V> res = new LinkedHashMap<K, V>();
		for (Map.Entry<K, V> entry : entries) {
			res.put(entry.getKey(), entry.getValue());
		}
		return res;
	}

	public static Map<String, String> toMap(String[][] strings) {
		HashMap<String, String> res = new HashMap<String, String>();
		// Each row needs at least two elements, and a repeated key keeps the later row's value.
		for (String[] record : strings) {
			res.put(record[0], record[1]);
		}
		return res;
	}

	public static List<Long> toLongList(String list) {
		return toLongList(list, DEFAULT_SPLITTER);
	}

	/**
	 * Null input returns null, not an empty list. Pieces that StringUtils.isEmpty rejects are
	 * skipped and the rest are trimmed, so a non-numeric piece throws NumberFormatException.
	 */
	public static List<Long> toLongList(String list, String splitter) {
		if (list == null)
			return null;
		List<Long> res = new ArrayList<Long>();
		for (String str : StringUtils.splitString(list, splitter)) {
			if (StringUtils.isEmpty(str))
				continue;
			res.add(Long.parseLong(str.trim()));
		}
		return res;
	}

	public static <T> String toString(Collection<T> list) {
		return toString(list, DEFAULT_SPLITTER);
	}

	/**
	 * A null or empty collection gives "". A null delimiter joins with nothing, so [1, 2, 3] gives
	 * "123".
	 */
	public static <T> String toString(Collection<T> list, String delimiter) {
		if (list == null || list.isEmpty())
			return "";
		if(delimiter==null)
			delimiter="";
		StringBuilder st = new StringBuilder();
		for (Object object : list) {
			if (st.length() > 0)
				st.append(delimiter);
			st.append(object);
		}
		return st.toString();
	}

	/**
	 * Entries render as key=value joined by "/", in iteration order: {a=1, b=2} gives "a=1/b=2".
	 */
	public static String toString(Map<?, ?> originalPairs) {
		StringBuilder res = new StringBuilder();

		if (originalPairs == null || originalPairs.size() == 0)
			return res.toString();
		for (Map.Entry<?, ?> entry : originalPairs.entrySet()) {

			if (res.length() > 0)
				res.append("/");

			res.append(entry.getKey() + "=" + entry.getValue());
		}
		return res.toString();
	}

	public static String or(Object object1, Object object2) {
		if (object1 != null)
			return StringUtils.toString(object1);
		return StringUtils.toString(object2);
	}
}
