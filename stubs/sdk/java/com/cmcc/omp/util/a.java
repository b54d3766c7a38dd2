/*
 * Stand-in for the China Mobile OMP library's settings parser handler (com.cmcc.omp.util.a): not the
 * vendor's code; written from the app's ConfParser.java (new a((byte) 0), SAX parse, a()).
 * It keeps the text of every element that has text, in document order.
 */
package com.cmcc.omp.util;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置文件 SAX 解析。
 */
public class a extends DefaultHandler {

    private final List<String> values = new ArrayList<String>();
    private final StringBuilder text = new StringBuilder();

    public a(byte b) {
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        text.setLength(0);
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String value = text.toString().trim();
        if (value.length() > 0) {
            values.add(value);
        }
        text.setLength(0);
    }

    /**
     * 读到的各元素文本。
     */
    public List<String> a() {
        return values;
    }
}
