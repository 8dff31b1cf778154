/*
 * Declares an empty class in the model package, with no fields or methods.
 */
package com.syvarix.foex.Model;

public class RestaurentNameGetSet {
}
