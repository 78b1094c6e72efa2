/*
 * Shows the loading image with a progress bar under it that grows each frame, and tells a listener
 * when the bar is full. onDraw drives its own loop: it draws the bar, advances cont, sleeps 30 ms
 * and posts another invalidate. The listener from setLoadingListener is kept until the bar fills;
 * a private no-op listener stands in whenever none is set and after it has fired.
 */
package com.brivevik.kingscupderby.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.brivevik.kingscupderby.R;
import com.brivevik.kingscupderby.Unt.MDrawLoadingListener;
import com.brivevik.kingscupderby.Unt.Unt;

public class LoadingView extends ImageView{
	Paint paint;
	Bitmap img_loading;
	MDrawLoadingListener loadingListener;
	/**
	 * cont is the filled bar width in pixels, starting at 0.
	 */
	int cont = 0, contLength, contH;
	Context context;
	public LoadingView(Context context) {
		super(context);
		init(context);
		this.context = context;
	}
	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		this.context = context;
	}
	public void init(Context context){
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeCap(Paint.Cap.ROUND);
		img_loading = BitmapFactory.decodeResource(context.getResources(), R.drawable.loading);
		this.setImageBitmap(img_loading);
		loadingListener = new MOnDrawListener();
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(canvas != null && paint != null ){
			if(img_loading != null){
				// The fill is red only when the bitmap decoded; otherwise the bar keeps the
				// paint's previous color.
				Unt.SetColorRgb(paint, 255, 0, 0);
			}
			
			// The bar starts a quarter of the width in, at 7/8 of the height, and is 1/16 tall; an
			// 800x480 view puts it at x 200, y 420, 30 high, with an outline 402 wide.
			Unt.fillRect(canvas, paint, getWidth()/2 - getWidth()/4, getHeight() * 7/8, cont, getHeight()/16);
			Unt.SetColorRgb(paint, 0 , 0 , 0);
			Unt.drawRect(canvas, paint, getWidth()/2 - getWidth()/4, getHeight() * 7/8, getWidth()/2 + 2, getHeight()/16 + 1);
			// The step is width / 200, so filling half the width takes about 100 frames. With the
			// 30 ms sleep that is at least 3 s. Once full, the listener is called once and then
			// replaced by the no-op.
			if(cont < getWidth()/2){
				cont += getWidth()/200;
			} else {
				loadingListener.onLoadingFinished(true);
				loadingListener = new MOnDrawListener();
			}
		}
		// The sleep runs inside onDraw, so it sets the interval between frames of this loop.
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Redrawing goes on after the bar is full, so the full branch runs every frame from then
		// on with the no-op listener.
		postInvalidate();
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consumes every touch while the view is shown.
		return true;
	}
	/**
	 * null is replaced by the no-op so onDraw can call the listener without a check.
	 */
	public void setLoadingListener(MDrawLoadingListener loadingListener){
		this.loadingListener = loadingListener;
		if(this.loadingListener == null){
			this.loadingListener = new MOnDrawListener();
		}
	}
	private class MOnDrawListener implements MDrawLoadingListener{
		public void onLoadingFinished(boolean finished) {
			
		}
	}
}
