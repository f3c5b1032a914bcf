/*
 * Helpers for skin storage. It builds folder paths on the first storage root that SDCardUtils
 * reports, and extracts zips only after checking that every entry stays inside the target folder.
 * It also copies streams, sizes and deletes folders recursively, and checks an unpacked skin
 * against a properties manifest that maps file names to byte sizes.
 */
package com.belnomex.bevaskin.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

public class FileUtils {


	private final static int BUFFER_SIZE = 2048;





	public static String getSkinZipPath(Context context) {

		// get(0) takes the first root from getPaths and throws if that list is empty. The folder
		// is created if missing.
		File file = new File(SDCardUtils.getPaths(context).get(0) +"/beva/skin/zip");

		if (!file.exists()) {
			file.mkdirs();
		}

		return file.getAbsolutePath();
	}

	public static String getSkinFilePath(Context context) {
		File file = new File(SDCardUtils.getPaths(context).get(0)+"/beva/skin/source");

		if (!file.exists()) {
			file.mkdirs();
		}
		return file.getAbsolutePath();
	}


	/**
	 * 解压文件
	 * 
	 * @param zipFile
	 * @param descDir
	 * @throws IOException
	 */
	public static File unZipFile(File zipFile, String descDir)
			throws IOException {
		File file = null;
		try {
			ZipFile zFile = new ZipFile(
					zipFile);
			// All entries are checked before anything is extracted. One name whose canonical path
			// falls outside the folder, such as ../x, makes the whole call return null with
			// nothing written.
			File destDir = new File(descDir).getCanonicalFile();
			List<?> headers = zFile.getFileHeaders();
			if (headers != null) {
				for (Object header : headers) {
					String name = ((FileHeader) header).getFileName();
					if (name == null || !isInsideDir(destDir, new File(destDir, name))) {
						return null;
					}
				}
			}
			zFile.extractAll(descDir);
			file = zFile.getFile();
		} catch (ZipException e) {
			e.printStackTrace();
		}

		return file;
	}

	private static boolean isInsideDir(File dir, File target) throws IOException {
		String dirPath = dir.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		// The trailing separator stops a sibling such as /a/skinX from counting as inside /a/skin.
		return targetPath.equals(dirPath)
				|| targetPath.startsWith(dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator);
	}

	/**
	 * 写文件
	 * 
	 * @param in
	 * @param out
	 * @throws IOException
	 */
	public static void writeFile(InputStream in, OutputStream out)
			throws IOException {
		int count = -1;
		byte[] buffer = new byte[BUFFER_SIZE];
		while ((count = in.read(buffer, 0, BUFFER_SIZE)) != -1) {
			out.write(buffer, 0, count);
			// Flushing after each chunk of up to 2048 bytes pushes data to the output as it
			// arrives.
			out.flush();
		}
	}


	/**
	 * 计算文件或者文件夹的总大小 文件夹通过递归查询里面的文件
	 */
	public static long getDirSize(File file) {

		long size = 0;

		// 判断文件是否存在
		if (file != null && file.exists()) {
			// 如果是文件则直接返回其大小
			if (file.isFile()) {
				long fileS = file.length();
				size = fileS;
			} else if (file != null && file.isDirectory() && file.exists()) {

				try {
					File[] fileList = file.listFiles();
					// listFiles can return null. The catch turns that case, and any other failure
					// during the walk, into a size of 0.
					for (int i = 0; i < fileList.length; i++) {

						// 如果下面还有文件
						if (fileList[i].isDirectory()) {

							size = size + getDirSize(fileList[i]);
						} else {
							size = size + fileList[i].length();

						}
					}
				} catch (Exception e) {

					e.printStackTrace();
					size = 0;
				}
			}
		}
		return size;
	}

	/**
	 * 删除文件或者文件夹
	 * 
	 * @param file
	 */
	public static void deleteFile(File file) {

		if (file != null && file.exists()) {
			if (file.isDirectory()) {
				File[] files = file.listFiles();
				if (files.length > 0) {
					for (File f : files) {
						deleteFile(f);
					}
				}
			}
			file.delete();
		}
	}


	/**
	 * Returns true only when skinfile.properties is among the folder's direct children and every
	 * key in it names a direct child whose byte length, as a decimal string, equals the value. For
	 * example, ic_home_bg.png=1024 requires that file to be exactly 1024 bytes. Without the
	 * manifest the result is false, and a manifest with no keys gives true.
	 */
	public static boolean checkSkinComplete(File file){
		if (file==null||!file.isDirectory()||!file.exists())
			return false;
		File[] files = file.listFiles();
		if (files.length == 0)
			return false;
		boolean flag = false;
		Properties props = null;
		FileInputStream fis =null;
		for (File skinFile:files){
			if(skinFile.getName().equals("skinfile.properties")){
				props = new Properties();
				try{
					fis = new FileInputStream(skinFile.getAbsolutePath());
					props.load(fis);
				}catch (IOException e){
					e.printStackTrace();
					return false;
				}finally {
					if(fis!=null)
						IOUtils.close(fis);
				}

			}
		}
		if (props!=null){
			flag = true;
			Enumeration en = props.propertyNames();
			while (en.hasMoreElements()){
				String key = (String) en.nextElement();
				String result = props.getProperty(key);
				flag = checkFileComplete(key,result,files);
				if (!flag){
					break;
				}
			}
		}
		if (fis!=null)
			IOUtils.close(fis);

		return flag;
	}

	/**
	 * The comparison is textual, so a value written as 01024 never matches a 1024-byte file.
	 */
	private static boolean checkFileComplete(String key,String sizeStr,File[] files){

		boolean flag = false;
		for (File file:files){
			if (file.getName().equals(key)){
				if (String.valueOf(file.length()).equals(sizeStr)){
					flag = true;
					break;
				}
			}
		}
		return flag;
	}

	public static String getLocalFilePath(Context context) {
		return context.getFilesDir().getAbsolutePath();
	}
}
