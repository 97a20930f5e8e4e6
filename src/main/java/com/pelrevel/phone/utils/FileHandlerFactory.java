/*
 * Manages a cache directory: the constructor creates it if it is absent, newFileHandler wraps
 * paths built by getFileName, and destroy empties it.
 */
package com.pelrevel.phone.utils;

import java.io.File;

public class FileHandlerFactory
{
	private String mCacheDir;
	
	public FileHandlerFactory(String cacheDirectory)
	{
		mCacheDir = cacheDirectory;
		init();
	}
	
	private void init()
	{
		File cacheDir = new File(mCacheDir);
		if (!cacheDir.exists())
		{
			// mkdir creates only the last path element, and its result is ignored.
			cacheDir.mkdir();
		}
	}
	
	/**
	 * Deletes the files in the cache directory.
	 * @return number of files deleted.
	 */
	public int destroy()
	{
		File cacheDir = new File(mCacheDir);
		int filesDeleted = 0;
		
		if (cacheDir.exists())
		{
			for (String fileToDelete : cacheDir.list())
			{
				File myFile = new File(cacheDir, fileToDelete);
				myFile.delete();
				// Counted for each listed entry, whether or not delete succeeded.
				filesDeleted++;
			}
		}
		
		return filesDeleted;
	}
	
	public FileHandler newFileHandler(String id, boolean thumbnail)
	{
		return new FileHandler(getFileName(id, thumbnail));
	}
	
	public String getFileName(String mediaIdString, boolean thumbnail)
	{
		// For example, cache "/c", id "42" and thumbnail true give "/c/thumb_42".
		return new StringBuilder().append(mCacheDir).append("/").append(thumbnail ? "thumb_" : "").append(mediaIdString).toString();
	}

}
