/*
 * Tests HotDeployedProps, which loads a properties file either by bare name from the conf folder
 * under the integration home or by absolute path. It reads the file again when the file's
 * modification time is newer than the last load. The tests check typed reads, prefix grouping, and
 * how bad boolean and int values are reported.
 */
package utils;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import utils.HotDeployedProps.ConfigurationException;

public class HotDeployedPropsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readsFileUnderHomeAndReloadsItWhenChanged() throws Exception {
		ManagerInfo.setIntegrationHome(tmp.getRoot().getAbsolutePath());
		File file = new File(tmp.newFolder("conf"), "agent.properties");
		FileUtils.writeToFile(file.getPath(), "name = agent \ndb.host=h1\ndb.port=5432\nsecure=TRUE\n");
		// The bare name resolves to conf/agent.properties under the home set above.
		HotDeployedProps props = new HotDeployedProps("agent.properties");

		assertEquals(file.getPath(), props.getPropertiesFileLocation());
		// The value is trimmed of the spaces around it in the file.
		assertEquals("agent", props.getProperty("name"));
		assertEquals("none", props.getProperty("missing", "none"));
		// Keys under the db prefix come back with the db. part removed.
		assertEquals("{port=5432, host=h1}", props.getPropertiesAsHash("db").toString());
		assertEquals(4, props.getPropertiesAsHash().size());
		// TRUE parses as true regardless of case.
		assertTrue(props.getValueAsBoolean("secure"));
		assertEquals(5432, props.getValueAsInt("db.port"));
		assertEquals(7, props.getValueAsInt("missing", 7));
		assertEquals(file.lastModified(), props.lastModified());

		FileUtils.writeToFile(file.getPath(), "name=other\n");
		// Pushing the time 2 s past the last load makes the next read see a newer file and reload
		// it, so db.host is gone afterwards.
		file.setLastModified(props.lastModified() + 2000);
		assertEquals("other", props.getProperty("name"));
		assertNull(props.getProperty("db.host"));
	}

	@Test
	public void badBooleanOrIntThrows() throws Exception {
		File file = tmp.newFile("bad.properties");
		FileUtils.writeToFile(file.getPath(), "secure=maybe\nport=ten\n");
		HotDeployedProps props = new HotDeployedProps(file.getAbsolutePath());
		try {
			props.getValueAsBoolean("secure");
			fail();
		} catch (ConfigurationException e) {
			// The message begins with the key and " : " for both boolean and int failures.
			assertTrue(e.getMessage().startsWith("secure : "));
		}
		try {
			props.getValueAsInt("port");
			fail();
		} catch (ConfigurationException e) {
			assertTrue(e.getMessage().startsWith("port : "));
		}
	}
}
