/*
 * Tests FileUtils reading, writing, moving and copying files and reading property files, all
 * inside a per-test temporary folder. The write helper puts raw bytes on disk, so the encoding and
 * byte-order-mark cases control exactly what is read back. Some cases use a bare file name in the
 * working directory to cover paths with no parent folder, and they delete it afterwards.
 */
package utils;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File write(String name, byte... bytes) throws Exception {
		File file = new File(tmp.getRoot(), name);
		FileOutputStream os = new FileOutputStream(file);
		os.write(bytes);
		os.close();
		return file;
	}

	@Test
	public void writesAndReadsTextFiles() throws Exception {
		String name = tmp.getRoot() + "/new/notes.txt";
		// With false as the third argument, a write to a path whose folder doesn't exist fails and
		// creates nothing. The two-argument form creates the folder and returns true.
		assertFalse(FileUtils.writeToFile(name, "a", false));
		assertFalse(new File(name).exists());
		assertTrue(FileUtils.writeToFile(name, "first\nsecond \u00e9"));
		// The é survives the read, and the raw stream decoded as UTF-8 below gives the same text,
		// so the file is written in UTF-8.
		assertEquals("first\nsecond \u00e9", FileUtils.getFileContent(name));
		assertEquals(Arrays.asList("first", "second \u00e9"), FileUtils.getFileLines(name));
		InputStream in = FileUtils.getInputStream(name);
		assertEquals("first\nsecond \u00e9", FileUtils.getStreamContent(new BufferedReader(new InputStreamReader(in, "UTF-8"))));
		FileUtils.close(in);

		// A missing file and a directory must both raise FileNotFoundException.
		for (File missing : new File[] { new File(tmp.getRoot(), "missing.txt"), tmp.getRoot() }) {
			try {
				FileUtils.getFileContent(missing);
				fail();
			} catch (FileNotFoundException e) {
			}
		}
	}

	@Test
	public void detectsEncodingFromByteOrderMark() throws Exception {
		// FE FF and FF FE are the UTF-16 big-endian and little-endian byte order marks. With no
		// mark the result is UTF-8.
		assertEquals("UTF-16BE", FileUtils.getEncoding(write("be.txt", (byte) 0xFE, (byte) 0xFF, (byte) 0, (byte) 'a')));
		assertEquals("UTF-16LE", FileUtils.getEncoding(write("le.txt", (byte) 0xFF, (byte) 0xFE, (byte) 'a', (byte) 0)));
		assertEquals("UTF-8", FileUtils.getEncoding(write("plain.txt", (byte) 'a', (byte) 'b', (byte) 'c', (byte) 'd')));
	}

	@Test
	public void movesAndCopiesReplacingTarget() throws Exception {
		File src = write("src.txt", (byte) 'n', (byte) 'e', (byte) 'w');
		File target = new File(tmp.getRoot(), "out/target.txt");
		FileUtils.writeToFile(target.getPath(), "old");
		// The move replaces the existing target and removes the source. The copy below also
		// replaces its target but keeps the source.
		FileUtils.moveFile(src, target);
		assertFalse(src.exists());
		assertEquals("new", FileUtils.getFileContent(target));

		File copy = new File(tmp.getRoot(), "copy/target.txt");
		FileUtils.writeToFile(copy.getPath(), "old");
		FileUtils.copyFile(target, copy);
		assertTrue(target.exists());
		assertEquals("new", FileUtils.getFileContent(copy));

		// Moving onto, and copying over, a name with no parent folder must work in the working
		// directory.
		File bare = new File(tmp.getRoot().getName() + ".txt");
		try {
			FileUtils.moveFile(copy, bare);
			FileUtils.copyFile(target, bare);
			assertEquals("new", FileUtils.getFileContent(bare));
		} finally {
			bare.delete();
		}
	}

	@Test
	public void readsPropertiesAndTaskFiles() throws Exception {
		// A missing file gives empty Properties rather than an error.
		assertTrue(FileUtils.readPropertiesFile(tmp.getRoot() + "/missing.properties").isEmpty());
		File props = tmp.newFile("task.properties");
		FileUtils.writeToFile(props.getPath(), "# task\n\nquery = a=b \nname=run\n");
		// Standard Properties parsing splits at the first = after the key and keeps trailing
		// spaces, which gives "a=b ".
		assertEquals("a=b ", FileUtils.readPropertiesFile(props.getPath()).getProperty("query"));
		// getTaskSettings trims values and skips the comment and blank lines, leaving two entries.
		Map<String, String> settings = FileUtils.getTaskSettings(props);
		assertEquals(2, settings.size());
		assertEquals("a=b", settings.get("query"));
		assertEquals("run", settings.get("name"));
		// EF BB BF is the UTF-8 byte order mark, and the key k is expected without it.
		File bom = write("bom.properties", (byte) 0xEF, (byte) 0xBB, (byte) 0xBF, (byte) 'k', (byte) '=', (byte) 'v');
		assertEquals("v", FileUtils.getTaskSettings(bom).get("k"));
	}
}
