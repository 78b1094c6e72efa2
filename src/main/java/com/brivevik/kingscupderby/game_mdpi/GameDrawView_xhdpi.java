/*
 * Runs a six-horse betting race on a Canvas, with draw switching on the page field: 0 resets a
 * round, 222 shows the betting table, 2220 is a one-frame loading step, 10 runs the race and 1000
 * shows game over. Touches go through onTouchEvent to keyDown, which moves stakes between score
 * and betstake in a popup, and to keyUp, which advances pages and the race's go sub-state. Each
 * horse's random odds stakex/stakey also set how often that horse gets the faster speeds, so
 * longer odds make a horse slower on average. During the race, horsemoving advances hx. The first
 * horse to reach the finish line freezes all positions, and getover sorts list by position one
 * pass per frame. keyUp then pays the winner's return into score and stores wins and seconds
 * through SaveGameData.
 */
package com.brivevik.kingscupderby.game_mdpi;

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

public class GameDrawView_xhdpi extends DrawLogic{
	/**
	 * Round state shared across frames. bgxm is the race scroll offset and only decreases. go and
	 * rcpart select race sub-phases. time counts the start countdown. gc is a frame counter used
	 * for timing. score is the player's balance, ttstake and mxreturn are the totals shown under
	 * the table, and stkslc is the selected table row.
	 */
	int score,gc,bgxm,bgxms,time,gover,lvscore,bgxm2,maxhxm,gamePaint,levelgame,temp,temp1,sw,sh,covert,stop,go,rcpart,gametime,temh,timeh,showsc,ttstake,mxreturn,stkslc;
	int menuSelectIndex,getx1,getx2,getx3,getx4,getx5,xch1,gety5,gety6,TextL,gets;
	int MaxLang,Poptop;
	int popw,poph;
	String plstore;
	/**
	 * pf is indexed [horse][animation frame]; hstart holds each horse's current frame and is
	 * always advanced modulo pf[i].length.
	 */
	Bitmap[][] pf;
	Bitmap[] level,
	nt,//倒计时
	rd,btn_l,btn_r,betar;//红绿灯
	Bitmap sky,panel,menubg,start,arl,aru,ard,arrd,arru,betclose,betaru,pop1,pop2,betard,movebg,bottombg;
	Rect rect_menubg,rect_screen,rect_panel,rect_screen2;
	boolean ht,checkRun,txtdn,checkPause,stakeslc,isSave,isEnter;
	
	/**
	 * name and odds are parallel to every per-horse array by index; getoddsp replaces the odds
	 * entries with "x/y" strings each round.
	 */
	String name[]={"Cobalt","Galaxy","Alpha","Knight","Safari","Mystee"};
	String odds[]={"Cobalt","Galaxy","Alpha","Knight","Safari","Mystee"};
	/**
	 * hy gives each horse's lane baseline, 72 px apart. hyy is a bobbing offset added to it, kept
	 * within ±3 during the countdown and ±5 while racing. hyst holds each horse's bob direction: 0
	 * keeps, 1 adds, 2 subtracts.
	 */
	int thx[]=new int[6],hstart[]=new int[6],hx[]=new int[6],
	hy[]={210,282,354,426,498,570},hyy[]=new int[6],hyst[]=new int[6],stakex[]=new int[6],stakey[]=new int[6],betstake[]=new int[6],betreturn[]=new int[6],shx[]=new int[6],ha[]=new int[6],
	tmpx[]=new int[6],tmpxx[]=new int[6],tmpa[]=new int[6],tmpaa[]=new int[6];
	/**
	 * One RGB triple per horse, in name order, used for the table's row swatches and the minimap
	 * squares.
	 */
	int color[][]={{154,1,3},{211,187,35},{39,78,195},{102,50,158},{204,104,29},{55,193,46}};
	/**
	 * After getover, list holds horse indexes in finishing order, so list[0] is the winner and
	 * list[1] the runner-up. tpy shifts the photo-finish scene down.
	 */
	int list[]={0,1,2,3,4,5},tpy=28,nx[]=new int[6];
	Random mRandom = new Random();
	/**
	 * distance is the track length in scroll pixels. It places the finish line and scales
	 * positions onto the minimap. speed only enters the finish-line offset as speed*7, which is
	 * 56.
	 */
	int distance=7500,speed=8;
	String strodds1,strodds2,strodds3,strodds4,strodds5,strodds6;
	/**
	 * These initializers run after the superclass constructor returns, so ct must already be set
	 * by then. The table has a header row at table_top and six horse rows of table_h below it.
	 * Columns start after the table1_w number strip: Name, then Odds (space1 wide), then Stake and
	 * Return (space2 wide each).
	 */
	int table_top=ct.screenH/4,spaceLeft=0,space1=(ct.screenH-40)/3,space2=(ct.screenH-40)/3,table1_w=40,table_h=Const.fontsize_large+20,texth=Const.fontsize_large+10;
	
