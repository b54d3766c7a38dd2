/*
 * Reads the bundled OmpClientSettings.xml asset either as one UTF-8 string or through a SAX parse
 * into a list. If reading fails, the string form returns "" and the list form returns null.
 */
package com.cmcc.omp.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class ConfParser {
	/**
	 * 从配置文件获取配置内容。
	 */
	public static String getConfFile(Context context) {
		String result = "";

		try {
			InputStream is = context.getAssets().open("OmpClientSettings.xml");

			// The buffer is sized from available() and filled by a single read, so the string
			// holds only what that one read returned.
			byte[] buffer = new byte[is.available()];

			is.read(buffer);

			is.close();

			result = new String(buffer, "UTF-8");
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return result;

	}

	/**
	 * 从配置文件获取配置内容。
	 */
	public static List getConfFileRe(Context context) {
		List values = null;
		InputStream is;

		try {
			is = context.getAssets().open("OmpClientSettings.xml");

			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();

			a handler = new a((byte) 0);
			sp.parse(is, handler);

			is.close();

			values = handler.a();
		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return values;
	}
}
