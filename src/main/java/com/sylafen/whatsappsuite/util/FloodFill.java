package com.sylafen.whatsappsuite.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import java.util.LinkedList;
import java.util.Queue;

/**
 * The Class FloodFill
 * 
 */
public class FloodFill {
	
	/** The bitmap. */
	protected Bitmap  bitmap  = null;
	
	/** The tolerance. */
	protected int[]  tolerance = new int[4];
	
	/** The width. */
	protected int    width = 0;
	
	/** The height. */
	protected int    height = 0;
	
	/** The pixels. */
	protected int[]  pixels = null;
	
	/** The fill color. */
	protected int    fillColor = 0;
	
	/** The target color. */
	protected int[]  targetColor = new int[4];
	
	/** The visited. */
	protected boolean[] visited;
	
	/** The queue. */
	protected Queue  queue;
	
	/**
	 * Instantiates a new flood fill.
	 *
	 * @param image the image
	 * @param origColor the orig color
	 * @param newColor the new color
	 */
	public FloodFill(Bitmap image, int origColor, int newColor){
		// Pixels are copied out of the bitmap once. fill writes them back, which requires a
		// mutable bitmap.
		setBitmap(image);
		setFillColor(newColor);
		this.setTargetColor(origColor);
	}
	
	/**
	 * Reset.
	 */
	protected void reset(){
		// Fresh visited flags and queue on each fill. The pixel buffer keeps the results of
		// earlier fills.
		visited = new boolean[pixels.length];
		queue   = new LinkedList();
	}
	
	/**
	 * Sets the target color.
	 *
	 * @param color the new target color
	 */
	public void setTargetColor(int color) {
		targetColor[0] = Color.red(color);
		targetColor[1] = Color.green(color);
		targetColor[2] = Color.blue(color);
		targetColor[3] = Color.alpha(color);
	}
	
	/**
	 * Fill.
	 *
	 * @param x the x
	 * @param y the y
	 */
	public void fill(int x, int y){
		// Scanline fill: fillSpan paints a horizontal run and queues it, then each queued run
		// checks the rows above and below for unvisited matching pixels. x and y must lie inside
		// the bitmap.
		this.reset();
		FillSegment ls1;
		if (targetColor[0] == 0)
		{
			int color = pixels[y * width + x];
			targetColor[0] =  (color >> 16) & 0xFF;
			targetColor[1] =  (color >> 8) & 0xFF;
			targetColor[2] =  (color) & 0xFF;
			targetColor[3] =  (color >> 24) & 0xFF;
		}
		Log.d("FILL", "Color r: " + targetColor[0] + ", Color g: " + targetColor[1] + ", Color b: " + targetColor[2] + ", Color a: " + targetColor[3]);
		fillSpan(x, y);
		while(queue.size() > 0){
			ls1 = (FillSegment)queue.remove();
			int upY, downY;
			int upIdx, downIdx;
			int i;
			downY = (ls1.y + 1);
			upY   = (ls1.y - 1);
			downIdx = width * downY + ls1.startX;
			upIdx   = width * upY + ls1.startX;
			for(i = ls1.startX; i <= ls1.endX; i++){
				// Each row is checked before indexing, because upIdx and downIdx fall outside the
				// array on the first and last rows.
				if(ls1.y > 0){
					if(!visited[upIdx] && matchesTarget(upIdx)){
						fillSpan(i, upY);
					}
				}
				if(ls1.y < (height - 1)){
					if(!visited[downIdx] && matchesTarget(downIdx)){
						fillSpan(i, downY);
					}
				}
				downIdx++;
				upIdx++;
			}
		}
		// Writes the whole buffer back to the bitmap in one call.
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
	}
	
	/**
	 * Sets the bitmap.
	 *
	 * @param bitmap the new bitmap
	 */
	public void setBitmap(Bitmap bitmap){
		this.width  = bitmap.getWidth();
		this.height = bitmap.getHeight();
		this.bitmap = bitmap;
		this.pixels = new int[width * height];
		this.bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
	}
	
