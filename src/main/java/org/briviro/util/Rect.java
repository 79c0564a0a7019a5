/*
 * A plain mutable box of four public int edges, with no check on their order.
 */
package org.briviro.util;

/**
 * A clip rectangle in virtual screen coordinates.
 */
public class Rect {

	public int left, top, right, bottom;
}
