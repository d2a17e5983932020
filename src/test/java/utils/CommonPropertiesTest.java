/*
 * Tests CommonProperties against small property files written into a JUnit temporary folder. The
 * init helper writes the text and then points CommonProperties at the file, so lookups after it
 * read that content, and a second init in the same test replaces the settings. The tests cover
 * plain and typed lookups, lookups against a caller's map, endpoint and folder settings derived
 * from the integration home, and reading a URL list file.
 */
package utils;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CommonPropertiesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Writes the content before calling init, so the file already holds the settings when
	 * CommonProperties loads it. The file is returned so callers can compare its modification
	 * time.
	 */
	private File init(String content) throws Exception {
		File file = tmp.newFile();
		FileUtils.writeToFile(file.getPath(), content);
		CommonProperties.init(file.getAbsolutePath());
		return file;
	}

	@Test
	public void looksUpSettingsInOrder() throws Exception {
		init("plain=value\nempty=\ncount=42\nbad.count=x\nratio=1.5\nflag=on\nhosts=a,b,a\n"
				+ "PATH=from-file\nsys.wins=from-file\ntrust.all.connections=yes\n");
		assertEquals("value", CommonProperties.getProperty("plain"));
		assertEquals("def", CommonProperties.getProperty("missing", "def"));
		// An empty value counts as present by default and gives "". The three-argument form with
		// false falls back to the default instead.
		assertEquals("", CommonProperties.getProperty("empty", "def"));
		assertEquals("def", CommonProperties.getProperty("empty", "def", false));
		// PATH is also set in the file, yet the expected result is the environment variable, so
		// the environment outranks the file for this lookup.
		assertEquals(System.getenv("PATH"), CommonProperties.getProperty("PATH"));
		System.setProperty("sys.wins", "from-sys");
		try {
			// The four-argument form returns the system property over the file's value. The
			// finally block clears the property so other tests don't see it.
			assertEquals("from-sys", CommonProperties.getProperty("sys.wins", null, true, false));
		} finally {
			System.clearProperty("sys.wins");
		}

		assertEquals(Integer.valueOf(42), CommonProperties.getIntProperty("count", 0));
		// A value that doesn't parse as a number, like x, yields the supplied default rather than
		// an exception.
		assertEquals(Integer.valueOf(7), CommonProperties.getIntProperty("bad.count", 7));
		assertEquals(0, CommonProperties.getIntProperty("missing"));
		assertEquals(42L, CommonProperties.getLongProperty("count", 0));
		assertEquals(3L, CommonProperties.getLongProperty("bad.count", 3));
		assertEquals(Float.valueOf(1.5f), CommonProperties.getFloatProperty("ratio", 0));
		assertTrue(CommonProperties.getBooleanProperty("flag", false));
		assertFalse(CommonProperties.getBooleanProperty("missing"));
		// trust.all.connections=yes reads as true, so boolean settings accept yes as well as on,
		// as the flag check shows.
		assertTrue(CommonProperties.trusAllCert());
		assertEquals(Arrays.asList("a", "b", "a"), CommonProperties.getPropertyAsList("hosts", null));
		// The list keeps the duplicate a in file order, while the hash form drops it.
		assertEquals(new HashSet<String>(Arrays.asList("a", "b")), CommonProperties.getPropertyAsHash("hosts"));

		Map<String, String> map = new HashMap<String, String>();
		map.put("plain", "mine");
		map.put("count", "5");
		map.put("trust.all.connections", "false");
		// The map overloads read the given map, so plain resolves to mine rather than to the
		// file's value.
		assertEquals("mine", CommonProperties.getProperty(map, "plain"));
		assertEquals("def", CommonProperties.getProperty(map, "missing", "def"));
		assertEquals(Integer.valueOf(5), CommonProperties.getIntProperty(map, "count"));
		assertEquals(Integer.valueOf(9), CommonProperties.getIntProperty(map, "bad.count", 9));
		assertTrue(CommonProperties.getBooleanProperty(map, "missing", true));
		// The map's false overrides the file's yes for the trust flag.
		assertFalse(CommonProperties.trusAllCert(map));
	}

	@Test
	public void buildsEndpointsAndCreatesFolders() throws Exception {
		String home = tmp.getRoot().getAbsolutePath();
		// Setting the home to the temporary folder puts the derived tmp, failure and attachment
		// folders inside it.
		ManagerInfo.setIntegrationHome(home);
		File file = init("evolven.host=srv\nevolven.port=9090\nevolven.http.prefix=https\nevolven.user=agent\n"
				+ "evolven.source=jira\nevolven.pass=enc\nevent.host.pattern=h.*\nevent.name.pattern=n.*\n"
				+ "event.id.pattern=i.*\nsubjectMapping=map\njira.subject=s.*\nmail.type=\nevolven.delta.time.minutes=2\n"
				+ "events.sync.file=" + home + "/sync/events.xml\n");
		assertEquals("https://srv:9090", CommonProperties.getEvolvenBase());
		assertEquals("agent", CommonProperties.getEvolvenUser());
		assertEquals("jira", CommonProperties.getEvolvenSource());
		assertEquals("enc", CommonProperties.getEvolvenPassEnc());
		assertEquals("h.*", CommonProperties.getHostPattern());
		assertEquals("n.*", CommonProperties.getEventNamePattern());
		assertEquals("i.*", CommonProperties.getEventIdPattern());
		assertEquals("map", CommonProperties.getMailListenerSubjectMapping());
		assertEquals("s.*", CommonProperties.getSubjectPattern("jira"));
		// mail.type is empty, and the expected imap shows that it is the value used when the
		// setting is blank.
		assertEquals("imap", CommonProperties.getMailType());
		// evolven.delta.time.minutes=2 is converted to milliseconds: 2 × 60 × 1000 = 120000.
		assertEquals(120000, CommonProperties.getDeltaTime());
		assertEquals(file.lastModified(), CommonProperties.lastModified());

		// By the time the sync file path is returned, its sync parent folder exists, as the next
		// assertion checks.
		assertEquals(home + "/sync/events.xml", CommonProperties.getTargetFile());
		assertTrue(new File(home, "sync").isDirectory());
		// tmp, failure and tmp/attachments sit under the home, and each is a directory once its
		// getter has run.
		assertEquals(home + "/tmp", CommonProperties.getTempDir());
		assertTrue(new File(home, "tmp").isDirectory());
		assertEquals(home + "/failure", CommonProperties.getFailuersDir());
		assertTrue(new File(home, "failure").isDirectory());
		assertEquals(home + "/tmp/attachments", CommonProperties.getAttachmentLocation());
		assertTrue(new File(home, "tmp/attachments").isDirectory());

		// This init replaces the first one. evolven.server.url supplies the base directly, and a
		// non-numeric delta time gives 0.
		init("evolven.server.url=https://srv\nmail.type=pop3\nevolven.delta.time.minutes=x\nevents.sync.file=events.xml\n");
		// A relative sync file name resolves against the working directory, not the integration
		// home.
		assertEquals(new File("events.xml").getAbsolutePath(), CommonProperties.getTargetFile());
		assertEquals("https://srv", CommonProperties.getEvolvenBase());
		// The upload URL and the host-list URL each append a fixed path to the base.
		assertEquals("https://srv/enlight.server/blended.jsp?action=upload", CommonProperties.getEvolvenURL());
		assertEquals("https://srv/enlight.server/next/options?type=Hosts", CommonProperties.getEvolvenHostListURL());
		assertEquals("pop3", CommonProperties.getMailType());
		assertEquals(0, CommonProperties.getDeltaTime());
	}

	@Test
	public void readsUrlListSkippingComments() throws Exception {
		File urls = tmp.newFile("urls.txt");
		// The line starting with # is skipped, so only the two URLs are returned, in file order.
		FileUtils.writeToFile(urls.getPath(), "# servers\nhttp://a\nhttp://b\n");
		init("url.file.list=" + urls.getAbsolutePath() + "\n");
		assertEquals(Arrays.asList("http://a", "http://b"), CommonProperties.getUrlsList());
	}
}
