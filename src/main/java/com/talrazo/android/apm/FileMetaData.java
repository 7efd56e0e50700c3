/*
 * Keeps an error file in a private app directory. Records are appended up to a size limit, then
 * read back by splitting the file at a delimiter and taking the first record that parses as JSON.
 * file_dir is shared static state, and createDir or setFileDir must set it before the other
 * methods run, since they all build paths from it. The directory can also be measured recursively,
 * or wiped and recreated.
 */
package com.talrazo.android.apm;

import android.content.Context;
import android.util.Log;

import com.talrazo.android.apm.util.CommonUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class FileMetaData {

	private static String file_dir;

	/**
	 * To create directory within internal memory accessible by the app, to store
	 * files
	 */
	public static void createDir() {
		setFileDir(CommonUtils.getCurrentContext().getDir("site24x7sessions", Context.MODE_APPEND).getAbsolutePath());
	}

	public static void setFileDir(String dir) {
		file_dir = dir;
	}

	public static String getFileDir() {
		return file_dir;
	}
	
	private static float getFileSize(File file) {

		// Integer division truncates before the conversion to float, so 2047 bytes gives 1.0.
		return file.length() / 1024; // Returns File size in KBs

	}

	/**
	 * Deletes only the directory's direct children, then the directory itself, then recreates it.
	 * If the directory does not exist, nothing happens.
	 */
	public static void deleteDirectory() {

		File dir = new File(file_dir);
		if (dir.exists()) {
			File files[] = dir.listFiles();
			int l = files.length;
			for (int i = 0; i < l; i++) {
				files[i].delete();
			}
		} else {

			return;
		}
		dir.delete();
		createDir();
	}
	
	public static void writeToFile(String data) {

		File file = new File(file_dir, "site24x7errorfile");
		
		// Recreating the directory covers the case where it was removed; the append-mode stream
		// then creates the file.
		if(!file.exists()) {
			createDir();
			file = new File(file_dir, "site24x7errorfile");
		}
		try (FileOutputStream fos = new FileOutputStream(file, true)) {
			// Data is written only while the file is under 100 KB by that truncated measure, so a
			// single write can carry it past the limit.
			if (getFileSize(file) < 100) {
				fos.write(data.getBytes());
			}

		} catch (IOException e) {
			Log.e("FileMetaData", "Failed to write error file", e);

		}
	}

	public static float getSite24x7SessionsFolderSize() {
		return getFolderSize(new File(file_dir)) / 1024L;
	}

	public static long getFolderSize(File file) {
		long size = 0;
		if (file.isDirectory()) {
			for (File child : file.listFiles()) {
				size += getFolderSize(child);
			}
		} else {
			size = file.length();
		}
		return size;
	}

	/**
	 * Returns null when the file is missing or reading throws, the first record that parses as
	 * JSON when one does, and the empty string when none does.
	 */
	public static String getPayloadFromFile() {

		File file = new File(file_dir, "site24x7errorfile");

		if (file.exists()) {
			try (FileInputStream fis = new FileInputStream(file)) {
				String[] arrayOfData = getParsedDataFromFIS(fis);
				for(String eachData: arrayOfData) {
					if(isJSONValid(eachData)) return eachData;
				}

			} catch (Exception e) {
				return null;
			}
		} else {
			return null;
		}
		return "";

	}
	public static String[] getParsedDataFromFIS(FileInputStream fileInputStream) {
		try (InputStreamReader isr = new InputStreamReader(fileInputStream);
			 BufferedReader bufferedReader = new BufferedReader(isr))
		{
			StringBuilder theData = new StringBuilder();

			String line;
			while ((line = bufferedReader.readLine()) != null) {
				theData.append(line).append("\n");
			}
			// Lines are joined again with newlines and trimmed before the text is split into
			// records at the delimiter.
			return theData.toString().trim().split("#247#247#");

		} catch (Exception e) {
			return null;
		}
	}
	/**
	 * Accepts text that parses as either a JSON object or a JSON array.
	 */
	public static boolean isJSONValid(String jsonStr) {
		try {
			new JSONObject(jsonStr);
		} catch (JSONException ex) {
			// in case JSONArray is valid as well
			try {
				new JSONArray(jsonStr);
			} catch (JSONException ex1) {
				return false;
			}
		}
		return true;
	}


}
