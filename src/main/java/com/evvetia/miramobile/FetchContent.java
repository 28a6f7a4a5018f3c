/*
 * Declares an empty class with no fields or methods.
 */
package com.evvetia.miramobile;

public class FetchContent {

}
