/*
 * Holds request parameters as two insertion-ordered maps, plain strings and file entries, where
 * each key maps to a list so one key can carry several values in the order they were added.
 */
package com.telvebex.core.net;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;

/**
 * 请求参数：普通表单字段和文件字段
 */
public class HttpParams {

	public LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
	public LinkedHashMap<String, List<FileEntity>> fileParamsMap = new LinkedHashMap<>();

	/**
	 * Creates the list on first use of a key and then appends, so put("id","1") followed by
	 * put("id","2") leaves id mapped to [1, 2].
	 */
	public void put(String key, String value) {
		List<String> values = urlParamsMap.get(key);
		if (values == null) {
			values = new ArrayList<>();
			urlParamsMap.put(key, values);
		}
		values.add(value);
	}

	public static class FileEntity {
		public File file;
		public String fileName;
		public MediaType contentType;

		public FileEntity(File file, String fileName, MediaType contentType) {
			this.file = file;
			this.fileName = fileName;
			this.contentType = contentType;
		}
	}
}
