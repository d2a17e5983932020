/*
 * Static string helpers: null-tolerant equality, prefix, suffix and containment tests, splitting
 * and replacing, tokenizing quoted input, parsing and building semicolon-delimited id lists, case
 * conversion, and small formatters (HTML table, truncation, CRC32 checksum, IPv4 check). Most
 * equality and prefix checks go through the four-argument equals, which compares characters
 * backwards. Splitting goes through the five-argument splitStringOn, which replace and the id
 * parsers reuse. The only shared state is the constants quoteString, TRUE_OPTIONS and
 * LIST_DELIMITER.
 */
package utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

public class StringUtils {

	private static final String quoteString = "\\\"";

	public static boolean equals(String str1, String str2) {
		return equals(str1, str2, false);
	}
	
	public static boolean equalsIgnoreCase(String str1, String str2) {
		return equals(str1, str2, true);
	}
	
	public static boolean equals(String str1, String str2, boolean ignoreCase) {
		return equals(str1, str2, ignoreCase, 0);
	}
	

	/**
	 * When endIdx is zero or negative, the strings must have equal length and are compared in
	 * full. When it is positive, only the first endIdx characters are compared, and both strings
	 * must be at least that long. Case is folded only after a raw mismatch, e.g.
	 * equals("Hello","help",true,3) checks indices 2, 1, 0 and folds 'H'/'h', so it returns true.
	 */
	public static boolean equals(String str1, String str2, boolean ignoreCase, int endIdx) {
		// assertCPU has an empty body, so this call has no effect.
		assertCPU();
		// The same reference, including both being null, counts as equal before any null check is
		// reached.
		if (str1 == str2) {
			return true;
		} else if (str1 == null || str2 == null) {
			return false;
		} 

		int startIdx;
		if(endIdx <=0){			
			if (str1.length() != str2.length()) {
				return false;
			}else{
				startIdx = str1.length();
			}
		}else{
			if( (str1.length() < endIdx) || (str2.length() < endIdx) ){
				return false;
			}else{
				startIdx = endIdx;
			}
		}

		for (int i=startIdx-1; i >= 0; i--) {
			char c1 = str1.charAt(i);
			char c2 = str2.charAt(i);
			if (c1 != c2) {
				if (ignoreCase) {
					c1 = Character.toLowerCase(c1);
					c2 = Character.toLowerCase(c2);
					if (c1 == c2) {
						// no false yet..
						continue;
					}
				}
				return false;
			}
		}
		return true;
	}

	public static List<String> splitString(String string, char splitter) {
		return splitStringOn(string, splitter, false, new ArrayList<String>());
	}
	
	public static List<String> splitString(String string, String splitter) {
		return splitString(string, splitter, false);
	}

	public static <LIST extends List<String>> LIST splitString(String string, String splitter, LIST res) {
		return (LIST) splitStringOn(string, splitter, false, res);
	}


	public static List<String> splitString(String string, String splitter, boolean includeSplitterInResult) {
		return splitStringOn(string, splitter, includeSplitterInResult, new ArrayList<String>());
	}

	public static List<String> splitStringOn(String string, Object splitter, boolean includeSplitterInResult, List<String> res) {
		return splitStringOn(string, splitter, includeSplitterInResult, false, res);
	}

