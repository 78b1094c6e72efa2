/*
 * Static helpers for a canvas-based game: scaling bitmaps and drawing them by an anchor point,
 * drawing shapes, wrapping text, paging text, rectangle and circle hit tests, frame timing and
 * toasts. Every drawing helper takes the caller's Canvas and Paint, and none keeps a canvas of its
 * own. Some state is shared across calls through static fields: drawString updates sizeH,
 * calcElapsedTime keeps lastTime, and drawTextList reads and clamps page while recomputing
 * strPages. setClip and restoreSetClip must be called in pairs, because the first saves the canvas
 * state that the second pops.
 */
package com.brivevik.kingscupderby.Unt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.Toast;

import java.util.Vector;

public class Unt {
	/**
	 * Anchor flags, combined with bitwise OR and passed to drawBitmap; only pairs of one vertical
	 * and one horizontal flag match one of its cases.
	 */
	public final static int HCENTER = 1;
	public final static int VCENTER = 2;
	public final static int LEFT = 4;
	public final static int RIGHT = 8;
	public final static int TOP = 16;
	public final static int BOTTOM = 32;

	public static int w = 0, h = 0, gameSpeed = 60, gprsst = 0;
	public static int score = 0;
	public static String strname = "", stremail = "", Gamename = "";
	public static String[] strglobe;
	/**
	 * Set Picture Size * newWidth, newHeight
	 */
	public static Bitmap zoomImages(Bitmap bgimage, int newWidth, int newHeight) {
		// Record the original size of the picture width and high
		int bmpwidth = bgimage.getWidth();
		int bmpheight = bgimage.getHeight();
		// for the pictures to matrix
		Matrix matrix = new Matrix();
		// Set th picture zoom ratio
		float scalewidth = ((float) newWidth) / bmpwidth;
		float scaleheight = ((float) newHeight) / bmpheight;
		// Set the zoomed to the picture format
		matrix.postScale(scalewidth, scaleheight);
		// Get the new graphics image
		return Bitmap.createBitmap(bgimage, 0, 0, bmpwidth,
				bmpheight, matrix, true);
	}

	/**
	 * Draws each string of s as its own line, stepping down by the paint's text size, so line i
	 * sits at y + i * textSize. The alignment it sets stays on the paint after the call, and the
	 * text size is stored in sizeH.
	 */
	public static void drawString(Canvas g, Paint p, String[] s, float x,
			float y, Paint.Align a) {
		if (g == null) {
			g = new Canvas();
		} else {
			sizeH = p.getTextSize();
			p.setTextAlign(a);
			for (int i = 0; i < s.length; i++) {
				g.drawText(s[i], x, i * sizeH + y, p);
			}
		}
	}

	public static long calcFirstTime(){
		return System.currentTimeMillis();
	}
	public static long lastTime;
	/**
	 * Returns the milliseconds since the previous call and restarts the interval; lastTime starts
	 * at 0, so the first call returns the whole current time.
	 */
	public static long calcElapsedTime(){
		long eTime = System.currentTimeMillis() - lastTime;
		lastTime = System.currentTimeMillis();
		return eTime;
	}
	// Splits text into lines no wider than wdh; '|' forces a line break
	public static String[] format1(String param, Paint p, int wdh) {
		int len = param.length();
		int pos = -1;
		int lastSpacePos = -1;
		int widthes = 0;
		int lineStart = 0;
		int lineEnd = -1;
		Vector dst = new Vector();
		char c;
		String d;
		// Widths are summed one character at a time, and '|' adds no width but closes the line at
		// once. When the sum reaches wdh inside a word, the line ends after the last space and pos
		// rewinds so the next line starts at that word. Example with every character 10 wide and
		// wdh 40: "ab cd" reaches 40 at 'c', so the lines are "ab " and "cd".
		while (++pos < len) {
			c = param.charAt(pos);
			if (c == '|')
				lineEnd = pos + 1;
			else {
				d = "" + c;
				widthes += (int) p.measureText(d);
				if (c == ' ')
					lastSpacePos = pos;
			}
			// lineEnd == -1 keeps a '|' break from also counting as an overflow. The split falls
			// back to the current character when the next one is a space or '|', the text ends
			// there, or no space has been seen yet.
			if (lineEnd == -1 && widthes >= wdh) {
				if (pos < len - 1
						&& (param.charAt(pos + 1) != ' ' && param.charAt(pos + 1) != '|') && lastSpacePos > -1) {
					lineEnd = lastSpacePos + 1;
					pos = lineEnd - 1;
				} else
					lineEnd = pos + 1;
			}
			if (lineEnd > 0) {
				// A '|' is dropped from the line it closes, and empty lines, such as those from
				// "||", are skipped by the lineStart < subEnd test.
				int subEnd = lineEnd - (c == '|' ? 1 : 0);
				if (lineStart < subEnd)
					dst.addElement(param.substring(lineStart, subEnd));
				lineStart = lineEnd;
				lineEnd = -1;
				lastSpacePos = -1;
				widthes = 0;
			}
		}
		// Text after the last break becomes the final line; empty input gives an empty array.
		if (lineStart < len)
			dst.addElement(param.substring(lineStart, len));
		String[] a = new String[dst.size()];
		dst.copyInto(a);
		return a;
	}
	public static float sizeH;
	public static String strr;

