package com.sylafen.whatsappsuite.util;

/**
 * The Class FillSegment.
 */
public class FillSegment {
	
	/** The start x. */
	public int startX;
	
	/** The end x. */
	public int endX;
	
	/** The y. */
	public int y;
	
	/** The owner. */
	final FloodFill owner;
	
	/**
	 * One horizontal run of filled pixels on row y, from startX to endX inclusive.
	 */
	public FillSegment(FloodFill owner, int startX, int endX, int y){
		this.owner = owner;
		this.startX = startX;
		this.endX   = endX;
		this.y      = y;
	}
}