	/**
	 * The splitter must be a String or a Character; any other type returns res unchanged. Sections
	 * are appended to res, which is also returned. Trace "a;b;" on ";": "a" is added and startIdx
	 * becomes 2; "b" is added and startIdx becomes 4, which equals the length, so it stops. With
	 * includeLastSection true it loops once more, gets no match and adds a final "". A null string
	 * adds nothing, while an empty string yields one "" section.
	 */
	public static List<String> splitStringOn(String string, Object splitter, boolean includeSplitterInResult, boolean includeLastSection, List<String> res) {
		if (string == null) {
			return res;
		}
		int startIdx = 0;
		// A Character splitter's toString has length 1, so one step covers both splitter types.
		int splitterLength = splitter.toString().length();
		while (true) {
			assertCPU();
			int endIdx;
			if (splitter instanceof String) {
				endIdx = string.indexOf((String)splitter, startIdx);
			} else if (splitter instanceof Character) {
				endIdx = string.indexOf(((Character)splitter).charValue(), startIdx);				
			} else {
				return res;
			}
			if (endIdx == -1) {
				endIdx = string.length();
			}
			// With includeSplitterInResult, each section keeps its trailing splitter, except the
			// section that runs to the end of the string.
			String r = string.substring(startIdx, endIdx + (includeSplitterInResult ? (endIdx == string.length() ? 0 : splitterLength) : 0));
			res.add(r);
			// endIdx is never negative here, so startIdx always lands on endIdx plus
			// splitterLength, the first character after the splitter.
			startIdx = endIdx + 1;
			if (startIdx > 0) {
				startIdx = startIdx + splitterLength - 1;
			}
			// Past the end always stops. Exactly at the end stops unless includeLastSection asks
			// for the trailing empty section.
			if ((startIdx > (string.length())) || (!includeLastSection && (startIdx == string.length()))) {
				break;
			}

		}
		return res;
	}

	/**
	 * Whitespace-only strings count as empty, but trim is only attempted when the first character
	 * is whitespace.
	 */
	public static boolean isEmpty(String str) {
		if ((str == null) || (str.length() == 0)) {
			return true;
		}
		if (Character.isWhitespace(str.charAt(0))) {
			if (str.trim().length() == 0) {
				return true;
			}
		}
		return false;
	}


	public static String toString(Object value) {
		if (value == null) {
			return null;
		} else if (value instanceof String) {
			return (String) value;
		} else {
			return value.toString();
		}
	}

	/**
	 * A null string gives "", and a string without cutTill is returned whole.
	 */
	public static String subString(String string, char cutTill) {
		if (string == null) {
			return "";
		}
		int idx = string.indexOf(cutTill);
		if (idx == -1) {
			return string;
		}
		return string.substring(0, idx);		
	}

	/**
	 * A string exactly maxLength long also passes through substring, which returns the same
	 * content.
	 */
	public static String truncate(String str, int maxLength) {
		if (str!=null && str.length()>=maxLength) {
			return str.substring(0, maxLength);
		}
		return str;
	}

	public static int length(String str) {
		return (str == null) ? 0 : str.length();
	}

