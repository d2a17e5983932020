/*
 * Checks that ManagerInfo.home reads integration.home, not mail.integration.home, when no home is
 * set. It also checks that the first answer is kept after the property changes, and that
 * setIntegrationHome overrides it. The finally block restores the original home and clears both
 * properties.
 */
package utils;

import static org.junit.Assert.*;

import org.junit.Test;

public class ManagerInfoTest {

	@Test
	public void findsHomeFromSystemPropertyAndKeepsIt() {
		String home = ManagerInfo.home();
		try {
			ManagerInfo.setIntegrationHome("");
			System.setProperty("mail.integration.home", "/opt/mail");
			System.setProperty("integration.home", "/opt/integration");
			assertEquals("/opt/integration", ManagerInfo.home());
			System.setProperty("integration.home", "/opt/other");
			assertEquals("/opt/integration", ManagerInfo.home());
			ManagerInfo.setIntegrationHome("/opt/set");
			assertEquals("/opt/set", ManagerInfo.home());
		} finally {
			System.clearProperty("integration.home");
			System.clearProperty("mail.integration.home");
			ManagerInfo.setIntegrationHome(home);
		}
	}
}
