/*
 * Declares an empty public class with no fields or methods.
 */
package com.brivevan.client;

public class ArmorTextureHandler {
}
