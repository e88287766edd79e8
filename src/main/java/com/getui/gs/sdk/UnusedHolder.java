/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.getui.gs.sdk;

class UnusedHolder {
}
