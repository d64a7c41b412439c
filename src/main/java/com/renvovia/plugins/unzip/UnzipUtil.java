/*
 * Extracts each entry of a ZIP archive under unzipPath with Commons Compress, in archive order,
 * and returns the relative names of the files it wrote; directory entries are created but not
 * returned.
 */
package com.renvovia.plugins.unzip;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipFile;

public class UnzipUtil
{
	/**
	 * 解压ZIP文件的每个条目到unzipPath下
	 * 
	 * @return 写出的文件名，按ZIP中的顺序
	 */
	public static List<String> readByApacheZipFile(String zipFilePath,
			String unzipPath) throws IOException
	{
		List<String> names = new ArrayList<String>();
		try (ZipFile zipFile = ZipFile.builder().setFile(zipFilePath).get())
		{
			Enumeration<ZipArchiveEntry> entries = zipFile.getEntries();
			while (entries.hasMoreElements())
			{
				ZipArchiveEntry entry = entries.nextElement();
				File file = new File(unzipPath, entry.getName());
				if (entry.isDirectory())
				{
					file.mkdirs();
					continue;
				}
				// Parents are made for every file too, since an entry such as sub/c.txt can arrive
				// with no directory entry before it.
				file.getParentFile().mkdirs();
				try (InputStream in = zipFile.getInputStream(entry))
				{
					// REPLACE_EXISTING overwrites a file left by an earlier extraction; without it
					// Files.copy throws when the target exists.
					Files.copy(in, file.toPath(),
							StandardCopyOption.REPLACE_EXISTING);
				}
				names.add(entry.getName());
			}
		}
		return names;
	}
}
