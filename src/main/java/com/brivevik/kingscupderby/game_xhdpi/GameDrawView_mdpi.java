/*
 * Runs a six-horse betting race game on one Android view. A betting table lets the player move the
 * balance into stakes, in steps of 10, against randomly drawn odds. An animated race follows, in
 * which horses with shorter odds tend to get higher speeds, then a photo finish, ranking and
 * result screens, and a payout back into the balance. draw is called per frame and switches on
 * page (0 set-up, 222 betting, 2220 loading, 10 race, 1000 game over), and during the race on go
 * and rcpart; keyDown and keyUp move those states on touch. The per-horse arrays are parallel and
 * indexed 0..5 by horse, list maps finishing place to horse, and saves and errors leave the view
 * as handler messages.
 */
package com.brivevik.kingscupderby.game_xhdpi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import com.brivevik.kingscupderby.Const;
import com.brivevik.kingscupderby.Data.GameData;
import com.brivevik.kingscupderby.Data.MSCENCE;
import com.brivevik.kingscupderby.R;
import com.brivevik.kingscupderby.Unt.DrawLogic;
import com.brivevik.kingscupderby.Unt.Unt;

import java.util.Random;

public class GameDrawView_mdpi extends DrawLogic {

	/**
	 * Horse sprites: pf[i][j] is frame j of horse i, and hstart[i] steps through 0..5 modulo
	 * pf[i].length so the running animation loops.
	 */
	Bitmap[][] pf;
	Bitmap[] rd, level;
	Bitmap pop1, pop2, menubg, panel, sky, arrd, betclose, arru, betaru,
			betard;
	Bitmap bottombg, ard, arl, aru;
	Bitmap[] btn_l, btn_r;
	Bitmap[] nt, betar;
	Bitmap movebg, start;
	Rect rect_menubg, rect_screen, rect_screen2, rect_panel;
	/**
	 * Display names in row order; the ranking and result screens reach them through list, so
	 * name[list[k]] is the horse in place k+1.
	 */
	String[] name = new String[] { "Cobalt", "Galaxy", "Alpha", "Knight",
			"Safari", "Mystee" };
	/**
	 * Starts as a copy of the names, but getoddsp overwrites all six entries with
	 * "numerator/denominator" text, and page 0 always runs getodds before the table is first
	 * drawn.
	 */
	String[] odds = new String[] { "Cobalt", "Galaxy", "Alpha", "Knight",
			"Safari", "Mystee" };
	int table_top;
	int spaceLeft, space1, space2;
	int table1_w, table_h, texth;

	/**
	 * thx is a snapshot of hx taken when the race stops, so getover can sort it without moving the
	 * sprites.
	 */
	int[] thx = new int[6];
	/**
	 * Current animation frame per horse, randomized on page 2220 so the gaits start out of step.
	 */
	int[] hstart = new int[6];
	/**
	 * Horizontal draw position per horse; starts at 0 and grows by ha while the leader is in the
	 * left half of the screen.
	 */
	int[] hx = new int[6];
	/**
	 * Lane baselines, 28 px apart; hyy adds a small bob, and the rd strips are drawn 5 px above
	 * and below each one.
	 */
	int[] hy = new int[] { 96, 124, 152, 180, 208, 236 };
	/**
	 * hyy is the vertical bob per lane and hyst its direction code: 0 holds, 1 adds a pixel, 2
	 * takes one away, within ±3 before the start and ±5 during the race.
	 */
	int[] hyy = new int[6];
	int[] hyst = new int[6];
	/**
	 * stakex and stakey are the odds numerator and denominator: a stake s returns stakex*s/stakey
	 * + s, and the chance of a fast speed draw is stakey/stakex.
	 */
	int[] stakex = new int[6];
	int[] stakey = new int[6];
	/**
	 * betstake is the amount on each horse, already taken off score; betreturn is what that
	 * horse's win would pay, stake included.
	 */
	int[] betstake = new int[6];
	int[] betreturn = new int[6];
	/**
	 * Each horse's x scaled to the mini-map width.
	 */
	int[] shx = new int[6];

	/**
	 * ha is each horse's speed in pixels per frame: 2..4 from calstart and 3..5 after any
	 * calhorsemoving run.
	 */
	int[] ha = new int[6];
	/**
	 * tmpx and tmpxx hold the random draws behind ha; tmpa keeps a speed from before a re-roll and
	 * tmpaa the size of the change, which drives leftward drift once the leader passes mid-screen.
	 */
	int[] tmpx = new int[6];
	int[] tmpxx = new int[6];
	int[] tmpa = new int[6];
	int[] tmpaa = new int[6];
	/**
	 * RGB per horse, used for the table's colour strip and the mini-map squares.
	 */
	int[][] color = { { 154, 1, 3 }, { 211, 187, 35 }, { 39, 78, 195 },
			{ 102, 50, 158 }, { 204, 104, 29 }, { 55, 193, 46 } };
	/**
	 * Ranking permutation: list[k] is the horse in place k. It is reset to identity on page 0 and
	 * reordered by getover together with thx.
	 */
	int[] list = { 0, 1, 2, 3, 4, 5};
	int popw, poph;
	int tpy = 28;
	int[] nx = new int[6];

	/**
	 * Race length: the finish line sits distance pixels of scroll ahead, the ten markers are
	 * distance/5 apart, and the mini-map divides by it to scale positions.
	 */
	int distance = 5000, bgxm, bgxm2, bgxms;
	int gets, gc, go, score, maxhxm, rcpart, lvscore, showsc, covert, levelgame;
	int time, mxreturn, ttstake;
	String strodds1, strodds2, strodds3, strodds4, strodds5, strodds6;
	Random mRandom = new Random();
	int sw, sh, stop, stkslc, temp, temp1, gover, gametime, ptime, timeh, temh;
	boolean txtdn;
	float pointx, pointy;
	int gamePaint, menuSelectIndex;
	boolean checkPause, checkRun;
	/**
	 * Pixels the track scrolls left per racing frame; the finish line is also pulled back by
	 * speed*7.
	 */
	int speed = 8;
	/**
	 * stakeslc is true while the stake popup is open for row stkslc; ht holds the last finish
	 * test.
	 */
	boolean stakeslc,ht;
	/**
	 * Set on touch-down over Save or Bet and cleared on every touch-up on the betting page, so a
	 * button acts only when released over it.
	 */
	boolean isSave, isEnter;
	String plstore;
	int xch1;

	public GameDrawView_mdpi(Context context, Const gameConst, Handler gameHandler) {
		super(context, gameConst, gameHandler);

		// The table starts a quarter of the way down the screen, with rows one small-font height
		// minus 2 px tall; both data columns are (screenH-20)/3 wide, e.g. 100 px at a height of
		// 320.
		table_top = ct.screenH / 4;
		spaceLeft = 0;
		space1 = (ct.screenH - 20) / 3;
		space2 = (ct.screenH - 20) / 3;
		table1_w = 20;
		table_h = Const.fontsize_small - 2;
		texth = Const.fontsize_small - 4;

		popw = 200;
		poph = 200;

		MaxLang = 0;
		Poptop = 0;

		// Bitmaps are loaded here, after the layout fields above are set; onCreate also reads
		// ct.screenH.
		onCreate();
	}

