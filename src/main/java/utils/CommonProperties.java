/*
 * Each property name is resolved from the process environment, then from Java system properties,
 * then from a HotDeployedProps file loaded at class initialisation, and finally from a caller
 * default. Typed getters parse that string and fall back to their default when the value is absent
 * or cannot be parsed. The fixed-name getters build server URLs and create working directories
 * under ManagerInfo.home() on demand. The map-based overloads consult a caller-supplied map before
 * this global chain.
 */
package utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.openjdk.nashorn.internal.parser.AbstractParser;

public class CommonProperties {

	private static List<AbstractParser> parsers;

	/**
	 * The path comes from the properties.file system property, or defaults to
	 * conf/integration.properties under the home directory. When that file is absent, init returns
	 * the still-null field, so props stays null.
	 */
	protected static HotDeployedProps props = init(System.getProperty("properties.file", ManagerInfo.home() + "/conf/integration.properties"));

	private static boolean askUser;

	private static HashSet<String> PROMPT_USER_PROPS;

	/**
	 * Replaces props only when the file exists; otherwise the instance already held is returned.
	 */
	public static HotDeployedProps init(String path) {
		if (new File(path).exists())
			props = new HotDeployedProps(path);
		return props;
	}

	public static String getEvolvenBase() {
		return getProperty("evolven.server.url", getProperty("evolven.http.prefix","http")+"://" + getProperty("evolven.host", "localhost") + ":" + getProperty("evolven.port", "8080"));
	}

	public static String getMailListenerSubjectMapping() {
		return props.getProperty("subjectMapping");
	}

	public static long lastModified() {
		return props.lastModified();
	}

	public static String getEvolvenSource() {
		return props.getProperty("evolven.source");
	}

	public static String getHostPattern() {
		return props.getProperty("event.host.pattern");
	}

	public static String getEventNamePattern() {
		return props.getProperty("event.name.pattern");
	}

	public static String getEventIdPattern() {
		return props.getProperty("event.id.pattern");
	}

	/**
	 * The parent directory is created here so callers can write to the returned absolute path at
	 * once.
	 */
	public static String getTargetFile() {

		String filePath = props.getProperty("events.sync.file", ManagerInfo.home() + "/tmp/events.xml");
		File file = new File(filePath).getAbsoluteFile();
		File folder = file.getParentFile();
		if (!folder.getAbsoluteFile().exists())
			folder.mkdirs();
		return file.getAbsolutePath();
	}

	public static String getEvolvenURL() {
		return getProperty(
				"evolven.server.blended.url",
				getProperty("evolven.server.url", "http://localhost:8080")
						+ "/enlight.server/blended.jsp?action=upload");
	}

	public static String getEvolvenHostListURL() {
		return props.getProperty("evolven.server.url")
				+ "/enlight.server/next/options?type=Hosts";
	}

	public static String getEvolvenUser() {
		return getProperty("evolven.user", "evolven");
	}

	public static String getFailuersDir() {

		File folder = new File(props.getProperty("event.failur.dir", ManagerInfo.home() + "/failure/"));
		if (!folder.exists()) {
			folder.mkdirs();
		}
		return folder.getAbsolutePath();
	}

	public static String getMailType() {
		String type = props.getProperty("mail.type");
		return StringUtils.isEmpty(type) ? "imap" : type;
	}

	/**
	 * The setting is in minutes and is converted to milliseconds: "5" gives 300000. A non-numeric
	 * value yields 0.
	 */
	public static long getDeltaTime() {
		try {
			return DateUnits.MINUTE
					* Long.parseLong(props.getProperty(
							"evolven.delta.time.minutes", "0"));
		} catch (Exception ex) {
			return 0;
		}
	}

	public static String getSubjectPattern(String provider) {

		return props.getProperty(provider + ".subject");
	}

	public static String getAttachmentLocation() {

		File tmpFolder = new File(props.getProperty("attachment.default.location", ManagerInfo.home() + "/tmp/attachments/"));
		if (!tmpFolder.exists())
			tmpFolder.mkdirs();

		return tmpFolder.getAbsolutePath();
	}

	public static String getEvolvenPassEnc() {
		return props.getProperty("evolven.pass");
	}

	public static String getProperty(String paramName) {
		return getProperty(paramName, null);
	}

	public static String getProperty(String paramName,
			String defaultValue) {
		return getProperty(paramName, defaultValue, true, false);
	}

	public static String getProperty(String paramName,
			String defaultValue, boolean allowEmpty) {
		return getProperty(paramName, defaultValue, allowEmpty, false);
	}

	/**
	 * A value found in the environment wins even over system properties. The file is consulted
	 * only when the earlier sources give an empty result, and if props is null that empty result
	 * is kept. With allowEmpty false, an empty value becomes null, so defaultValue is returned
	 * instead.
	 */
	public static String getProperty(String paramName,
			String defaultValue, boolean allowEmpty, boolean isEnc) {

		String res = System.getenv(paramName);

		if (res == null)
			res = System.getProperty(paramName, null);

		if (StringUtils.isEmpty(res))
			res = (props == null) ? (res) : props.getProperty(paramName, defaultValue);

		if (!allowEmpty && StringUtils.isEmpty(res))
			res = null;

		return (res != null ? res : defaultValue);
	}

