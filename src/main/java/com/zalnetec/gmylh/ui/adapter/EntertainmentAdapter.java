/*
 * Declares an empty adapter class with no fields or methods.
 */
package com.zalnetec.gmylh.ui.adapter;

public class EntertainmentAdapter {
}