	@Override
	public void onCreate() {
		pf = new Bitmap[6][6];
		nt = new Bitmap[3];
		rd = new Bitmap[2];
		level = new Bitmap[10];

		btn_l = new Bitmap[2];
		btn_r = new Bitmap[2];
		betar = new Bitmap[10];

		sky = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.bg);
		panel = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.panel2);
		btn_l[0] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.btn_l0);
		btn_l[1] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.btn_l1);
		btn_r[0] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.btn0);
		btn_r[1] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.btn1);

		menubg = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.sc_bg);

		betclose = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.close);
		betaru = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.betaru);
		pop1 = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.popup);
		pop2 = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.popup2);
		betard = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.betard);
		betar[0] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.bet0);
		betar[1] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.bet1);
		betar[2] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.bet2);
		betar[3] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.bet3);
		betar[4] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.bet4);
		betar[5] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.bet5);
		betar[6] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.bet6);
		betar[7] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.bet7);
		betar[8] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.bet8);
		betar[9] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.bet9);
		arru = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.aru);
		arrd = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.ard);
		rd[0] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.rd);
		rd[1] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.go);
		level[0] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.c1);
		level[1] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.c2);
		level[2] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.c3);
		level[3] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.c4);
		level[4] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.c5);
		level[5] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.c6);
		level[6] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.c7);
		level[7] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.c8);
		level[8] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.c9);
		level[9] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.c10);

		pf[0][0] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.h01);
		pf[1][0] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.h11);
		pf[2][0] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.h21);
		pf[3][0] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.h31);
		pf[4][0] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.h41);
		pf[5][0] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.h51);

		pf[0][1] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.h02);
		pf[1][1] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.h12);
		pf[2][1] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.h22);
		pf[3][1] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.h32);
		pf[4][1] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.h42);
		pf[5][1] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.h52);

		pf[0][2] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.h03);
		pf[1][2] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.h13);
		pf[2][2] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.h23);
		pf[3][2] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.h33);
		pf[4][2] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.h43);
		pf[5][2] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.h53);

		pf[0][3] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.h04);
		pf[1][3] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.h14);
		pf[2][3] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.h24);
		pf[3][3] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.h34);
		pf[4][3] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.h44);
		pf[5][3] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.h54);

		pf[0][4] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.h05);
		pf[1][4] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.h15);
		pf[2][4] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.h25);
		pf[3][4] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.h35);
		pf[4][4] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.h45);
		pf[5][4] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.h55);

		pf[0][5] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.h06);
		pf[1][5] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.h16);
		pf[2][5] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.h26);
		pf[3][5] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.h36);
		pf[4][5] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.h46);
		pf[5][5] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.h56);

		nt[0] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.start0);
		nt[1] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.start1);
		nt[2] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.start2);
		start = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.start);

		arl = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.arl);
		aru = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.aru);
		ard = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.ard);

		// rect_screen2 spans everything below the sky bitmap; the panel bitmap is stretched into
		// it behind the race mini-map.
		rect_menubg = new Rect(0, 0, menubg.getWidth(), menubg.getHeight());
		rect_screen = new Rect(0, 0, ct.screenW, ct.screenH);
		rect_panel = new Rect(0, 0, panel.getWidth(), panel.getHeight());
		rect_screen2 = new Rect(0, sky.getHeight(), ct.screenW, ct.screenH);

		// Mini-map geometry: with screenH 320 and a sky 120 tall, sw = 200, sh = 150 and stop =
		// 145, giving six 25 px lanes.
		sw = ct.screenH * 5 / 8;
		sh = (ct.screenH - sky.getHeight()) * 6 / 8;
		stop = sky.getHeight() + sh / 6;

	}

	/**
	 * Builds a scale that maps an mw by mh image onto sw by sh; e.g. 100 to 200 wide gives a
	 * horizontal factor of 2.0. The parameters shadow the sw and sh fields.
	 */
	public Matrix getMatrix(int mw, int mh, int sw, int sh) {
		Matrix mmatrix = new Matrix();

		float scaleWidth = (float) sw / mw;
		float scaleHeight = (float) sh / mh;
		mmatrix.postScale(scaleWidth, scaleHeight);

		return mmatrix;
	}

	@Override
	public void onStart() {

	}

	/**
	 * Each call draws one frame for the current page. On pages 0 and 2220, and in some race
	 * stages, it also changes state, so those transitions show on the following frame.
	 */
	@Override
	public void draw(Canvas canvas, Paint paint) {
		switch (page) {
		case 0:
			// Clears every per-horse race and bet value and restores list to 0..5, so a new round
			// starts with no stakes and every horse back at x 0.
			for (int i = 0; i < betstake.length; i++) {
				betstake[i] = 0;
				betreturn[i] = 0;

				stakex[i] = 0;
				stakey[i] = 0;

				hx[i] = 0;
				hyst[i] = 0;
				hyy[i] = 0;
				thx[i] = 0;
				shx[i] = 0;

				ha[i] = 0;
				tmpx[i] = 0;
				tmpxx[i] = 0;
				tmpa[i] = 0;
				list[i] = i;

			}
			gets = 1;
			temh = ct.screenH;
			timeh = 0;
			txtdn = false;

			// playagain resets the race counters and getodds draws fresh odds before the table is
			// shown; calstart later divides by stakex, so the odds must exist first.
			playagain();
			getodds();

			// A stored balance above 10 carries over; otherwise the game restarts with 500 and
			// zero totals. keyUp writes Const.pastlevel after each payout, so a surviving balance
			// comes back here.
			if (Const.pastlevel > 10) {
				if (score != Const.pastlevel) {
					score = Const.pastlevel;
				}
			} else {
				Const.pastlevel = 500;
				score = 500;
				showsc = 0;
				ttstake = 0;
				mxreturn = 0;
			}
			showsc = 1;
			page = 222;

			break;

		case 10:
			Unt.SetColorRgb(paint, 102, 204, 255);
			Unt.fillRect(canvas, paint, 0, 0, ct.screenW, ct.screenH);
			// The sky strip scrolls at twice bgxm's rate. Because bgxm only falls from 0, (bgxm*2)
			// % width lies in (-width, 0], so the first tile starts at or left of the screen edge
			// and the strip repeats every width pixels.
			if (go != 3 && go != 4) {
				for (int i = 0; i < 3; i++) {
					Unt.drawBitmap(canvas, paint, sky, 0+ bgxm * 2% sky.getWidth() + bgxms + 0 + sky.getWidth() * i, 0, Unt.LEFT | Unt.TOP);

				}
			}
			switch (go) {
			// -1 becomes 0 on the first race frame, so playagain's reset leads straight into the
			// countdown.
			case -1:
				go = 0;
				break;
			case 0:
				for (int i = 0; i < stakex.length; i++) {
					// rd[0] is shown above and below each lane while the countdown runs (time
					// below nt.length, which is 3), and rd[1] once it ends.
					if (time < nt.length) {
						Unt.drawBitmap(canvas, paint, rd[0], 0, hy[i] - 5, Unt.LEFT | Unt.BOTTOM);
					} else {
						Unt.drawBitmap(canvas, paint, rd[1], 0, hy[i] - 5, Unt.LEFT | Unt.BOTTOM);
					}
					Unt.drawBitmap(canvas, paint, pf[i][0], hx[i], hy[i]+ hyy[i], Unt.HCENTER | Unt.BOTTOM);

					if (time < nt.length) {
						Unt.drawBitmap(canvas, paint, rd[0], 0, hy[i] + 5, Unt.LEFT | Unt.BOTTOM);
					} else {
						Unt.drawBitmap(canvas, paint, rd[1], 0, hy[i] + 5, Unt.LEFT | Unt.BOTTOM);
					}

				}
				// Before the start each lane gets a new random direction every frame and bobs at
				// most 3 px either way.
				for (int i = 0; i < hyst.length; i++) {
					hyst[i] = Math.abs(mRandom.nextInt() % 3);
				}
				for (int i = 0; i < hyy.length; i++) {
					switch (hyst[i]) {
					case 1:
						if (hyy[i] < 3) {
							hyy[i]++;

						}
						break;
					case 2:
						if (hyy[i] > -3) {
							hyy[i]--;

						}

						break;
					}
				}
				// gc wraps at 10000 so the modulo checks below keep cycling.
				if (gc < 10000) {
					gc++;
				} else {
					gc = 0;
				}
				// Countdown: gc is increased before these checks, so time reaches 1, 2 and 3 at gc
				// 15, 30 and 45 while nt[0..2] are shown. At gc 46 time is already 3, so speeds
				// are drawn and the race starts with gc reset.
				if (time < nt.length) {
					Unt.drawBitmap(canvas, paint, nt[time], ct.screenW,ct.screenH / 2, Unt.VCENTER | Unt.RIGHT);
				}
				if (time >= 3) {
					calstart();
					go = 1;
					gc = 0;
				}
				if (gc % 15 == 0) {
					if (time < 3) {
						time++;
					}
				}
				// An arrow beside every horse that carries a stake, placed right of its sprite.
				for (int i = 0; i < stakex.length; i++) {
					if (betstake[i] > 0) {
						Unt.drawBitmap(canvas, paint, arl, hx[i] + pf[0][0].getWidth() + 5, hy[i]+ hyy[i], Unt.LEFT | Unt.BOTTOM);
					}
				}
				bgxm2--;

				break;
			case 1:
				// Race stages: 0 runs until any horse meets the finish test, 1 draws one more
				// frame and snapshots hx into thx, 2 sorts one pass per frame until getover sets
				// go to 2.
				switch (rcpart) {
				case 0:
					horsemoving(canvas, paint);


					for (int i = 0; i < hx.length; i++) {
						// The finish sits at distance + bgxm + bgxms + screenW/4 - speed*7 and
						// moves left as bgxm falls; hitf reports a hit once a horse's hx plus
						// sprite width reaches it. E.g. with screenW 480, hx 240 and a 60 px
						// sprite, that happens when bgxm reaches -4764.
						ht=hitf(pf[0][0], start, hx[i], hy[i]+hyy[i], distance + bgxm + bgxms + ct.screenW / 4- speed * 7, 0);
						if(ht){
							rcpart=1;
						}

					}

					break;
				case 1:
					for (int i = 0; i < list.length; i++) {


						Unt.drawBitmap(canvas, paint, pf[i][hstart[i]], hx[i], hy[i]+hyy[i], Unt.HCENTER | Unt.BOTTOM);

						thx[i] = hx[i];
						// rcpart becomes 2 only after the loop's last horse, so every horse's
						// position is copied to thx first.
						if(i==list.length-1){
							rcpart=2;
						}
						hstart[i]= (hstart[i] + 1) % pf[i].length;

					}

					break;
				case 2:
					for(int i=0;i<list.length;i++){
						  Unt.drawBitmap(canvas,paint,pf[i][0],hx[i],hy[i]+hyy[i],Unt.HCENTER | Unt.BOTTOM);
					   }

					// Horses are held on frame 0 while getover ranks them.
					getover();
					
					break;
				}
				// Ten markers sit distance/5 apart and move at twice bgxm's rate, like the sky:
				// marker i is at distance*(i+1)/5 + 2*bgxm + bgxms - screenW/2.
				for (int i = 0; i < level.length; i++) {
					Unt.drawBitmap(canvas, paint, level[i], distance * (i + 1)
							/ 5 + (bgxm * 2 + bgxms) - ct.screenW / 2, sky.getHeight(), Unt.HCENTER | Unt.BOTTOM);
				}

			
				break;
			case 2:
				
				
				showfinal(canvas, paint);
				break;

			// Ranking popup: row k shows place k+1 and name[list[k]], rows 41 px apart, with an
			// arrow on rows whose horse carries a stake.
			case 3:
				canvas.drawBitmap(menubg, rect_menubg, rect_screen, paint);

				Unt.drawBitmap(canvas, paint, pop1, ct.screenW / 2,
						ct.screenH, Unt.HCENTER | Unt.BOTTOM);
				paint.setColor(Color.rgb(255, 0, 0));
				paint.setTextAlign(Align.CENTER);
				canvas.drawText(
						"RANKING",
						ct.screenW / 2,
						ct.screenH - pop1.getHeight()
								+ paint.getTextSize() + 10, paint);
				paint.setColor(Color.rgb(255, 255, 255));
				paint.setTextAlign(Align.LEFT);
				for (int i = 0; i < list.length; i++) {
					canvas.drawText(" " + (i + 1) + ":  " + name[list[i]],
							ct.screenW / 2 - pop1.getWidth() / 2,
							ct.screenH - pop1.getHeight() + 55
									+ i * 41 + 4 + paint.getTextSize(), paint);
					if (betstake[list[i]] > 0) {

						Unt.drawBitmap(canvas, paint, arl, (ct.screenW + pop1
								.getWidth()) / 2 - 5, ct.screenH
								- pop1.getHeight() + 55 + i * 41, Unt.RIGHT | Unt.TOP);

					}

				}

				break;
			case 4:
				canvas.drawBitmap(menubg, rect_menubg, rect_screen, paint);

				Unt.drawBitmap(canvas, paint, pop2, ct.screenW / 2,
						ct.screenH, Unt.HCENTER | Unt.BOTTOM);
				paint.setColor(Color.rgb(255, 0, 0));
				paint.setTextAlign(Align.CENTER);
				canvas.drawText("RESULT", ct.screenW / 2, ct.screenH
						- pop2.getHeight() + 10 + paint.getTextSize(), paint);
				paint.setColor(Color.rgb(255, 255, 255));
			
				// list[0] is the horse with the largest snapshot x; the return shown is that
				// horse's row, which is 0 when nothing was staked on it.
				canvas.drawText("Winner is No" + (list[0] + 1),
						ct.screenW / 2, ct.screenH - pop2.getHeight() + 55
								+ 0*41 + 2 + paint.getTextSize(), paint);

				canvas.drawText("Name: " + name[list[0]], ct.screenW / 2,
						ct.screenH - pop2.getHeight() + 55 + 1
								* 41 + 2 + paint.getTextSize(), paint);
				canvas.drawText("Your stake: " + ttstake, ct.screenW / 2,
						ct.screenH - pop2.getHeight() + 55 + 2
								* 41 + 2 + paint.getTextSize(), paint);
				canvas.drawText("Your Return: " + betreturn[list[0]],
						ct.screenW / 2, ct.screenH - pop2.getHeight() + 55
								+ 3 * 41 + 2 + paint.getTextSize(), paint);
				break;

			}
			// During the countdown and race, covert cycles 0..4, advancing on even gc values.
			if (go <= 1) {
				if (gc % 2 == 0) {

					if (covert < 4) {
						covert++;
					} else {
						covert = 0;
					}
				}
			}
			// The mini-map appears only while go is -1, 0 or 1: 7 lines bound six lanes and 11
			// lines bound ten columns.
			if (go != 2 && go != 3 && go != 4) {
				
				canvas.drawBitmap(panel, rect_panel, rect_screen2, paint);
				paint.setColor(Color.rgb(0, 0, 0));
				for (int i = 0; i < 7; i++) {

					canvas.drawLine(ct.screenW /2 - sw /2, stop + sh * i / 6, ct.screenW /2
							+ sw/ 2, stop + sh * i / 6, paint);
				}
				for (int i = 0; i < 11; i++) {
					canvas.drawLine(ct.screenW/ 2 - sw / 2+sw*i/10,
							stop, ct.screenW /2 -sw/ 2+sw*i/10, stop + sh, paint);
					
				}
				for (int i = 0; i < color.length; i++) {
					paint.setColor(Color.rgb(color[i][0], color[i][1],
							color[i][2]));
					// Each horse's square moves right as the track scrolls (-bgxm*sw/distance),
					// plus its own scaled x in shx, shifted one square width left. E.g. with sw
					// 200 and bgxm -2500, the scroll term is 100, half the map.
					Unt.fillRect(canvas, paint,ct.screenW /2 - sw/2-bgxm*sw/distance+shx[i]-sh/6,stop+sh*i/6,sh/6,sh/6);
					

				}
				
			}
			

			break;
		case 222:
			// Betting page: the table, the stake popup when open, and Save and Bet buttons whose
			// pressed look comes from isSave and isEnter.
			canvas.drawBitmap(menubg, rect_menubg, rect_screen, paint);

			drawTable(canvas, paint);
			if(stakeslc){
				pop(canvas, paint);
			}
		

			if (isSave) {
				Unt.drawBitmap(canvas, paint, btn_l[0], 0, ct.screenH, Unt.LEFT | Unt.BOTTOM);
				paint.setColor(Color.rgb(255, 255, 255));
			} else {
				Unt.drawBitmap(canvas, paint, btn_l[1], 0, ct.screenH, Unt.LEFT | Unt.BOTTOM);
				paint.setColor(Color.rgb(0, 0, 0));
			}
			paint.setTextAlign(Align.CENTER);
			canvas.drawText("Save", btn_r[0].getWidth() / 2 + 0,
					ct.screenH - btn_l[0].getHeight() / 2, paint);

			if (isEnter) {
				Unt.drawBitmap(canvas, paint, btn_r[0], ct.screenW,
						ct.screenH, Unt.RIGHT | Unt.BOTTOM);
				paint.setColor(Color.rgb(255, 255, 255));
			} else {
				Unt.drawBitmap(canvas, paint, btn_r[1], ct.screenW,
						ct.screenH, Unt.RIGHT | Unt.BOTTOM);
				paint.setColor(Color.rgb(0, 0, 0));
			}
			paint.setTextAlign(Align.CENTER);
			canvas.drawText("Bet",
					ct.screenW - btn_r[0].getWidth() / 2,
					ct.screenH - btn_r[0].getHeight() / 2, paint);
			break;

		case 1000:
	
	
			canvas.drawBitmap(menubg, rect_menubg, rect_screen, paint);
			paint.setColor(Color.rgb(255, 0, 0));
			paint.setTextAlign(Align.CENTER);
			canvas.drawText("GAME OVER", ct.screenW / 2, ct.screenH / 2,
					paint);
			break;

		case 2220:

			Unt.SetColorRgb(paint, 0, 0, 0);
			Unt.fillRect(canvas, paint, 0, 0, ct.screenW, ct.screenH);
			Unt.SetColorRgb(paint, 255, 255, 255);

			paint.setTextAlign(Align.CENTER);
			canvas.drawText("LOADING...", ct.screenW / 2, ct.screenH / 2,
					paint);

			// Each horse starts its gait on a random frame 0..5: the abs of nextInt()%1000 is
			// 0..999, then reduced modulo 6.
			hstart = new int[6];
			for (int i = 0; i < hstart.length; i++) {
				hstart[i] = Math.abs(mRandom.nextInt() % 1000)
						% hstart.length;

			}

			// Race state is reset again and the next frame enters the race page.
			playagain();
			page = 10;
			break;
		}

	}

	/**
	 * Draws the balance tab, a header and six rows: a colour strip table1_w wide, then Name, Odds
	 * at +space1, Stake at +space1+space2 and Return at +space1+2*space2. Row i starts at
	 * table_top + table_h*(i+1), the same bands that keyDown tests.
	 */
	public void drawTable(Canvas canvas, Paint paint) {
		paint.setColor(Color.rgb(100, 100, 100));
		Unt.fillRoundRect(canvas, paint, spaceLeft + 1, table_top - table_h,ct.screenW / 2, table_h, 10, 0);
		paint.setColor(Color.rgb(0, 0, 0));
		paint.setTextAlign(Align.LEFT);
		canvas.drawText("Balance: $" + score, spaceLeft + 10 + 4, table_top - 2, paint);
		paint.setColor(Color.rgb(0, 0, 0));
		Unt.fillRect(canvas, paint, spaceLeft, table_top, ct.screenW
				- spaceLeft * 2, table_h * 7 + 2);
		for (int i = 0; i < color.length; i++) {
			paint.setColor(Color.rgb(color[i][0], color[i][1], color[i][2]));
			Unt.fillRect(canvas, paint, spaceLeft + 2, table_top + table_h + table_h
					* i, table1_w, table_h);

		}

		paint.setColor(Color.rgb(255, 4, 2));
		Unt.fillRect(canvas, paint, spaceLeft + table1_w, table_top,
				(ct.screenW - table1_w - 2) - spaceLeft * 2, table_h);
		paint.setColor(Color.rgb(255, 255, 255));
		Unt.fillRect(canvas, paint, spaceLeft + table1_w, table_top + table_h,
				(ct.screenW - table1_w - 2) - spaceLeft * 2, table_h
						* 6);

		paint.setTextAlign(Align.LEFT);
		canvas.drawText("Name", spaceLeft + table1_w + 15, table_top + texth,
				paint);
		canvas.drawText("Odds", spaceLeft + table1_w + space1 + 5, table_top
				+ texth, paint);
		canvas.drawText("Stake", spaceLeft + table1_w + space1 + space2 + 5,
				table_top + texth, paint);
		canvas.drawText("Return", spaceLeft + table1_w + space1 + space2 * 2
				+ 5, table_top + texth, paint);

		// Without the popup only the selected row is shaded. With it the Stake cell is tinted and
		// arrows appear: down only while the stake is above 0, up only while score is above 0.
		if (!stakeslc) {

			for (int i = 0; i < name.length; i++) {
				if (i == stkslc) {
					paint.setColor(Color.rgb(150, 150, 150));
					Unt.fillRect(canvas, paint, spaceLeft + table1_w,
							(table_top + table_h) + table_h * i + 1,
							(ct.screenW - table1_w - 3)
									- spaceLeft * 2, table_h);

					paint.setColor(Color.rgb(0, 0, 0));
					canvas.drawText(name[i], spaceLeft + table1_w + 5,
							(table_top + 1) + table_h + table_h * i + texth,
							paint);
					paint.setColor(Color.rgb(0, 0, 0));
					canvas.drawText("" + betstake[i], spaceLeft + space1
							+ space2 + 5 + table1_w, (table_top + table_h)
							+ table_h * i + texth, paint);
					canvas.drawText("" + betreturn[i], spaceLeft + space1
							+ space2 * 2 + 5 + table1_w, (table_top + table_h)
							+ table_h * i + texth, paint);
					canvas.drawText("" + odds[i], spaceLeft + space1
							+ table1_w + 5, (table_top + table_h) + table_h
							* i + texth, paint);
				} else {
					paint.setColor(Color.rgb(0, 0, 0));
					canvas.drawText(name[i], spaceLeft + table1_w + 5,
							(table_top + table_h) + table_h * i + texth, paint);
					canvas.drawText("" + betstake[i], spaceLeft + space1
							+ space2 + 5 + table1_w, (table_top + table_h)
							+ table_h * i + texth, paint);
					canvas.drawText("" + betreturn[i], spaceLeft + space1
							+ space2 * 2 + 5 + table1_w, (table_top + table_h)
							+ table_h * i + texth, paint);
					canvas.drawText("" + odds[i], spaceLeft + space1
							+ table1_w + 5, (table_top + table_h) + table_h
							* i + texth, paint);
				}
			}

		} else {

			for (int i = 0; i < name.length; i++) {
				if (i == stkslc) {
					paint.setColor(Color.rgb(150, 150, 150));
					Unt.fillRect(canvas, paint, spaceLeft + table1_w + 1,
							(table_top + table_h) + table_h * i + 1,
							(ct.screenW - table1_w - 3)
									- spaceLeft * 2, table_h);
					paint.setColor(Color.rgb(223, 210, 194));
					Unt.fillRect(canvas, paint, spaceLeft + space1 + space2
							+ table1_w, (table_top + table_h) + table_h * i + 1,
							space2,  table_h);
					if (betstake[i] > 0) {
						Unt
								.drawBitmap(canvas, paint, arrd, (spaceLeft
										+ space1 + space2 * 2)
										- 3, (table_top + table_h) + table_h
										* i + 12, 24);
					}
					if (score > 0) {
						Unt.drawBitmap(canvas, paint, arru, (spaceLeft
								+ space1 + space2 * 2)
								- 3, (table_top + table_h) + table_h * i + 8,
								Unt.RIGHT | Unt.BOTTOM);
					}

					paint.setColor(Color.rgb(0, 0, 0));
					canvas.drawText(name[i], spaceLeft + table1_w + 5,
							(table_top + 1) + table_h + table_h * i + texth,
							paint);
					canvas.drawText("" + betstake[i], spaceLeft + space1
							+ space2 + table1_w + 5, (table_top + table_h)
							+ table_h * i + texth, paint);
					canvas.drawText("" + betreturn[i], spaceLeft + space1
							+ space2 * 2 + table1_w + 5, (table_top + table_h)
							+ table_h * i + texth, paint);
					canvas.drawText("" + odds[i], spaceLeft + space1
							+ table1_w + 5, (table_top + table_h) + table_h
							* i + texth, paint);
				} else {
					paint.setColor(Color.rgb(0, 0, 0));
					canvas.drawText(name[i], spaceLeft + table1_w + 5,
							(table_top + table_h) + table_h * i + texth, paint);
					canvas.drawText("" + betstake[i], spaceLeft + space1
							+ space2 + table1_w + 5, (table_top + table_h)
							+ table_h * i + texth, paint);
					canvas.drawText("" + betreturn[i], spaceLeft + space1
							+ space2 * 2 + table1_w + 5, (table_top + table_h)
							+ table_h * i + texth, paint);
					canvas.drawText("" + odds[i], spaceLeft + space1
							+ table1_w + 5, (table_top + table_h) + table_h
							* i + texth, paint);
				}
			}
		}
		// Grid lines are drawn last so they sit over the row fills.
		paint.setColor(Color.rgb(0, 0, 0));

		canvas.drawLine(spaceLeft + table1_w, table_top, spaceLeft + table1_w,
				table_top + table_h * 7, paint);
		canvas.drawLine(spaceLeft + table1_w + space1, table_top, spaceLeft
				+ table1_w + space1, table_top + table_h * 7, paint);
		canvas.drawLine(spaceLeft + table1_w + space1 + space2, table_top,
				spaceLeft + table1_w + space1 + space2, table_top + table_h * 7,
				paint);
		canvas.drawLine(spaceLeft + table1_w + space1 + space2 * 2, table_top,
				spaceLeft + table1_w + space1 + space2 * 2, table_top + table_h
						* 7, paint);

		for (int i = 0; i < 6; i++) {
			canvas.drawLine(spaceLeft + 0, table_top + (table_h) * (i + 1),
					ct.screenW - spaceLeft, table_top + (table_h) * (i + 1),
					paint);
			canvas.drawText("" + (i + 1), spaceLeft + 4, (table_top + table_h)
					+ table_h * i + texth, paint);
		}
		paint.setColor(Color.rgb(255, 255, 255));
		paint.setTextAlign(Align.LEFT);
		// ttstake and mxreturn change only when the popup closes in keyDown or after a payout, so
		// these totals can lag the stakes while the popup is open.
		canvas.drawText("Total Stake: $" + ttstake, spaceLeft + 3, table_top
				+ table_h * 7 + 10 + texth, paint);
		paint.setTextAlign(Align.RIGHT);
		canvas.drawText("Max Return: $" + mxreturn, ct.screenW - spaceLeft,
				table_top + table_h * 7 + 10 + texth, paint);

		paint.setColor(Color.rgb(255, 255, 255));

	}

	/**
	 * Draws the centred popw by poph stake dialog with a 2 px black border and a close box at its
	 * top-right; its arrows follow the same score and stake rules as the table row.
	 */
	public void pop(Canvas canvas, Paint paint) {
		paint.setColor(Color.rgb(0, 0, 0));
		Unt.fillRect(canvas, paint, ct.screenW / 2 - popw / 2, ct.screenH / 2
				- poph / 2, popw, poph);

		paint.setColor(Color.rgb(255, 255, 255));
		Unt.fillRect(canvas, paint, ct.screenW / 2 - popw / 2 + 2,
				ct.screenH / 2 - poph / 2 + 2, popw - 4, poph - 4);

		Unt.drawBitmap(canvas, paint, betclose, (ct.screenW / 2 + popw / 2)
				- 2, (ct.screenH / 2 - poph / 2) + 2, Unt.RIGHT | Unt.TOP);

		if (betstake[stkslc] > 0) {
			Unt
					.drawBitmap(canvas, paint, betard, ct.screenW / 2,
							(ct.screenH / 2 + poph / 4), 33);
		}

		if (score > 0) {
			Unt.drawBitmap(canvas, paint, betaru, ct.screenW / 2,
					(ct.screenH / 2 - poph / 4), Unt.HCENTER | Unt.TOP);
		}

		paint.setTextAlign(Align.CENTER);
		paint.setColor(Color.rgb(0, 0, 0));
		// Five digit images show the stake from ten-thousands down to tens, plus betar[0] in the
		// last place since stakes move in tens; e.g. 120 shows 0,0,1,2,0. At 100000 or more the
		// display holds at 9,9,9,9,0.
		if (betstake[stkslc] >= 100000) {
			Unt.drawBitmap(canvas, paint, betar[9], (ct.screenW / 2)
					- betar[0].getWidth() * 2, ct.screenH / 2, Unt.VCENTER | Unt.HCENTER);
			Unt.drawBitmap(canvas, paint, betar[9], (ct.screenW / 2)
					- betar[0].getWidth(), ct.screenH / 2, Unt.VCENTER | Unt.HCENTER);
			Unt.drawBitmap(canvas, paint, betar[9], (ct.screenW / 2), ct.screenH / 2, Unt.VCENTER | Unt.HCENTER);
			Unt.drawBitmap(canvas, paint, betar[9], (ct.screenW / 2)
					+ betar[0].getWidth(), ct.screenH / 2, Unt.VCENTER | Unt.HCENTER);
			Unt.drawBitmap(canvas, paint, betar[0], (ct.screenW / 2)
					+ betar[0].getWidth() * 2, ct.screenH / 2, Unt.VCENTER | Unt.HCENTER);

		} else {
			Unt.drawBitmap(canvas, paint, betar[(betstake[stkslc] / 10000) % 10],
					(ct.screenW / 2) - betar[0].getWidth() * 2, ct.screenH / 2, Unt.VCENTER | Unt.HCENTER);
			Unt.drawBitmap(canvas, paint, betar[(betstake[stkslc] / 1000) % 10],
					(ct.screenW / 2) - betar[0].getWidth(), ct.screenH / 2, Unt.VCENTER | Unt.HCENTER);
			Unt.drawBitmap(canvas, paint, betar[(betstake[stkslc] / 100) % 10], ct.screenW / 2, ct.screenH / 2, Unt.VCENTER | Unt.HCENTER);
			Unt.drawBitmap(canvas, paint, betar[(betstake[stkslc] / 10) % 10],
					(ct.screenW / 2) + betar[0].getWidth(), ct.screenH / 2, Unt.VCENTER | Unt.HCENTER);
			Unt.drawBitmap(canvas, paint, betar[0], (ct.screenW / 2)
					+ betar[0].getWidth() * 2, ct.screenH / 2, Unt.VCENTER | Unt.HCENTER);
		}

	}
	/**
	 * Box height in lines, top y of the message box, and the current scroll offset; drawString
	 * reads all three, and TextL persists between calls.
	 */
	int MaxLang, Poptop, TextL;
	String[] textstr;
	/**
	 * Message box with a grey title band 18 px tall over a white body MaxLang*18 px tall, two
	 * thirds of the screen wide; textstr is filled before drawString reads it.
	 */
	void hint1(Canvas canvas, Paint paint) {
		MaxLang = 6;
		Poptop = 45;
		textstr = new String[5];
		textstr[0] = "Insufficient bet ";
		textstr[1] = "amount. Your bet ";
		textstr[2] = "must be greater";
		textstr[3] = "than the minimum ";
		textstr[4] = "bet amount of 10";

		paint.setColor(Color.rgb(0, 0, 0));
		Unt.fillRect(canvas, paint, ct.screenW / 6 - 2, Poptop - 2,
				ct.screenW * 2 / 3 + 4, MaxLang * 18 + 18 + 4);
		paint.setColor(Color.rgb(92, 92, 92));
		Unt.fillRect(canvas, paint, ct.screenW / 6, Poptop,
				ct.screenW * 2 / 3, MaxLang * 18 + 18);

		paint.setTextAlign(Align.CENTER);
		canvas.drawText("MINIMUM BET LIMIT", ct.screenW / 2, Poptop - 2,
				paint);

		paint.setColor(Color.rgb(253, 253, 251));
		Unt.fillRect(canvas, paint, ct.screenW / 6, Poptop + 18,
				ct.screenW * 2 / 3, MaxLang * 18);

		drawString(canvas, paint, Poptop + 18);

	}
	void hint2(Canvas canvas, Paint paint) {
		MaxLang = 6;
		Poptop = 45;
		textstr = new String[2];
		textstr[0] = "Please affirm";
		textstr[1] = "your bet first.";

		paint.setColor(Color.rgb(0, 0, 0));
		Unt.fillRect(canvas, paint, ct.screenW / 6 - 2, Poptop - 2,
				ct.screenW * 2 / 3 + 4, MaxLang * 18 + 18 + 4);
		paint.setColor(Color.rgb(92, 92, 92));
		Unt.fillRect(canvas, paint, ct.screenW / 6, Poptop,
				ct.screenW * 2 / 3, MaxLang * 18 + 18);

		paint.setTextAlign(Align.CENTER);
		canvas.drawText("AFFIRM YOUR BET", ct.screenW / 2, Poptop - 2,
				paint);

		paint.setColor(Color.rgb(253, 253, 251));
		Unt.fillRect(canvas, paint, ct.screenW / 6, Poptop + 18,
				ct.screenW * 2 / 3, MaxLang * 18);

		drawString(canvas, paint, Poptop + 18);

	}

	/**
	 * Info sheet for horse stkslc: its description lines, then its wins and seconds and the race
	 * count. With MaxLang 5, the six-line entries scroll and the five-line ones stay still.
	 */
	void showhistory(Canvas canvas, Paint paint) {
		MaxLang = 5;
		Poptop = 45;

		paint.setColor(Color.rgb(0, 0, 0));
		Unt.fillRect(canvas, paint, 10, 13, ct.screenW - 20, 287);
		paint.setColor(Color.rgb(69, 44, 13));
		Unt.fillRect(canvas, paint, 12, 15, ct.screenW - 24, 285);
		paint.setColor(Color.rgb(253, 253, 251));
		Unt.fillRect(canvas, paint, 12, 39, ct.screenW - 24, 261);

		paint.setColor(Color.rgb(255, 255, 255));

		paint.setColor(Color.rgb(255, 255, 255));

		paint.setTextAlign(Align.CENTER);
		canvas.drawText(name[stkslc], ct.screenW / 2, 20, paint);
		paint.setColor(Color.rgb(0, 0, 0));
		paint.setTextAlign(Align.LEFT);
		canvas.drawText("Aircraft: " + name[stkslc], 15, Poptop - 5, paint);
		paint.setColor(Color.rgb(0, 0, 0));

		switch (stkslc) {
		case 0:
			textstr = new String[6];
			textstr[0] = "This 4yr old filly has ";
			textstr[1] = "been a past winner ";
			textstr[2] = "of the Kings Cup sired ";
			textstr[3] = "by famous Karibo.";
			textstr[4] = "Showing good form ";
			textstr[5] = "recently.";

			break;
		case 1:
			textstr = new String[5];
			textstr[0] = "Getting past its prime,";
			textstr[1] = "Galaxy performs well ";
			textstr[2] = "over longer distances. ";
			textstr[3] = "However, known for ";
			textstr[4] = "surprises when in form";

			break;
		case 2:
			textstr = new String[5];

			textstr[0] = "A young upcoming star";
			textstr[1] = "from the stables of";
			textstr[2] = "Ascot Breeders is ridden";
			textstr[3] = "by the dependable";
			textstr[4] = "Stuart Smith";
			break;
		case 3:
			textstr = new String[5];

			textstr[0] = "A steady performer,";
			textstr[1] = "well suited to wet track";
			textstr[2] = "conditions being ridden";
			textstr[3] = "by the highly experienced";
			textstr[4] = "James Appleton";
			break;
		case 4:
			textstr = new String[5];

			textstr[0] = "Winner of 3 major";
			textstr[1] = "races already this year,";
			textstr[2] = "Safari is always";
			textstr[3] = "a hot favorite";
			textstr[4] = "but prone to injury";
			break;
		case 5:
			textstr = new String[6];

			textstr[0] = "This horse is teamed ";
			textstr[1] = "with a new jockey and ";
			textstr[2] = "it is hard to see sparks ";
			textstr[3] = "flying here. Statistics ";
			textstr[4] = "suggest that this horse ";
			textstr[5] = "is going out of form.";
			break;
		}

		drawString(canvas, paint, Poptop + 15);

		paint.setColor(Color.rgb(0, 0, 0));
		// Stats box placed below the text block, its y offsets scaled by MaxLang*16.
		Unt.fillRect(canvas, paint, ct.screenW / 2 - 80, MaxLang * 16 + 78, 160, 47);
		paint.setColor(Color.rgb(92, 92, 92));
		Unt.fillRect(canvas, paint, ct.screenW / 2 - 78,
				MaxLang * 16 + 95, 156, 14);

		paint.setColor(Color.rgb(255, 255, 255));
		canvas.drawLine(ct.screenW / 2 - 78, MaxLang * 16 + 94,
				ct.screenW / 2 + 78, MaxLang * 16 + 94, paint);
		canvas.drawLine(ct.screenW / 2 - 78, MaxLang * 16 + 109,
				ct.screenW / 2 + 78, MaxLang * 16 + 109, paint);

		paint.setColor(Color.rgb(255, 255, 255));
		paint.setTextAlign(Align.LEFT);
		canvas.drawText("No of Wins : " + wins[stkslc],
				ct.screenW / 2 - 75, MaxLang * 16 + 78, paint);
		canvas.drawText("No of Seconds : " + seconds[stkslc],
				ct.screenW / 2 - 75, MaxLang * 16 + 93, paint);
		canvas.drawText("No of Races : " + alltime,
				ct.screenW / 2 - 75, MaxLang * 16 + 109, paint);

		paint.setTextAlign(Align.CENTER);
		paint.setColor(Color.rgb(0, 0, 0));
		canvas.drawText("Press 0 to close", ct.screenW / 2, MaxLang * 16
				+ 130, paint);

	}

	/**
	 * Draws textstr centred, 16 px apart. When it fits, the block is pushed down 10 px per unused
	 * line: two lines with MaxLang 6 and popy 63 land at 103 and 119.
	 */
	public void drawString(Canvas canvas, Paint paint, int popy) {
		if (textstr.length <= MaxLang) {
			paint.setTextAlign(Align.CENTER);
			paint.setColor(Color.rgb(0, 0, 0));
			for (int i = 0; i < textstr.length; i++) {
				canvas.drawText(textstr[i], ct.screenW / 2,
						(MaxLang - textstr.length) * 10 + popy + i * 16, paint);
			}
		} else {
			// Text longer than the box scrolls upward and wraps around
			paint.setTextAlign(Align.CENTER);
			paint.setColor(Color.rgb(0, 0, 0));
			for (int i = 0; i < textstr.length; i++) {
				canvas.drawText(textstr[i], ct.screenW / 2, i * 16 + popy
						- TextL, paint);
			}
			// Each call scrolls 2 px; past textstr.length*16 the offset jumps to -(MaxLang+1)*16
			// so the text re-enters from below. E.g. six lines with MaxLang 5 wrap from 98 to -96.
			TextL += 2;
			if (TextL > textstr.length * 16) {
				TextL = -MaxLang * 16 - 16;
			}
		}
	}

	@Override
	public void logic() {

	}

	/**
	 * Resets only race counters and scroll. Stakes, odds, positions and list are cleared on page
	 * 0, so a call here alone leaves them as they were.
	 */
	public void playagain() {
		checkRun = false;
		go = -1;
		gc = 0;
		gover = 0;
		time = 0;

		bgxm = 0;
		bgxm2 = 0;

		bgxms = 0;
		maxhxm = 0;
		rcpart = 0;
		lvscore = 0;
		covert = 0;

	}

	/**
	 * getodds6 runs last because it may re-roll one of the others and copy its result; getoddsp
	 * then turns all six pairs into text.
	 */
	void getodds() {
		getodds1();
		getodds2();
		getodds3();
		getodds4();
		getodds5();
		getodds6();
		getoddsp();

	}

	void getoddsp() {
		strodds1 = stakex[0] + "/" + stakey[0];
		strodds2 = stakex[1] + "/" + stakey[1];
		strodds3 = stakex[2] + "/" + stakey[2];
		strodds4 = stakex[3] + "/" + stakey[3];
		strodds5 = stakex[4] + "/" + stakey[4];
		strodds6 = stakex[5] + "/" + stakey[5];

		odds[0] = strodds1;
		odds[1] = strodds2;
		odds[2] = strodds3;
		odds[3] = strodds4;
		odds[4] = strodds5;
		odds[5] = strodds6;

	}

	int getx1, getx2, getx3, getx4, getx5;
	int gety5, gety6;

	/**
	 * Horse 0 gets 2/1, 3/1 or 4/1. Math.abs of nextInt()%n gives 0..n-1, here and in the other
	 * draws.
	 */
	void getodds1() {
		getx1 = Math.abs(mRandom.nextInt() % 3);
		switch (getx1) {
		case 0:
			stakex[0] = 2;
			stakey[0] = 1;
			break;
		case 1:
			stakex[0] = 3;
			stakey[0] = 1;
			break;
		case 2:
			stakex[0] = 4;
			stakey[0] = 1;
			break;

		}

	}

	/**
	 * Horse 1 gets 3/2, 4/2, 5/2 or 7/2.
	 */
	void getodds2() {
		getx2 = Math.abs(mRandom.nextInt() % 4);

		switch (getx2) {
		case 0:
			stakex[1] = 3;
			stakey[1] = 2;
			break;
		case 1:
			stakex[1] = 4;
			stakey[1] = 2;
			break;
		case 2:
			stakex[1] = 5;
			stakey[1] = 2;
			break;
		case 3:
			stakex[1] = 7;
			stakey[1] = 2;
			break;

		}
	}

	/**
	 * Horse 2: a draw of 1..19 gives (draw+1)/1, so 2/1 to 20/1; a draw of 0 also gives 3/1,
	 * making 3/1 twice as likely.
	 */
	void getodds3() {
		getx3 = Math.abs(mRandom.nextInt() % 20);
		if (getx3 != 0) {
			stakex[2] = getx3 + 1;
			stakey[2] = 1;

		} else {
			stakex[2] = 3;
			stakey[2] = 1;
		}

	}

	/**
	 * Horse 3 always gets an odd numerator over 2. Even draws above 1 add one and odd draws stay,
	 * so 8 and 9 both give 9/2; draws 0 and 1 give 5/2 and 9/2.
	 */
	void getodds4() {
		getx4 = Math.abs(mRandom.nextInt() % 19);
		if (getx4 > 1) {
			if (getx4 % 2 == 0) {
				stakex[3] = getx4 + 1;
				stakey[3] = 2;
			} else {
				stakex[3] = getx4;
				stakey[3] = 2;
			}

		} else {
			if (getx4 == 0) {
				stakex[3] = 5;
				stakey[3] = 2;
			} else {
				if (getx4 == 1) {
					stakex[3] = 9;
					stakey[3] = 2;
				}
			}
		}

	}

	/**
	 * Horse 4: denominator 4 or 5 with even chance, then a numerator drawn for that denominator.
	 */
	void getodds5() {
		gety5 = Math.abs(mRandom.nextInt() % 2);
		switch (gety5) {
		case 0:
			stakey[4] = 4;
			getx5y4();
			break;
		case 1:
			stakey[4] = 5;
			getx5y5();
			break;

		}

	}

	/**
	 * Horse 5 copies one of the other horses' odds rules. Cases 0 to 3 re-roll that horse's own
	 * odds before copying, so the two end up equal; cases 4 and 5 draw a new numerator into
	 * stakex[4] and pair it with 4 or 5.
	 */
	void getodds6() {
		gety6 = Math.abs(mRandom.nextInt() % 6);
		switch(gety6){
		case 0:
			getodds1();
			stakex[5]=stakex[0];
			stakey[5]=stakey[0];
			break;
		case 1:
			getodds2();
			stakex[5]=stakex[1];
			stakey[5]=stakey[1];
			break;
		case 2:
			getodds3();
			stakex[5]=stakex[2];
			stakey[5]=stakey[2];
			break;
		case 3:
			getodds4();
			stakex[5]=stakex[3];
			stakey[5]=stakey[3];
			break;
		case 4:
			getx5y4();
			stakey[5]=4;
			stakex[5]=stakex[4];
			break;
		case 5:
			getx5y5();
			stakey[5]=5;
			stakex[5]=stakex[4];
			break;
		}

		
	}

	/**
	 * Numerators 6, 7, 9, 11, 13, 15, 17 or 19, each with a one in eight chance.
	 */
	void getx5y4() {
		getx5 = Math.abs(mRandom.nextInt() % 8);
		switch (getx5) {
		case 0:
			stakex[4] = 6;
			break;
		case 1:
			stakex[4] = 7;
			break;
		case 2:
			stakex[4] = 9;
			break;
		case 3:
			stakex[4] = 11;
			break;
		case 4:
			stakex[4] = 13;
			break;
		case 5:
			stakex[4] = 15;
			break;
		case 6:
			stakex[4] = 17;
			break;
		case 7:
			stakex[4] = 19;
			break;
		}
	}

	/**
	 * Numerators 6..19 except 10 and 15: draws 6..18 other than 10 and 15 are used as they are,
	 * and 0..5, 10 and 15 map to the remaining values.
	 */
	void getx5y5() {

		getx5 = Math.abs(mRandom.nextInt() % 19);

		if (getx5 > 5 && getx5 != 10 && getx5 != 15) {
			stakex[4] = getx5;
		} else {

			switch (getx5) {
			case 0:
				stakex[4] = 11;
				break;
			case 1:
				stakex[4] = 12;
				break;
			case 2:
				stakex[4] = 13;
				break;
			case 3:
				stakex[4] = 14;
				break;
			case 4:
				stakex[4] = 16;
				break;
			case 5:
				stakex[4] = 17;
				break;
			case 10:
				stakex[4] = 18;
				break;
			case 15:
				stakex[4] = 19;
				break;

			}
		}

	}

	/**
	 * The return includes the stake: 7/2 on 30 gives 7*30/2 + 30 = 135. Integer division rounds
	 * down, so 5/4 on 10 gives 12 + 10 = 22. Only the selected row is recomputed.
	 */
	void calreturn() {
		if (betstake[stkslc] > 0) {
			betreturn[stkslc] = (stakex[stkslc] * betstake[stkslc])
					/ stakey[stkslc] + betstake[stkslc];
			
		} else {
			betreturn[stkslc] = 0;
		}
		
		getmxreturn();

	}
	
	/**
	 * Largest single return, shown as Max Return; only one horse can win, so returns are not
	 * summed.
	 */
	int getmxreturn(){
		mxreturn=betreturn[0];
		for(int i=0;i<betreturn.length;i++){
			if(betreturn[i]>mxreturn){
				mxreturn=betreturn[i];
			}
		}
		return mxreturn;
	}

	/**
	 * Starting speed: a draw in 0..stakex-1 that is below stakey gives 4, otherwise 3 or 2 at even
	 * chance. So 2/1 starts at 4 half the time and 20/1 one time in 20. stakex must be positive or
	 * the modulo throws.
	 */
	void calstart() {
		for (int i = 0; i < stakex.length; i++) {
			tmpx[i] = Math.abs(mRandom.nextInt() % stakex[i]);
			if (tmpx[i] >= 0 && tmpx[i] <= stakey[i] - 1) {
				ha[i] = 4;

			} else {
				tmpxx[i] = Math.abs(mRandom.nextInt() % 2);
				switch (tmpxx[i]) {
				case 0:
					ha[i] = 3;
					break;
				case 1:
					ha[i] = 2;
					break;
				}
			}
		}
     
	}

	/**
	 * One racing frame: scroll the track, maybe re-roll speeds, bob the lanes, move and draw each
	 * horse, then refresh the mini-map positions.
	 */
	void horsemoving(Canvas canvas, Paint paint) {
		bgxm -= speed;

		bgxm2 -= 3;

		if (gc % 20 == 0) {
			// calhorsemoving re-rolls all six horses each time, so it runs six times per tick;
			// tmpa[i] is horse i's speed just before the i-th run, and tmpaa[i] is the change that
			// run made.
			for (int i = 0; i < tmpa.length; i++) {

				tmpa[i] = ha[i];
				calhorsemoving();
				tmpaa[i] = Math.abs(tmpa[i] - ha[i]);

			}
		}
		getmaxhxm();

		// Lanes pick a new bob direction every 15 gc values and swing up to 5 px.
		if (gc % 15 == 0) {
			for (int i = 0; i < hyst.length; i++) {
				hyst[i] = Math.abs(mRandom.nextInt() % 3);
			}
		} 
		for (int i = 0; i < hyy.length; i++) {
			switch (hyst[i]) {
			case 1:
				if (hyy[i] < 5) {
					hyy[i]++;

				}
				break;
			case 2:
				if (hyy[i] > -5) {
					hyy[i]--;

				}

				break;
			}
		}
		

		// While the leader is in the left half, horses advance by their speed. After that the
		// track carries the race, and each horse slides left by tmpaa, its last speed change.
		if (maxhxm <= ct.screenW / 2) {
			for (int i = 0; i < stakex.length; i++) {

				hx[i] = hx[i] + ha[i];


				Unt.drawBitmap(canvas, paint, pf[i][hstart[i]], hx[i], hy[i]+hyy[i], Unt.HCENTER | Unt.BOTTOM);

				hstart[i]= (hstart[i] + 1) % pf[i].length;
				
			}
		} else {
			for (int i = 0; i < stakex.length; i++) {
				tmpaa[i] = Math.abs(tmpa[i] - ha[i]);
				hx[i] = hx[i] - tmpaa[i];


				Unt.drawBitmap(canvas, paint, pf[i][hstart[i]], hx[i], hy[i]+hyy[i], Unt.HCENTER | Unt.BOTTOM);
				hstart[i]= (hstart[i] + 1) % pf[i].length;

			}
		}
		for (int i = 0; i < stakex.length; i++) {
			if (betstake[i] > 0) {
				Unt.drawBitmap(canvas, paint, arl, hx[i] + pf[0][0].getWidth() + 5, hy[i]+hyy[i], Unt.LEFT | Unt.BOTTOM);
			}
			// Mini-map x is hx*sw/distance + 1; e.g. hx 240 with sw 200 gives 240*200/5000 = 9,
			// plus 1 = 10.
			shx[i] = hx[i] * sw / distance + 1;
		}

		

	}

	/**
	 * A fast draw (the same odds test as calstart) gives 4, or 5 when the speed is already 4 or 5.
	 * Otherwise a coin decides: 0 takes 3 or 4 to 4 and 2 or 5 to 3; 1 takes 5 to 4 and the rest
	 * to 3. So ha stays within 3..5 after any run.
	 */
	void calhorsemoving() {

		for (int i = 0; i < stakex.length; i++) {
			tmpx[i] = Math.abs(mRandom.nextInt() % stakex[i]);
			if (tmpx[i] >= 0 && tmpx[i] <= stakey[i] - 1) {
				if (ha[i] != 4 && ha[i] != 5) {

					ha[i] = 4;
				} else {
					ha[i] = 5;
				}
			} else {
				tmpxx[i] = Math.abs(mRandom.nextInt() % 2);
				switch (tmpxx[i]) {
				case 0:
					if (ha[i] != 4 && ha[i] != 3) {
						ha[i] = 3;
					} else {
						ha[i] = 4;
					}
					break;
				case 1:
					if (ha[i] != 4 && ha[i] != 3 && ha[i] != 2) {
						ha[i] = 4;
					} else {
						ha[i] = 3;
					}
					break;

				}
			}
		}
	}

	/**
	 * Stores the largest hx in maxhxm and returns it.
	 */
	int getmaxhxm() {
		maxhxm = hx[0];
		for (int i = 0; i < hx.length; i++) {
			if (hx[i] > maxhxm) {
				maxhxm = hx[i];

			}

		}
		return maxhxm;
	}

	/**
	 * Rectangle overlap test between a box the size of bm at (ax, ay) and a box the size of the
	 * screen at (bx, by).
	 */
	public boolean hitf(Bitmap bm, Bitmap bf, int ax, int ay, int bx, int by) {
		boolean chk = false;

		int w1 = bm.getWidth(), h1 = bm.getHeight();
		int w2 = ct.screenW, h2 = ct.screenH;

		if ((ax + w1 >= bx) && (ax <= bx + w2) && ((by + h2 >= ay))
				&& (ay + h1 >= by)) {
			chk = true;

		}

		return chk;
	}

	// One bubble-sort pass per frame; the race ends once a pass makes no swap
	void getover() {
		// With i fixed at 0, the pass compares every adjacent pair of thx and swaps them into
		// descending order, moving list entries the same way. E.g. thx 100, 300 becomes 300, 100
		// and list 0, 1 becomes 1, 0.
		int i = 0;
		if (i < thx.length) {
			xch1 = 0;
			for (int i1 = 0; i1 < thx.length - i - 1; i1++) {
				if ((thx[i1] < thx[i1 + 1])) {
					temp = thx[i1];
					temp1 = list[i1];

					thx[i1] = thx[i1 + 1];
					list[i1] = list[i1 + 1];

					thx[i1 + 1] = temp;
					list[i1 + 1] = temp1;

					xch1++;

				}
			}
			if (xch1 == 0) {
				go=2;
			}
		}

	}
	/**
	 * Photo-finish frame: sky tiles, the finish line and last marker at the finish test's x less
	 * half a sprite width, the horses where they stopped lowered by tpy, and a white and black
	 * border with a title.
	 */
	void showfinal(Canvas canvas,Paint paint){
		paint.setColor(Color.rgb(255,255,255));
		Unt.fillRect(canvas, paint, 0, 0, ct.screenW, ct.screenH);
		// Only tiles whose x falls within one screen width either side of 0 are drawn.
		for (int i = 0; i < distance/ sky.getWidth() + 3; i++) {

			if (bgxm+bgxms + 0 + sky.getWidth() * i>-ct.screenW&&bgxm+bgxms + 0 + sky.getWidth() * i<ct.screenW) {
				Unt.drawBitmap(canvas, paint, sky, bgxm + bgxms + 0 + sky.getWidth() * i, ct.screenH-50+tpy, Unt.LEFT | Unt.BOTTOM);
			}
		}
		paint.setColor(Color.rgb(255, 255, 255));
		canvas.drawLine(distance + bgxm+bgxms + ct.screenW/4 -pf[0][0].getWidth()/2- speed*7, 0,distance + bgxm+bgxms + ct.screenW/4 -pf[0][0].getWidth()/2- speed*7,ct.screenH, paint);
		
		Unt.drawBitmap(canvas, paint, level[9], distance + bgxm+bgxms + ct.screenW/4-pf[0][0].getWidth()/2 - speed*7, sky.getHeight()+tpy+10, Unt.HCENTER | Unt.BOTTOM);
	    for(int i=0;i<thx.length;i++){
	    	Unt.drawBitmap(canvas, paint, pf[i][hstart[i]], hx[i], hy[i]+hyy[i]+tpy, Unt.HCENTER | Unt.BOTTOM);
	    }
		
        // The border bands are as thick as the current text size.
        int rectw = (int) paint.getTextSize();
		paint.setColor(Color.rgb(255,255,255));
		Unt.fillRect(canvas, paint, 0, 0, ct.screenW, rectw+2);
		Unt.fillRect(canvas, paint, 0, ct.screenH-rectw, ct.screenW, rectw);
		Unt.fillRect(canvas, paint, 0, 0, rectw, ct.screenH);
		Unt.fillRect(canvas, paint,ct.screenW-rectw,0, rectw, ct.screenH);
		

		
		paint.setColor(Color.rgb(0, 0, 0));
		Unt.fillRect(canvas, paint, 2, 2, ct.screenW-4, 2);
		Unt.fillRect(canvas, paint, 0, ct.screenH-2, ct.screenW, 2);
		Unt.fillRect(canvas, paint, 0, 0, 2, ct.screenH);
		Unt.fillRect(canvas, paint, ct.screenW-2, 0, 2, ct.screenH);
		Unt.fillRect(canvas, paint, rectw, rectw, ct.screenW-rectw*2, rectw+4);
		Unt.fillRect(canvas, paint, rectw, rectw,2, ct.screenH-rectw*2);
		Unt.fillRect(canvas, paint, ct.screenW-rectw-2, rectw, 2,ct.screenH-rectw*2);
		Unt.fillRect(canvas, paint, rectw,ct.screenH-rectw-2, ct.screenW-rectw*2,2);
		
		paint.setColor(Color.rgb(255, 255, 255));
		paint.setTextAlign(Align.CENTER);
		canvas.drawText("PHOTO FINISH", ct.screenW/2,rectw*2, paint);
	}
	
	@Override
	public void onTouchEvent(MotionEvent event) {
		// Coordinates are stored before dispatch because keyDown and keyUp test pointx and pointy.
		pointx = event.getX();
		pointy = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			keyDown();
			break;
		case MotionEvent.ACTION_UP:
			keyUp();
			break;
		}
	}

	public void keyDown() {
		switch (page) {
		case 10:

			break;
			
		case 222:
			// A press over Save or Bet only arms the button; the action happens in keyUp.
			if (Unt.CheckTouch(pointx, pointy, 0, ct.screenH
					- btn_l[0].getHeight(), btn_l[0].getWidth(), btn_l[0]
					.getHeight())) {
				isSave = true;

			}
			if (Unt.CheckTouch(pointx, pointy, ct.screenW
					- btn_r[0].getWidth(), ct.screenH - btn_l[0].getHeight(),
					btn_l[0].getWidth(), btn_l[0].getHeight())) {
				isEnter = true;

			}
			if(showsc==1){
				for(int i=0;i<nx.length;i++){
					nx[i]=0;
				}
				if(!stakeslc){
					// A tap inside the six data rows selects row k when it falls in the band at
					// table_top + table_h*(k+1) and opens the popup. A tap elsewhere on the page
					// sets stkslc to -1, which keeps the popup closed.
					if(Unt.CheckTouch(pointx, pointy, spaceLeft, table_top+ table_h,ct.screenW - spaceLeft * 2, table_h * 6)){
						if (Unt.CheckTouch(pointx, pointy, spaceLeft, table_top+ table_h,ct.screenW - spaceLeft * 2, table_h)) {
							stkslc = 0;
						} else if (Unt.CheckTouch(pointx, pointy, spaceLeft,
								table_top + table_h * 2, ct.screenW
										- spaceLeft * 2, table_h)) {
							stkslc = 1;
						} else if (Unt.CheckTouch(pointx, pointy, spaceLeft,
								table_top + table_h * 3, ct.screenW
										- spaceLeft * 2, table_h)) {
							stkslc = 2;
						} else if (Unt.CheckTouch(pointx, pointy, spaceLeft,
								table_top + table_h * 4, ct.screenW
										- spaceLeft * 2, table_h)) {
							stkslc = 3;
						} else if (Unt.CheckTouch(pointx, pointy, spaceLeft,
								table_top + table_h * 5, ct.screenW
										- spaceLeft * 2, table_h)) {
							stkslc = 4;
						} else if (Unt.CheckTouch(pointx, pointy, spaceLeft,
								table_top + table_h * 6, ct.screenW
										- spaceLeft * 2, table_h)) {
							stkslc = 5;
						}
						if (stkslc >= 0&&stkslc<name.length) {
							stakeslc = true;
						}
					}else{
						stkslc=-1;
					}
				}else{
					// Inside the popup, the up arrow moves 10 from the balance to this horse's
					// stake and the down arrow moves 10 back. An arrow that cannot move (balance
					// or stake at 0), the close box, or a touch outside the popup other than on
					// Bet closes it and recomputes the total stake and returns. The arrow boxes
					// use popw/4 where pop() draws with poph/4, so they line up only while both
					// are 200.
					if(Unt.CheckTouch(pointx, pointy, ct.screenW/2-popw/2,ct.screenH/2-poph/2, popw, poph)){
					if(Unt.CheckTouch(pointx, pointy, ct.screenW/2-betaru.getWidth()/2-5,	
							ct.screenH/2-popw/4-5, betaru.getWidth()+10, betaru.getHeight()+10)){
						// With a balance between 1 and 9 the tap changes nothing and the popup
						// stays open.
						if(score>0){
							if(score>=10){
								score-=10;
								betstake[stkslc]=betstake[stkslc]+10;
							}
						}else{
							ttstake=betstake[0]+betstake[1]+betstake[2]+betstake[3]+betstake[4]+betstake[5];
							calreturn();
							stakeslc=false;
						}
					}else 
						if(Unt.CheckTouch(pointx, pointy, ct.screenW/2-betaru.getWidth()/2-5,	
							ct.screenH/2+popw/4-betaru.getHeight()-5, betaru.getWidth()+10, betaru.getHeight()+10)){
						if(betstake[stkslc]>0){
							if(betstake[stkslc]>0){
							score+=10;
							betstake[stkslc]=betstake[stkslc]-10;
							}
						}else{
							ttstake=betstake[0]+betstake[1]+betstake[2]+betstake[3]+betstake[4]+betstake[5];
							calreturn();
							stakeslc=false;
						}
					}
					else if(Unt.CheckTouch(pointx, pointy, ct.screenW/2+popw/2-betclose.getWidth()-5,	
							ct.screenH/2-poph/2-5, betclose.getWidth()+10, betclose.getHeight()+10)){
						ttstake=betstake[0]+betstake[1]+betstake[2]+betstake[3]+betstake[4]+betstake[5];
						calreturn();
						
						stakeslc=false;
					}
					}else if(!isEnter){
						// isEnter was set earlier in this same call if the touch hit Bet, so
						// pressing Bet leaves the popup open and keyUp reports the error instead.
						ttstake=betstake[0]+betstake[1]+betstake[2]+betstake[3]+betstake[4]+betstake[5];
						calreturn();
						stakeslc=false;
					}
				}
			}
			break;
			
		}
	}

	/**
	 * On the race page each release moves go one step; on the betting page it acts on a button
	 * only if keyDown armed it and the release is still over it.
	 */
	public void keyUp() {
		switch (page) {
		case 10:
		

			switch (go) {
			case -1:
				go = 0;
				break;
			case 2:
				go=3;
				break;
			// Stats are counted once per race: a race and a win for list[0] and a second place for
			// list[1], then written through SaveGameData.
			case 3:
				alltime++;
				wins[list[0]] = wins[list[0]] + 1;
				seconds[list[1]] = seconds[list[1]] + 1;
				SaveGameData();
				go=4;
				break;
			// Pays the winner's return into score; losing stakes were taken when they were placed.
			// E.g. a balance of 500 with 30 on a 7/2 winner becomes 470 + 135 = 605.
			case 4: 
				score+=betreturn[list[0]];
				Const.pastlevel=score;
				ttstake=0;
				mxreturn=0;
				HandlerTOSAVE(1);
				
				// Same threshold as page 0, so above 10 the new round keeps this balance; at 10 or
				// below the game ends.
				if(score>10){
					playagain();
					page=0;
				}else{
					page=1000;
				}
				break;

			}
			
			break;
			
		case 222:
			// Save stores the balance in Const.pastlevel and in the last Topscore slot before
			// requesting the save.
			if (isSave) {
				if (Unt.CheckTouch(pointx, pointy, 0, ct.screenH
						- btn_l[0].getHeight(), btn_l[0].getWidth(), btn_l[0]
						.getHeight())) {

					Const.pastlevel=score;
					GameData.Topscore[GameData.Topscore.length-1]= Const.pastlevel;
					HandlerTOSAVE(0);

				}

			}
			if (isEnter) {
				if (Unt.CheckTouch(pointx, pointy, ct.screenW
						- btn_r[0].getWidth(), ct.screenH
						- btn_l[0].getHeight(), btn_l[0].getWidth(), btn_l[0]
						.getHeight())) {
					if(showsc==1){
					// Bet starts the race only with the popup closed and something staked; an
					// empty bet sends error 1, and an open popup sends error 2.
					if(!stakeslc&&ttstake>0){
						Const.pastlevel=score;

						HandlerTOSAVE(1);
						page=2220;
					}else if(!stakeslc&&ttstake==0){
						Message msg=new Message();
						msg.what=MSCENCE.ERROR;
						msg.arg1=1;
						handler.sendMessage(msg);
						
						
					}
					if(stakeslc){
						Message msg=new Message();
						msg.what=MSCENCE.ERROR;
						msg.arg1=2;
						handler.sendMessage(msg);
					}
					}

				}

			}
			// Both buttons are disarmed on any release on this page.
			isEnter = false;
			isSave = false;
			break;
		// Any release on the game-over page sends GAMEOVER.
		case 1000:
			Message msg = new Message();
			msg.what = MSCENCE.GAMEOVER;
			handler.sendMessage(msg);
			break;
	
		}

	}

	/**
	 * Every save request is message 36; arg1 tells them apart: 0 for Save, 1 before a race and
	 * after its payout, 2 for the stats string.
	 */
	public void HandlerTOSAVE(int thisID) {
		Message msg = new Message();
		msg.what = MSCENCE.GAME_SAVE;
		msg.arg1 = thisID;
		handler.sendMessage(msg);

	}

	@Override
	public void onPause() {
		
	}

	/**
	 * Returns to page 0, whose next frame draws new odds and reloads the balance from
	 * Const.pastlevel.
	 */
	@Override
	public void onRestart() {
		page=0;
	
		ttstake=0;
		mxreturn=0;

		playagain();

	}

	@Override
	public void onStop() {
	
		
	}


	@Override
	public void onClear() {
		
		
	}

	/**
	 * Packs seconds and wins for each horse, each value followed by its own separator character,
	 * then a fixed marker and the race count, and stores the result in GameData.gamestr.
	 */
	public void SaveGameData(){
		plstore = seconds[0] + "@" + wins[0] + "/"
		+ seconds[1] + "*" + wins[1] + "~"
		+ seconds[2] + "^" + wins[2] + "("
		+ seconds[3] + ")" + wins[3] + "!"
		+ seconds[4] + "#" + wins[4] + "%"
		+ seconds[5] + "&" + wins[5] + "$"
		+ "::::::lv" + alltime;
		
		GameData.gamestr=plstore;

		HandlerTOSAVE(2);
	}

}
