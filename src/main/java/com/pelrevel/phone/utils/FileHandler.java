package com.pelrevel.phone.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * This class deals with clean-up and caching of remote file
 */
public class FileHandler {

	private String fileName = null;

	public FileHandler(String filename) {
		this.fileName = filename;
	}

	/**
	 * @return the fileName
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * use in cases where you need to ensure the file is removed
	 */
	public void destroy() {
		File file = new File(fileName);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * Reads the whole stream into memory, 256 bytes per read, and closes it. If the stream is
	 * empty, nothing is written, and any file left from an earlier call stays in place.
	 */
	public FileHandler handleResponse(InputStream urlStream) throws IOException {
		ByteArrayOutputStream buffOut = new ByteArrayOutputStream();
		byte[] bytes = new byte[256];
		int r;
		try {
			do {
				r = urlStream.read(bytes);
				if (r >= 0)
					buffOut.write(bytes, 0, r);
			} while (r >= 0);
		} finally {
			urlStream.close();
		}

		if (buffOut.size() > 0) {
			// Request returned with a response
			FileOutputStream fout = new FileOutputStream(this.getFileName());
			try {
				fout.write(buffOut.toByteArray());
			} finally {
				fout.close();
			}
		}
		buffOut.close();

		return this;
	}

	/**
	 * Checks whether there is a proper file to read from in the local storage
	 * 
	 * @return TRUE if there is data FALSE otherwise
	 */
	public boolean hasData() {
		boolean hasData = false;
		File mediaFile = new File(getFileName());
		if (mediaFile.exists()) {
			// A file with zero length counts as having no data.
			if (mediaFile.length() > 0) {
				hasData = true;
			}
		}

		return hasData;
	}
}
