/*
 * Runs a six-horse betting race on an Android canvas, where draw both paints and advances the game
 * one step per call, chosen by the page field. Page 0 resets per-horse state and rolls odds. Page
 * 222 shows the betting table, where touches move stake in tens between the balance and a horse,
 * and a Bet release with a nonzero total passes through page 2220 into the race page 10. Within
 * page 10, go steps from countdown through race, photo finish, ranking and result, and taps
 * advance the later steps. Payout returns to page 0, or to game over (1000) at a balance of 10 or
 * less, and saves leave as handler Messages.
 */
package com.brivevik.kingscupderby.game_hdpi;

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

public class GameDrawView_hdpi extends DrawLogic {
	/**
	 * Display names, indexed by horse number 0 to 5; that index is shared by every six-element
	 * per-horse array here, and list holds these indices in finishing order.
	 */
	String[] name = new String[] {"Cobalt", "Galaxy", "Alpha", "Knight",
											"Safari", "Mystee"};
	/**
	 * Starts as a copy of the names, but getoddsp overwrites every entry with an "x/y" odds string
	 * on page 0, before the table is first painted.
	 */
	String[] odds = new String[] {"Cobalt", "Galaxy", "Alpha", "Knight",
											"Safari", "Mystee"};
	/**
	 * Poptop is the top edge of the hint boxes and the history text, set to 45 by each of them
	 * before drawing.
	 */
	int gametime ,Poptop;
	/**
	 * Finishing x positions: copied from hx when the race stops, then sorted largest first by
	 * getover, which moves list along with them.
	 */
	int[] thx = new int[6];
	/**
	 * go is the race sub-state (-1 to 4), gc a frame counter that wraps to 0 past 10000, time the
	 * countdown step that indexes nt, and hstart each horse's current animation frame within its
	 * row of pf.
	 */
	int go,gc,covert,time,hstart[] = new int[6];
	/**
	 * hx is each horse's x and hy the fixed lane baselines 45 apart. hyy is a small bob added to
	 * hy, and hyst picks its direction (1 moves down the screen, 2 up, 0 holds). stakex/stakey are
	 * the odds numerator and denominator, and betstake/betreturn the money placed and the payout
	 * it would bring.
	 */
	int hx[] = new int[6],
				  hy[] = new int[] {134, 179, 224, 269, 314, 359 },
				  hyy[] = new int[6],hyst[] = new int[6],
				  stakex[] = new int[6],stakey[] = new int[6],
				  betstake[] = new int[6],betreturn[] = new int[6];
	/**
	 * score is the balance. ttstake (all stakes) and mxreturn (largest single return) are
	 * refreshed when the stake popup closes. showsc must be 1 for table touches to count, and
	 * stkslc is the selected row. shx is each horse's minimap offset, ha its speed in pixels per
	 * race frame, tmpa its speed before a re-roll and tmpaa the size of that change.
	 */
	int score,ttstake,mxreturn,showsc,stkslc,ptime, shx[] = new int[6],
			ha[] = new int[6],tmpx[] = new int[6],tmpxx[] = new int[6],tmpa[] = new int[6],tmpaa[] = new int[6];
	/**
	 * Coordinates of the latest touch, stored by onTouchEvent before keyDown or keyUp reads them.
	 */
	float pointx,pointy;
	/**
	 * One RGB triple per horse, used for the swatch column of the table and for the coloured
	 * squares on the race minimap.
	 */
	int color[][] = new int [][] { {0x9a, 0x01, 0x03},
			   								  {0xd3, 0xbb, 0x23},
			   								  {0x27, 0x4e, 0xc3},
			   								  {0x66, 0x32, 0x9e},
			   								  {0xcc, 0x68, 0x1d},
			   								  {0x37, 0xc1, 0x2e}
											};
	int gover = 0;	
	boolean checkRun,checkPause,ht;
	int TextL;
	int temp, temp1;
	int getx1, getx2, getx3, getx4, getx5, gety5, gety6, xch1;
	String strodds1, strodds2, strodds3, strodds4, strodds5, strodds6;
	String plstore;
	/**
	 * Finishing order: list[k] is the horse at rank k; page 0 resets it to 0..5 and getover
	 * reorders it.
	 */
	int list[] = {0, 1, 2, 3, 4, 5};
	/**
	 * bgxm is the track's scroll offset, falling by speed each race frame; maxhxm is the largest
	 * hx, refreshed every race frame.
	 */
	int bgxm, bgxm2, bgxms, maxhxm, rcpart ,temh;
	int gets, timeh, gamePaint, levelgame, menuSelectIndex;
	/**
	 * tpy shifts the photo-finish scene 28 pixels down.
	 */
	int tpy = 28, nx[] = new int[6], lvscore;
	/**
	 * pf[horse][frame] holds six running frames per horse, nt the three countdown images, rd the
	 * two rail images, level ten distance markers, and betar the digit images 0 to 9 used in the
	 * stake popup.
	 */
	Bitmap sky,panel,pop1,pop2,arru,arrd,betaru,betard,betar[],
					 menubg,movebg,pf[][],nt[],rd[],level[],arl,aru,ard,start,betclose;
	Rect rect_screen,rect_menubg,rect_screen2,rect_panel;
	String[] textstr;
	int MaxLang;
	Random mRandom = new Random();
	/**
	 * distance is the track length in the same units as hx and bgxm, and speed the scroll per race
	 * frame. sw and sh are the minimap's width and height and stop its top edge; onCreate sets all
	 * three.
	 */
	int distance = 5000, speed = 8, sw, sh, stop;
	/**
	 * isSave and isEnter mark that a press began on the Save or Bet button; keyUp acts only if the
	 * release also lands there, then clears both.
	 */
	boolean isSave, isEnter, txtdn;
	/**
	 * Field initialisers run after the DrawLogic constructor returns, so these layout values read
	 * ct as it stands then. Table rows are table_h high and start a quarter of the way down the
	 * screen.
	 */
	int table_top=ct.screenH/4;
	int table_h=Const.fontsize_large+10;
	int spaceLeft=0;
	int texth=Const.fontsize_large+2;
	/**
	 * Width of the Odds and Stake columns; with screenH 480 each is (480-40)/3 = 146 pixels.
	 * table1_w is the colour swatch column on the left.
	 */
	int space2=(ct.screenH-40)/3;
	int space1=(ct.screenH-40)/3,table1_w=40;
	Bitmap bottombg,btn_l[],btn_r[];
	/**
	 * Stake popup size in pixels, fixed rather than scaled to the screen.
	 */
	int popw=400,poph=400;
	/**
	 * True while the stake popup for row stkslc is open; it switches keyDown from row picking to
	 * arrow handling.
	 */
	boolean stakeslc;
	/**
	 * Loads every bitmap during construction, so draw and the touch handlers can read bitmap sizes
	 * from the first frame on.
	 */
	public GameDrawView_hdpi(final Context mContext,Const constants,Handler handler){
		super(mContext,constants,handler);
		onCreate();
	}