	public GameDrawView_xhdpi(Context context,Const constants,Handler handler) {
		// The popup is a fixed 400×400 box. onCreate runs here, after the field initializers, so
		// every bitmap and the minimap geometry exist before the first draw.
		super(context,constants,handler);
		popw=400;
		poph=400;
		MaxLang=0;
		Poptop=0;
		onCreate();
	}
	@Override
	public void onCreate() {
		// Array sizes match the resources loaded below: 6 horses × 6 frames, 3 countdown images, 2
		// light images, 10 track markers, and 10 digit images indexed by digit value.
		pf=new Bitmap[6][6];
		nt=new Bitmap[3];
		rd=new Bitmap[2];
		level=new Bitmap[10];
		btn_l=new Bitmap[2];
		btn_r=new Bitmap[2];
		betar=new Bitmap[10];

		sky=BitmapFactory.decodeResource(context.getResources(),R.drawable.bg);
		panel=BitmapFactory.decodeResource(context.getResources(),R.drawable.panel2);
		btn_l[0]=BitmapFactory.decodeResource(context.getResources(),R.drawable.btn_l0);
		btn_l[1]=BitmapFactory.decodeResource(context.getResources(),R.drawable.btn_l1);
		btn_r[0]=BitmapFactory.decodeResource(context.getResources(),R.drawable.btn0);
		btn_r[1]=BitmapFactory.decodeResource(context.getResources(),R.drawable.btn1);
		menubg=BitmapFactory.decodeResource(context.getResources(),R.drawable.sc_bg);
		betclose=BitmapFactory.decodeResource(context.getResources(),R.drawable.close);
		betaru=BitmapFactory.decodeResource(context.getResources(),R.drawable.betaru);
		pop1=BitmapFactory.decodeResource(context.getResources(),R.drawable.popup);
		pop2=BitmapFactory.decodeResource(context.getResources(),R.drawable.popup2);
		betard=BitmapFactory.decodeResource(context.getResources(),R.drawable.betard);
		betar[0]=BitmapFactory.decodeResource(context.getResources(),R.drawable.bet0);
		betar[1]=BitmapFactory.decodeResource(context.getResources(),R.drawable.bet1);
		betar[2]=BitmapFactory.decodeResource(context.getResources(),R.drawable.bet2);
		betar[3]=BitmapFactory.decodeResource(context.getResources(),R.drawable.bet3);
		betar[4]=BitmapFactory.decodeResource(context.getResources(),R.drawable.bet4);
		betar[5]=BitmapFactory.decodeResource(context.getResources(),R.drawable.bet5);
		betar[6]=BitmapFactory.decodeResource(context.getResources(),R.drawable.bet6);
		betar[7]=BitmapFactory.decodeResource(context.getResources(),R.drawable.bet7);
		betar[8]=BitmapFactory.decodeResource(context.getResources(),R.drawable.bet8);
		betar[9]=BitmapFactory.decodeResource(context.getResources(),R.drawable.bet9);
		arru=BitmapFactory.decodeResource(context.getResources(),R.drawable.aru);
		arrd=BitmapFactory.decodeResource(context.getResources(),R.drawable.ard);
		rd[0]=BitmapFactory.decodeResource(context.getResources(),R.drawable.rd);
		rd[1]=BitmapFactory.decodeResource(context.getResources(),R.drawable.go);
		level[0]=BitmapFactory.decodeResource(context.getResources(),R.drawable.c1);
		level[1]=BitmapFactory.decodeResource(context.getResources(),R.drawable.c2);
		level[2]=BitmapFactory.decodeResource(context.getResources(),R.drawable.c3);
		level[3]=BitmapFactory.decodeResource(context.getResources(),R.drawable.c4);
		level[4]=BitmapFactory.decodeResource(context.getResources(),R.drawable.c5);
		level[5]=BitmapFactory.decodeResource(context.getResources(),R.drawable.c6);
		level[6]=BitmapFactory.decodeResource(context.getResources(),R.drawable.c7);
		level[7]=BitmapFactory.decodeResource(context.getResources(),R.drawable.c8);
		level[8]=BitmapFactory.decodeResource(context.getResources(),R.drawable.c9);
		level[9]=BitmapFactory.decodeResource(context.getResources(),R.drawable.c10);
		pf[0][0]=BitmapFactory.decodeResource(context.getResources(),R.drawable.h01);
		pf[1][0]=BitmapFactory.decodeResource(context.getResources(),R.drawable.h11);
		pf[2][0]=BitmapFactory.decodeResource(context.getResources(),R.drawable.h21);
		pf[3][0]=BitmapFactory.decodeResource(context.getResources(),R.drawable.h31);
		pf[4][0]=BitmapFactory.decodeResource(context.getResources(),R.drawable.h41);
		pf[5][0]=BitmapFactory.decodeResource(context.getResources(),R.drawable.h51);
		pf[0][1]=BitmapFactory.decodeResource(context.getResources(),R.drawable.h02);
		pf[1][1]=BitmapFactory.decodeResource(context.getResources(),R.drawable.h12);
		pf[2][1]=BitmapFactory.decodeResource(context.getResources(),R.drawable.h22);
		pf[3][1]=BitmapFactory.decodeResource(context.getResources(),R.drawable.h32);
		pf[4][1]=BitmapFactory.decodeResource(context.getResources(),R.drawable.h42);
		pf[5][1]=BitmapFactory.decodeResource(context.getResources(),R.drawable.h52);
		pf[0][2]=BitmapFactory.decodeResource(context.getResources(),R.drawable.h03);
		pf[1][2]=BitmapFactory.decodeResource(context.getResources(),R.drawable.h13);
		pf[2][2]=BitmapFactory.decodeResource(context.getResources(),R.drawable.h23);
		pf[3][2]=BitmapFactory.decodeResource(context.getResources(),R.drawable.h33);
		pf[4][2]=BitmapFactory.decodeResource(context.getResources(),R.drawable.h43);
		pf[5][2]=BitmapFactory.decodeResource(context.getResources(),R.drawable.h53);
		pf[0][3]=BitmapFactory.decodeResource(context.getResources(),R.drawable.h04);
		pf[1][3]=BitmapFactory.decodeResource(context.getResources(),R.drawable.h14);
		pf[2][3]=BitmapFactory.decodeResource(context.getResources(),R.drawable.h24);
		pf[3][3]=BitmapFactory.decodeResource(context.getResources(),R.drawable.h34);
		pf[4][3]=BitmapFactory.decodeResource(context.getResources(),R.drawable.h44);
		pf[5][3]=BitmapFactory.decodeResource(context.getResources(),R.drawable.h54);
		pf[0][4]=BitmapFactory.decodeResource(context.getResources(),R.drawable.h05);
		pf[1][4]=BitmapFactory.decodeResource(context.getResources(),R.drawable.h15);
		pf[2][4]=BitmapFactory.decodeResource(context.getResources(),R.drawable.h25);
		pf[3][4]=BitmapFactory.decodeResource(context.getResources(),R.drawable.h35);
		pf[4][4]=BitmapFactory.decodeResource(context.getResources(),R.drawable.h45);
		pf[5][4]=BitmapFactory.decodeResource(context.getResources(),R.drawable.h55);
		pf[0][5]=BitmapFactory.decodeResource(context.getResources(),R.drawable.h06);
		pf[1][5]=BitmapFactory.decodeResource(context.getResources(),R.drawable.h16);
		pf[2][5]=BitmapFactory.decodeResource(context.getResources(),R.drawable.h26);
		pf[3][5]=BitmapFactory.decodeResource(context.getResources(),R.drawable.h36);
		pf[4][5]=BitmapFactory.decodeResource(context.getResources(),R.drawable.h46);
		pf[5][5]=BitmapFactory.decodeResource(context.getResources(),R.drawable.h56);
		nt[0]=BitmapFactory.decodeResource(context.getResources(),R.drawable.start0);
		nt[1]=BitmapFactory.decodeResource(context.getResources(),R.drawable.start1);
		nt[2]=BitmapFactory.decodeResource(context.getResources(),R.drawable.start2);
		start=BitmapFactory.decodeResource(context.getResources(),R.drawable.start);
		arl=BitmapFactory.decodeResource(context.getResources(),R.drawable.arl);
		aru=BitmapFactory.decodeResource(context.getResources(),R.drawable.aru);
		ard=BitmapFactory.decodeResource(context.getResources(),R.drawable.ard);

		// rect_menubg and rect_screen stretch the menu background over the whole screen.
		// rect_screen2 stretches the panel over the area below the sky strip.
		rect_menubg=new Rect(0,0,menubg.getWidth(),menubg.getHeight());
		rect_screen=new Rect(0,0,ct.screenW,ct.screenH);
		rect_panel=new Rect(0,0,panel.getWidth(),panel.getHeight());
		rect_screen2=new Rect(0,sky.getHeight(), ct.screenW,ct.screenH);
		
		// Minimap geometry: sw is the grid width, sh its height, and stop its top edge, one sixth
		// of sh below the sky. For example, screenH 800 and sky height 200 give sw=500, sh=450 and
		// stop=275, with rows 75 px high.
		sw=ct.screenH*5/8;
		sh=(ct.screenH-sky.getHeight())*6/8;
		stop=sky.getHeight()+sh/6;
	}
	/**
	 * 得到所要求的Matrix
	 * @param w  原始图片宽度
	 * @param h  原始图片高度
	 * @param w1 要缩放的宽度
	 * @param h1 要缩放的高度
	 * @return Matrix对象
	 */
	public Matrix getMatrix(int w, int h, int w1, int h1) {
		// Scale factors are target size over source size, computed in float; for example w=200,
		// w1=100 gives 0.5. A w or h of 0 gives an infinite or NaN scale instead of an exception.
		Matrix mmatrix = new Matrix();
		float scaleWidth = (float) w1 / w;
		float scaleHeight = (float) h1 / h;
		mmatrix.postScale(scaleWidth, scaleHeight);
		return mmatrix;
	}
	@Override
	public void onStart() {
	}

