/*
 * Declares an empty adapter class with no fields or methods.
 */
package com.hc.drughealthy.adapter;

public class MyHandleOrderAdapter {
}
