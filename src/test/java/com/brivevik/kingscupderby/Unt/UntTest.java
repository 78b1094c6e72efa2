/*
 * Exercises the static drawing helpers in Unt on Robolectric's native graphics. Shapes and scaled
 * images are checked by real pixels; anchored bitmaps and paged text go to Record, which logs each
 * text or each bitmap's top-left corner instead of drawing. The wrapping tests use a monospace
 * paint so every width is a whole number of character cells, which makes break points exact.
 */
package com.brivevik.kingscupderby.Unt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 26: anchored drawing, shapes, hit tests, text wrapping and paging. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UntTest {

	/** A canvas that keeps what is drawn on it. */
	static final class Record extends Canvas {
		/**
		 * Texts, and bitmap positions as "left,top", in call order.
		 */
		final List<String> drawn = new ArrayList<>();

		Record() {
			super(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
		}

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			drawn.add(text);
		}

		@Override
		public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
			drawn.add((int) left + "," + (int) top);
		}
	}

	/**
	 * Monospace at size 20, so each character has the same width.
	 */
	static Paint mono() {
		Paint paint = new Paint();
		paint.setTypeface(Typeface.MONOSPACE);
		paint.setTextSize(20);
		return paint;
	}

	@Test
	public void shapesFillOrOutlineTheirArea() {
		Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		Unt.SetColorRgb(paint, 255, 0, 0);
		Unt.fillRect(canvas, paint, 0, 0, 20, 20);
		assertEquals(Color.RED, bitmap.getPixel(10, 10));
		Unt.SetColorRgb(paint, 0, 0, 255);
		// An outline from 20,20 of 19 by 19: its left edge at x 20 is blue, while the inside at
		// 30,30 stays unpainted.
		Unt.drawRect(canvas, paint, 20, 20, 19, 19);
		assertEquals(255, Color.blue(bitmap.getPixel(20, 30)));
		assertEquals(0, bitmap.getPixel(30, 30));
	}

	@Test
	public void drawBitmapPlacesTheImageByEachAnchorPair() {
		Record canvas = new Record();
		Bitmap image = Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888);
		// A 10 by 20 image at 100,100: HCENTER moves it left by 5, RIGHT by 10, VCENTER up by 10
		// and BOTTOM by 20. LEFT|RIGHT draws nothing, so ten calls give nine positions.
		int[] anchors = { Unt.VCENTER | Unt.HCENTER, Unt.VCENTER | Unt.LEFT, Unt.VCENTER | Unt.RIGHT,
				Unt.HCENTER | Unt.TOP, Unt.LEFT | Unt.TOP, Unt.RIGHT | Unt.TOP, Unt.HCENTER | Unt.BOTTOM,
				Unt.LEFT | Unt.BOTTOM, Unt.RIGHT | Unt.BOTTOM, Unt.LEFT | Unt.RIGHT };
		for (int anchor : anchors)
			Unt.drawBitmap(canvas, null, image, 100, 100, anchor);
		assertEquals(Arrays.asList("95,90", "100,90", "90,90", "95,100", "100,100", "90,100", "95,80", "100,80",
				"90,80"), canvas.drawn);
	}

	@Test
	public void zoomImagesScalesTheWholeImage() {
		Bitmap image = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		new Canvas(image).drawColor(Color.BLUE);
		image.setPixel(0, 0, Color.RED);
		Bitmap large = Unt.zoomImages(image, 40, 40);
		assertEquals(40, large.getWidth());
		Bitmap small = Unt.zoomImages(image, 10, 10);
		assertEquals(10, small.getHeight());
		// The red top-left pixel does not reach the far corner when the image is shrunk.
		assertEquals(Color.BLUE, small.getPixel(9, 9));
	}

	@Test
	public void checkTouchCountsNoPointOnTheBorder() {
		// The box runs from 10 to 30 on each axis; points strictly inside count, and 10 or 30 on
		// either axis does not.
		assertTrue(Unt.CheckTouch(11, 11, 10, 10, 20, 20));
		assertTrue(Unt.CheckTouch(29.5f, 29.5f, 10, 10, 20, 20));
		assertFalse(Unt.CheckTouch(10, 15, 10, 10, 20, 20));
		assertFalse(Unt.CheckTouch(15, 30, 10, 10, 20, 20));
	}

	@Test
	public void format1BreaksAfterASpaceAtABarOrInsideALongWord() {
		Paint paint = mono();
		// Width of one character, truncated; the widths below are given in these cells.
		int cell = (int) paint.measureText("a");
		// Five cells: the break falls after the space, which stays on the first line.
		assertArrayEquals(new String[] { "aaa ", "bbb" }, Unt.format1("aaa bbb", paint, cell * 5));
		// A bar breaks the line and is dropped; two bars in a row make no empty line.
		assertArrayEquals(new String[] { "ab", "cd" }, Unt.format1("ab|cd", paint, cell * 50));
		assertArrayEquals(new String[] { "a", "b" }, Unt.format1("a||b", paint, cell * 50));
		// A word longer than the width is cut every three cells.
		assertArrayEquals(new String[] { "abc", "def", "gh" }, Unt.format1("abcdefgh", paint, cell * 3));
	}

	@Test
	public void getTextInfoBreaksAtANewlineAndBeforeAnOverflowingCharacter() {
		Paint paint = mono();
		// Rounded up so two cells hold two whole characters.
		int cell = (int) Math.ceil(paint.measureText("a"));
		// A newline breaks the line and a trailing one adds no empty line; with two cells, c
		// overflows and starts the next line.
		assertArrayEquals(new String[] { "ab", "cd" }, Unt.GetTextInfo("ab\ncd", paint, cell * 50));
		assertArrayEquals(new String[] { "ab" }, Unt.GetTextInfo("ab\n", paint, cell * 50));
		assertArrayEquals(new String[] { "ab", "cd" }, Unt.GetTextInfo("abcd", paint, cell * 2));
	}

	/**
	 * The timeout fails the test if paging never ends.
	 */
	@Test(timeout = 20000)
	public void drawTextListClampsThePageAndTellsWhereItIs() {
		String[] seven = { "1", "2", "3", "4", "5", "6", "7" };
		Record canvas = new Record();
		// page is static, counts from 1 and is clamped in place; the return is 0 when all lines
		// fit on one page, 1 on the first page, 2 in between and 3 on the last.
		Unt.page = 0;
		assertEquals(1, Unt.drawTextList(canvas, new Paint(), seven, 0, 0, 3));
		assertEquals(Arrays.asList("1", "2", "3"), canvas.drawn);
		Unt.page = 2;
		assertEquals(2, Unt.drawTextList(canvas, new Paint(), seven, 0, 0, 3));
		canvas.drawn.clear();
		// Seven lines at three a page make three pages, so 9 is clamped to 3, which shows only 7.
		Unt.page = 9;
		assertEquals(3, Unt.drawTextList(canvas, new Paint(), seven, 0, 0, 3));
		assertEquals(3, Unt.page);
		assertEquals(Arrays.asList("7"), canvas.drawn);
		assertEquals(0, Unt.drawTextList(canvas, new Paint(), new String[] { "a", "b" }, 0, 0, 3));

		// a list of over a hundred lines ends on its last line
		String[] lines = new String[105];
		for (int i = 0; i < lines.length; i++)
			lines[i] = String.valueOf(i);
		canvas.drawn.clear();
		// 105 lines at ten a page make eleven pages; the last holds 100 to 104.
		Unt.page = 11;
		assertEquals(3, Unt.drawTextList(canvas, new Paint(), lines, 0, 0, 10));
		assertEquals(Arrays.asList("100", "101", "102", "103", "104"), canvas.drawn);
	}
}