	/**
	 * Wraps at '\n' and wherever the rounded-up character widths pass maxwidth; the newline itself
	 * is dropped from the output.
	 */
	public static String[] GetTextInfo(String mStrText, Paint paint, int maxwidth) {
		int istart = 0;
		float mFTextwidths[] = new float[1];
		int w = 0;
		Vector mString = new Vector();
		int count = mStrText.length();
			for (int i = 0; i < count; i++) {
				char ch = mStrText.charAt(i);
				mFTextwidths = new float[1];
				paint.getTextWidths(String.valueOf(ch), mFTextwidths);
				if (ch == '\n') {
					mString.addElement(mStrText.substring(istart, i));
					istart = i + 1;
					w = 0;
				} else {
					w += (int) (Math.ceil(mFTextwidths[0]));
					if (w > maxwidth) {
						mString.addElement(mStrText.substring(istart, i));
						// The overflowing character is not consumed: istart moves to it and i--
						// makes the loop measure it again as the first character of the next line.
						// Example with 10-wide characters and maxwidth 25: "abcd" gives "ab", then
						// "cd".
						istart = i--;
						w = 0;
					} else {
						// The last line is added only when the final character fits; text ending
						// in '\n' adds nothing after it.
						if (i == (count - 1)) {
							mString.addElement(mStrText.substring(istart, count));
						}
					}
				}
		}

		String[] a = new String[mString.size()];
		mString.copyInto(a);
		return a;
	}

	/**
	 * Saves the canvas before clipping, so each call needs a matching restoreSetClip to drop the
	 * clip.
	 */
	public static void setClip(Canvas c, float x, float y, int width, int height) {
		c.save();
		c.clipRect(x, y, width + x, height + y);
	}

	public static void restoreSetClip(Canvas c) {
		c.restore();
	}


	public static void SetColorRgb(Paint paint, int r, int g, int b) {
		paint.setColor(Color.rgb(r, g, b));
	}

	/**
	 * These fill and draw helpers set the style on the caller's Paint and leave it set, so later
	 * drawing with that Paint keeps FILL or STROKE.
	 */
	public static void fillRect(Canvas c, Paint paint, float x, float y,
			int width, int height) {
		paint.setStyle(Paint.Style.FILL);
		c.drawRect(x, y, x + width, y + height, paint);
}

	public static void fillRoundRect(Canvas c, Paint paint, float x, float y,
			int width, int height, int rx, int ry) {
		paint.setStyle(Paint.Style.FILL);
		RectF rect = new RectF(x, y, width + x, height + y);
		c.drawRoundRect(rect, rx, ry, paint);
	}

	public static void fillOval(Canvas c, Paint paint, float x, float y,
			int width, int height) {
		paint.setStyle(Paint.Style.FILL);
		RectF rect = new RectF(x, y, width + x, height + y);
		c.drawOval(rect, paint);
	}
	public static void drawRect(Canvas c, Paint paint, float x, float y,
			int width, int height) {
		paint.setStyle(Paint.Style.STROKE);
		c.drawRect(x, y, x + width, y + height, paint);
	}

	public static void drawRoundRect(Canvas c, Paint paint, float x, float y,
			int width, int height, int rx, int ry) {
		paint.setStyle(Paint.Style.STROKE);
		RectF rect = new RectF(x, y, width + x, height + y);
		c.drawRoundRect(rect, rx, ry, paint);
	}

	public static void drawOval(Canvas c, Paint paint, float x, float y,
			int width, int height) {
		paint.setStyle(Paint.Style.STROKE);
		RectF rect = new RectF(x, y, width + x, height + y);
		c.drawOval(rect, paint);
	}

