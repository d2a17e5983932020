import java.util.List;

import utils.CommonProperties;
import utils.DateUnits;
import utils.EvolvenLogger;
import utils.StringUtils;

/**
 * Reads the settings of example/conf/integration.properties, logs a line and uses the string helpers.
 * Run it with -Dintegration.home set to the absolute path of the example folder.
 */
public class Example {

	public static void main(String[] args) {
		String user = CommonProperties.getProperty("evolven.user", "evolven");
		long deltaTime = CommonProperties.getDeltaTime();
		int port = CommonProperties.getIntProperty("evolven.port", 8080);
		List<String> hosts = CommonProperties.getPropertyAsList("mail.hosts", "");

		System.out.println("user: " + user);
		System.out.println("port: " + port);
		System.out.println("mail hosts: " + hosts);
		System.out.println("evolven base: " + CommonProperties.getEvolvenBase());
		System.out.println("delta time: " + DateUnits.getUnitsString(deltaTime));

		for (String token : StringUtils.getTokens("upload --host \"main server\" --user " + user)) {
			System.out.println("token: " + token);
		}

		EvolvenLogger.info("example ran for " + user + " on port " + port);
		System.out.println("logged to: " + CommonProperties.getProperty("log.file.location"));
	}
}
