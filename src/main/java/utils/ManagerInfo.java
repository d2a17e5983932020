/*
 * Resolves and caches the application home directory. It checks the integration.home system
 * property, then its "mail."-prefixed variant, then the environment, and falls back to the working
 * directory.
 */
package utils;

import java.io.File;

public class ManagerInfo {
	
	private static final String APP_ROOT_SYS_PROP = "integration.home";

	private static String integrationPath = "";

	/**
	 * 
	 * @return Integration home directory
	 */
	public static String home() {

		if (!StringUtils.isEmpty(integrationPath)) {
			return integrationPath;
		}

		String home = System.getProperty(APP_ROOT_SYS_PROP);
		
		if (StringUtils.isEmpty(home)) {
			home = System.getProperty("mail." + APP_ROOT_SYS_PROP);
		}

		if (StringUtils.isEmpty(home)) {
			home = System.getenv(APP_ROOT_SYS_PROP);
		}

		// default behavior
		if (StringUtils.isEmpty(home)) {

			home = ".";
			File homeDir = new File(home);
			home = homeDir.getAbsolutePath();
			// Strips the trailing "/." from the absolute form of ".", so "/opt/app/." becomes
			// "/opt/app".
			home = home.substring(0, home.length() - 2);

		}

		integrationPath = home;

		return home;
	}

	public static void setIntegrationHome(String fullpath) {
		if (fullpath != null) {
			integrationPath = fullpath;
		}
	}
}
