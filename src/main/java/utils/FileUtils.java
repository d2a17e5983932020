/*
 * Static helpers that read, write, copy and move local files and turn text files into strings,
 * line lists, Properties or key-value maps. Text reads go through getFileContent, which asks
 * getEncoding to sniff the first four bytes, opens a reader in that charset, drops a leading byte
 * order mark and drains it with getStreamContent. getFileLines and getTaskSettings then parse that
 * string. The close helpers swallow exceptions, so failures show up only in return values or
 * declared exceptions.
 */
package utils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class FileUtils {


	/**
	 * Ignores null and discards close failures, so it can run in finally blocks without hiding an
	 * earlier exception.
	 */
	public static void close(Closeable stream) {
		if (stream!=null){
			try {
				stream.close();

			} catch (Exception e) {
			}
		}
	}

	public static InputStream getInputStream(File f) throws FileNotFoundException{
		return new FileInputStream(f);
	}

	public static InputStream getInputStream(String fileName) throws FileNotFoundException{
		File f = new File(fileName);
		return getInputStream(f);
	}

	/**
	 * Returns false if the parent folder is missing and may not be created, or on any IOException,
	 * and true otherwise. A bare name like "out.txt" has no parent, so the folder checks are
	 * skipped. Null content yields an empty file, and existing content is overwritten.
	 */
	public static boolean writeToFile(String fileName, String content, boolean createFolderIfNotExist){
		if (content==null){
			content="";
		}
		OutputStream os = null;
		try {
			File file = new File(fileName);
			File folder = file.getParentFile();
			if (folder!=null){
				if (!folder.exists() && !createFolderIfNotExist){
					return false;
				}
				if (!folder.exists() && createFolderIfNotExist){
					folder.mkdirs();
				}

			}
			if (!file.exists()){
				file.createNewFile();
			}

			os = new FileOutputStream(fileName);


			// Text is always encoded as UTF-8. Closing the writer also closes os, and the finally
			// block covers the paths where an exception skipped these closes.
			OutputStreamWriter osw = new OutputStreamWriter(os, "UTF-8");
			osw.write(content);
			osw.close();
			os.flush();
			os.close();
		}
		catch (IOException ex) {
			return false;
		}finally{
			if (os!=null){
				try {
					os.close();
				} catch (IOException e) {}
			}
			os = null;
		}
		return true;
	}

	public static boolean writeToFile(String fileName, String content){
		return writeToFile(fileName, content, true);
	}


	/**
	 * Deletes any existing target and creates missing parent folders, then tries a rename. If the
	 * rename fails it copies with Apache Commons IO and deletes the source, deferring that
	 * deletion to JVM exit when it cannot delete now. Returns true on every normal exit; copy
	 * errors throw IOException.
	 */
	public static boolean moveFile(File src, File target)  throws IOException{
		File newFolder = target.getAbsoluteFile().getParentFile();
		if (!newFolder.exists()){
			newFolder.mkdirs();
		}
		if (target.exists()){
			target.delete();
		}
		if (src.renameTo(target)){
			return true;
		} else{
			org.apache.commons.io.FileUtils.copyFile(src, target);
			if (!src.delete()){
				src.deleteOnExit();
			}
		}
		return true;
	}

	/**
	 * Prepares the folder and target the same way as moveFile, but always copies and leaves src in
	 * place.
	 */
	public static void copyFile(File src, File target)  throws IOException{
		File newFolder = target.getAbsoluteFile().getParentFile();
		if (!newFolder.exists()){
			newFolder.mkdirs();
		}
		if (target.exists()){
			target.delete();
		}
		org.apache.commons.io.FileUtils.copyFile(src, target);
		return;
	}


	/**
	 * Reads the whole file using the encoding detected from its first bytes.
	 *
	 * @param file : file to be read
	 * @return : the file content
	 * @throws IOException FileNotFoundException
	 */
	public static String getFileContent(File file) throws IOException {

		FileInputStream fileInputStream = null;
		InputStreamReader r = null;
		try {

        	// A missing path and a directory both raise FileNotFoundException, each with its own
        	// message.
        	if (!file.exists()){
        		throw new FileNotFoundException("File not found : "+file.getAbsolutePath());
        	}

        	if (!file.isFile()){
        		throw new FileNotFoundException("Path isn't of legal format : "+file.getAbsolutePath());
        	}

            fileInputStream = new FileInputStream(file);

            String encoding = getEncoding(file);
            r = new InputStreamReader(fileInputStream, encoding);

            BufferedReader bufferedReader = new BufferedReader(r);
            // skip the byte order mark
            bufferedReader.mark(1);
            // Reads one char: U+FEFF is dropped, and anything else (or -1 for an empty file) is
            // undone by reset, so an empty file yields "".
            if (bufferedReader.read() != '\uFEFF') {
            	bufferedReader.reset();
            }

            return getStreamContent(bufferedReader);

		}finally {

			if (fileInputStream!=null){
				try {
					fileInputStream.close();
				} catch (Exception e) {}
			}

			if (r!=null){
				try {
					r.close();
				} catch (Exception e) {}
			}

		}

	}


	/**
	 * Appends only the count each read reports, in chunks of up to 1024 chars, until read returns
	 * -1. The caller still owns the reader and must close it.
	 */
	public static String getStreamContent(BufferedReader instream)	throws IOException {

		int bufferSize = 1024;
		char[] buffer = new char[ bufferSize ];
		int size = 0;
		StringBuffer strBuffer = new StringBuffer();
		while ((size = instream.read(buffer)) != -1){
			strBuffer.append(buffer,0, size);
		}
		return strBuffer.toString();
	}

	/**
	 * Missing files and load errors both give an empty Properties, so callers cannot tell them
	 * apart.
	 */
	public static Properties readPropertiesFile(String filePath) {
		Properties propertiesFromFile = new Properties();
		FileInputStream fs = null;
		if (new File(filePath).exists()){
			try{
				fs = new FileInputStream(filePath);
				propertiesFromFile.load(fs);
			}catch (Exception e){
			} finally{
				closeStream(fs);
			}
		}
		return propertiesFromFile;
	}

	public static void closeStream(Closeable stream) {
		try{
			if (stream!=null){
				stream.close();
			}
		} catch (Exception e) {}
	}

	/**
	 * Detects the file encoding from its first four bytes (byte order marks
	 * and XML declaration patterns); defaults to UTF-8.
	 */
    public static String getEncoding(File f) throws IOException {
        // A file shorter than four bytes leaves the remaining entries at zero, and those zeros
        // take part in the comparisons below.
        byte[] encodingBytes = new byte[4];
        int encoding = 0;
        FileInputStream is = null;
        try {
            is = new FileInputStream(f);
            is.mark(4);
            is.read(encodingBytes);
        }finally {
            if (is!=null) {
                is.close();
            }
        }

        if (is == null) {
            return null;
        }

        // Check encoding

        if (testEncoding(encodingBytes,
                (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x3C) ) {
            encoding = ENCODING.UCS_4_1234;
        } else if (testEncoding(encodingBytes,
                (byte)0x3C, (byte)0x00, (byte)0x00, (byte)0x00) ) {
            encoding = ENCODING.UCS_4_4321;
        } else if (testEncoding(encodingBytes,
                (byte)0x00, (byte)0x00, (byte)0x3C, (byte)0x00) ) {
            encoding = ENCODING.UCS_4_2143;
        } else if (testEncoding(encodingBytes,
                (byte)0x00, (byte)0x3C, (byte)0x00, (byte)0x00) ) {
            encoding = ENCODING.UCS_4_3412;
        } else if (testEncoding(encodingBytes,
                (byte)0xFE, (byte)0xFF) ) {
            encoding = ENCODING.UCS_2_12;
        } else if (testEncoding(encodingBytes,
                (byte)0xFF, (byte)0xFE) ) {
            encoding = ENCODING.UCS_2_21;
        } else if (testEncoding(encodingBytes,
                (byte)0x00, (byte)0x3C, (byte)0x00, (byte)0x3F) ) {
            encoding = ENCODING.UCS_2_12;
        } else if (testEncoding(encodingBytes,
                (byte)0x3C, (byte)0x00, (byte)0x3F, (byte)0x00) ) {
            encoding = ENCODING.UCS_2_21;
        } else if (testEncoding(encodingBytes,
                (byte)0x3C, (byte)0x3F, (byte)0x78, (byte)0x6D) ) {
            encoding = ENCODING.UTF_8;
        } else if (encodingBytes[0] == (byte)0xEF && encodingBytes[1] == (byte)0xBB &&
                encodingBytes[2] == (byte)0xBF) {
            encoding = ENCODING.UTF_8;
        } else {
            // Unmatched headers resolve to UTF-8, like the two branches above.
            encoding = ENCODING.UTF_8;
        }

        switch (encoding) {
            case ENCODING.EXTERNAL:
            case ENCODING.UTF_8:
                return "UTF-8";
            case ENCODING.ISO_8859_1:
                return "ISO-8859-1";
            case ENCODING.UCS_2_12:
                return "UTF-16BE";
            case ENCODING.UCS_2_21:
                return "UTF-16LE";
            // Reached for the UCS-4 codes; it opens a FileReader only to report the name of the
            // platform default charset.
            default:
                FileReader fr = new FileReader(f);
                try {
                	return fr.getEncoding();
                } finally {
                	fr.close();
                }
        }
    }

    private static class ENCODING {
        private static final int EXTERNAL = 0;
        private static final int UTF_8    = 1;
        private static final int ISO_8859_1  = 2;
        private static final int UCS_2_12    = 3; // unicode-2-0 12
        private static final int UCS_2_21    = 4; // unicode-2-0 21
        private static final int UCS_4_1234  = 5; // unicode-2-0 1234
        private static final int UCS_4_4321  = 6; // unicode-2-0 4321
        private static final int UCS_4_2143  = 7; // unicode-2-0 2143
        private static final int UCS_4_3412  = 8; // unicode-2-0 3412
    }

    /**
     * True when the first four bytes equal b1 to b4 in order; sig needs at least four entries.
     */
    private static boolean testEncoding(byte[] sig, byte b1, byte b2, byte b3,
            byte b4) {
        if (sig[0] == b1 && sig[1] == b2 && sig[2] == b3 && sig[3] == b4) {
            return true;
        }
        return false;
    }

    /**
     * Returns true if the first two bytes of the array
     * <code>sig</code> have the value <code>b1</code> and <code>b2</code>
     * respectively. Returns false otherwise.
     */
    private static boolean testEncoding(byte[] sig, byte b1, byte b2) {
        if (sig[0] == b1 && sig[1] == b2) {
            return true;
        }
        return false;
    }

	public static String getFileContent(String fileName) throws IOException{
		return getFileContent(new File(fileName));
	}


	/**
	 * The cast is unchecked, so the caller's choice of LIST is not verified here.
	 */
	public static <LIST extends List<String>> LIST getFileLines(String fileName) throws IOException{
		return (LIST)getFileLines(fileName, new LinkedList<String>());
	}

	public  static <LIST extends List<String>> LIST getFileLines(String fileName, List<String> res) throws IOException{
		// Splits on "\n" only, so this method itself does not strip "\r" from Windows line
		// endings.
		return (LIST)StringUtils.splitString(getFileContent(fileName), "\n", res);
	}

	/**
	 * Skips blank lines and lines starting with '#', splits on the first '=' and trims both sides.
	 * For example, "url = a=b" gives "url" to "a=b", and "flag" alone gives "flag" to "". A
	 * repeated key keeps its last value.
	 */
	public static Map<String, String> getTaskSettings(File taskFile) throws IOException {
		Map<String, String> res = new HashMap<String, String>();

		for (String line : StringUtils.splitString(getFileContent(taskFile), "\n")){

			if (StringUtils.isEmpty(line) || StringUtils.startsWith(line, "#")){
				continue;
			}
			try {

				String[] param = line.split("=", 2);

				res.put(param[0].trim(), (param.length>1 ? param[1].trim() : ""));
			} catch (Exception ex){
				// The bad line is logged and skipped, so the rest of the file still loads.
				EvolvenLogger.error("Failed loading param line: "+line+", from file: "+taskFile.getName());
			}
		}

		return res;
	}

}