	/**
	 * x and y hold the vertices in order; the path starts at the first point, and close joins the
	 * last point back to it.
	 */
	public static void fillPaths(Canvas c, Paint paint, float x[], float y[]) {
		int i = 0;
		Path path1 = new Path();
		path1.moveTo(x[i], y[i]);
		for(;i<x.length;i++){
		  path1.lineTo(x[i],y[i]);
		}
	    path1.close();
	    paint.setStyle(Paint.Style.FILL);
	    c.drawPath(path1, paint);
	}
	/*******************************************************************************************
	 * canvas 画布 paint 画笔 bm 图片对象 x,y 参照坐标 align对齐方式 left top => x, y
	 */
	public static void drawBitmap(Canvas canvas, Paint paint, Bitmap bm,
			float x, float y, int align) {
		// (x, y) is the point the align flags name, e.g. VCENTER|HCENTER with a 100x50 bitmap at
		// (200, 200) puts its top-left at (150, 175). Any other value, such as a single flag,
		// draws nothing.
		switch (align) {
		case VCENTER | HCENTER:
			canvas.drawBitmap(bm, x - (bm.getWidth() / 2), y
					- (bm.getHeight() / 2), paint);
			break;
		case VCENTER | LEFT:
			canvas
					.drawBitmap(bm, x, y - (bm.getHeight() / 2), paint);
			break;
		case VCENTER | RIGHT:
			canvas.drawBitmap(bm, x - (bm.getWidth()), y
					- (bm.getHeight() / 2), paint);
			break;
		case HCENTER | TOP:
			canvas
					.drawBitmap(bm, x - (bm.getWidth() / 2), y, paint);
			break;
		case LEFT | TOP:
			canvas.drawBitmap(bm, x, y, paint);
			break;
		case RIGHT | TOP:
			canvas.drawBitmap(bm, x - (bm.getWidth()), y, paint);
			break;
		case HCENTER | BOTTOM:
			canvas.drawBitmap(bm, x - (bm.getWidth() / 2), y
					- (bm.getHeight()), paint);
			break;
		case LEFT | BOTTOM:
			canvas
					.drawBitmap(bm, x, y - (bm.getHeight()), paint);
			break;
		case RIGHT | BOTTOM:
			canvas.drawBitmap(bm, x - (bm.getWidth()), y
					- (bm.getHeight()), paint);
			break;
		default:
			break;
		}
	}

	/**
	 * Bounding-box overlap test using the two bitmaps' sizes. The comparisons use >=, so boxes
	 * that only touch count as overlapping, e.g. x1 0 with width 10 and x2 10.
	 */
	public static boolean CheckRound(Bitmap img1, float x1, float y1,
			Bitmap img2, float x2, float y2) {
		boolean chk = false;
		int w1 = img1.getWidth();
		int h1 = img1.getHeight();
		int w2 = img2.getWidth();
		int h2 = img2.getHeight();
		if (((w1 + x1) >= x2) && (x1 <= (w2 + x2))) {
			if (((h2 + y2) >= y1) && ((h1 + y1) >= y2)) {
				chk = true;
			}
		}
		return chk;
	}

	// -------------------------------------矩形重叠判断
	public static boolean CheckRound(float x1, float y1, int w1, int h1,
			float x2, float y2, int w2, int h2) {

		boolean chk = false;

		if (((w1 + x1) >= x2) && (x1 <= (w2 + x2))) {
			if (((h2 + y2) >= y1) && ((h1 + y1) >= y2)) {
				chk = true;
			}
		}
		return chk;
	}
//------------------按钮点击检查
	public static boolean CheckTouch(float pointX,float pointY,float getX,float getY,int getW,int getH){
		// Strict comparisons leave a point on the button's edge outside it.
		return (pointX > getX && pointX < getW + getX && pointY > getY && pointY < getH + getY);
	}
//------------------圆形点击检查
	public static boolean CheckCircle(float pointX,float pointY,float getX,float getY,int getR){
		// The squared distance, truncated to int, is compared with the squared radius, so a point
		// exactly on the circle is outside: radius 5 and offset (3, 4) gives 25 < 25, false.
		int r1 = (int) ( (pointX-getX) *  (pointX-getX) + (pointY-getY) * (pointY-getY) );
		int r2 = getR * getR;
		return r1<r2;
	}

	/**
	 * page persists across drawTextList calls; code in this package moves it to turn pages, and
	 * drawTextList clamps it.
	 */
	static int strPages, page;

	public static int drawTextList(Canvas g, Paint paint, String[] s, float x,
			float y, int l) {
		int typ = 0;
		// strPages is s.length / l rounded up, e.g. 7 lines at 3 per page gives 3 pages.
		if (s.length % l == 0)
			strPages = s.length / l;
		else
			strPages = s.length / l + 1;
		if (page < 1)
			page = 1;
		if (page > strPages)
			page = strPages;
		// Draws the current page's lines one text size apart from y. On a short last page,
		// reaching the final element jumps i to page * l to stop, so page 3 of the 7-line example
		// draws only index 6.
		for (int i = page * l - l; i < page * l; i++) {
			g.drawText(s[i], x, y + ((i - page * l + l) * paint.getTextSize()),
					paint);
			if (i == s.length - 1)
				i = page * l;
		}
		
		// Returns 3 on the last page, 1 on the first, 2 in between, and 0 when everything fits on
		// one page.
		if (page == strPages && strPages > 1)
			typ = 3;
		else if (page == 1 && strPages > 1)
			typ = 1;
		else if (strPages > 1)
			typ = 2;
		return typ;
	}

	public static void DisplayToast(Context mContext, String mText , int mDuration){
		Toast.makeText(mContext, mText, mDuration).show();
	}

}