	/**
	 * Sets the fill color.
	 *
	 * @param color the new fill color
	 */
	public void setFillColor(int color){
		this.fillColor = color;
	}
	
	/**
	 * Fill span.
	 *
	 * @param x the x
	 * @param y the y
	 */
	protected void fillSpan(int x, int y){
		// Paints from x leftward and rightward while pixels match the target, then queues that run
		// on row y. The start pixel itself is painted without being tested.
		int left, right;
		int idx;
		FillSegment ls;
		
		left = x;
		idx  = width * y + left;
		
		do{
			pixels[idx] = fillColor;
			visited[idx] = true;
			left--;
			idx--;
			
		}while((left >= 0) && !visited[idx] && matchesTarget(idx));
		
		// One pixel past the run's end is also painted if it already lies within tolerance of the
		// fill color. It does not extend the run.
		if((left >= 0) && matchesFill(idx)){
			pixels[idx] = fillColor;
			visited[idx] = true;
		}
		
		left++;
		
		right = x;
		
		idx = width * y + right;
		
		do{
			pixels[idx] = fillColor;
			visited[idx] = true;
			right++;
			idx++;
		}while((right < width) && !visited[idx] && matchesTarget(idx));
		
		if((right < width) && matchesFill(idx)){
			pixels[idx] = fillColor;
			visited[idx] = true;
		}
		
		// right was advanced past the last painted pixel, so the inclusive end is right - 1.
		ls = new FillSegment(this, left, right - 1, y);
		queue.offer(ls);
		
	}
	
	/**
	 * Sets the tolerance.
	 *
	 * @param value the new tolerance
	 */
	public void setTolerance(int value){
		// Alpha gets five times the channel tolerance; for example, 10 allows ±10 per RGB channel
		// and ±50 on alpha. Until this is called, matches must be exact.
		tolerance = new int[] {value, value, value, value * 5};
	}
	
	/**
	 * Matches target.
	 *
	 * @param idx the idx
	 * @return true, if successful
	 */
	protected boolean matchesTarget(int idx){
		// Unsigned shifts plus masks give each channel as 0–255.
		int r = (pixels[idx] >>> 16) & 0xFF;
		int g = (pixels[idx] >>> 8) & 0xFF;
		int b = pixels[idx] & 0xFF;
		int a = (pixels[idx] >>> 24) & 0xFF;
		// The 'tollerance' levels
		return (
				r >= targetColor[0] - tolerance[0] && r <= targetColor[0] + tolerance[0] &&
				g >= targetColor[1] - tolerance[1] && g <= targetColor[1] + tolerance[1] &&
				b >= targetColor[2] - tolerance[2] && b <= targetColor[2] + tolerance[2] &&
				a >= targetColor[3] - tolerance[3] && a <= targetColor[3] + tolerance[3]
		);
	}
	
	/**
	 * Matches the fill color.
	 *
	 * @param idx the idx
	 * @return true, if successful
	 */
	protected boolean matchesFill(int idx){
		int r = (pixels[idx] >>> 16) & 0xFF;
		int g = (pixels[idx] >>> 8) & 0xFF;
		int b = pixels[idx] & 0xFF;
		int a = (pixels[idx] >>> 24) & 0xFF;
		// The 'tollerance' levels
		return (
				r >= Color.red(fillColor) - tolerance[0] && r <= Color.red(fillColor) + tolerance[0] &&
				g >= Color.green(fillColor) - tolerance[1] && g <= Color.green(fillColor) + tolerance[1] &&
				b >= Color.blue(fillColor) - tolerance [2] && b <= Color.blue(fillColor) + tolerance[2] &&
				a >= Color.alpha(fillColor) - tolerance[3] && a <= Color.alpha(fillColor) + tolerance[3]
		);
	}
}
