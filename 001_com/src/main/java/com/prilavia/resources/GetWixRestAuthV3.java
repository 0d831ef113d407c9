/*
 * Declares an empty public class with no fields or methods.
 */
package com.prilavia.resources;

public class GetWixRestAuthV3 {
}
