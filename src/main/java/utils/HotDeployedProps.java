/*
 * Serves settings from a properties file and reloads it whenever its modification time advances,
 * so edits apply without a restart. The value getters go through getProperties, which keeps the
 * last loaded Properties and its timestamp on the instance. They then default, convert or validate
 * the raw string and report failures as ConfigurationException.
 */
package utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class HotDeployedProps {

	private Properties props;
	private String path;
	private long lastModified = 0;

	public HotDeployedProps(String path) {


		File propsFile = new File(path);

		// A relative "app.properties" becomes ManagerInfo.home() + "/conf/app.properties".
		if (!propsFile.isAbsolute()){
			path = ManagerInfo.home()+ "/conf/" + path;			
		}
		
		this.path = path;
	}

	public static class ConfigurationException extends RuntimeException{
		public ConfigurationException(String paramName, String message) {
			super(paramName+" : "+message);
		}
	}

	private Properties getProperties() throws IOException{

		File propsFile = new File(path);

		// A missing file gives null even when an earlier load is cached.
		if (!propsFile.exists()){
			return null;
		}

		// reload only when the file changed since the last load
		if (propsFile.lastModified() > lastModified){

			InputStream in = new FileInputStream(propsFile);

			Properties props = new Properties();

			try {
				props.load(in);
			} finally {
				FileUtils.closeStream(in);
			}

			// The cache and timestamp change only after load succeeds, so a failed read keeps the
			// previous set.
			this.props = props;

			lastModified = propsFile.lastModified();

		}

		return props;
	}

	public String getProperty(String paramName){
		String value = getProperty(paramName,null);
		return StringUtils.isEmpty(value)? value : value.trim();
	}

	public HashMap<String, String> getPropertiesAsHash() throws IOException {
		return getPropertiesAsHash("");
	}

	public HashMap<String, String> getPropertiesAsHash(String propFilter) throws IOException {

		HashMap<String, String> res = new HashMap<String, String>();

		// The result is ignored and the cached field is read instead, so after the file is removed
		// this still returns the last loaded entries.
		getProperties();

		if (props==null){
			return res;
		}

		for (Map.Entry<Object,Object> prop : props.entrySet()){
			String propName = StringUtils.toString(prop.getKey());
			if (StringUtils.startsWith(propName, propFilter, true)){
				// Matching keys lose the filter and one separator char: filter "db" turns "db.url"
				// into "url".
				res.put((StringUtils.isEmpty(propFilter)? propName : propName.substring(propFilter.length()+1)), StringUtils.toString(prop.getValue()));
			}
		}

		return res;
	}

	public String getProperty(String paramName, Object defaultValue) {

		try {

			Properties props = getProperties();

			if (props==null){
				return generateDefault(defaultValue);
			}

			String value = props.getProperty(paramName);
			if (value != null){
				return value;
			}
			return generateDefault(defaultValue);

		}catch (Exception ex){
			// Wraps any failure, such as an IOException during reload, together with the parameter
			// name.
			throw new ConfigurationException(paramName, "Unexpected exception: "+ex.getMessage());
		}
	}

	public String generateDefault(Object defaultValue) throws Exception {

		if (defaultValue !=null){
			if (defaultValue instanceof String){
				return (String)defaultValue;
			}
			return defaultValue.toString();
		}
		return null;
	}


	private static boolean isBoolean(String value)
	{
		if (!BOOLEAN_FALSE.equalsIgnoreCase(value) && !BOOLEAN_TRUE.equalsIgnoreCase(value))
			return false;

		return true;
	}

	private static final String BOOLEAN_FALSE = "false";
	private static final String BOOLEAN_TRUE = "true";

	/**
	 * Accepts only "true" or "false" in any case after trimming; missing or other values throw.
	 */
	public boolean getValueAsBoolean(String paramName)
	{
		String value = getProperty(paramName);
		if (isBoolean(value))
			return Boolean.parseBoolean(value);

		StringBuilder errMsg = new StringBuilder("Incompatible Types - The parameter '");
		errMsg.append(paramName).append("' is an invalid boolean: ").append(value);

		throw new ConfigurationException(paramName, errMsg.toString());
	}

	public int getValueAsInt(String paramName){
		return getValueAsInt(paramName,null);
	}

	/**
	 * A missing key yields the default's text, and an empty value returns a non-null default.
	 * Values are not trimmed here. A missing key without a default fails in parseInt and is
	 * rethrown as ConfigurationException.
	 */
	public int getValueAsInt(String paramName, Integer defaultValue){
		String value = getProperty(paramName,defaultValue);

		try {
			if(value!=null && value.equals("") && defaultValue!=null){
				return defaultValue;
			}
			return Integer.parseInt(value);
		}catch(Exception ex){
			throw new ConfigurationException(paramName, ex.getMessage());
		}
	}

	public String getPropertiesFileLocation() {
		return path;
	}

	public long lastModified() {
		return lastModified;
	}



}
