/*
 * An empty class with no fields, no methods and no supertype other than Object.
 */
package com.getui.gtc.entity;

public class Ie {
}
