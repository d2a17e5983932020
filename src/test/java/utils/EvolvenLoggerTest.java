/*
 * Tests EvolvenLogger writing to a file in a class-wide temporary folder, whose path is set as a
 * system property before any test runs. The tests share that one log file. Later tests point the
 * logger at it again with initLoggerPath and grow it past five megabytes to make it move into
 * backup.log. They also check that logging goes on when that move is blocked.
 */
package utils;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EvolvenLoggerTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static File logFile;

	// the logger reads log.file.location once, when it is first used: no other test class logs
	@BeforeClass
	public static void setLogFileLocation() {
		logFile = new File(tmp.getRoot(), "log/agent.log");
		System.setProperty("log.file.location", logFile.getAbsolutePath());
	}

	@AfterClass
	public static void clearLogFileLocation() {
		// Clearing the property afterwards keeps it from reaching later test classes in the same
		// JVM.
		System.clearProperty("log.file.location");
	}

	@Test
	public void logsLevelMessageAndException() throws Exception {
		EvolvenLogger.info("started");
		EvolvenLogger.error("failed", new IOException("disk full"), false);
		EvolvenLogger.debug(new IllegalStateException("bad state"));
		String log = FileUtils.getFileContent(logFile);
		// Each entry has the form LEVEL: date time - message and ends with CRLF.
		assertTrue(log.matches("(?s).*INFO: [0-9/]+ [0-9:]+ - started\r\n.*"));
		// With an exception, the message is followed by a period and then the exception's own
		// message.
		assertTrue(log.contains(" - failed. disk full\r\n"));
		assertTrue(log.contains("ERROR: "));
		// The one-argument debug call uses the exception's message as the log message too, so it
		// appears twice.
		assertTrue(log.contains(" - bad state. bad state"));
	}

	@Test
	public void movesLogPastFiveMegabytesToBackupInItsFolder() throws Exception {
		EvolvenLogger.initLoggerPath(logFile.getAbsolutePath());
		RandomAccessFile file = new RandomAccessFile(logFile, "rw");
		// One byte over 5 MB puts the file past the size that makes the next log call move it
		// aside.
		file.setLength(5 * 1024 * 1024 + 1);
		file.close();
		EvolvenLogger.info("after rotation");
		File backup = new File(logFile.getParentFile(), "backup.log");
		assertTrue(backup.length() > 5 * 1024 * 1024);
		assertTrue(FileUtils.getFileContent(logFile).endsWith(" - after rotation\r\n"));
		// Under 100 bytes shows that the new file holds only the line written after the move.
		assertTrue(logFile.length() < 100);
	}

	@Test
	public void startsALogNamedWithoutAFolder() throws Exception {
		// A relative name with no parent folder is created in the working directory. The finally
		// block deletes it and points the logger back at the shared file.
		File bare = new File(tmp.getRoot().getName() + ".log");
		try {
			EvolvenLogger.initLoggerPath(bare.getPath());
			assertTrue(bare.isFile());
		} finally {
			bare.delete();
			EvolvenLogger.initLoggerPath(logFile.getAbsolutePath());
		}
	}

	@Test
	public void keepsGoingWhenTheLogCannotBeReopened() throws Exception {
		EvolvenLogger.initLoggerPath(logFile.getAbsolutePath());
		File backup = new File(logFile.getParentFile(), "backup.log");
		backup.delete();
		// a folder in the backup's place stops the move, and the writer stays closed
		File held = new File(backup, "held.log");
		held.mkdirs();
		RandomAccessFile file = new RandomAccessFile(logFile, "rw");
		file.setLength(5 * 1024 * 1024 + 1);
		file.close();
		EvolvenLogger.info("not moved");
		EvolvenLogger.info("still not moved");
		// Both calls leave the oversized file in place, so a failed move neither throws nor
		// empties the log.
		assertTrue(logFile.length() > 5 * 1024 * 1024);
		held.delete();
		backup.delete();
		// Once the blocking folder is gone, the next call moves the log and backup.log appears as
		// a file.
		EvolvenLogger.info("moved");
		assertTrue(backup.isFile());
	}
}