	@Override
	public void onCreate(){
		// Arrays are sized before decoding: six horses by six frames, three countdown images, two
		// rails, ten markers and ten digits.
		pf = new Bitmap[6][6];
		nt = new Bitmap[3];
		rd = new Bitmap[2];
		level  = new Bitmap[10];
		btn_l = new Bitmap[2];
		btn_r = new Bitmap[2];
		betar = new Bitmap[10];
		sky = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.bg);
		panel= BitmapFactory.decodeResource(this.context.getResources(), R.drawable.panel2);
		btn_l[0] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.btn_l0);
		btn_l[1] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.btn_l1);
		btn_r[0] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.btn0);
		btn_r[1] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.btn1);
		menubg = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.sc_bg);
		betclose = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.close);
		betaru = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.betaru);
		pop1 = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.popup);
		pop2 = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.popup2);
		betard = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.betard);
		betar[0] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.bet0);
		betar[1] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.bet1);
		betar[2] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.bet2);
		betar[3] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.bet3);
		betar[4] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.bet4);
		betar[5] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.bet5);
		betar[6] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.bet6);
		betar[7] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.bet7);
		betar[8] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.bet8);
		betar[9] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.bet9);
		arru = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.aru);
		arrd = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ard);
		rd[0] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.rd);
		rd[1] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.go);
		level[0] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.c1);
		level[1] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.c2);
		level[2] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.c3);
		level[3] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.c4);
		level[4] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.c5);
		level[5] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.c6);
		level[6] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.c7);
		level[7] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.c8);
		level[8] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.c9);
		level[9] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.c10);
		// Row index is the horse and column the animation frame, so pf[k][0] is the pose drawn at
		// the finish, and hstart[k] steps through the row while the horse runs.
		pf[0][0] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.h01);
		pf[1][0] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.h11);
		pf[2][0] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.h21);
		pf[3][0] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.h31);
		pf[4][0] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.h41);
		pf[5][0] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.h51);
		pf[0][1] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.h02);
		pf[1][1] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.h12);
		pf[2][1] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.h22);
		pf[3][1] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.h32);
		pf[4][1] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.h42);
		pf[5][1] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.h52);
		pf[0][2] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.h03);
		pf[1][2] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.h13);
		pf[2][2] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.h23);
		pf[3][2] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.h33);
		pf[4][2] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.h43);
		pf[5][2] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.h53);
		pf[0][3] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.h04);
		pf[1][3] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.h14);
		pf[2][3] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.h24);
		pf[3][3] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.h34);
		pf[4][3] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.h44);
		pf[5][3] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.h54);
		pf[0][4] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.h05);
		pf[1][4] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.h15);
		pf[2][4] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.h25);
		pf[3][4] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.h35);
		pf[4][4] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.h45);
		pf[5][4] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.h55);
		pf[0][5] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.h06);
		pf[1][5] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.h16);
		pf[2][5] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.h26);
		pf[3][5] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.h36);
		pf[4][5] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.h46);
		pf[5][5] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.h56);
		nt[0] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.start0);
		nt[1] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.start1);
		nt[2] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.start2);
		start = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.start);
		arl = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.arl);
		aru = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.aru);
		ard = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ard);
		// rect_menubg is the whole menu background, stretched onto rect_screen; rect_screen2 is
		// the area below the sky strip that the panel bitmap fills.
		rect_menubg = new Rect(0, 0, menubg.getWidth(), menubg.getHeight());
		rect_screen = new Rect(0, 0, ct.screenW, ct.screenH);
		rect_panel = new Rect(0, 0, panel.getWidth(), panel.getHeight());
		rect_screen2 = new Rect(0, sky.getHeight(), ct.screenW, ct.screenH);
		// Minimap size: with screenH 480 and a 200-pixel sky, sw = 300, sh = 210 (six lanes of 35)
		// and stop = 200 + 35 = 235.
		sw = (ct.screenH) * 5/ 8;
		sh = (ct.screenH - sky.getHeight()) * 6/ 8;
		stop = sky.getHeight() + sh/6;
	}
	/**
	 * Builds a scale from w by h to nw by nh; a 100 by 50 image mapped to 200 by 100 gets factors
	 * 2.0 and 2.0. The casts make the division float, so scaling 3 to 2 gives 0.667 rather than 0.
	 */
	public Matrix getMatrix(int w, int h, int nw, int nh) {
		Matrix matrix = new Matrix();
		float scaleWidth = ((float) nw / w);
		float scaleHeight = ((float) nh / h);
		matrix.postScale(scaleWidth, scaleHeight);
		return matrix;

	}

	@Override
	public void onStart(){}

	@Override
	public void draw( Canvas pc,Paint g){
		// Each branch both paints and changes state, so the game moves on one step per call.
		switch(page){
			// Round setup: it paints nothing, and the betting table takes over on the next call.
			case 0:
				for (int i = 0; i < betstake.length; i++){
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
					// list goes back to identity order so rank and horse index agree before the
					// next race.
					list[i] = i;
				}
				gets = 1;
				temh = ct.screenH;
				timeh = 0;
				txtdn = false;
				playagain();
				// playagain clears the race counters, then getodds rolls fresh odds for all six
				// horses.
				getodds();
				// A stored balance above 10 carries over; otherwise the player restarts with 500
				// and the totals are cleared. This matches the payout step, which only comes back
				// here when the balance exceeds 10.
				if(Const.pastlevel > 10){
					if (score != Const.pastlevel){
						score = Const.pastlevel;
					}
				}else{
					score = 500;
					Const.pastlevel = score;
					showsc = 0;
					ttstake = 0;
					mxreturn = 0;
				}
				// showsc 1 lets keyDown accept table touches.
				showsc = 1;
				page = 222;  
			break;
			case 10:
			{
				Unt.SetColorRgb(g,0x66, 0xcc, 0xff);
				Unt.fillRect(pc, g, 0f, 0f, ct.screenW,ct.screenH);
				int i;
				// The sky strip is tiled three times, offset by twice bgxm modulo its width. With
				// a 400-wide sky and bgxm -250, -500 % 400 = -100, which puts tiles at -100, 300
				// and 700. The ranking and result pages skip it.
				if (go != 3&&go !=4) {
					for (i = 0; i < 3; i++) {
						Unt.drawBitmap(pc, g, sky, (i * sky.getWidth() + bgxm * 2 % sky.getWidth() + bgxms + 0f), 0f, Unt.LEFT | Unt.TOP);
					}
				}
				switch (go) {
				// Either this frame or a tap moves -1 on to the countdown.
				case -1:
					go = 0;
					break;
				case 0:
					// Each lane gets a rail just above and just below the horse; rd[0] shows
					// during the countdown and rd[1] once time reaches nt.length.
					for (int k = 0; k < stakex.length; k++) {
						if (time < nt.length) {
							Unt.drawBitmap(pc, g, rd[0],0, hy[k] - 5, Unt.LEFT | Unt.BOTTOM);
						} else {
							Unt.drawBitmap(pc, g, rd[1],0, hy[k] - 5, Unt.LEFT | Unt.BOTTOM);
						}
						Unt.drawBitmap(pc, g, pf[k][0], hx[k], hy[k] + hyy[k], Unt.HCENTER | Unt.BOTTOM);
						if (time < nt.length) {
							Unt.drawBitmap(pc, g, rd[0], 0, hy[k] + 5, Unt.LEFT | Unt.BOTTOM);
						} else {
							Unt.drawBitmap(pc, g, rd[1], 0, hy[k] + 5, Unt.LEFT | Unt.BOTTOM);
						}
					}
					// During the countdown the bob direction is re-rolled every frame; Math.abs of
					// the remainder gives 0, 1 or 2, and the bob stays within plus or minus 3.
					for (int k = 0; k < hyst.length; k++) {
						hyst[k] = (Math.abs(mRandom.nextInt() % 3));
					}
					for (int k = 0; k < hyy.length; k++) {
						switch (hyst[k]) {
						case 1:
							if (hyy[k] < 3) {
								hyy[k]++;
							}
							break;
						case 2:
							if (hyy[k] > -3) {
								hyy[k]--;
							}
							break;
						}
					}
					if (gc < 10000) {
						gc++;
					} else {
						gc = 0;
					}
					if (time < nt.length) {
						Unt.drawBitmap(pc, g, nt[time], ct.screenW, ct.screenH / 2, Unt.VCENTER | Unt.RIGHT);
					}
					// This check runs before the increment below, which fires at gc 15, 30 and 45.
					// nt[time] is shown for time 0 to 2, and one frame after time reaches 3,
					// calstart sets the starting speeds and the race begins with gc back at 0.
					if (time >= 3) {
						calstart();
						go = 1;
						gc = 0;
					}
					if (gc % 15 == 0 && time < 3) {
						time++;
					}
					// An arrow marks each horse the player has money on.
					for (int k = 0; k < stakex.length; k++) {
						if (betstake[k] > 0) {
							Unt.drawBitmap(pc, g, arl, hx[k] + pf[0][0].getWidth() + 5, hy[k] + hyy[k], Unt.LEFT | Unt.BOTTOM);
						}
					}
					bgxm2--;
					break;
				case 1:
					// rcpart splits the race: 0 runs until a horse reaches the finish, 1 freezes
					// positions for one frame, 2 sorts the result.
					switch (rcpart) {
					case 0 :
						horsemoving(pc,g);
						for (int k = 0; k < hx.length; k++) {
							// The finish is a screen-sized box whose left edge sits at distance +
							// bgxm + bgxms + screenW/4 - speed*7, so it slides left as the track
							// scrolls. With bgxm -4800, bgxms 0 and screenW 480 that is 5000 -
							// 4800 + 120 - 56 = 264. Any horse touching it ends the running phase.
							ht = hitf(pf[0][0], start, hx[k],hyy[k] + hy[k], (distance + (bgxm + bgxms) + ct.screenW / 4 - speed * 7), 0);
							if (ht) {
								rcpart = 1;
							}
						}
					break;
					case 1 :
						// One frame freezes the field: thx copies hx for sorting, and rcpart moves
						// on once the last horse is done.
						for (int k = 0; k < list.length; k++) {
							Unt.drawBitmap(pc, g, pf[k][hstart[k]], hx[k], hy[k] + hyy[k], Unt.HCENTER | Unt.BOTTOM);
							thx[k] = hx[k];
							if (k == list.length - 1) {
								rcpart = 2;
							}
							hstart[k]= (hstart[k] + 1)% pf[k].length;
						}
					break;
					case 2 :
						// Horses stand in pose 0 while getover runs one sorting pass per frame.
						for (int k = 0; k < list.length; k++) {
							Unt.drawBitmap(pc, g, pf[k][0], hx[k], hy[k] + hyy[k], Unt.HCENTER | Unt.BOTTOM);
						}
						getover();
					break;
					}

					// Markers sit at distance*(k+1)/5, so 1000, 2000 and so on with distance 5000.
					// They are shifted by twice bgxm like the sky and pulled back by half a
					// screen.
					for (int k = 0; k < level.length; k++) {
						Unt.drawBitmap(pc,g,level[k],((distance * (k + 1) / 5 + (bgxm * 2 + bgxms)) - (ct.screenW / 2)),sky.getHeight(),Unt.HCENTER | Unt.BOTTOM);
					}
				break;

				case 2:
					// go 2 is the photo finish, shown until a tap moves on to the ranking.
					showfinal(pc,g);
					break;
				case 3:
					{
						pc.drawBitmap(menubg, rect_menubg, rect_screen, g);
						Unt.drawBitmap(pc, g,pop1, ct.screenW / 2, ct.screenH, Unt.HCENTER | Unt.BOTTOM);
						g.setColor(Color.rgb(0xff, 0x00, 0x00));
						g.setTextAlign(Align.CENTER);
						pc.drawText("RANKING", ct.screenW / 2, ct.screenH - pop1.getHeight() + g.getTextSize() + 10, g);
						g.setColor(Color.rgb(0xff, 0xff, 0xff));
						g.setTextAlign(Align.LEFT);

								// Rank k names horse list[k], with rows 41 pixels apart; horses
								// carrying a stake get the arrow at the popup's right edge.
								for (int k = 0; k < list.length; k++) {
									pc.drawText(" " + (k + 1) + ":  " + name[list[k]],
											ct.screenW / 2 - pop1.getWidth()/2,ct.screenH - pop1.getHeight() +55 + k * 41 + 4 + g.getTextSize(),g);
									if (betstake[list[k]] > 0) {
										Unt.drawBitmap(pc, g, arl,
												((ct.screenW + pop1.getWidth())/2 - 5),ct.screenH - pop1.getHeight() + 55 + k * 41, Unt.RIGHT | Unt.TOP);
									}
								}
					}
						break;
					case 4:
					{
							pc.drawBitmap(menubg, rect_menubg, rect_screen, g);
							Unt.drawBitmap(pc, g,pop2, ct.screenW / 2, ct.screenH, Unt.HCENTER | Unt.BOTTOM);
							g.setColor(Color.rgb(0xff, 0x00, 0x00));
							g.setTextAlign(Align.CENTER);
							pc.drawText("RESULT", ct.screenW / 2, ct.screenH - pop2.getHeight() + 10 + g.getTextSize(), g);
							g.setColor(Color.rgb(0xff, 0xff, 0xff));
							
							// The winner is list[0], shown by its 1-based horse number. The return
							// shown is the winner's betreturn, 0 when nothing was staked on it.
							pc.drawText("Winner is No" + (list[0] + 1), ct.screenW / 2, ct.screenH - pop2.getHeight()+ 55 + 0 + 2 + g.getTextSize(),g);
							pc.drawText("Name: " + name[list[0]], ct.screenW / 2, ct.screenH - pop2.getHeight() + 55 + 41 + 2 + g.getTextSize(),g);
							pc.drawText("Your stake: " + ttstake, ct.screenW / 2, ct.screenH - pop2.getHeight()+ 55 + 82 + 2 + g.getTextSize(),g);
							pc.drawText("Your Return: " + betreturn[list[0]], ct.screenW / 2, ct.screenH - pop2.getHeight()+ 55 + 123 + 2 + g.getTextSize(),g);
					}
						break;
				}
				if (go <= 1 && gc % 2 == 0) {
					if (covert < 4) {
						covert++;
					} else {
						covert = 0;
					}
				}
				// The track overview panel is only shown while racing
				if (go == 2 || go == 3 ||go == 4) {
					break;
				}
				// Minimap: seven horizontal lines bound six lanes of sh/6, and eleven vertical
				// lines split sw into tenths.
				pc.drawBitmap(panel, rect_panel, rect_screen2, g);
				g.setColor(Color.rgb(0x00, 0x00, 0x00));
				for(i = 0; i < 7; i++){
					pc.drawLine(ct.screenW / 2 - sw / 2, stop + sh * i/6, ct.screenW / 2 + sw / 2, stop + sh * i/6, g);
				}
				for(i = 0; i < 11; i++){
					pc.drawLine(ct.screenW / 2 - sw / 2 + sw * i/10, stop, ct.screenW / 2 - sw / 2 + sw * i/10, stop + sh, g);
				}
				// Each square ends at the horse's progress: -bgxm*sw/distance is the scrolled
				// track and shx[i] the on-screen position, both scaled to sw. With sw 300,
				// distance 5000, bgxm -1000 and shx 13, the square's right edge is 60 + 13 = 73
				// pixels right of the grid's left edge.
				for(i = 0; i < color.length; i++){
					g.setColor(Color.rgb(color[i][0], color[i][1], color[i][2]));
					Unt.fillRect(pc, g, ct.screenW / 2 - sw / 2 - bgxm * sw / distance + shx[i]- sh/6, stop + sh*i/6, sh/6, sh/6);
				}
				break;
			}
			case 222:
				// Betting page: the table, the stake popup when open, and the Save and Bet
				// buttons.
				pc.drawBitmap(menubg, rect_menubg, rect_screen, g);
				drawTable(pc,g);
				// The popup is drawn after the table so it covers it.
				if(stakeslc){
					pop(pc,g);
				}
				// A pressed button swaps bitmap and flips its label colour to white.
				if(isSave){
					Unt.drawBitmap(pc, g, btn_l[0],spaceLeft, ct.screenH,Unt.LEFT | Unt.BOTTOM);
					g.setColor(Color.rgb(0xff, 0xff, 0xff));
				}else{
					Unt.drawBitmap(pc, g, btn_l[1],spaceLeft, ct.screenH,Unt.LEFT | Unt.BOTTOM);
					g.setColor(Color.rgb(0x00, 0x00, 0x00));
				}
				g.setTextAlign(Paint.Align.CENTER);
				pc.drawText("Save", spaceLeft + btn_r[0].getWidth()/2, ct.screenH - btn_l[0].getHeight()/2, g); 
				if(isEnter){
					Unt.drawBitmap(pc, g,btn_r[0], ct.screenW - spaceLeft, ct.screenH, Unt.RIGHT | Unt.BOTTOM);
					g.setColor(Color.rgb(0xff, 0xff, 0xff));
				}else{
					Unt.drawBitmap(pc, g, btn_r[1],ct.screenW - spaceLeft, ct.screenH,Unt.RIGHT | Unt.BOTTOM);
					g.setColor(Color.rgb(0x00, 0x00, 0x00));
				}
				g.setTextAlign(Paint.Align.CENTER);
				pc.drawText("Bet", ct.screenW - spaceLeft - btn_r[0].getWidth()/2, ct.screenH - btn_r[0].getHeight()/2,g);
			break;
		// Game-over page; keyUp sends GAMEOVER on the next release.
		case 1000:
			pc.drawBitmap(menubg, rect_menubg, rect_screen, g);
			g.setColor(Color.rgb(0xff, 0x00, 0x00));
			g.setTextAlign(Align.CENTER);
			pc.drawText("GAME OVER", ct.screenW / 2, ct.screenH / 2, g);
		break;
			
		// The loading page lasts one frame. Each horse starts on a random frame so their strides
		// differ, the race counters are reset, and the race page takes over.
		case 2220:
			Unt.SetColorRgb(g, 0, 0, 0);
			Unt.fillRect(pc, g, 0f, 0f, ct.screenW, ct.screenH);
			Unt.SetColorRgb(g, 255, 255, 255);
			g.setTextAlign(Align.CENTER);
			pc.drawText("LOADING...", ct.screenW/2, ct.screenH/2, g);
			hstart = new int[6];
			for (int i = 0; i < hstart.length; i++) {
				// abs of a remainder below 1000, then modulo 6, gives a frame from 0 to 5.
				hstart[i] = Math.abs(mRandom.nextInt() % 1000) % hstart.length;
			}
			playagain();
			page = 10;
			break;		
		}
	}

	/**
	 * Paints a balance tab, then a header row and six horse rows each table_h high, then the
	 * totals below. Row i's text baseline is table_top + table_h*(i+1) + texth. Columns start at
	 * table1_w (Name), +space1 (Odds), +space1+space2 (Stake) and +space1+2*space2 (Return).
	 */
	public void drawTable(Canvas pc, Paint g) {
		g.setColor(Color.rgb(0x64, 0x64, 0x64));
		Unt.fillRoundRect(pc, g, spaceLeft+1, table_top-table_h, ct.screenW/2,  table_h, 10, 0);
		g.setColor(Color.rgb(0x00, 0x00, 0x00));
		g.setTextAlign(Align.LEFT);
		pc.drawText("Balance: $" + score, spaceLeft+10+4,table_top-2, g);
		g.setColor(Color.rgb(0x00, 0x00, 0x00));
		// A black backdrop spans the header, the six rows and a 2-pixel margin; the white cells
		// are filled over it.
		Unt.fillRect(pc, g, spaceLeft, table_top, ct.screenW - spaceLeft*2, table_h*7+2 );
		for (int i = 0; i < color.length; i++) {
			g.setColor(Color.rgb(color[i][0], color[i][1],color[i][2]));
			Unt.fillRect(pc, g, spaceLeft+2, (table_top+table_h + table_h * i), table1_w, table_h);
		}
		g.setColor(Color.rgb(0xff, 0x04, 0x02));
		Unt.fillRect(pc, g, spaceLeft+table1_w, table_top, ct.screenW - table1_w-2-spaceLeft*2, table_h);
		g.setColor(Color.rgb(0xff, 0xff, 0xff));
		Unt.fillRect(pc, g, spaceLeft+table1_w, (table_top+table_h), ct.screenW - table1_w-2-spaceLeft*2, table_h*6);
		g.setTextAlign(Align.LEFT);
		pc.drawText("Name", spaceLeft+table1_w+15,table_top+texth, g);
		pc.drawText("Odds", spaceLeft + space1 + table1_w+5, table_top+texth, g);
		pc.drawText("Stake", spaceLeft + space1 + space2 + table1_w+5, table_top+texth, g);
		pc.drawText("Return", spaceLeft + space1 + space2 * 2 + table1_w+5, table_top+texth, g);
		// With the popup closed the selected row is only shaded. With it open, the Stake cell is
		// tinted and arrows appear: down while the stake is above 0, up while the balance is above
		// 0.
		if (!stakeslc) {
			for (int i = 0; i < name.length; i++) {
				if(i == stkslc){
					g.setColor(Color.rgb(0x96, 0x96, 0x96));
					Unt.fillRect(pc, g, spaceLeft + table1_w,table_top+table_h + table_h * i + 1, ct.screenW - table1_w-3-spaceLeft*2, table_h);
					g.setColor(Color.rgb(0x00, 0x00, 0x00));
					pc.drawText(name[i], spaceLeft + table1_w + 5, table_top + 1 + table_h + table_h * i + texth, g);
					g.setColor(Color.rgb(0x00, 0x00, 0x00));
					pc.drawText("" + betstake[i], spaceLeft + space1 + space2 + 5+table1_w, table_top+table_h + table_h * i + texth, g);
					pc.drawText("" + betreturn[i], spaceLeft + space1 + space2 * 2 + 5+table1_w, table_top+table_h + table_h * i + texth, g);
					pc.drawText("" + odds[i], spaceLeft + space1+table1_w + 5, table_top+table_h + table_h * i + texth, g);
				}else{
					g.setColor(Color.rgb(0x00, 0x00, 0x00));
					pc.drawText(name[i], spaceLeft + table1_w + 5, table_top+table_h + table_h * i + texth, g);
					pc.drawText("" + betstake[i], spaceLeft + space1 + space2 + 5+table1_w, table_top+table_h + table_h * i + texth, g);
					pc.drawText("" + betreturn[i], spaceLeft + space1 + space2 * 2 + 5+table1_w, table_top+table_h + table_h * i + texth, g);
					pc.drawText("" + odds[i], spaceLeft + space1+table1_w + 5, table_top+table_h + table_h * i + texth, g);
				}
			}
		}else{
			for (int i = 0; i < name.length; i++) {
				if(i == stkslc){
					g.setColor(Color.rgb(0x96, 0x96, 0x96));
					Unt.fillRect(pc, g, spaceLeft + table1_w+1,table_top+table_h + table_h * i + 1, ct.screenW - table1_w-3-spaceLeft*2, table_h);
					g.setColor(Color.rgb(0xdf, 0xd2, 0xc2));
					Unt.fillRect(pc, g, spaceLeft + space1 + space2 + table1_w, table_top+table_h + table_h * i + 1, space2, table_h);
					if(betstake[i] > 0){
						Unt.drawBitmap(pc, g, arrd,spaceLeft + space1 + space2 *2-3,table_top+table_h + table_h * i + 12, Unt.RIGHT | Unt.TOP);
					}
					if(score > 0){
						Unt.drawBitmap(pc, g, arru,spaceLeft + space1 + space2 *2-3,table_top+table_h + table_h * i + 8, Unt.RIGHT | Unt.BOTTOM);
					}
					g.setColor(Color.rgb(0x00, 0x00, 0x00));
					pc.drawText(name[i], spaceLeft + table1_w + 5, table_top + 1 + table_h + table_h * i + texth, g);
					g.setColor(Color.rgb(0x00, 0x00, 0x00));
					pc.drawText("" + betstake[i], spaceLeft + space1 + space2 + table1_w + 5, table_top+table_h + table_h * i + texth, g);
					pc.drawText("" + betreturn[i], spaceLeft + space1 + space2 * 2 + table1_w + 5, table_top+table_h + table_h * i + texth, g);
					pc.drawText("" + odds[i], spaceLeft + space1+table1_w + 5, table_top+table_h + table_h * i + texth, g);					
				}else{
					g.setColor(Color.rgb(0x00, 0x00, 0x00));
					pc.drawText(name[i], spaceLeft + table1_w + 5, table_top+table_h + table_h * i + texth, g);
					pc.drawText("" + betstake[i], spaceLeft + space1 + space2 + table1_w + 5, table_top+table_h + table_h * i + texth, g);
					pc.drawText("" + betreturn[i], spaceLeft + space1 + space2 * 2 + table1_w + 5, table_top+table_h + table_h * i + texth, g);
					pc.drawText("" + odds[i], spaceLeft + space1+table1_w + 5, table_top+table_h + table_h * i + texth, g);
				}
			}
		}
		g.setColor(Color.rgb(0x00, 0x00, 0x00));
		pc.drawLine(spaceLeft + table1_w, table_top, spaceLeft + table1_w, table_top+table_h*7, g);
		pc.drawLine(spaceLeft + table1_w + space1, table_top, spaceLeft + table1_w + space1, table_top+ +table_h*7, g);
		pc.drawLine(spaceLeft + table1_w + space1 + space2, table_top, spaceLeft + table1_w + space1 + space2, table_top+table_h*7, g);
		pc.drawLine(spaceLeft + table1_w + space1 + space2 * 2, table_top, spaceLeft + table1_w + space1 + space2 * 2, table_top+table_h*7, g);
		// Row separators below the header and each horse row, plus the 1-based horse number in the
		// swatch column.
		for (int i = 0; i < 6; i++) {
			pc.drawLine(spaceLeft + 0, table_top + (table_h * (i + 1)), ct.screenW-spaceLeft, table_top + (table_h * (i + 1)), g);
			pc.drawText(""+ (i + 1), spaceLeft + 4, table_top +table_h + (table_h * i) + texth, g);
		}
		g.setColor(Color.rgb(0xff, 0xff, 0xff));
		g.setTextAlign(Align.LEFT);
		// Totals show the values last refreshed when the popup closed.
		pc.drawText("Total Stake: $" + ttstake, spaceLeft+3, table_top+table_h*7+ 5 + texth , g);
		g.setTextAlign(Align.RIGHT);
		pc.drawText("Max Return: $" + mxreturn, ct.screenW -spaceLeft, table_top+table_h*7 + 5 + texth, g);
		g.setColor(Color.rgb(0xff, 0xff, 0xff));
	}
	/**
	 * Draws the stake popup for row stkslc: a 2-pixel black frame, the close button at the top
	 * right, and up and down arrows a quarter of poph above and below the centre. Between them the
	 * stake appears as five digit images.
	 */
	public void pop(Canvas pc, Paint g){
		g.setColor(Color.rgb(0x00, 0x00, 0x00));
		Unt.fillRect(pc, g, ct.screenW/2 - popw/2, ct.screenH/2 - poph/2, popw, poph);
		g.setColor(Color.rgb(0xff, 0xff, 0xff));
		Unt.fillRect(pc, g, ct.screenW/2 - popw/2 + 2, ct.screenH/2 - poph/2 + 2, popw -4, poph -4);
		Unt.drawBitmap(pc,g,betclose,ct.screenW/2 + popw/2 - 2,ct.screenH/2 - poph/2 + 2,Unt.RIGHT | Unt.TOP);
		if(betstake[stkslc] > 0){
			Unt.drawBitmap(pc,g,betard,ct.screenW/2,ct.screenH/2 + poph/4,Unt.HCENTER | Unt.BOTTOM);
		}
		if(score > 0){
			Unt.drawBitmap(pc,g,betaru,ct.screenW/2,ct.screenH/2 - poph/4,Unt.HCENTER | Unt.TOP);
		}
		g.setTextAlign(Align.CENTER);
		g.setColor(Color.rgb(0x00, 0x00, 0x00));
		// The ones place always shows betar[0], matching stakes that move in tens, and the four
		// places before it show ten-thousands down to tens: 1230 shows 0,1,2,3,0. A stake of
		// 100000 or more shows as 99990.
		if(betstake[stkslc] >= 100000){
			Unt.drawBitmap(pc,g,betar[9],ct.screenW/2 - (betar[0].getWidth()*2),ct.screenH/2,Unt.VCENTER | Unt.HCENTER);
			Unt.drawBitmap(pc,g,betar[9],ct.screenW/2 - betar[0].getWidth(),ct.screenH/2,Unt.VCENTER | Unt.HCENTER);
			Unt.drawBitmap(pc,g,betar[9],ct.screenW/2,ct.screenH/2,Unt.VCENTER | Unt.HCENTER);
			Unt.drawBitmap(pc,g,betar[9],ct.screenW/2 + betar[0].getWidth(),ct.screenH/2,Unt.VCENTER | Unt.HCENTER);
			Unt.drawBitmap(pc,g,betar[0],ct.screenW/2 + (betar[0].getWidth()*2),ct.screenH/2,Unt.VCENTER | Unt.HCENTER);
		}else{
			Unt.drawBitmap(pc,g,betar[(betstake[stkslc]/10000) % 10],ct.screenW/2 - (betar[0].getWidth()*2),ct.screenH/2,Unt.VCENTER | Unt.HCENTER);
			Unt.drawBitmap(pc,g,betar[(betstake[stkslc]/1000) % 10],ct.screenW/2 - (betar[0].getWidth()),ct.screenH/2,Unt.VCENTER | Unt.HCENTER);
			Unt.drawBitmap(pc,g,betar[(betstake[stkslc]/100) % 10],ct.screenW/2,ct.screenH/2,Unt.VCENTER | Unt.HCENTER);
			Unt.drawBitmap(pc,g,betar[(betstake[stkslc]/10) % 10],ct.screenW/2 + (betar[0].getWidth()),ct.screenH/2,Unt.VCENTER | Unt.HCENTER);
			Unt.drawBitmap(pc,g,betar[0],ct.screenW/2 + (betar[0].getWidth()*2),ct.screenH/2,Unt.VCENTER | Unt.HCENTER);
		}
	}
	/**
	 * Draws a centred warning box: a 2-pixel black frame around a grey box MaxLang*18+18 high,
	 * with the title on its top edge. Below it a white text area starts 18 lower and drawString
	 * fills it. With MaxLang 6 and five lines, drawString pushes them 10 pixels down.
	 */
	void hint1(Canvas pc, Paint g) {
		MaxLang = 6;Poptop = 45;
		textstr = new String[] {"Insufficient bet ", "amount. Your bet ",	"must be greater", "than the minimum ",
				"bet amount of 10"};
		g.setColor(Color.rgb(0x00, 0x00, 0x00));
		Unt.fillRect(pc, g, ct.screenW / 6 - 2, Poptop - 2, ct.screenW * 2 / 3 + 4, MaxLang * 18 + 18 + 4);
		g.setColor(Color.rgb(0x5C, 0x5C, 0x5C));
		Unt.fillRect(pc, g, ct.screenW / 6, Poptop, ct.screenW * 2 / 3, MaxLang * 18 + 18);
		g.setTextAlign(Align.CENTER);
		pc.drawText("MINIMUM BET LIMIT", ct.screenW / 2, Poptop - 2, g);
		g.setColor(Color.rgb(0xfd, 0xfd, 0xfb));
		Unt.fillRect(pc, g, ct.screenW / 6, Poptop+18, ct.screenW * 2 / 3, MaxLang * 18);
		drawString(pc, g,Poptop + 18);
	}
	/**
	 * Same box as hint1 with two lines, which drawString pushes (6-2)*10 = 40 pixels below the
	 * text area's top.
	 */
	void hint2(Canvas pc, Paint g) {
		MaxLang = 6;Poptop = 45;
		textstr = new String[] { "Please affirm", "your bet first."};
		g.setColor(Color.rgb(0x00, 0x00, 0x00));
		Unt.fillRect(pc, g, ct.screenW / 6 - 2, Poptop - 2, ct.screenW * 2 / 3 + 4, MaxLang * 18 + 18 + 4);
		g.setColor(Color.rgb(0x5C, 0x5C, 0x5C));
		Unt.fillRect(pc, g, ct.screenW / 6, Poptop, ct.screenW * 2 / 3, MaxLang * 18 + 18);
		g.setTextAlign(Align.CENTER);
		pc.drawText("AFFIRM YOUR BET", ct.screenW / 2, Poptop - 2, g);
		g.setColor(Color.rgb(0xfd, 0xfd, 0xfb));
		Unt.fillRect(pc, g, ct.screenW / 6, Poptop+18, ct.screenW * 2 / 3, MaxLang * 18);
		drawString(pc, g,Poptop + 18);
	}
	/**
	 * Draws a detail card for horse stkslc: its name as the title, a description chosen by stkslc,
	 * and a box with its wins, seconds and the race count. MaxLang 5 holds five lines still, so
	 * the six-line texts for horses 0 and 5 scroll. The stats box top is MaxLang*16+78 = 158.
	 */
	void showhistory(Canvas pc, Paint g) {
		MaxLang = 5;Poptop = 45;
		g.setColor(Color.rgb(0x00, 0x00, 0x00));
		Unt.fillRect(pc, g, 10, 13, ct.screenW - (10 * 2), 12 + 275);
		g.setColor(Color.rgb(0x45,0x2C,0x0D));
		Unt.fillRect(pc, g, 12, 15, ct.screenW - (12 * 2),  275 + 10);
		g.setColor(Color.rgb(0xfd, 0xfd, 0xfb));
		Unt.fillRect(pc, g, 12, 39, ct.screenW - (12 * 2), 261);
		g.setColor(Color.rgb(0xff, 0xff, 0xff));
		g.setColor(Color.rgb(0xff, 0xff, 0xff));
		g.setTextAlign(Align.CENTER);
		pc.drawText(name[stkslc], ct.screenW / 2, 20, g);
		g.setColor(Color.rgb(0x00, 0x00, 0x00));
		g.setTextAlign(Align.LEFT);
		pc.drawText("Aircraft: " + name[stkslc], 15, Poptop - 5, g);
		g.setColor(Color.rgb(0x00, 0x00, 0x00));
		switch (stkslc) {
		case 0:
			textstr = new String[] { "This 4yr old filly has ", "been a past winner ", "of the Kings Cup sired ",
					"by famous Karibo.", "Showing good form ", "recently." };
			break;
		case 1:
			textstr = new String[] {"Getting past its prime,", "Galaxy performs well ", "over longer distances. ",
					"However, known for ", "surprises when in form"};
			break;
		case 2:
			textstr = new String[] { "A young upcoming star", "from the stables of", "Ascot Breeders is ridden", "by the dependable", "Stuart Smith"};
			break;
		case 3:
			textstr = new String[] {"A steady performer,", "well suited to wet track", "conditions being ridden",
					"by the highly experienced", "James Appleton"};
			break;
		case 4:
			textstr = new String[] {"Winner of 3 major", "races already this year,", "Safari is always",
					"a hot favorite", "but prone to injury"};
			break;
		case 5:
			textstr = new String[] {"This horse is teamed ", "with a new jockey and ", "it is hard to see sparks ",
					"flying here. Statistics ", "suggest that this horse ","is going out of form."};
			break;
		}
		// The text starts at y 60, a fixed value rather than one taken from Poptop.
		drawString(pc, g, 60);
		{
			g.setColor(Color.rgb(0x00, 0x00, 0x00));
			Unt.fillRect(pc, g, ct.screenW / 2 - 80,MaxLang * 16 + 78, 160, 47);
			g.setColor(Color.rgb(0x5C, 0x5C, 0x5C));
			Unt.fillRect(pc, g, ct.screenW / 2 - 78, MaxLang * 16 + 95, 160 - 4, 14);
			g.setColor(Color.rgb(0xff, 0xff, 0xff));
			pc.drawLine(ct.screenW / 2 - 78, MaxLang * 16 + 94, ct.screenW / 2 + 78, MaxLang * 16 + 94,g);
			pc.drawLine(ct.screenW / 2 - 78, MaxLang * 16 + 109, ct.screenW / 2 + 78,MaxLang * 16 + 109, g);
			g.setColor(Color.rgb(0xff, 0xff, 0xff));
			g.setTextAlign(Align.LEFT);
			pc.drawText("No of Wins : " + wins[stkslc], ct.screenW / 2 - 75, MaxLang * 16 + 78,g);
			pc.drawText("No of Seconds : " + seconds[stkslc], ct.screenW / 2 - 75, MaxLang * 16 + 93,g);
			pc.drawText("No of Races : " + alltime, ct.screenW / 2 - 75,MaxLang * 16 + 109, g);
			g.setTextAlign(Align.CENTER);
			g.setColor(Color.rgb(0x00, 0x00, 0x00));
			pc.drawText("Press 0 to close", ct.screenW / 2,	MaxLang * 16 + 130, g);
		}
	}
	/**
	 * Draws textstr centred across the screen, 16 pixels per line, from popy down. Up to MaxLang
	 * lines stay still, pushed down 10 pixels per unused line, so 2 lines with MaxLang 6 start 40
	 * lower.
	 */
	public void drawString(Canvas pc, Paint g,int popy) {
		if (textstr.length <= MaxLang) {
			g.setTextAlign(Align.CENTER);
			g.setColor(Color.rgb(0x00, 0x00, 0x00));
			for (int i = 0; i < textstr.length; i++) {
				pc.drawText(textstr[i], ct.screenW / 2,
						((MaxLang - textstr.length) * 10 + popy + i * 16), g);
			}
		} else {
			// Text longer than the box scrolls upwards and wraps around
			g.setTextAlign(Align.CENTER);
			g.setColor(Color.rgb(0x00, 0x00, 0x00));
			for (int i = 0; i < textstr.length; i++) {
				pc.drawText(textstr[i], ct.screenW / 2, i * 16 + popy - TextL, g);
			}
			// TextL grows by 2 per call, and once it passes the text height it restarts at
			// -(MaxLang+1)*16 so the text comes back in from below. With 6 lines and MaxLang 5,
			// the text is drawn at 96, TextL becomes 98, exceeds 96 and restarts at -96. Every
			// caller shares TextL.
			TextL = TextL + 2;
			if (TextL > textstr.length * 16) {
				TextL = -MaxLang * 16 - 16;
			}
		}
	}	
	/**
	 * Race state advances inside draw, one step per drawn frame, so this hook has nothing to do.
	 */
	@Override
	public void logic() {}

	/**
	 * Resets only race-level counters: go -1 waits for the countdown, and the scroll offsets and
	 * race phase return to 0. Page 0 resets the per-horse arrays and odds, and page 2220 resets
	 * hstart.
	 */
	public void playagain() {
		checkRun = false;
		go = -1;
		gc =0;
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
	 * Rolls odds for all six horses. getodds6 re-runs one of the other generators and copies its
	 * result, so that horse's odds are rolled again; getoddsp must run last so the strings match
	 * the final numbers.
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
	/**
	 * Writes each stakex/stakey pair into odds as a string, so 7 and 2 become "7/2".
	 */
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
	/**
	 * Horse 0 gets 2/1, 3/1 or 4/1; Math.abs of nextInt() % 3 is 0, 1 or 2, each about equally
	 * likely.
	 */
	void getodds1() {
		getx1 = Math.abs(mRandom.nextInt() % (3));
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
		getx2 = Math.abs(mRandom.nextInt() % (4));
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
	 * Horse 2: getx3 is 0 to 19. Values 1 to 19 give (getx3+1)/1, from 2/1 to 20/1 (7 gives 8/1),
	 * and 0 gives 3/1.
	 */
	void getodds3() {
		getx3 = Math.abs(mRandom.nextInt() % (20));
		if (getx3 != 0) {
			stakex[2] = getx3 + 1;
			stakey[2] = 1;
		}else {
			stakex[2] = 3;
			stakey[2] = 1;
		}
	}
	/**
	 * Horse 3 gets odd numerators over 2. Above 1, even values step up one and odd ones stay, so 6
	 * and 7 both give 7/2; 0 gives 5/2 and 1 gives 9/2.
	 */
	void getodds4() {
		getx4 = Math.abs(mRandom.nextInt() % (19));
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
			} else if (getx4 == 1) {
				stakex[3] = 9;
				stakey[3] = 2;
			}
		}
	}
	/**
	 * Horse 4 picks a denominator of 4 or 5, then a numerator from the matching table.
	 */
	void getodds5() {
		gety5 = Math.abs(mRandom.nextInt() % (2));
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
	 * Horse 5 copies another horse's odds after rolling them again. Cases 0 to 3 re-run getodds1
	 * to getodds4, which overwrite horses 0 to 3, and cases 4 and 5 re-roll stakex[4] from the /4
	 * or /5 table. Case 3 reads stakey[1], which getodds2 always sets to 2.
	 */
	void getodds6() {
		gety6 = Math.abs(mRandom.nextInt() % (6));
		switch (gety6) {
		case 0:
			getodds1();
			stakex[5] = stakex[0];
			stakey[5] = 1;
			break;
		case 1:
			getodds2();
			stakex[5] = stakex[1];
			stakey[5] = 2;
			break;
		case 2:
			getodds3();
			stakex[5] = stakex[2];
			stakey[5] = 1;
			break;
		case 3:
			getodds4();
			stakex[5] = stakex[3];
			stakey[5] = stakey[1];
			break;
		case 4:
			getx5y4();
			stakey[5] = 4;
			stakex[5] = stakex[4];
			break;
		case 5:
			getx5y5();
			stakey[5] = 5;
			stakex[5] = stakex[4];
			break;
		}
	}
	/**
	 * Numerator for a denominator of 4: one of 6, 7, 9, 11, 13, 15, 17 or 19.
	 */
	void getx5y4() {
		getx5 = Math.abs(mRandom.nextInt() % (8));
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
	 * Numerator for a denominator of 5. Values 6 to 18 are used as they are, except 10 and 15.
	 * Values 0 to 5, 10 and 15 map to 11, 12, 13, 14, 16, 17, 18 and 19, so the result is 6 to 19
	 * without 10 or 15.
	 */
	void getx5y5() {
		getx5 = Math.abs(mRandom.nextInt() % (19));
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
	 * The return is stake times odds plus the stake back, in integer maths: 30 at 7/2 gives 7*30/2
	 * + 30 = 105 + 30 = 135. Only row stkslc is updated, and getmxreturn then refreshes the
	 * maximum.
	 */
	void calreturn() {
		if (betstake[stkslc] > 0) {
			betreturn[stkslc] = (stakex[stkslc] * betstake[stkslc])/ stakey[stkslc] + betstake[stkslc];
		} else {
			betreturn[stkslc] = 0;
		}
		getmxreturn();
	}

	/**
	 * Seeded from betreturn[0], so all zero gives 0. Payout uses only the winner's return, so this
	 * is the most one race can pay.
	 */
	int getmxreturn() {
		mxreturn = betreturn[0];
		for (int i = 0; i < betreturn.length; i++) {
			if (betreturn[i] > mxreturn) {
				mxreturn = betreturn[i];
			}
		}
		return mxreturn;
	}
	/**
	 * Each horse's starting speed comes from its odds. tmpx is about uniform over 0..stakex-1, so
	 * speed 4 comes with chance stakey/stakex: 1 in 2 at 2/1, 2 in 7 at 7/2. Otherwise a coin
	 * gives 3 or 2. Every generator sets stakex to at least 2, so the modulo has a nonzero
	 * divisor.
	 */
	void calstart() {
		for (int i = 0; i < stakex.length; i++) {
			tmpx[i] = Math.abs(mRandom.nextInt() % (stakex[i]));
			if (tmpx[i] >= 0 && tmpx[i] <= stakey[i] - 1) {
				ha[i] = 4;
			} else {
				tmpxx[i] = Math.abs(mRandom.nextInt() % (2));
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
	 * One race frame: scroll the track, re-roll speeds, bob the horses, move and draw them, then
	 * update the minimap offsets.
	 */
	void horsemoving(Canvas pc, Paint g) {
		// The track scrolls by speed every frame, whether or not the horses themselves move.
		bgxm = bgxm - speed;
		bgxm2 = bgxm2 - 3;
		// While go is 1, gc stays at the 0 the countdown left, so this test and the one below hold
		// on every race frame. calhorsemoving re-rolls all six horses and runs once per loop step.
		// tmpa[i] keeps horse i's speed from just before the i-th call, and tmpaa[i] how far it
		// changed.
		if (gc % 20 == 0) {
				for (int i = 0; i < tmpa.length; i++) {
					tmpa[i] = ha[i];
					calhorsemoving();
					tmpaa[i] = Math.abs(tmpa[i] - ha[i]);
				}
		}
		getmaxhxm();
		if (gc % 15 == 0) {
			for (int k = 0; k < hyst.length; k++) {
				hyst[k] = Math.abs(mRandom.nextInt() % 3);
			}
		}
		// During the race the bob is kept within plus or minus 5.
		for (int k = 0; k < hyy.length; k++) {
			switch (hyst[k]) {
			case 1:
				if (hyy[k] < 5) { 
					hyy[k]++;
				}
				break;
			case 2:
				if (hyy[k] > -5) { 
					hyy[k]--;
				}
				break;
			}
		}
		// Once the leader passes mid-screen the field scrolls instead of the horses
		if (maxhxm <= ct.screenW / 2) {
			// Until the leader reaches mid-screen, each horse advances by its speed.
			for (int i = 0; i < stakex.length; i++) {
				hx[i] = hx[i] + ha[i];
				Unt.drawBitmap(pc, g, pf[i][hstart[i]], hx[i], hy[i] + hyy[i], Unt.HCENTER | Unt.BOTTOM);
				hstart[i]= (hstart[i] + 1)% pf[i].length;
			}
		} else {
			// After that a horse moves left by how much its speed changed in the last re-roll, so
			// a horse whose speed held keeps its x.
			for (int i = 0; i < stakex.length; i++) {
				tmpaa[i] = Math.abs(tmpa[i] - ha[i]);
				hx[i] = hx[i] - tmpaa[i];
				Unt.drawBitmap(pc, g,pf[i][hstart[i]], hx[i], hy[i] + hyy[i], Unt.HCENTER | Unt.BOTTOM);
				hstart[i]= (hstart[i] + 1)% pf[i].length;
			}
		}
		for (int i = 0; i < stakex.length; i++) {
			if (betstake[i] > 0) {
				Unt.drawBitmap(pc, g, arl,hx[i] + pf[0][0].getWidth() + 5, hy[i] + hyy[i], Unt.LEFT | Unt.BOTTOM);
			}
			// Minimap offset is hx scaled by sw/distance plus 1; hx 240 with sw 300 gives 14 + 1 =
			// 15.
			shx[i] = hx[i] * sw / distance + 1;
		}
	}
	/**
	 * Re-rolls each horse's speed from its odds and current speed. With chance stakey/stakex a
	 * horse at 4 or 5 goes to 5, and any other to 4. Otherwise a coin decides: 0 sends 4 or 3 to 4
	 * and 2 or 5 to 3, while 1 sends 4, 3 or 2 to 3 and 5 to 4. No branch sets 2, so after the
	 * first re-roll speeds stay between 3 and 5, and only a horse at 4 or 5 reaches 5.
	 */
	void calhorsemoving() {
		for (int i = 0; i < stakex.length; i++) {
			tmpx[i] = Math.abs(mRandom.nextInt() % (stakex[i]));

			if (tmpx[i] >= 0 && tmpx[i] <= stakey[i] - 1) {
				if (ha[i] == 4 || ha[i] == 5) {
					ha[i] = 5;
				} else {
					ha[i] = 4;
				}
			} else {
				tmpxx[i] = Math.abs(mRandom.nextInt() % (2));
				switch (tmpxx[i]) {
				case 0:
					if (ha[i] == 4 || ha[i] == 3) {
						ha[i] = 4;
					} else {
						ha[i] = 3;
					}
					break;
				case 1:
					if (ha[i] == 4 || ha[i] == 3 || ha[i] == 2) {
						ha[i] = 3;
					} else {
						ha[i] = 4;
					}
					break;
				}
			}
		}
	}
	/**
	 * The x of the horse furthest right, seeded with hx[0] and stored in maxhxm for the mid-screen
	 * test in horsemoving.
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
	 * Overlap test between the moving bitmap at (x1, y1) and a screen-sized box at (x2, y2); edges
	 * that only touch still count. An 80-wide horse at x 900 against x2 950 hits, since 980 >=
	 * 950.
	 */
	public boolean hitf(Bitmap moveimg, Bitmap targtimg, int x1, int y1,int x2, int y2) {
		int w1 = moveimg.getWidth();
		int	h1 = moveimg.getHeight();
		int w2 = ct.screenW;
		int h2 = ct.screenH;
		boolean chk = false;
		if (x1 + w1 >= x2 && x1 <= x2 + w2) {
			if (y2 + h2 >= y1 && y1 + h1 >= y2) {
				chk = true;
				}
			}
			return chk;
		}
	/**
	 * Runs one bubble-sort pass over the finishing positions per call;
	 * the race ends once a pass makes no swap.
	 */
	void getover() {
		// i stays 0, so each call compares every adjacent pair. The sort is descending on thx, so
		// list[0] ends as the horse furthest right. On a tie the earlier horse keeps the better
		// rank, because only a strict < swaps.
		int i = 0;
		xch1 = 0;
		for (int j = 0; j < thx.length - i - 1; j++) {
			if (thx[j] < thx[j + 1]) {
				temp = thx[j];
				temp1 = list[j];
				thx[j] = thx[j + 1];
				list[j] = list[j + 1];
				thx[j + 1] = temp;
				list[j + 1] = temp1;
				xch1++;
			}
		}
		if (xch1 == 0) {
			go =2;
		}
	}
	/**
	 * Photo-finish frame: the track redrawn tpy lower at the frozen scroll position, then the
	 * finish line and final marker and the horses in their last frames. A white border as wide as
	 * the text size, with black 2-pixel rules, frames it under a title.
	 */
	void showfinal(Canvas pc, Paint g) {
		g.setColor(Color.rgb(255, 255, 255));
		Unt.fillRect(pc, g, 0f, 0f, ct.screenW, ct.screenH);
		// Only sky tiles whose left edge lies within one screen width either side of 0 are drawn;
		// distance/width + 3 tiles cover the whole track.
		for (int i = 0; i < distance / sky.getWidth() + 3; i++) {
			if (bgxm + bgxms + 0 + sky.getWidth() * i > -ct.screenW&& bgxm + bgxms + 0 + sky.getWidth() * i < ct.screenW) {
				Unt.drawBitmap(pc, g, sky,bgxm + bgxms + 0 + sky.getWidth() * i, ct.screenH - 50 + tpy, Unt.LEFT | Unt.BOTTOM);
			}
		}
		{
			g.setColor(Color.rgb(255, 255, 255));
			// The line is the race's finish x less half a horse width. Horses are drawn centred on
			// hx, so at the hit the leading horse's drawn right edge is at or just past it.
			pc.drawLine(distance + (bgxm + bgxms) + ct.screenW / 4 -(pf[0][0].getWidth() / 2) - speed * 7, 0,distance + (bgxm + bgxms) + ct.screenW
					/ 4 - (pf[0][0].getWidth() / 2) - speed * 7, ct.screenH, g);
			Unt.drawBitmap(pc, g, level[9], distance
					+ (bgxm + bgxms) + ct.screenW / 4 - (pf[0][0].getWidth() / 2) - speed * 7, sky.getHeight() + tpy+ 10, Unt.HCENTER | Unt.BOTTOM);
			for (int i = 0; i < thx.length; i++) {
				Unt.drawBitmap(pc, g, pf[i][hstart[i]], hx[i],	hy[i] + hyy[i] + tpy, Unt.HCENTER | Unt.BOTTOM);
			}
			int rectw = (int) g.getTextSize();
			g.setColor(Color.rgb(255, 255, 255));
			Unt.fillRect(pc, g, 0, 0, ct.screenW, rectw + 2);
			Unt.fillRect(pc, g, 0, ct.screenH - rectw, ct.screenW,
					rectw);
			Unt.fillRect(pc, g, 0, 0, rectw, ct.screenH);
			Unt.fillRect(pc, g, ct.screenW - rectw, 0, rectw, ct.screenH);
			g.setColor(Color.rgb(0, 0, 0));
			Unt.fillRect(pc, g, 2, 2, ct.screenW - 4, 2);
			Unt.fillRect(pc, g, 0, ct.screenH - 2, ct.screenW, 2);
			Unt.fillRect(pc, g, 0, 0, 2, ct.screenH);
			Unt.fillRect(pc, g, ct.screenW - 2, 0, 2, ct.screenH);
			Unt.fillRect(pc, g, rectw, rectw, ct.screenW - (rectw * 2), rectw + 4);
			Unt.fillRect(pc, g, rectw, rectw, 2, ct.screenH - (rectw * 2));
			Unt.fillRect(pc, g, ct.screenW - rectw - 2, rectw, 2, ct.screenH - (rectw * 2));
			Unt.fillRect(pc, g, rectw, ct.screenH - rectw - 2, ct.screenW - (rectw * 2), 2);
			g.setColor(Color.rgb(255, 255, 255));
			g.setTextAlign(Align.CENTER);
			pc.drawText("PHOTO FINISH", ct.screenW / 2, rectw * 2, g);
		}
	}
	/**
	 * Only down and up are acted on; other actions just update pointx and pointy.
	 */
	@Override
	public void onTouchEvent(MotionEvent event){
		pointx = event.getX();
		pointy = event.getY();
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			keyDown();
		break;
		case MotionEvent.ACTION_UP:
			keyUp();
		break;
		}
	}
	/**
	 * Press handling, used only on the betting page: mark Save or Bet presses, pick a row, or work
	 * the stake popup.
	 */
	public void keyDown(){
		switch(page){
			case 222:
				if(Unt.CheckTouch(pointx, pointy, 0, ct.screenH - btn_l[0].getHeight(), btn_l[0].getWidth(), btn_l[0].getHeight())){
					isSave = true;
				}
				if(Unt.CheckTouch(pointx, pointy, ct.screenW - btn_r[0].getWidth(), ct.screenH - btn_l[0].getHeight(), btn_l[0].getWidth(), btn_l[0].getHeight())){
					isEnter = true;
				}
				// Row touches count only once page 0 has set showsc; nx is cleared on every press.
				if(showsc == 1){
					for(int i = 0; i < nx.length; i++){
						nx[i] = 0;
					}
					if(!stakeslc){
						// A touch inside the six horse rows picks the row it lands in and opens
						// the popup. A touch elsewhere, including on the buttons, sets stkslc to
						// -1 and opens nothing.
						if(Unt.CheckTouch(pointx, pointy, spaceLeft, table_top+table_h, ct.screenW-spaceLeft*2, table_h*6)){
							if(Unt.CheckTouch(pointx, pointy, spaceLeft, table_top+table_h, ct.screenW-spaceLeft*2, table_h)){stkslc = 0;}
							else if (Unt.CheckTouch(pointx, pointy, spaceLeft, table_top+table_h * 2, ct.screenW-spaceLeft*2, table_h)){stkslc = 1;}
							else if (Unt.CheckTouch(pointx, pointy, spaceLeft, table_top+table_h * 3, ct.screenW-spaceLeft*2, table_h)){stkslc = 2;}
							else if (Unt.CheckTouch(pointx, pointy, spaceLeft, table_top+table_h * 4, ct.screenW-spaceLeft*2, table_h)){stkslc = 3;}
							else if (Unt.CheckTouch(pointx, pointy, spaceLeft, table_top+table_h * 5, ct.screenW-spaceLeft*2, table_h)){stkslc = 4;}
							else if (Unt.CheckTouch(pointx, pointy, spaceLeft, table_top+table_h * 6, ct.screenW-spaceLeft*2, table_h)){stkslc = 5;}
							if(stkslc >= 0 && stkslc < name.length){
								stakeslc = true;
							}
						}
						else{
							stkslc = -1;
						}
					}else{
						if(Unt.CheckTouch(pointx, pointy, ct.screenW/2 - popw/2, ct.screenH/2 - poph/2, popw, poph)){
							// The up arrow moves 10 from the balance to the selected stake, and
							// the down arrow does the reverse. break leaves keyDown at once, so
							// the popup stays open. ttstake and the returns are refreshed only
							// when the popup closes (via the close button or a tap outside it but
							// not on Bet), or when an arrow is tapped with nothing to move.
							if(Unt.CheckTouch(pointx, pointy, ct.screenW/2-betaru.getWidth()/2 - 5, ct.screenH/2- popw/4 - 5, betaru.getWidth() + 10, betaru.getHeight() + 10)){
								if(score > 0){
									// With a balance of 1 to 9 the up arrow moves nothing but
									// still breaks, so the popup stays open.
									if(score >= 10){
										score = score - 10;
										betstake[stkslc] = betstake[stkslc] + 10;
									}
									break;
								}
								ttstake =betstake[0] + betstake[1] +betstake[2] + betstake[3]+betstake[4]+betstake[5];
								calreturn();
								stakeslc = false;
							}else if(Unt.CheckTouch(pointx, pointy, ct.screenW/2-betaru.getWidth()/2 - 5, ct.screenH/2 + popw/4 - betaru.getHeight() - 5, betaru.getWidth() + 10, betaru.getHeight() + 10)){
								if(betstake[stkslc] > 0){
									if(betstake[stkslc] > 0){
										score = score + 10;
										betstake[stkslc] = betstake[stkslc] - 10;
									}
									break;
								}
								ttstake =betstake[0] + betstake[1] +betstake[2] + betstake[3]+betstake[4]+betstake[5];
								calreturn();
								stakeslc = false;
							}else if(Unt.CheckTouch(pointx, pointy, ct.screenW/2 + popw/2 - betclose.getWidth() - 5, ct.screenH/2 - poph/2 - 5, betclose.getWidth() + 10, betclose.getHeight() + 10)){
								ttstake =betstake[0] + betstake[1] +betstake[2] + betstake[3]+betstake[4]+betstake[5];
								calreturn();
								stakeslc = false;
							}
							
						}else if(!isEnter){
							// A tap outside the popup refreshes the totals and closes it, unless
							// the same press landed on Bet; keyUp then reports the popup still
							// open.
							ttstake =betstake[0] + betstake[1] +betstake[2] + betstake[3]+betstake[4]+betstake[5];
							calreturn();
							stakeslc = false;
						}
					}
				}
				break;
		}
	}
	/**
	 * Release handling. On the betting page a button acts only when both press and release land on
	 * it, on the race page each release advances go, and on game over a release reports the end.
	 */
	public void keyUp(){
		switch (page) {
			case 222:
				if(isSave){
					if(Unt.CheckTouch(pointx, pointy,0, ct.screenH - btn_l[0].getHeight(), btn_l[0].getWidth(), btn_l[0].getHeight())){
						// Save stores the balance as pastlevel and in the last slot of
						// GameData.Topscore, then asks for save 0.
						Const.pastlevel = score;
						GameData.Topscore[GameData.Topscore.length - 1] = Const.pastlevel;
						HandlerTOSAVE(0);
					}
				}
				if(isEnter){
					if(Unt.CheckTouch(pointx, pointy, ct.screenW - btn_r[0].getWidth(), ct.screenH - btn_l[0].getHeight(), btn_l[0].getWidth(), btn_l[0].getHeight())){
						if(showsc == 1){
							// Stakes left the balance as they were placed, so the score saved here
							// already excludes ttstake; Bet then goes to the loading page 2220.
							if(!stakeslc && ttstake > 0 ){
								Const.pastlevel = score;
								HandlerTOSAVE(1);
								page = 2220;
							}else if (!stakeslc && ttstake == 0 ){
								// Betting with nothing staked sends ERROR with arg1 1, and betting
								// with the popup open sends ERROR with arg1 2; the page stays the
								// same in both cases.
								Message msg1 = new Message();
								msg1.what = MSCENCE.ERROR;
								msg1.arg1 = 1;
								handler.sendMessage(msg1);
							}
							if(stakeslc){
								Message msg1 = new Message();
								msg1.what = MSCENCE.ERROR;
								msg1.arg1 = 2;
								handler.sendMessage(msg1);
							}
						}
					}
				}
				// Cleared on every release wherever it lands, so a press dragged off a button does
				// nothing.
				isEnter = isSave = false;
				break;
			case 10:
				// Taps during the countdown and the race fall through unhandled; -1 jumps straight
				// to the countdown.
				switch (go) {
				case -1:
					go = 0;
					break;
				case 2:
					go = 3;
					break;
				case 3:
					// Tallies: alltime counts races, wins counts first places per horse and seconds counts
					// second places, both read from the finishing order in list.
					alltime++;
					wins[list[0]] = wins[list[0]] + 1;
					seconds[list[1]] = seconds[list[1]] + 1;
					// The tallies are saved before the result popup shows.
					SaveGameData();
					go = 4;
					break;		
				case 4:
					// Payout adds only the winning horse's return, stake included; losing stakes
					// were already taken. Staking 30 at 7/2 from 500 leaves 470, and a win brings
					// 470 + 135 = 605.
					score = score + betreturn[list[0]];
					Const.pastlevel = score;
					ttstake = 0;
					mxreturn = 0;
					HandlerTOSAVE(1);
					// Above 10 the next round starts at page 0, which keeps this balance;
					// otherwise the game-over page follows.
					if(score > 10){
						playagain();
						page = 0;	
					}else{	
						page = 1000;
					}
					break;					
				}
				break;
			case 1000:
					// Any release on the game-over page sends GAMEOVER.
					Message msg1 = new Message();
					msg1.what = MSCENCE.GAMEOVER;
					handler.sendMessage(msg1);
				break;				
		}
	}
	
	/**
	 * Message 36 carries the index in arg1: 0 from Save, 1 when a bet starts or a race is paid,
	 * and 2 from SaveGameData.
	 */
	public void HandlerTOSAVE(int index) {
		// A fresh Message is built per call, since Android rejects sending one that is still
		// queued.
		Message message = new Message();
		message.what = MSCENCE.GAME_SAVE;
		message.arg1 = index;
		handler.sendMessage(message);
	}
	public void SaveGameData() {
		// Packs each horse's seconds and wins into one string, each pair split and ended by its
		// own symbol, then "::::::lv" and the race count. With seconds[0] 2 and wins[0] 1 it
		// starts "2@1/". The string goes to GameData.gamestr and save 2 is requested.
		plstore = "" 
		+ seconds[0]+"@"+ wins[0] + "/"
		+ seconds[1]+"*"+ wins[1] + "~"
		+ seconds[2]+"^"+ wins[2] + "(" 
		+ seconds[3]+")"+ wins[3] + "!" 
		+ seconds[4]+"#"+ wins[4] + "%" 
		+ seconds[5]+"&"+ wins[5] + "$"
		+ "::::::lv" + alltime;
		GameData.gamestr = plstore;
		HandlerTOSAVE(2);
	}
	
	@Override
	public void onStop(){
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onRestart() {
		// Returning to page 0 makes the next draw rebuild the round; the totals and race counters
		// are cleared here.
		page = 0;
		ttstake = 0;
		mxreturn = 0;
		playagain();
	}

	@Override
	public void onClear(){
	}


}
