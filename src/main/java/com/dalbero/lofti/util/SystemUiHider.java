package com.dalbero.lofti.util;

/**
 * Type of First's mSystemUiHider field; First calls none of its members.
 */
public class SystemUiHider {
}