	@Override
	public void draw(Canvas g, Paint pt) {
		// draw is called every frame and also performs state changes, so page transitions made
		// here take effect on the next frame.
		switch(page){
		case 0:
			// Clears every per-horse array from the last round and resets list to 0..5, so ranking
			// starts from index order.
			for(int i=0;i<betstake.length;i++){
				betstake[i]=0;
				betreturn[i]=0;
				stakex[i]=0;
				stakey[i]=0;
				hx[i]=0;
				hyst[i]=0;
				hyy[i]=0;
				thx[i]=0;
				shx[i]=0;
				ha[i]=0;
				tmpx[i]=0;
				tmpxx[i]=0;
				tmpa[i]=0;
				list[i]=i;
			}
			gets=1;
			temh=ct.screenH;
			timeh=0;
			txtdn=false;
			playagain();
			getodds();
			// A stored balance above 10 carries over into score. Otherwise the balance restarts at
			// 500 and the totals are cleared. page then moves to 222, so this block runs once per
			// round.
			if(Const.pastlevel>10){
				if(score!=Const.pastlevel){
					score=Const.pastlevel;
				}
			}else{
				Const.pastlevel=500;
				score=500;
				showsc=0;
				ttstake=0;
				mxreturn=0;
			}
			showsc=1;
			page=222;
			break;
		case 10:
			Unt.SetColorRgb(pt, 102,204,255);
			Unt.fillRect(g, pt, 0, 0, ct.screenW, ct.screenH);
			// The sky is skipped in go 3 and 4 because those screens cover everything with the
			// menu background.
			if(go!=3&&go!=4){
				for(int i=0;i<3;i++){
					// bgxm never increases, so bgxm*2 % sky width lies between minus the width and
					// zero, and the three tiles scroll seamlessly.
					Unt.drawBitmap(g, pt, sky, bgxm*2%sky.getWidth()+bgxms+0+sky.getWidth()*i, 0, Unt.LEFT | Unt.TOP);
				}
			}
			switch(go){
			// go -1 lasts one frame before the countdown starts; a tap handled by keyUp makes the
			// same change.
			case -1:
				go=0;
				break;
			case 0:
				// Each horse is drawn between two light images at hy-5 and hy+5. rd[0] is used
				// while the countdown runs and rd[1] once it ends.
				for(int i=0;i<stakex.length;i++){
					if(time<nt.length){
						Unt.drawBitmap(g, pt, rd[0], 0, hy[i]-5, Unt.LEFT | Unt.BOTTOM);
					}else{
						Unt.drawBitmap(g, pt, rd[1], 0, hy[i]-5, Unt.LEFT | Unt.BOTTOM);
					}
					Unt.drawBitmap(g, pt, pf[i][0], hx[i], hy[i]+hyy[i], Unt.HCENTER | Unt.BOTTOM);
					if(time<nt.length){
						Unt.drawBitmap(g, pt, rd[0], 0, hy[i]+5, Unt.LEFT | Unt.BOTTOM);
					}else{
						Unt.drawBitmap(g, pt, rd[1], 0, hy[i]+5, Unt.LEFT | Unt.BOTTOM);
					}
				}
				// During the countdown the bob direction is rerolled every frame, and hyy stays
				// within -3..3.
				for(int i=0;i<hyst.length;i++){
					hyst[i]=Math.abs((mRandom.nextInt())%3);
				}
				for(int i=0;i<hyy.length;i++){
					switch(hyst[i]){
					case 1:
						if(hyy[i]<3){
							hyy[i]++;
						}
						break;
					case 2:
						if(hyy[i]>-3){
							hyy[i]--;
						}
						break;
					case 0:
						break;
					}
				}
				// gc wraps to 0 after 10000, so the gc%15 and gc%20 timers keep firing.
				if(gc<10000){
					gc++;
				}else{
					gc=0;
				}
				if(time<nt.length){
					Unt.drawBitmap(g, pt, nt[time], ct.screenW, ct.screenH/2, Unt.VCENTER | Unt.RIGHT);
				}
				// gc is incremented before this check, so time rises at gc 15, 30 and 45. On the
				// next frame time is 3, the speeds are rolled and the race begins with gc reset.
				if(time>=3){
					calstart();
					go=1;
					gc=0;
				}
				if(gc%15==0&&time<3){
					time++;
				}
				// The arl marker goes beside each horse that carries a stake.
				for(int i=0;i<stakex.length;i++){
					if(betstake[i]>0){
						Unt.drawBitmap(g, pt, arl, hx[i]+pf[0][0].getWidth()+5, hy[i]+hyy[i], Unt.LEFT | Unt.BOTTOM);
					}
				}
				bgxm2--;
				break;
			case 1:
				// rcpart 0 runs the race, 1 freezes positions for one frame, and 2 sorts the
				// finishing order.
				switch(rcpart){
				case 0:
					horsemoving(g,pt);
					for(int i=0;i<hx.length;i++){
						// The target x is the finish line, which scrolls left with bgxm. Any horse
						// whose right edge reaches it ends the racing phase.
						ht=hitf(pf[0][0],start,hx[i],hyy[i]+hy[i],distance+bgxm+bgxms+ct.screenW/4-speed*7,0);
						if(ht==true){
							rcpart=1;
						}
					}
					break;
				case 1:
					// Draws one frame and copies hx into thx as the sort key. rcpart becomes 2
					// only on the last iteration, so all six positions are captured first.
					for(int i=0;i<list.length;i++){
						Unt.drawBitmap(g, pt, pf[i][hstart[i]], hx[i], hy[i]+hyy[i], Unt.HCENTER | Unt.BOTTOM);
						thx[i]=hx[i];
						if(i==list.length-1){
							rcpart=2;
						}
						hstart[i]=(hstart[i]+1)%pf[i].length;
					}
					break;
				case 2:
					// Horses stand in frame 0 while getover runs one bubble pass per frame; it
					// sets go=2 once a pass makes no swap.
					for(int i=0;i<list.length;i++){
						Unt.drawBitmap(g, pt, pf[i][0], hx[i], hy[i]+hyy[i], Unt.HCENTER | Unt.BOTTOM);
					}
					getover();
					break;
				}
				// The ten marker bitmaps are spaced distance/5 apart along the track and scroll at
				// twice bgxm.
				for(int i=0;i<level.length;i++){
					Unt.drawBitmap(g, pt, level[i], (bgxm*2+bgxms)+distance*(i+1)/5-ct.screenW/2, sky.getHeight(), Unt.HCENTER | Unt.BOTTOM);
				}
				break;
			case 2:
				showfinal(g, pt);
				break;
			case 3:
				// The ranking rows follow list order, 63 px apart, with arl beside each horse the
				// player bet on.
				g.drawBitmap(menubg, rect_menubg, rect_screen,pt);
				Unt.drawBitmap(g, pt, pop1, ct.screenW/2, ct.screenH,Unt.HCENTER | Unt.BOTTOM);
				pt.setColor(Color.rgb(255, 0, 0));
				pt.setTextAlign(Align.CENTER);
				g.drawText("RANKING",ct.screenW/2,ct.screenH-pop1.getHeight()+pt.getTextSize()+28,pt);
				pt.setColor(Color.rgb(255, 255, 255));
				pt.setTextAlign(Align.LEFT);
				for(int i=0;i<list.length;i++){
					g.drawText(" "+(i+1)+":  "+name[list[i]],ct.screenW/2-pop1.getWidth()/2,ct.screenH-pop1.getHeight()+87+(i*63)+16+pt.getTextSize(),pt);
					if(betstake[list[i]]>0){
						Unt.drawBitmap(g, pt, arl, (ct.screenW+pop1.getWidth())/2-5, ct.screenH-pop1.getHeight()+87+(i*63), Unt.RIGHT | Unt.TOP);
					}
				}
				break;
			case 4:
				// The result uses list[0] as the winner. Its return is betreturn of that horse,
				// which stays 0 if no stake was placed on it.
				g.drawBitmap(menubg, rect_menubg, rect_screen,pt);
				Unt.drawBitmap(g, pt, pop2, ct.screenW/2, ct.screenH,Unt.HCENTER | Unt.BOTTOM);

				pt.setColor(Color.rgb(255, 0, 0));
				pt.setTextAlign(Align.CENTER);
				g.drawText("RESULT",ct.screenW/2,ct.screenH-pop2.getHeight()+28+pt.getTextSize(),pt);
				pt.setColor(Color.rgb(255, 255, 255));
				g.drawText("Winner is No"+(list[0]+1),ct.screenW/2,ct.screenH-pop2.getHeight()+87+(0*63)+16+pt.getTextSize(),pt);
				g.drawText("Name: "+name[list[0]],ct.screenW/2,ct.screenH-pop2.getHeight()+87+(1*63)+16+pt.getTextSize(),pt);
				g.drawText("Your stake: "+ttstake,ct.screenW/2,ct.screenH-pop2.getHeight()+87+(2*63)+16+pt.getTextSize(),pt);
				g.drawText("Your Return: "+betreturn[list[0]],ct.screenW/2,ct.screenH-pop2.getHeight()+87+(3*63)+16+pt.getTextSize(),pt);
				break;
			}
			// covert cycles 0..4, advancing on even gc values, only while go is at most 1.
			if(go<=1){
				if(gc%2==0){
					if(covert<4){
						covert++;
					}else{
						covert=0;
					}
				}
			}
			// The panel and minimap appear only before and during the race. 7 horizontal lines
			// make 6 lane rows, and 11 vertical lines make 10 columns.
			if(go!=2&&go!=3&&go!=4){
				g.drawBitmap(panel, rect_panel, rect_screen2,pt);
				pt.setColor(Color.rgb(0, 0, 0));
				for(int i=0;i<7;i++){
					g.drawLine(ct.screenW/2-sw/2, stop+sh*i/6, ct.screenW/2+sw/2, stop+sh*i/6,pt);
				}
				for(int i=0;i<11;i++){
					g.drawLine(ct.screenW/2-sw/2+sw*i/10, stop, ct.screenW/2-sw/2+sw*i/10, stop+sh,pt);
				}
				for(int i=0;i<color.length;i++){
					pt.setColor(Color.rgb(color[i][0], color[i][1], color[i][2]));
					// A square's x adds the scrolled fraction of the track to the horse's
					// on-screen share, shx. For example, with sw 500 and distance 7500, bgxm -3000
					// moves every square 200 px right.
					Unt.fillRect(g, pt,ct.screenW/2-sw/2-(bgxm*sw/distance)+shx[i]-sh/6,stop+sh*i/6,sh/6,sh/6);
				}
			}
			break;
		case 1000:
			g.drawBitmap(menubg, rect_menubg, rect_screen,pt);
			pt.setColor(Color.rgb(255, 0, 0));
			pt.setTextAlign(Align.CENTER);
			g.drawText("GAME OVER", ct.screenW/2, ct.screenH/2, pt);
			break;
		case 222:
			// The betting page draws the table, the stake popup while a row is selected, and
			// Save/Bet buttons whose image and text colour follow the pressed flags set in
			// keyDown.
			g.drawBitmap(menubg, rect_menubg, rect_screen,pt);
			drawTable(g,pt);
			if(stakeslc==true){
				pop(g,pt);
			}
			if(isSave==true){
				Unt.drawBitmap(g, pt, btn_l[0], 0, ct.screenH, Unt.LEFT | Unt.BOTTOM);
				pt.setColor(Color.rgb(255, 255, 255));
			}else{
				Unt.drawBitmap(g, pt, btn_l[1], 0, ct.screenH, Unt.LEFT | Unt.BOTTOM);
				pt.setColor(Color.rgb(0, 0, 0));
			}
			pt.setTextAlign(Align.CENTER);
			g.drawText("Save", 0+btn_r[0].getWidth()/2, ct.screenH-btn_l[0].getHeight()/2+10, pt);
			if(isEnter==true){
				Unt.drawBitmap(g, pt, btn_r[0], ct.screenW, ct.screenH, Unt.RIGHT | Unt.BOTTOM);
				pt.setColor(Color.rgb(255, 255, 255));
			}else{
				Unt.drawBitmap(g, pt, btn_r[1], ct.screenW, ct.screenH, Unt.RIGHT | Unt.BOTTOM);
				pt.setColor(Color.rgb(0, 0, 0));
			}
			pt.setTextAlign(Align.CENTER);
			g.drawText("Bet",ct.screenW-btn_r[0].getWidth()/2,ct.screenH-btn_r[0].getHeight()/2+10,pt);
			break;
		// Shown for a single frame: each horse gets a random starting animation frame in 0..5,
		// race state is reset, and the race opens at go -1.
		case 2220:
			Unt.SetColorRgb(pt, 0,0,0);
			Unt.fillRect(g, pt, 0, 0, ct.screenW, ct.screenH);
			Unt.SetColorRgb(pt, 255,255,255);
			pt.setTextAlign(Align.CENTER);
			g.drawText("LOADING...", ct.screenW/2, ct.screenH/2, pt);
			hstart=new int[6];
			for(int i=0;i<hstart.length;i++){
				hstart[i]=Math.abs((mRandom.nextInt())%1000)%hstart.length;
			}
			playagain();
			page=10;
			break;
		default:
			break;
		}
	}