	public static long getLongProperty(String paramName, long defaultValue) {

		String tmpres = getProperty(paramName, null);

		if (tmpres == null)
			return defaultValue;

		try {
			return Long.parseLong(tmpres);
		}
		catch(Exception ex) {
			return defaultValue;
		}
	}

	public static Integer getIntProperty(String paramName, Integer defaultValue) {

		String tmpres = getProperty(paramName, null);

		if (tmpres == null)
			return defaultValue;

		try {
			return Integer.parseInt(tmpres);
		}
		catch(Exception ex) {
			return defaultValue;
		}
	}

	/**
	 * A failed parse falls through to the default, which may be any Number and is narrowed to a
	 * float.
	 */
	public static Float getFloatProperty(String paramName, Number defaultValue) {

		String tmpres = getProperty(paramName, null);

		if (tmpres != null) try {
			return Float.parseFloat(tmpres);
		} catch(Exception e) {}

		return defaultValue == null ? null : defaultValue.floatValue();
	}

	/**
	 * Any value that is present is judged by StringUtils.isTrue, so the default applies only when
	 * the property is missing entirely.
	 */
	public static Boolean getBooleanProperty(String paramName, Boolean defaultValue) {
		String tmpres = getProperty(paramName, null);
		if (tmpres == null) return defaultValue;
		return StringUtils.isTrue(tmpres);
	}

	/**
	 * Reads the file named by url.file.list with one entry per line, skipping lines that begin
	 * with "#".
	 */
	public static List<String> getUrlsList() throws IOException {

		String urlString = getProperty("url.file.list", null);

		List<String> urls = new ArrayList<String>();

		for (String url : StringUtils.splitString(FileUtils.getFileContent(new File(urlString)), "\n")) {
			if (!StringUtils.startsWith(url, "#", false)) {
				urls.add(url);
			}
		}
		return urls;
	}

	public static boolean getBooleanProperty(String paramName) {
		return getBooleanProperty(paramName, Boolean.FALSE);
	}

	public static int getIntProperty(String paramName) {
		return getIntProperty(paramName, 0);
	}

	public static String getTempDir() {
		String tmpDir = CommonProperties.getProperty("tmp.dir", ManagerInfo.home() + "/tmp");
		if (!new File(tmpDir).exists())
			new File(tmpDir).mkdirs();

		return tmpDir;
	}

	public static HashSet<String> getPropertyAsHash(String paramName) {
		return getPropertyAsHash(paramName, null);
	}

	public static List<String> getPropertyAsList(String param, String defaultValue) {
		final String prop = CommonProperties.getProperty(param, defaultValue);
		return StringUtils.splitString(prop, ",");
	}

	/**
	 * Comma-separated values become a set, so repeated entries collapse. A missing property gives
	 * an empty set, not null.
	 */
	public static HashSet<String> getPropertyAsHash(String paramName, String defaultValue) {

		HashSet<String> res = new HashSet<String>();

		String prop = CommonProperties.getProperty(paramName, defaultValue);

		if (prop != null) {
			for (String string : StringUtils.splitString(prop, ",")) {
				res.add(string);
			}
			return res;
		}

		return res;
	}

	public static void setAskUser(boolean b) {
		askUser = b;
	}

	public static boolean isAskUser() {
		return askUser;
	}

	public static void setAskUserProps(HashSet<String> promptUserProps) {
		PROMPT_USER_PROPS = promptUserProps;
	}

	/**
	 * A non-empty entry in the supplied map beats every global source. A null map or an empty
	 * entry falls back to the environment, system-property and file chain.
	 */
	public static String getProperty(Map<String, String> props, String paramName, String defaultValue) {
		String value = (props != null) ? props.get(paramName) : null;

		if (StringUtils.isEmpty(value))
			return getProperty(paramName, defaultValue);

		return value;
	}

	/**
	 * Return property as defined in props map, falling back to the global properties.
	 */
	public static String getProperty(Map<String, String> props, String paramName) {
		return getProperty(props, paramName, null);
	}

	public static Integer getIntProperty(Map<String, String> props, String paramName, Integer defaultValue) {
		String value = getProperty(props, paramName);
		if (StringUtils.isEmpty(value))
			return defaultValue;

		try {
			return Integer.parseInt(value);
		}
		catch(Exception ex) {
			return defaultValue;
		}
	}

	public static Integer getIntProperty(Map<String, String> props, String paramName) {
		return getIntProperty(props, paramName, null);
	}

	/**
	 * Boolean.parseBoolean accepts only "true", ignoring case, so any other non-empty value gives
	 * false rather than the default.
	 */
	public static boolean getBooleanProperty(Map<String, String> properties,
			String paramName, boolean defaultValue) {
		String value = getProperty(properties, paramName);

		if (StringUtils.isEmpty(value))
			return defaultValue;

		try {
			return Boolean.parseBoolean(value);
		}
		catch(Exception ex) {
			return defaultValue;
		}
	}

	/**
	 * Defaults to false when trust.all.connections is unset.
	 */
	public static boolean trusAllCert() {
		return getBooleanProperty("trust.all.connections");
	}

	public static boolean trusAllCert(Map<String, String> properties) {
		return getBooleanProperty(properties, "trust.all.connections", false);
	}
}
