/*
 * Declares an empty camera-package class with no state or behaviour.
 */
package com.melteto.base.camera;

public class AutoFocusCallback{

}