	@Override
	public void logic() {
	}
	/**
	 * Resets only race progress and timers. Stakes, returns and score are left alone, so bets
	 * placed on page 222 survive into the race.
	 */
	public void playagain(){
		checkRun =false;
		go=-1;
		gc = 0;
		gover = 0;
		time = 0;
		bgxm = 0;
		bgxm2 = 0;
		bgxms=0;
		maxhxm = 0;
		rcpart=0;
		lvscore=0;
		covert=0;
	}
	//赔率(博彩)定义
	void getodds(){
		getodds1();
		getodds2();
		getodds3();
		getodds4();
		getodds5();
		getodds6();
		getoddsp();
	}
	void getoddsp(){
		// Each odds string is numerator/denominator, for example stakex 7 and stakey 2 give "7/2".
		strodds1=stakex[0]+"/"+stakey[0];
		strodds2=stakex[1]+"/"+stakey[1];
		strodds3=stakex[2]+"/"+stakey[2];
		strodds4=stakex[3]+"/"+stakey[3];
		strodds5=stakex[4]+"/"+stakey[4];
		strodds6=stakex[5]+"/"+stakey[5];
		odds[0]=strodds1;
		odds[1]=strodds2;
		odds[2]=strodds3;
		odds[3]=strodds4;
		odds[4]=strodds5;
		odds[5]=strodds6;
	}
	void getodds1(){
		// Horse 0 gets 2/1, 3/1 or 4/1 with equal chance.
		getx1=Math.abs((mRandom.nextInt())%3);
		switch(getx1){
		case 0:
			stakex[0]=2;
			stakey[0]=1;
			break;
		case 1:
			stakex[0]=3;
			stakey[0]=1;
			break;
		case 2:
			stakex[0]=4;
			stakey[0]=1;
			break;
		}
	}
	void getodds2(){
		// Horse 1 always has denominator 2, with numerator 3, 4, 5 or 7.
		getx2=Math.abs((mRandom.nextInt())%4);
		switch(getx2){
		case 0:
			stakex[1]=3;
			stakey[1]=2;
			break;
		case 1:
			stakex[1]=4;
			stakey[1]=2;
			break;
		case 2:
			stakex[1]=5;
			stakey[1]=2;
			break;
		case 3:
			stakex[1]=7;
			stakey[1]=2;
			break;
		}
	}
	void getodds3(){
		// Horse 2 gets n+1 over 1 for n in 1..19, giving 2/1 up to 20/1. n=0 maps to 3/1, so 3/1
		// is twice as likely as the others.
		getx3=Math.abs((mRandom.nextInt())%20);
		if(getx3!=0){
			stakex[2]=getx3+1;
			stakey[2]=1;
		}else{
			stakex[2]=3;
			stakey[2]=1;
		}
	}
	void getodds4(){
		// Horse 3 always has denominator 2 and an odd numerator. Even n above 1 gives n+1 and odd
		// n gives n, so n=8 gives 9/2 and n=9 gives 9/2. 0 and 1 map to 5/2 and 9/2.
		getx4=Math.abs((mRandom.nextInt())%19);
		if(getx4>1){
			if(getx4%2==0){
				stakex[3]=getx4+1;
				stakey[3]=2;
			}else{
				stakex[3]=getx4;
				stakey[3]=2;
			}
		}else{
			if(getx4==0){
				stakex[3]=5;
				stakey[3]=2;
			}else if(getx4==1){
				stakex[3]=9;
				stakey[3]=2;
			}
		}
	}
	void getodds5(){
		// Horse 4 first picks denominator 4 or 5, then the matching numerator table.
		gety5=Math.abs((mRandom.nextInt())%2);
		switch(gety5){
		case 0:
			stakey[4]=4;
			getx5y4();
			break;
		case 1:
			stakey[4]=5;
			getx5y5();
			break;
		}
	}
	void getodds6(){
		// Horse 5 copies the result of a randomly chosen generator. Cases 0..3 also reroll that
		// horse's own odds. Cases 4 and 5 overwrite stakex[4] without changing stakey[4].
		gety6=Math.abs((mRandom.nextInt())%6);
		switch(gety6){
		case 0:
			getodds1();
			stakex[5]=stakex[0];
			stakey[5]=1;
			break;
		case 1:
			getodds2();
			stakex[5]=stakex[1];
			stakey[5]=2;
			break;
		case 2:
			getodds3();
			stakex[5]=stakex[2];
			stakey[5]=1;
			break;
		case 3:
			getodds4();
			stakex[5]=stakex[3];
			// stakey[1] is always 2 after getodds2, so this denominator is 2.
			stakey[5]=stakey[1];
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
	void getx5y4(){
		// Eight numerators over 4: 6, 7 and the odd values 9..19.
		getx5=Math.abs((mRandom.nextInt())%8);
		switch(getx5){
		case 0:
			stakex[4]=6;
			break;
		case 1:
			stakex[4]=7;
			break;
		case 2:
			stakex[4]=9;
			break;
		case 3:
			stakex[4]=11;
			break;
		case 4:
			stakex[4]=13;
			break;
		case 5:
			stakex[4]=15;
			break;
		case 6:
			stakex[4]=17;
			break;
		case 7:
			stakex[4]=19;
			break;
		}
	}
	void getx5y5(){
		// The numerator over 5 comes out in 6..19 excluding 10 and 15. Values 0..5, 10 and 15 are
		// remapped onto 11..19, so those numerators are twice as likely.
		getx5=Math.abs((mRandom.nextInt())%19);
		if(getx5>5&&getx5!=10&&getx5!=15){
			stakex[4]=getx5;
		}else{
			switch(getx5){
			case 0:
				stakex[4]=11;
				break;
			case 1:
				stakex[4]=12;
				break;
			case 2:
				stakex[4]=13;
				break;
			case 3:
				stakex[4]=14;
				break;
			case 4:
				stakex[4]=16;
				break;
			case 5:
				stakex[4]=17;
				break;
			case 10:
				stakex[4]=18;
				break;
			case 15:
				stakex[4]=19;
				break;
			}
		}
	}
	//钱的计算
	void calreturn(){
		// Return is stake plus winnings, with integer division. For example, 20 on 5/2 gives
		// 20*5/2+20 = 70, and 10 on 7/2 gives 35+10 = 45. Only the selected row is recomputed.
		if(betstake[stkslc]>0){
	       betreturn[stkslc]=betstake[stkslc]*stakex[stkslc]/stakey[stkslc]+betstake[stkslc];
	       }else{
	    	   betreturn[stkslc]=0;
	       }
	       getmxreturn();
	}
	int getmxreturn(){
		int mxret;
		// Starts from index 0 rather than a sentinel, so with no bets the maximum is 0.
		mxret=betreturn[0];
		for(int i =0;i<betreturn.length;i++){
			if(betreturn[i]>mxret){
				mxret=betreturn[i];
			}
		}
		mxreturn=mxret;
		return mxreturn;
	}
	//赛马的计算
	void calstart(){
		// ha becomes 4 when a roll in 0..stakex-1 falls below stakey, so the chance is
		// stakey/stakex (2 in 5 for 5/2). Otherwise the speed is 3 or 2 with equal chance.
		for(int i =0;i<stakex.length;i++){
			tmpx[i]=Math.abs((mRandom.nextInt())%stakex[i]);
			if(tmpx[i]>=0&&tmpx[i]<=stakey[i]-1){
				ha[i]=4;
			}else{
				tmpxx[i]=Math.abs((mRandom.nextInt())%2);
				switch(tmpxx[i]){
				case 0:
					ha[i]=3;
					break;
				case 1:
					ha[i]=2;
					break;
				}
			}
		}
	}
	void horsemoving(Canvas g, Paint pt){
		// bgxm drives the track scroll, the finish line and the minimap; bgxm2 is decremented here
		// and in the countdown.
		bgxm-=8;
		bgxm2-=3;
		// Every 20 frames, calhorsemoving runs once per horse, so all speeds are rerolled six
		// times. tmpaa[i] records the speed change made by the i-th call.
		if(gc%20==0){
			for(int i =0;i<tmpa.length;i++){
				tmpa[i]=ha[i];
				calhorsemoving();
				tmpaa[i]=Math.abs(tmpa[i]-ha[i]);
			}
		}
		getmaxhxm();
		// While racing, the bob direction changes only every 15 frames, and hyy may reach ±5.
		if(gc%15==0){
			for(int i =0;i<hyst.length;i++){
				hyst[i]=Math.abs((mRandom.nextInt())%3);
			}
		}
		for(int i=0;i<hyy.length;i++){
			switch(hyst[i]){
			case 0:
				break;
			case 1:
				if(hyy[i]<5){
					hyy[i]++;
				}
				break;
			case 2:
				if(hyy[i]>-5){
					hyy[i]--;
				}
				break;
			}
		}
		// Horses advance on screen by their speed until the leader passes half the screen width.
		// After that each drifts left by its last speed change while the background keeps
		// scrolling.
		if(maxhxm<=ct.screenW/2){
			for(int i=0;i<stakex.length;i++){
				//缓动
				hx[i]=hx[i]+ha[i];
				Unt.drawBitmap(g, pt, pf[i][hstart[i]], hx[i], hy[i]+hyy[i], Unt.HCENTER | Unt.BOTTOM);
				hstart[i]=(hstart[i]+1)%pf[i].length;
			}
		}else{
			for(int i=0;i<stakex.length;i++){
				//缓动
				tmpaa[i]=Math.abs(tmpa[i]-ha[i]);
				hx[i]=hx[i]-tmpaa[i];
				Unt.drawBitmap(g, pt, pf[i][hstart[i]], hx[i], hy[i]+hyy[i], Unt.HCENTER | Unt.BOTTOM);
				hstart[i]=(hstart[i]+1)%pf[i].length;
			}
		}
		// shx maps each horse's screen x onto the minimap width; the +1 keeps even x=0 one pixel
		// in.
		for(int i=0;i<stakex.length;i++){
			if(betstake[i]>0){
				Unt.drawBitmap(g, pt, arl, hx[i]+pf[0][0].getWidth()+5, hy[i]+hyy[i], Unt.LEFT | Unt.BOTTOM);
			}
			shx[i]=hx[i]*sw/distance+1;
		}
	}
	void calhorsemoving(){
		// Speeds stay in 2..5. A roll below stakey lifts a horse to 4, or to 5 if it is already at
		// 4 or 5. Otherwise it moves between 3 and 4, or to 4 from 2 or 5.
		for(int i =0;i<stakex.length;i++){
			tmpx[i]=Math.abs((mRandom.nextInt())%stakex[i]);
			if(tmpx[i]>=0&&tmpx[i]<=stakey[i]-1){
				if(ha[i]!=4&&ha[i]!=5){
					ha[i]=4;
				}else{
					ha[i]=5;
				}
			}else{
				tmpxx[i]=Math.abs((mRandom.nextInt())%2);
				switch(tmpxx[i]){
				case 0:
					if(ha[i]!=4&&ha[i]!=3){
						ha[i]=3;
					}else{
						ha[i]=4;
					}
					break;
				case 1:
					if(ha[i]!=4&&ha[i]!=3&&ha[i]!=2){
						ha[i]=4;
					}else{
						ha[i]=3;
					}
					break;
				}
			}
		}
	}
	/**
	 * Leader's on-screen x, stored in maxhxm for the half-screen check in horsemoving.
	 */
	int getmaxhxm(){
		int mxhxm;
		mxhxm=hx[0];
		for(int i =0;i<hx.length;i++){
			if(hx[i]>mxhxm){
				mxhxm=hx[i];
			}
		}
		maxhxm=mxhxm;
		return maxhxm;
	}
	
	/**
	 * Axis-aligned overlap of the horse bitmap box with a screen-sized box at (p2x, p2y). With
	 * p2y=0 and horses on screen, the result depends only on whether the horse's right edge has
	 * reached p2x.
	 */
	public boolean hitf(Bitmap p1img,Bitmap p2img,int p1x,int p1y,int p2x,int p2y){//碰撞子函数
		boolean chk;
		int h1w=p1img.getWidth();
		int h1h=p1img.getHeight();
		int h2w=ct.screenW;
		int h2h=ct.screenH;
		if(p1x+h1w>=p2x &&p1x<=p2x+h2w && p2y+h2h>=p1y && p1y+h1h>=p2y){
			chk=true;
		}else{
			chk=false;
		}
		return chk;
	}
	//每帧做一轮冒泡排序，按位置排名，没有交换时进入下一阶段
	void getover(){
		// One bubble pass moving larger thx to the front. For example, thx {5,9,7} becomes
		// {9,7,5}, with list swapped alongside, over passes that each end with swaps. The pass
		// after the last swap finds none and sets go=2.
		xch1=0;
		for(int i1=0; i1<thx.length-1; i1++){
			if(thx[i1]<thx[i1+1]){
				temp=thx[i1];
				temp1=list[i1];
				thx[i1]=thx[i1+1];
				list[i1]=list[i1+1];
				thx[i1+1]=temp;
				list[i1+1]=temp1;
				xch1++;
			}
		}
		if(xch1==0){
			go=2;
		}
	}
	void showfinal(Canvas g, Paint pt){
		pt.setColor(Color.rgb(255, 255, 255));
		Unt.fillRect(g, pt, 0, 0, ct.screenW, ct.screenH);
		// Only sky tiles whose left edge lies within one screen width of the origin are drawn. The
		// finish line and last marker sit where hitf placed the finish, shifted left by half a
		// horse width.
		for(int i=0;i<distance/sky.getWidth()+3;i++){
			if((bgxm+bgxms+0+sky.getWidth()*i)>-ct.screenW && (bgxm+bgxms+0+sky.getWidth()*i)<ct.screenW){
				Unt.drawBitmap(g, pt, sky, bgxm+bgxms+0+sky.getWidth()*i, ct.screenH-50+tpy, Unt.LEFT | Unt.BOTTOM);
			}
		}
		pt.setColor(Color.rgb(255, 255, 255));
		g.drawLine(distance+bgxm+bgxms+ct.screenW/4-pf[0][0].getWidth()/2-speed*7, 0, distance+bgxm+bgxms+ct.screenW/4-pf[0][0].getWidth()/2-speed*7, ct.screenH, pt);
		Unt.drawBitmap(g, pt, level[9], distance+bgxm+bgxms+ct.screenW/4-pf[0][0].getWidth()/2-speed*7, sky.getHeight()+tpy+10, Unt.HCENTER | Unt.BOTTOM);
		for(int i=0;i<thx.length;i++){
			Unt.drawBitmap(g, pt, pf[i][hstart[i]], hx[i], hy[i]+hyy[i]+tpy, Unt.HCENTER | Unt.BOTTOM);
		}
		// The white border is as thick as the text size, so the caption at rectw*2 sits inside the
		// top band.
		int rectw=(int) pt.getTextSize();//获取文本高度，作为边框宽度，跟字体大小有关。
		pt.setColor(Color.rgb(255, 255, 255));
		Unt.fillRect(g, pt,0, 0, ct.screenW, rectw+2);
		Unt.fillRect(g, pt,0, ct.screenH-rectw, ct.screenW, rectw);
		Unt.fillRect(g, pt,0, 0, rectw, ct.screenH);
		Unt.fillRect(g, pt,ct.screenW-rectw, 0, rectw, ct.screenH);
		pt.setColor(Color.rgb(0, 0, 0));
		Unt.fillRect(g, pt,2, 2, ct.screenW-4, 2);
		Unt.fillRect(g, pt,0, ct.screenH-2, ct.screenW, 2);
		Unt.fillRect(g, pt,0, 0, 2, ct.screenH);
		Unt.fillRect(g, pt,ct.screenW-2, 0, 2, ct.screenH);
		Unt.fillRect(g, pt,rectw, rectw, ct.screenW-rectw*2, rectw+4);
		Unt.fillRect(g, pt,rectw, rectw, 2, ct.screenH-rectw*2);
		Unt.fillRect(g, pt,ct.screenW-rectw-2, rectw, 2, ct.screenH-rectw*2);
		Unt.fillRect(g, pt,rectw, ct.screenH-rectw-2, ct.screenW-rectw*2, 2);
		pt.setColor(Color.rgb(255, 255, 255));
		pt.setTextAlign(Align.CENTER);
		g.drawText("PHOTO FINISH", ct.screenW/2, rectw*2, pt);
	}
	float pointx,pointy;
	@Override
	public void onTouchEvent(MotionEvent event) {
		// The touch point is stored first because keyDown and keyUp read pointx and pointy instead
		// of the event.
		pointx = event.getX();
		pointy = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:// 按下事件
			keyDown();
			break;
		case MotionEvent.ACTION_UP:// 抬起事件
			keyUp();
			break;
		default:
			break;
		}
	}
	//按键
	public void keyDown() {
			// Only the betting page reacts to a press; all other pages act on release in keyUp.
			switch(page){
			case 222:
				// Pressing a button only sets a flag; keyUp acts if the release lands on the same
				// button.
				if(Unt.CheckTouch(pointx, pointy, 0, ct.screenH-btn_l[0].getHeight(), btn_l[0].getWidth(), btn_l[0].getHeight())){
					isSave=true;
				}
				if(Unt.CheckTouch(pointx, pointy, ct.screenW-btn_r[0].getWidth(), ct.screenH-btn_l[0].getHeight(), btn_l[0].getWidth(), btn_l[0].getHeight())){
					isEnter=true;
				}
				// showsc is set to 1 on page 0, so the table accepts input only after a round has
				// been prepared.
				if(showsc==1){
					for(int i=0;i<nx.length;i++){
						nx[i]=0;
					}
					if(stakeslc==false){
						// A touch inside the six horse rows picks the row whose band contains it;
						// a touch outside sets stkslc to -1.
						if(Unt.CheckTouch(pointx, pointy, spaceLeft, table_top+table_h, ct.screenW-spaceLeft*2, table_h*6)){
							if(Unt.CheckTouch(pointx, pointy, spaceLeft, table_top+table_h, ct.screenW-spaceLeft*2, table_h)){
								stkslc=0;
							}else if(Unt.CheckTouch(pointx, pointy, spaceLeft, table_top+table_h*2, ct.screenW-spaceLeft*2, table_h)){
								stkslc=1;
							}else if(Unt.CheckTouch(pointx, pointy, spaceLeft, table_top+table_h*3, ct.screenW-spaceLeft*2, table_h)){
								stkslc=2;
							}else if(Unt.CheckTouch(pointx, pointy, spaceLeft, table_top+table_h*4, ct.screenW-spaceLeft*2, table_h)){
								stkslc=3;
							}else if(Unt.CheckTouch(pointx, pointy, spaceLeft, table_top+table_h*5, ct.screenW-spaceLeft*2, table_h)){
								stkslc=4;
							}else if(Unt.CheckTouch(pointx, pointy, spaceLeft, table_top+table_h*6, ct.screenW-spaceLeft*2, table_h)){
								stkslc=5;
							}
							// A valid row opens the popup, which then takes all touches until it
							// closes.
							if(stkslc>=0&&stkslc<name.length){
								stakeslc=true;
							}
						}else{
							stkslc=-1;
						}
					}else{
						// Inside the popup, the upper arrow area adds, the lower arrow area
						// subtracts, and the close box confirms.
						if(Unt.CheckTouch(pointx, pointy, ct.screenW/2-popw/2, ct.screenH/2-poph/2, popw, poph)){
							if(Unt.CheckTouch(pointx, pointy, ct.screenW/2-betaru.getWidth()/2-5, ct.screenH/2-popw/4-5, betaru.getWidth()+10, betaru.getHeight()+10)){
							    // Each tap moves 10 from score to the stake; with score above 0
							    // but under 10 nothing happens. For example, score 500 and three
							    // taps leave 470 with a stake of 30. With score 0 the tap closes
							    // the popup.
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
							}else if(Unt.CheckTouch(pointx, pointy, ct.screenW/2-betaru.getWidth()/2-5, ct.screenH/2+popw/4-betaru.getHeight()-5, betaru.getWidth()+10, betaru.getHeight()+10)){
				                // Each tap refunds 10 to score; with no stake the tap closes the
				                // popup instead.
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
							}else if(Unt.CheckTouch(pointx, pointy, ct.screenW/2+popw/2-betclose.getWidth()-5, ct.screenH/2-poph/2-5, betclose.getWidth()+10, betclose.getHeight()+10)){
								// Closing recomputes ttstake and the selected row's return, and
								// mxreturn through calreturn; until then the table shows the old
								// totals.
								ttstake=betstake[0]+betstake[1]+betstake[2]+betstake[3]+betstake[4]+betstake[5];
							    calreturn();
								stakeslc=false;
							}
							}else if(!isEnter){
								// A tap outside the popup also confirms and closes it, unless the
								// Bet button is being pressed.
								ttstake=betstake[0]+betstake[1]+betstake[2]+betstake[3]+betstake[4]+betstake[5];
						        calreturn();
								stakeslc=false;
							}
				    }
				  }
			break;
			}
	}
	public void keyUp() {
		// Race screens advance on release: photo finish to ranking, ranking to result, result to
		// the next round.
		switch(page){
		case 10:
			switch(go){
			case -1:
				go=0;
				break;
			case 2:
				go=3;
				break;
			case 3:
				// Counted exactly once per race, when leaving the ranking screen; SaveGameData
				// then serializes the new counts.
				alltime++;
				wins[list[0]]=wins[list[0]]+1;
				seconds[list[1]]=seconds[list[1]]+1;
				SaveGameData();
				go=4;
				break;
			case 4:
				// Stakes were already taken from score when placed, so only the winner's return is
				// added. For example, 480 left after staking 20 on a 5/2 winner gives 480+70 =
				// 550.
				score=score+betreturn[list[0]];
				Const.pastlevel=score;
				ttstake=0;
				mxreturn=0;
				HandlerTOSAVE(1);
				// A balance above 10 starts a new round on page 0, which keeps it because
				// pastlevel now matches. Otherwise the game-over page is shown.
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
			// Save writes the balance into the last Topscore slot before asking the handler to
			// store it with index 0.
			if(isSave==true&&Unt.CheckTouch(pointx, pointy, 0, ct.screenH-btn_l[0].getHeight(), btn_l[0].getWidth(), btn_l[0].getHeight())){
				Const.pastlevel=score;
				GameData.Topscore[GameData.Topscore.length-1]=Const.pastlevel;
				HandlerTOSAVE(0);
			}
			// Bet starts the race only when the popup is closed and something is staked. An empty
			// bet sends ERROR with arg1 1, and an open popup sends ERROR with arg1 2.
			if(isEnter==true&&Unt.CheckTouch(pointx, pointy, ct.screenW-btn_r[0].getWidth(), ct.screenH-btn_l[0].getHeight(), btn_l[0].getWidth(), btn_l[0].getHeight())){
					if(showsc==1){
						if(stakeslc==false&&ttstake>0){
							Const.pastlevel=score;
							HandlerTOSAVE(1);
							page=2220;
						}else if(stakeslc==false&&ttstake==0){
							Message msg = new Message();
							msg.what = MSCENCE.ERROR;
							msg.arg1=1;
							handler.sendMessage(msg);
						}
						if(stakeslc==true){
							Message msg = new Message();
							msg.what = MSCENCE.ERROR;
							msg.arg1=2;
							handler.sendMessage(msg);
						}
					}
			}
			// Both pressed flags are cleared on every release, so a drag off a button cancels it.
			isEnter=false;
			isSave=false;
			break;
		case 1000:
			// Any release on the game-over page hands control back through a GAMEOVER message.
			Message msg = new Message();
			msg.what = MSCENCE.GAMEOVER;
			handler.sendMessage(msg);
			break;
		default:
			break;
		}
	}
	//绘制选框
	public void drawTable(Canvas g,Paint pt){
		//底框
		pt.setColor(Color.rgb(100, 100, 100));
		// The balance tab sits one row above the table, and the black main box spans the header
		// plus six rows, with 2 px extra.
		Unt.fillRoundRect(g, pt, spaceLeft+1, table_top-table_h, ct.screenW/2, table_h,10,0);
		pt.setColor(Color.rgb(0, 0, 0));
		pt.setTextAlign(Align.LEFT);
		g.drawText("Balance: $"+score, spaceLeft+10+4, table_top-10, pt);
		//主框
		pt.setColor(Color.rgb(0, 0, 0));
		Unt.fillRect(g, pt, spaceLeft, table_top, ct.screenW-spaceLeft*2, table_h*7+2);
		//框
		for(int i=0;i<color.length;i++){
			pt.setColor(Color.rgb(color[i][0], color[i][1], color[i][2]));
			Unt.fillRect(g, pt, spaceLeft+2, table_top+table_h+(table_h*i), table1_w, table_h);
		}
		pt.setColor(Color.rgb(255, 4, 2));
		Unt.fillRect(g, pt, spaceLeft+table1_w, table_top, ct.screenW-table1_w-2-spaceLeft*2, table_h);
		
		
		//list
		pt.setColor(Color.rgb(255, 255, 255));
		Unt.fillRect(g, pt, spaceLeft+table1_w, table_top+table_h, ct.screenW-table1_w-2-spaceLeft*2, table_h*6);
		//绘制字符串
		//标题
		pt.setTextAlign(Align.LEFT);
		g.drawText("Name", spaceLeft+table1_w+15,  table_top+texth, pt);
		g.drawText("Odds", spaceLeft+table1_w+space1+5,  table_top+texth, pt);
		g.drawText("Stake", spaceLeft+table1_w+space1+space2+5,  table_top+texth, pt);
		g.drawText("Return", spaceLeft+table1_w+space1+(space2*2)+5,  table_top+texth, pt);
		//内容数值
		if(stakeslc==false){
			for(int i=0;i<name.length;i++){
				if(i==stkslc){
					pt.setColor(Color.rgb(150, 150, 150));
					Unt.fillRect(g, pt, spaceLeft+table1_w, table_top+table_h+(table_h*i)+1, ct.screenW-table1_w-3-spaceLeft*2, table_h);
					pt.setColor(Color.rgb(0, 0, 0));
					g.drawText(name[i], spaceLeft+table1_w+5,  table_top+1+table_h+(table_h*i)+texth, pt);
					pt.setColor(Color.rgb(0, 0, 0));
					g.drawText(""+betstake[i], spaceLeft+space1+space2+5+table1_w,  table_top+table_h+(table_h*i)+texth, pt);
					g.drawText(""+betreturn[i], spaceLeft+space1+(space2*2)+5+table1_w,  table_top+table_h+(table_h*i)+texth, pt);
					g.drawText(""+odds[i], spaceLeft+space1+table1_w+5,  table_top+table_h+(table_h*i)+texth, pt);
				}else{
					pt.setColor(Color.rgb(0, 0, 0));
					g.drawText(name[i], spaceLeft+table1_w+5,  table_top+table_h+(table_h*i)+texth, pt);
					g.drawText(""+betstake[i], spaceLeft+space1+space2+5+table1_w,  table_top+table_h+(table_h*i)+texth, pt);
					g.drawText(""+betreturn[i], spaceLeft+space1+(space2*2)+5+table1_w,  table_top+table_h+(table_h*i)+texth, pt);
					g.drawText(""+odds[i], spaceLeft+space1+table1_w+5,  table_top+table_h+(table_h*i)+texth, pt);
				}
			}
		}else{
			for(int i=0;i<name.length;i++){
				if(i==stkslc){
					pt.setColor(Color.rgb(150, 150, 150));
					Unt.fillRect(g, pt, spaceLeft+table1_w+1, table_top+table_h+(table_h*i)+1, ct.screenW-table1_w-3-spaceLeft*2, table_h);
					pt.setColor(Color.rgb(223, 210, 194));
					Unt.fillRect(g, pt, spaceLeft+space1+space2+table1_w, table_top+table_h+(table_h*i)+1, space2, table_h);
					if(betstake[i]>0){
						Unt.drawBitmap(g, pt, arrd, spaceLeft+space1+space2*2-3, table_top+table_h+(table_h*i)+12, Unt.RIGHT | Unt.TOP);
					}
					if(score>0){
						Unt.drawBitmap(g, pt, arru, spaceLeft+space1+space2*2-3, table_top+table_h+(table_h*i)+8, Unt.RIGHT | Unt.BOTTOM);
					}
					pt.setColor(Color.rgb(0, 0, 0));
					g.drawText(name[i], spaceLeft+table1_w+5,  table_top+1+table_h+(table_h*i)+texth, pt);
					g.drawText(""+betstake[i], spaceLeft+space1+space2+table1_w+5,  table_top+table_h+(table_h*i)+texth, pt);
					g.drawText(""+betreturn[i], spaceLeft+space1+(space2*2)+table1_w+5,  table_top+table_h+(table_h*i)+texth, pt);
					g.drawText(""+odds[i], spaceLeft+space1+table1_w+5,  table_top+table_h+(table_h*i)+texth, pt);
				}else{
					pt.setColor(Color.rgb(0, 0, 0));
					g.drawText(name[i], spaceLeft+table1_w+5,  table_top+table_h+(table_h*i)+texth, pt);
					g.drawText(""+betstake[i], spaceLeft+space1+space2+table1_w+5,  table_top+table_h+(table_h*i)+texth, pt);
					g.drawText(""+betreturn[i], spaceLeft+space1+(space2*2)+table1_w+5,  table_top+table_h+(table_h*i)+texth, pt);
					g.drawText(""+odds[i], spaceLeft+space1+table1_w+5,  table_top+table_h+(table_h*i)+texth, pt);
				}
			}
		}
		//条
		pt.setColor(Color.rgb(0, 0, 0));
		// Four vertical dividers separate the number strip, Name, Odds, Stake and Return; the loop
		// below draws row lines and the numbers 1..6.
		g.drawLine(spaceLeft+table1_w, table_top, spaceLeft+table1_w, table_top+table_h*7, pt);
		g.drawLine(spaceLeft+table1_w+space1, table_top, spaceLeft+table1_w+space1, table_top+table_h*7, pt);
		g.drawLine(spaceLeft+table1_w+space1+space2, table_top, spaceLeft+table1_w+space1+space2, table_top+table_h*7, pt);
		g.drawLine(spaceLeft+table1_w+space1+(space2*2), table_top, spaceLeft+table1_w+space1+(space2*2), table_top+table_h*7, pt);
		//横条
		for(int i=0;i<6;i++){
			g.drawLine(spaceLeft+0, table_top+table_h*(i+1), ct.screenW-spaceLeft, table_top+table_h*(i+1), pt);
			g.drawText((i+1)+"",spaceLeft+4, table_top+table_h+(table_h*i)+texth, pt);
		}
		//总押注，总金额
		pt.setColor(Color.rgb(255, 255, 255));
		pt.setTextAlign(Align.LEFT);
		// These totals only change when the popup closes or a round resets.
		g.drawText("Total Stake: $"+ttstake, spaceLeft+3, table_top+(table_h*7)+25+texth, pt);
		pt.setTextAlign(Align.RIGHT);
		g.drawText("Max Return: $"+mxreturn,ct.screenW-spaceLeft, table_top+(table_h*7)+25+texth, pt);
		pt.setColor(Color.rgb(255, 255, 255));
	}
	//弹出窗口(加减)
	public void pop(Canvas g,Paint pt){
		// A 2 px black border around a white box, centered on screen. The arrows mirror the hit
		// areas in keyDown: up at a quarter height above center, down a quarter below.
		pt.setColor(Color.rgb(0, 0, 0));
		Unt.fillRect(g, pt, ct.screenW/2-popw/2, ct.screenH/2-poph/2, popw, poph);
		pt.setColor(Color.rgb(255, 255, 255));
		Unt.fillRect(g, pt, ct.screenW/2-popw/2+2, ct.screenH/2-poph/2+2, popw-4, poph-4);
		Unt.drawBitmap(g, pt, betclose, ct.screenW/2+popw/2-2, ct.screenH/2-poph/2+2, Unt.RIGHT | Unt.TOP);
		if(betstake[stkslc]>0){
			Unt.drawBitmap(g, pt, betard, ct.screenW/2, ct.screenH/2+poph/4, Unt.HCENTER | Unt.BOTTOM);
		}
		if(score>0){
			Unt.drawBitmap(g, pt, betaru, ct.screenW/2, ct.screenH/2-poph/4, Unt.HCENTER | Unt.TOP);
		}
		pt.setTextAlign(Align.CENTER);pt.setColor(Color.rgb(0, 0, 0));
		// Five digit images. The last is always betar[0] because stakes move in steps of 10. For
		// example, 1230 shows 0,1,2,3,0, and stakes of 100000 or more show 99990.
		if(betstake[stkslc]>=100000){
			Unt.drawBitmap(g, pt, betar[9], ct.screenW/2-betar[0].getWidth()*2, ct.screenH/2, Unt.VCENTER | Unt.HCENTER);
		    Unt.drawBitmap(g, pt, betar[9], ct.screenW/2-betar[0].getWidth(), ct.screenH/2, Unt.VCENTER | Unt.HCENTER);
		    Unt.drawBitmap(g, pt, betar[9], ct.screenW/2, ct.screenH/2, Unt.VCENTER | Unt.HCENTER);
		    Unt.drawBitmap(g, pt, betar[9], ct.screenW/2+betar[0].getWidth(), ct.screenH/2, Unt.VCENTER | Unt.HCENTER);
		    Unt.drawBitmap(g, pt, betar[0], ct.screenW/2+betar[0].getWidth()*2, ct.screenH/2, Unt.VCENTER | Unt.HCENTER);
		}else{
		  Unt.drawBitmap(g, pt, betar[((betstake[stkslc]/10000)%10)], ct.screenW/2-betar[0].getWidth()*2, ct.screenH/2, Unt.VCENTER | Unt.HCENTER);
		  Unt.drawBitmap(g, pt, betar[((betstake[stkslc]/1000)%10)], ct.screenW/2-betar[0].getWidth(), ct.screenH/2, Unt.VCENTER | Unt.HCENTER);
		  Unt.drawBitmap(g, pt, betar[((betstake[stkslc]/100)%10)], ct.screenW/2, ct.screenH/2, Unt.VCENTER | Unt.HCENTER);
		  Unt.drawBitmap(g, pt, betar[((betstake[stkslc]/10)%10)], ct.screenW/2+betar[0].getWidth(), ct.screenH/2, Unt.VCENTER | Unt.HCENTER);
		  Unt.drawBitmap(g, pt, betar[0], ct.screenW/2+betar[0].getWidth()*2, ct.screenH/2, Unt.VCENTER | Unt.HCENTER);
		}
	}
	void hint1(Canvas g, Paint pt){
		// The grey box is MaxLang text rows of 18 px plus an 18 px title strip; the lines are then
		// laid out by drawString from the strip's bottom.
		MaxLang=6;
		Poptop=45;
		textstr=new String[]{"Insufficient bet ","amount. Your bet ","must be greater","than the minimum ","bet amount of 10"};
		pt.setColor(Color.rgb(0, 0, 0));
		Unt.fillRect(g, pt, ct.screenW/6-2, Poptop-2, ct.screenW*2/3+4, MaxLang*18+18+4);
		pt.setColor(Color.rgb(92, 92, 92));
		Unt.fillRect(g, pt, ct.screenW/6, Poptop, ct.screenW*2/3, MaxLang*18+18);
		pt.setTextAlign(Align.CENTER);
		g.drawText("MINIMUM BET LIMIT", ct.screenW/2, Poptop-2,pt);
		pt.setColor(Color.rgb(253, 253, 251));
		Unt.fillRect(g, pt, ct.screenW/6, Poptop+18, ct.screenW*2/3, MaxLang*18);
		drawString(g,pt,Poptop+18);
	}
	void hint2(Canvas g, Paint pt){
		MaxLang=6;
		Poptop=45;
		textstr=new String[]{"Please affirm","your bet first."};
		pt.setColor(Color.rgb(0, 0, 0));
		Unt.fillRect(g, pt, ct.screenW/6-2, Poptop-2, ct.screenW*2/3+4, MaxLang*18+18+4);
		pt.setColor(Color.rgb(92, 92, 92));
		Unt.fillRect(g, pt, ct.screenW/6, Poptop, ct.screenW*2/3, MaxLang*18+18);
		pt.setTextAlign(Align.CENTER);
		g.drawText("AFFIRM YOUR BET", ct.screenW/2, Poptop-2,pt);
		pt.setColor(Color.rgb(253, 253, 251));
		Unt.fillRect(g, pt, ct.screenW/6, Poptop+18, ct.screenW*2/3, MaxLang*18);
		drawString(g,pt,Poptop+18);
	}
	void showhistory(Canvas g, Paint pt){
		MaxLang=5;
		Poptop=45;
		pt.setColor(Color.rgb(0, 0, 0));
		// Fixed-size history panel with a brown title band above a white body; stkslc picks the
		// horse whose text and counts are shown.
		Unt.fillRect(g, pt, 10, 13, ct.screenW-20, 287);
		pt.setColor(Color.rgb(69, 44, 13));
		Unt.fillRect(g, pt, 12, 15, ct.screenW-24, 285);
		pt.setColor(Color.rgb(253, 253, 251));
		Unt.fillRect(g, pt, 12, 39, ct.screenW-24, 261);

		pt.setColor(Color.rgb(255, 255, 255));
		pt.setColor(Color.rgb(255, 255, 255));
		pt.setTextAlign(Align.CENTER);
		g.drawText(name[stkslc], ct.screenW/2, 20, pt);
		pt.setColor(Color.rgb(0, 0, 0));
		pt.setTextAlign(Align.LEFT);
		g.drawText("Aircraft: "+name[stkslc], 15, Poptop-5,pt);
		pt.setColor(Color.rgb(0, 0, 0));
		// Each case assigns textstr before drawString reads it; a stkslc outside 0..5 would leave
		// the previous text.
		switch(stkslc){
		case 0:
			textstr=new String[]{"This 4yr old filly has ","been a past winner ","of the Kings Cup sired ","by famous Karibo.","Showing good form ","recently."};
			break;
		case 1:
			textstr=new String[]{"Getting past its prime,","Galaxy performs well ","over longer distances. ","However, known for ","surprises when in form"};
			break;
		case 2:
			textstr=new String[]{"A young upcoming star","from the stables of","Ascot Breeders is ridden","by the dependable","Stuart Smith"};
			break;
		case 3:
			textstr=new String[]{"A steady performer,","well suited to wet track","conditions being ridden","by the highly experienced","James Appleton"};
			break;
		case 4:
			textstr=new String[]{"Winner of 3 major","races already this year,","Safari is always","a hot favorite","but prone to injury"};
			break;
		case 5:
			textstr=new String[]{"This horse is teamed ","with a new jockey and ","it is hard to see sparks ","flying here. Statistics ","suggest that this horse ","is going out of form."};
			break;
		}
		drawString(g,pt,60);
		
		pt.setColor(Color.rgb(0, 0, 0));
		// The statistics box is placed below the text block using MaxLang rows of 16 px.
		Unt.fillRect(g, pt, ct.screenW/2-80, (MaxLang*16)+78, 160, 47);
		pt.setColor(Color.rgb(92, 92, 92));
		Unt.fillRect(g, pt, ct.screenW/2-78, (MaxLang*16)+95, 156, 14);
		pt.setColor(Color.rgb(255, 255, 255));
		g.drawLine(ct.screenW/2-78, (MaxLang*16)+94, ct.screenW/2+78, (MaxLang*16)+94, pt);
		g.drawLine(ct.screenW/2-78, (MaxLang*16)+109, ct.screenW/2+78, (MaxLang*16)+109, pt);
		pt.setColor(Color.rgb(255, 255, 255));
		pt.setTextAlign(Align.LEFT);
		g.drawText("No of Wins : "+wins[stkslc], ct.screenW/2-75, (MaxLang*16)+78,pt);
		g.drawText("No of Seconds : "+seconds[stkslc], ct.screenW/2-75, (MaxLang*16)+93,pt);
		g.drawText("No of Races : "+alltime, ct.screenW/2-75, (MaxLang*16)+109,pt);
		pt.setTextAlign(Align.CENTER);
		pt.setColor(Color.rgb(0, 0, 0));
		g.drawText("Press 0 to close", ct.screenW/2, (MaxLang*16)+130,pt);
	}
	String textstr[];//绘制需要的
	public void drawString(Canvas g, Paint pt,int popy){
			// Up to MaxLang lines are centred vertically at 16 px spacing, offset (MaxLang-n)*10;
			// for example, 2 lines with MaxLang 6 start 40 px down.
			if(textstr.length<=MaxLang){
				//String信息排在中间
				pt.setTextAlign(Align.CENTER);
				pt.setColor(Color.rgb(0, 0, 0));
				for(int i=0;i<textstr.length;i++){
					g.drawText(textstr[i], ct.screenW / 2, (MaxLang-textstr.length)*10+popy +i * 16, pt);
				}
			}else{
				//文字过多时向上滚动
				pt.setTextAlign(Align.CENTER);
				pt.setColor(Color.rgb(0, 0, 0));
				for(int i=0;i<textstr.length;i++){
					g.drawText(textstr[i], ct.screenW / 2, i * 16+popy - TextL, pt);
				}
				// Longer text scrolls up 2 px per call. Once TextL passes n*16 it restarts below
				// the box at -MaxLang*16-16, for example -96 with MaxLang 5.
				TextL+=2;
				if(TextL>textstr.length*16){
					TextL=-MaxLang*16-16;
				}
			}
	}
	
	@Override
	//从另一地方回来
	public void onRestart() {
		// Returning sends the view back to the round-reset page with the totals and race state
		// cleared.
		page=0;
		ttstake=0;
		mxreturn=0;
		playagain();
	}

	@Override
	public void onPause() {
		
	}
	public void HandlerTOSAVE(int index){
		// Posts GAME_SAVE with arg1 as the index: 0 from the Save button, 1 around betting and
		// payout, and 2 after the statistics string is built.
		Message message = new Message();
        message.what = MSCENCE.GAME_SAVE;
        message.arg1 =index;
        handler.sendMessage(message);
	}
	/*
	 * 存储自动填这里
	 */
	public void SaveGameData(){
		// Serializes seconds and wins per horse, each followed by a distinct separator, then
		// "::::::" and "lv" with the race count. For example, all zeros with alltime 1 gives
		// "0@0/0*0~0^0(0)0!0#0%0&0$::::::lv1".
		StringBuffer buffer = new StringBuffer();
		buffer.append(seconds[0]).append("@")
	    .append(wins[0]).append("/")
		.append(seconds[1]).append("*")
		.append(wins[1]).append("~")
		.append(seconds[2]).append("^")
		.append(wins[2]).append("(")
		.append(seconds[3]).append(")")
		.append(wins[3]).append("!")
		.append(seconds[4]).append("#")
		.append(wins[4]).append("%")
		.append(seconds[5]).append("&")
		.append(wins[5]).append("$");
		buffer.append("::::::");
		buffer.append("lv").append(alltime);
        plstore=buffer.toString();
		GameData.gamestr=plstore;
		HandlerTOSAVE(2);
	}
	@Override
	public void onStop() {
	}

	@Override
	public void onClear() {
		
	}

}
