/*
 * Appends timestamped lines to one log file through a shared static PrintWriter that is opened
 * lazily on the first message, and can echo them to the console. Each message call makes sure the
 * writer is open, rotates the file once it is too large, then writes and flushes.
 */
package utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EvolvenLogger {


	/**
	 * Read once during class initialisation, so later property changes are not seen.
	 */
	private static final boolean LOG_TO_CONSOLE = CommonProperties.getBooleanProperty("log.to.console", true);

	private static String logLocation = StringUtils.isEmpty(ManagerInfo.home()) ? null
			: ManagerInfo.home() + "/log/integration.log";

	/**
	 * Null when neither the property nor a home directory is set, and then messages go only to
	 * standard output.
	 */
	private static String logFileLocation = CommonProperties.getProperty("log.file.location",
			logLocation);

	private static PrintWriter fw = null;
	private static boolean isSet = false;

	public static void initLoggerPath(String filePath) {

		logFileLocation = filePath;
		File logFile = new File(logFileLocation).getAbsoluteFile();

		if (!logFile.exists()) {
			logFile.getParentFile().mkdirs();
			try {
				logFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static void info(String message) {
		EvolvenLogger.message("INFO", message, null, false);
	}

	public static void error(String message) {
		EvolvenLogger.message("ERROR", message, null, false);
	}

	public static void error(String message, Throwable ex) {
		EvolvenLogger.error(message, ex, true);
	}

	public static void error(String message, Throwable ex, boolean printStackTrace) {
		EvolvenLogger.message("ERROR", message, ex, printStackTrace);
	}

	/**
	 * On the console, an exception always goes to standard error with its stack trace.
	 * printStackTrace governs only the file copy.
	 */
	public static void message(String level, String message, Throwable ex, boolean printStackTrace) {

		if (!isSet) {
			if (StringUtils.isEmpty(logFileLocation)) {
				System.out.println(message);
				return;
			}

			setLog();
		}

		assertLogSize();

		if (EvolvenLogger.fw == null) {
			System.out.println(message);
			return;
		}

		if (LOG_TO_CONSOLE) {
			if (ex != null) {
				System.err.println(message);
				System.err.println(ex.getMessage());
				ex.printStackTrace();
			} else {
				System.out.println(message);
			}
		}

		// Each line holds the level, a minute-precision date, " - " and the trimmed message. ERROR
		// lines add the exception message, and every line ends with CRLF.
		EvolvenLogger.fw.append(level + ": " + calcDate(System.currentTimeMillis())).append(" - ")
				.append(message == null ? "" : message.trim());
		if (level.equals("ERROR") && ex != null) {

			EvolvenLogger.fw.append(". " + ex.getMessage());

			if (printStackTrace)
				ex.printStackTrace(EvolvenLogger.fw);
		}
		EvolvenLogger.fw.append("\r\n");
		EvolvenLogger.fw.flush();
	}

	/**
	 * A fresh SimpleDateFormat per call means no formatter instance is shared between threads.
	 */
	private static String calcDate(long millisecs) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm");
		Date resultDate = new Date(millisecs);
		return dateFormat.format(resultDate);
	}

	private static void setLog() {
		if (fw == null)
			try {

				initLoggerPath(logFileLocation);
				fw = new PrintWriter(new BufferedWriter(new FileWriter(logFileLocation, true)));
			} catch (IOException e) {
				System.out.println("failed using log. " + e.getMessage());
			}
	}

	private static boolean closeLog() {
		if (fw != null) {
			fw.close();
			// allow setLog() to reopen the writer
			fw = null;
		}
		return true;
	}

	/**
	 * Above 5 * 1024 * 1024 = 5242880 bytes, the writer is closed, any old backup.log beside the
	 * file is deleted, the log is moved there, and setLog starts a fresh file. Failures are
	 * ignored silently.
	 */
	private static void assertLogSize() {

		File logFile = new File(logFileLocation);

		if (logFile.exists())
			if (logFile.length() > 5 * 1024 * 1024)
				try {
					File bakLog = new File(logFile.getParent(), "backup.log");
					if (bakLog.exists())
						bakLog.delete();

					closeLog();

					FileUtils.moveFile(logFile, bakLog);

					setLog();
				} catch (Exception e) {
				}
	}

	public static void debug(Exception e) {
		EvolvenLogger.error(e.getMessage(), e, true);
	}

	public static void error(Exception e) {
		EvolvenLogger.error(e.getMessage(), e);
	}
}