	/**
	 * Returns true if any of the strings from the set contains the given string
	 * @param string
	 * @param anySet
	 * @return
	 */
	public boolean stringContains(String string, Collection<String> anySet) {
		for (String s: anySet) {
			if (contains(s, string, false)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Equal lengths are routed to equals so no lowercase copies are built. Otherwise ignoreCase
	 * lowercases both through toLowerCaseWord before String.contains. An empty sub matches any
	 * non-null str.
	 */
	public static boolean contains(String str, String sub, boolean ignoreCase) {
		if (str == null || sub == null) {
			return false;
		}
		if (str.length() < sub.length()) {
			return false;
		}
		if (str.length() == sub.length()) {
			return equals(str, sub, ignoreCase);
		}
		if (ignoreCase) {
			str = toLowerCaseWord(str);
			sub = toLowerCaseWord(sub);
		} 
		return str.contains(sub);
	}

	/**
	 * True when the shorter string occurs in the longer one. Unlike contains, a null argument is
	 * dereferenced here and throws NullPointerException.
	 */
	public static boolean intersect(String str1, String str2) {
		if (str1.length() < str2.length()) {
			return contains(str2, str1);
		} else {
			return contains(str1, str2);			
		}
	}

	/**
	 * Checks if searchStr is contained in str
	 * @param str
	 * @param searchStr
	 * @return
	 */
	public static boolean containsIgnoreCase(String str, String searchStr) { 
		return contains(str, searchStr,true);
	}
	/**
	 * Checks if searchStr is contained in str
	 * @param str
	 * @param searchStr
	 * @return
	 */
	public static boolean contains(String str, String searchStr) { 
		return contains(str, searchStr,false);
	}


	/**
	 * The loop keeps the longest list element, or the first of equal length, as the source of
	 * candidate characters. An empty list returns "".
	 */
	public static String identifyCommonSubstring(List<String> strArr) {
		String commonStr = "";
		String smallStr = "";
		for (String s: strArr) {
			if (smallStr.length() <  s.length()) {
				smallStr = s;
			}
		}
		String tempCom = "";
		// A run grows one character at a time while every element contains it. On a miss it
		// restarts at the current character, or empties if even that is absent somewhere. For
		// ["abcd","xbcy"], the runs are "a"→"", "b", "bc", then "bcd"→"d"→"", so the result is
		// "bc".
		for (char c : smallStr.toCharArray()) {
			tempCom += c;
			l1: for (String s: strArr) {
				if (!s.contains(tempCom)) {
					tempCom = "" + c;
					for (String ss: strArr) {
						if (!ss.contains(tempCom)) {
							tempCom = "";
							break l1;
						}
					}
				}
			}				
			if (tempCom != "") {
				if (tempCom.length() > commonStr.length()) {
					commonStr = tempCom;
				} 
			}
		}
		return commonStr;
	}
	
	/**
	 * getTokens("score profile \"do this for me baby\" nothing left \"\"");
	 * will return
	 * "score", "profile", "do this for me baby", "nothing", "left", ""
	 * @param inp
	 * @return
	 */
	public static String[] getTokens(String inp) {
		// Whitespace runs outside quotes collapse to single spaces, so later steps only need to
		// look for ' '.
		inp = trimSpaces(inp);
		List<String> tokenList = new ArrayList<String>();
		while (inp.length() > 0) {
			if (inp.startsWith(" ")) {
				inp = inp.substring(1);
				continue;
			}
			int addTill = 0;
			// The opening quote is dropped, then the search skips closing quotes preceded by a
			// backslash.
			if (inp.startsWith("\"")) {
				// get the closing quote
				inp = inp.substring(1);
				int nextQuote = inp.indexOf("\"");
				// A quote at index 0 stops the scan at once, which is how "" becomes an empty
				// token.
				while (nextQuote > 0) {
					if (inp.charAt(nextQuote - 1) == '\\') {
						// escaped quote, look for the next one
						if (nextQuote != -1 && nextQuote < (inp.length() - 1)) {
							nextQuote = inp.indexOf("\"", nextQuote + 1);
						} else {
							break;
						}
					} else {
						break;
					}
				}								
				// An unterminated quote ends tokenizing, and the text after it is not returned.
				if (nextQuote == -1) {
					break;
				}
				addTill = nextQuote;
			} else {
				// get the next space
				int nextSpace = inp.indexOf(" ");
				if (nextSpace == -1) {
					tokenList.add(inp);
					break;
				}				
				addTill = nextSpace;
			}
			
			if (addTill >= 0) {
				String add = inp.substring(0, addTill);
				tokenList.add(add);
				// Skips the closing quote or the separating space.
				inp = inp.substring(addTill + 1);
			}			
		}
		
		String []tokens = new String[tokenList.size()];
		int index = 0;
		for (String string : tokenList) {
			// Each token is trimmed, every \" becomes a plain quote, and the token is trimmed
			// again.
			tokens[index++] = string.trim().replace(quoteString, "\"").trim();
		}
		return tokens;
		
	}
	
	/**
	 * Each '"' toggles the preserved mode before the check, so the opening quote is kept by the
	 * preserved branch and the closing quote by the non-whitespace branch. Leading whitespace
	 * becomes one space rather than being removed. A null str throws.
	 */
	public static String trimSpaces(String str) {
		StringBuilder sb = new StringBuilder();
		boolean withinPreserved = false;
		boolean withinSpace = false;
		for (char ch: str.toCharArray()) {
			if (ch == '"') {
				withinPreserved = !withinPreserved;
			}
			if (withinPreserved) {
				sb.append(ch);
				continue;
			}
			if (Character.isWhitespace(ch)) {
				if (!withinSpace) {
					withinSpace = true;
					sb.append(' ');
				}
			} else {
				sb.append(ch);
				withinSpace = false;
			}
		}
		return sb.toString();
	}
	
	/**
	 * Returns whether the input string starts with the specified prefix
	 */
	public static boolean startsWith(String str, String prefix) {
		return startsWith(str, prefix, false);
	}

	/**
	 * Reuses the bounded equals with endIdx set to the prefix length. The empty prefix must return
	 * early, because equals treats endIdx 0 as a full-length comparison.
	 */
	public static boolean startsWith(String str, String prefix, boolean ignoreCase) {
		if (str == null || prefix == null) {
			return false;
		}
		if (prefix.length() > str.length()) {
			return false;
		}
		if (prefix.length() == 0) {
			return true;
		}
		return equals(str, prefix, ignoreCase, prefix.length());
	}

	public static boolean endsWith(String str, String suffix) {
		return endsWith(str, suffix, false);
	}

	public static boolean endsWith(String str, String suffix, boolean ignoreCase) {
		if (str == null || suffix == null) {
			return false;
		}
		if (suffix.length() > str.length()) {
			return false;
		}
		if (suffix.length() == 0) {
			return true;
		}
		// Both sides are lowercased with toLowerCaseWord so String.endsWith can compare them
		// directly.
		if (ignoreCase) {
			str = toLowerCaseWord(str);
			suffix = toLowerCaseWord(suffix);
		}
		return str.endsWith(suffix);
	}

	/**
	 * Reads ids separated by ';', or by ',' when the string contains no ';'
	 * @param values
	 * @return
	 */
	public static List<Long> getIdsFromString(String values) {
		if (!isEmpty(values)) {
			if (values.contains(";")) {
				return getIdsFromString(values, ";");
			} else {
				return getIdsFromString(values, ",");
			}
		} else {
			return new ArrayList<Long>();
		}
	}

	/**
	 * Blank entries and entries that fail Long.parseLong are skipped without error, e.g. "1,,x,3"
	 * with "," gives [1, 3].
	 */
	public static List<Long> getIdsFromString(String ids, String delimiter) {
		List<String> gs = splitString(ids, delimiter);
		List<Long> envs = new ArrayList<Long>();
		for (String env: gs) {
			try {
				if (isEmpty(env)) {
					continue;
				}
				envs.add(Long.parseLong(env));
			} catch (Exception e) {
			}
		}
		return envs;
	}

	/**
	 * Only strings longer than one character get their first character upper-cased, so "a" comes
	 * back unchanged. A null str throws.
	 */
	public static String toSentenceCase(String str) {
		if (str.length() > 1) {
			return str.substring(0, 1).toUpperCase() + str.substring(1);
		}
		return str;
	}

	public static String toLower(String path) {
		return (path==null) ? null : path.toLowerCase();
	}

	public static String toLowerCaseWord(String str) {
		return toLowerUpperCaseWord(str, true);
	}

	public static String toUpperCaseWord(String str) {
		return toLowerUpperCaseWord(str, false);
	}


	/**
	 * Finds the first character whose Unicode category is the one to convert: UPPERCASE_LETTER
	 * when lowering, LOWERCASE_LETTER when raising. If there is none, the original instance is
	 * returned without copying. Other categories, such as titlecase letters, are left as they are.
	 * For example, "abC" lowered converts index 2 and gives "abc".
	 */
	private static String toLowerUpperCaseWord(String str, boolean isLower) {
		assertCPU();
		if (str == null) {			
			return str;
		}
		int firstUpperCase = -1;
		int unExpectedType = isLower? Character.UPPERCASE_LETTER : Character.LOWERCASE_LETTER;
		for (int i=0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (Character.getType(c) == unExpectedType) {
				firstUpperCase = i;
				break;
			}
		}

		if (firstUpperCase == -1) {
			return str;
		}

		char[] value = str.toCharArray();
		value[firstUpperCase] = isLower? Character.toLowerCase(value[firstUpperCase]) : Character.toUpperCase(value[firstUpperCase]);

		for (int i = firstUpperCase + 1; i < str.length(); i++) {
			char c = value[i];
			if (Character.getType(c) != unExpectedType) {
				value[i] = c;
			} else {
				value[i] = isLower? Character.toLowerCase(c) : Character.toUpperCase(c);
			}
		}
		return new String(value);
	}
	/**
	 * Matched case-insensitively after trimming, so " YES " counts as true.
	 */
	private final static String[] TRUE_OPTIONS = { "1", "true", "yes", "on", "enabled"  };
	public static boolean isTrue(String str) {
		if (str == null) {
			return false;
		}
		str = str.trim();
		for (String trueOption : TRUE_OPTIONS) {
			if (equalsIgnoreCase(trueOption, str)) {
				return true;
			}			
		}
		return false;
	}

	/**
	 * Splits with includeLastSection true so a trailing match keeps its empty last section, then
	 * joins the sections with newStr. For example, "x--" with "-" → "+" gives sections ["x","",""]
	 * and the result "x++". A single section means there was no match, and the original is
	 * returned.
	 */
	public static String replace(String str, String oldStr, String newStr) {
		if (str == null) {
			return null;
		}
		if (oldStr == null || oldStr.length() == 0) {
			return str;
		}
		List<String> segs = splitStringOn(str, oldStr, false, true, new ArrayList<String>());
		if (segs.size() == 1) {
			return str;
		}
		StringBuilder res = new StringBuilder();
		for (int i=0; i < segs.size(); i++) {
			if (i > 0) {
				res.append(newStr);
			}
			res.append(segs.get(i));
		}
		return res.toString();
	}

	/**
	 * Delimiter used by the semicolon id-list helpers below.
	 */
	private static String LIST_DELIMITER = ";";

	/*			Converts a list of semi-colon delimited ids to a Long Array								*/
	public static Long[] getListAsArray(String method, String idString){

		List<String> idsStringArray = getStringListAsArray(method, idString);
		if (idsStringArray == null) {
			throw new RuntimeException(method + " received an ilegal id list, the list you sent is empty!");
		}

		// Blank entries are skipped, e.g. "1;;2" gives [1, 2]. Any other entry that fails to parse
		// throws a RuntimeException naming method and the whole input.
		List<Long> idsLongList = new ArrayList<Long>();
		for (int i=0; i<idsStringArray.size(); i++){		
			try{
				String str = idsStringArray.get(i);
				if (!isEmpty(str)) {
					idsLongList.add(Long.parseLong(str));
				}
			}catch(NumberFormatException e){
				throw new RuntimeException(method + " could not translate the id string to a long list: " + idString);
			}
		}
		Long[] idsLongArray = new Long[idsLongList.size()];
		for (int i=0; i<idsLongList.size(); i++){
			idsLongArray[i] = idsLongList.get(i);
		}
		return idsLongArray;			
	}

	public static List<String> getStringListAsArray(String method, String idString) {
		// Null or empty input gives an empty list.
		if ((idString==null)||(idString.length()==0)){
			return new ArrayList<String>();
		}
		return splitString(idString, LIST_DELIMITER);
	}

	/*			Removes the given ids from a semi-colon delimited id string			*/
	public static String removeIdsFromSemiColonSeparatedString(String idsString, List<Long> IdsToRemove){
		if ((idsString==null)||(idsString.length()<=0))
			return "";

		// Each id is handled by where it appears: as the whole string, as a leading "id;", as a
		// trailing ";id", or otherwise as every ";id;" collapsed to ";". For example, removing 2
		// from "1;2;3" gives "1;3".
		for (long id:IdsToRemove){
			if (idsString.equals(Long.toString(id))){
				idsString = "";
				break;
			}else if (idsString.startsWith(id+LIST_DELIMITER)){
				idsString = idsString.substring((id+LIST_DELIMITER).length());
			}else if (idsString.endsWith(LIST_DELIMITER+id)){
				// Trims the trailing ";id", whose length equals that of id followed by ";".
				int endIndex = idsString.length() - ((id+LIST_DELIMITER).length());
				idsString = idsString.substring(0, endIndex);
			}else{	
				idsString = idsString.replace(LIST_DELIMITER+id+LIST_DELIMITER, LIST_DELIMITER);
			}
		}
		return idsString;
	}

	/*			Converts array of strings to a semi-colon delimited string												*/

	public static String getArrayAsList(String method, Object[] ids){
		StringBuilder strBuild = new StringBuilder();
		if (ids == null) {
			throw new RuntimeException(method+" received an illegal id list, the list you sent is empty!");
		}
		int length = ids.length;
		for (int i=0; i<length; i++){
			// StringBuilder.append(Object) writes a null element as "null". An empty array gives
			// "".
			strBuild.append(ids[i]);
			if(i!=length-1)
				strBuild.append(LIST_DELIMITER);
		}
		return strBuild.toString();
	}

	public static boolean inList(String str, String []list) {
		return inList(str, list, false);
	}

	public static boolean inList(String str, String []list, boolean ignoreCase) {
		for (String s: list) {
			// A null str matches a null list element through the reference check in equals.
			if (equals(str, s, ignoreCase)) {
				return true;
			}
		}
		return false;
	}


	/**
	 * Drops every \n first, then every \r.
	 */
	public static String removeLineBreaks(String str) {
		return replace(replace(str, "\n", ""), "\r", "");
	}

	public static boolean isVowel(char c) {
		if (c == 'a' || c == 'A' ||
				c == 'e' || c == 'E' ||
				c == 'i' || c == 'I' ||
				c == 'o' || c == 'O' ||
				c == 'u' || c == 'U') {
			return true;
		}
		return false;
	}

	/**
	 * Only uppercase and lowercase letters are collected. Space and paragraph separators end a
	 * word, while other characters are skipped without ending it, so "ab1cd" gives one word
	 * "abcd". A new word starts when the letter category changes, except lowercase after
	 * uppercase. For example, "helloWorld" gives ["hello","World"], and "ABCdef" stays one word.
	 */
	public static List<StringBuilder> splitIntoWords(String phrase) {
		char[] chars = phrase.toCharArray();
		List<StringBuilder> strs = new ArrayList<StringBuilder>();
		int previousType = -1;
		StringBuilder current = null;
		for (int i=0; i < chars.length; i++) {
			char ch = chars[i];
			int type = Character.getType(ch);
			if (type == Character.SPACE_SEPARATOR || type == Character.PARAGRAPH_SEPARATOR) {
				previousType = -1;
				continue;
			}
			if (type != Character.UPPERCASE_LETTER && type != Character.LOWERCASE_LETTER) {
				continue;
			}
			try {
				if (type == previousType || (type == Character.LOWERCASE_LETTER && previousType == Character.UPPERCASE_LETTER)) {
					// camel case object
					current.append(ch);
				} else {
					current = new StringBuilder();
					current.append(ch);
					strs.add(current);
				}
			} finally {				
				previousType = type;
			}
		}
		return strs;
	}

	/**
	 * Returns the index of the last occurrence found after index 0 and no later than endIdx, or 0
	 * if there is none. For example, "a b c d" with " " and endIdx 4 finds 1, then 3, then 5,
	 * which is past 4, so it returns 3.
	 */
	public static int getIndexOfBefore(String str, String subString, int endIdx) {
		int spaceB4 = 0;
		int b4 = 0;
		while (spaceB4 < endIdx) {
			b4 = str.indexOf(subString, spaceB4 + 1);
			if (b4 == -1 || b4 > endIdx) {
				break;
			}
			spaceB4 = b4;
		}
		return spaceB4;
	}

	public static int getSpaceIdxBefore(String str, int endIdx) { 
		return getIndexOfBefore(str, " ", endIdx);
	}

	public static String quote(String name) {
		// Wraps in double quotes only when the name contains a space, so getTokens keeps it as one
		// token.
		return (name == null) ? null : ((name.contains(" ")) ? "\"" + name + "\"" : name);
	}

	/**
	 * Trims the string if it isnt null
	 */
	public static String trim(String name) {
		if (name == null) {
			return null;
		}
		return name.trim();
	}

	/**
	 * Empty body, so every call to it has no effect.
	 */
	private static void assertCPU() {

	}

	public static String sanitizeSentence(String sentence, boolean appendDot) {
		if (isEmpty(sentence)) {
			return sentence;
		}
		// Each replace is a single pass over the text, e.g. "hello  world" becomes "Hello world."
		// with the dot appended.
		sentence = replace(sentence, "  ", " ");
		sentence = replace(sentence, "..", ".");
		sentence = toSentenceCase(sentence);
		if (appendDot && !endsWith(sentence, ".")) {
			sentence += ".";
		}
		return sentence;
	}

	public static String sanitizeSentence(String sentence) {
		return sanitizeSentence(sentence, true);
	}

	public static String collapse(String str, int maxLength) {
		if (str!=null && str.length()>=maxLength) {
			
			// Keeps (maxLength - 4) / 2 characters from each end. For maxLength 20 that is 8, so
			// the 39-character sample in main becomes "the brow...lazy dog", 19 characters long.
			int sectionLength = (maxLength - 4)/2;
			String prefix = str.substring(0,sectionLength);
			String suffix = str.substring(str.length() - sectionLength);
			return prefix + "..." + suffix;
		}
		return str;
	}

	public static void main(String[]args) throws IOException {
		System.out.println(collapse("the brown fox jumped over the lazy dog", 20));
		System.out.println("\ufffd".toUpperCase());
		System.out.println("\ufffd".equalsIgnoreCase("\ufffd".toUpperCase()));
	}

	/**
	 * Returns the CRC32 checksum of the string as a decimal string
	 * @param string
	 * @return
	 */
	public static String getChecksum(String string) {
	    // getBytes uses the platform default charset, so non-ASCII input can checksum differently
	    // under different defaults. getValue is the unsigned 32-bit CRC, held in a long.
	    byte[] bytes = string.getBytes();
	    long	checksum = 0;

	    CRC32 crc32 = new CRC32();
	    crc32.update(bytes);
	    checksum = crc32.getValue();

	    return Long.toString( checksum );
	}

	public static boolean isIP(String word) {
		int length = length(word);
		// Seven to fifteen characters is the length range of four dotted parts of one to three
		// digits each.
		if (length < 7 || length > 15) {
			return false;
		}
		// splitString drops a trailing empty section, so "1.2.3." yields three parts and is
		// rejected.
		List<String> segs = splitString(word, ".");
		if (segs.size() != 4) {
			return false;
		}
		int idx=0;
		for (String seg: segs) {
			if (seg.length() > 3 || seg.length() == 0) {
				return false;
			}
			try {
				int i = Integer.parseInt(seg);
				if (i > 255) {
					return false;
				}
				if (i < 0) {
					return false;
				}
				if (i==0 &&	idx == 0) {
					return false;
				}
			} catch (Exception e) {
				return false;
			}
			idx++;
		}
		return true;
	}

	public static String toHtmlTable(Collection<Map> messages, String type, long border) {
		return toHtmlTable(messages, type, border, null);
	}

	public static String toHtmlTable(Collection<Map> messages, String type, long border, String css) {
		StringBuilder html = new StringBuilder(isEmpty(type)?"" : "<h2>" + type + "</h2>");
		if (messages.size() != 0) {
			// Any positive border gives border="1". A blank css adds no class attribute.
			html.append("<table" + (isEmpty(css) ? "" : " class=\"" + css + "\"") + 
					(border > 0 ? " border=\"1\"" : "") + 
			">"); 
			html.append("<tr>");
			// Header cells come from the key set of the first map only. Each row writes the values
			// of its own map in that map's iteration order, so the columns line up only when all
			// maps iterate their keys in the same order.
			for (Object key: messages.iterator().next().keySet()) {
				html.append("<td class=\"table-header\">");
				html.append(key);
				html.append("</td>");
			}
			html.append("</tr>");
			for (Map map : messages) {
				html.append("<tr>");
				for (Object value: map.values()) {
					html.append("<td>");
					html.append(value);
					html.append("</td>");
				}
				html.append("</tr>");
			}
			html.append("</table>");
		} else {
			html.append("<br/>No Data to Display");
		}
		return html.toString();
	}
}
