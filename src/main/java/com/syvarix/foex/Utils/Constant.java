/*
 * Holds a shared constant of 5 * 60 * 1000 (300000) and a static mutable flag that starts as true.
 */
package com.syvarix.foex.Utils;

public class Constant {
    public static final int timeScreenSaver = 5 * 60 *  1000;
    public static boolean firststandalone = true;
}
