/*
 * Holds one constant, _all, whose value is always zero.
 */
package com.tornevio;

public class BR {
	public static final int _all = 0;
}
