/*
 * Runs the launch sequence: a loading screen, a sound yes/no choice, an intro screen, then the
 * menu activity. onCreate first stores the preference file in GameData, copies the display metrics
 * into Const, and picks one of three drawing logic classes and font sizes from the decoded width
 * of the menu background bitmap. The loading listener creates the looping intro player and moves
 * to the sound choice; the sound buttons and the intro tap post messages to the Handler, which
 * switches screens.
 */
package com.brivevik.kingscupderby;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.brivevik.kingscupderby.Data.GameData;
import com.brivevik.kingscupderby.Data.MSCENCE;
import com.brivevik.kingscupderby.Unt.MDrawLoadingListener;
import com.brivevik.kingscupderby.game_hdpi.GameDrawView_hdpi;
import com.brivevik.kingscupderby.game_mdpi.GameDrawView_xhdpi;
import com.brivevik.kingscupderby.game_xhdpi.GameDrawView_mdpi;
import com.brivevik.kingscupderby.view.LoadingView;

public class MainActivity extends Activity implements MSCENCE {
	Const ct;
	Context context;
	LoadingView loading;
	/**
	 * A new instance always holds SCENE_LOADING when onCreate runs, so onCreate takes the loading
	 * branch.
	 */
	int page=SCENE_LOADING;
	Bitmap pop;
	/******************************************************************************/
	public Handler handler=new Handler(){
		// SCENE_INTRO records the page and shows the intro; SCENE_MENU leaves for the menu
		// activity.
		public void handleMessage(Message msg){
			switch(msg.what){
      case SCENE_INTRO:
         page=SCENE_INTRO;
         toGointro();
         break;
			case SCENE_MENU:
				toGomenu();
				break;
			}
		  }
		};
		/******************************************************************************/

		
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			ct=((Const)this.getApplicationContext());
			context=this;
			// GameData gets the same app_name preference file GameActivity later saves into,
			// before initData is called.
			GameData.sharedata = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
	    GameData.initData();
			// Window features must be requested before any setContentView call, which comes later
			// in this method.
			requestWindowFeature(Window.FEATURE_NO_TITLE);//取消title
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕一直处于显示状态
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
			/************************得到手机的宽度dpi************************************/
			DisplayMetrics dm = new DisplayMetrics();
			// Stored in Const so GameActivity can apply its small-screen check.
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			ct.screenW=dm.widthPixels;
			ct.dpi=dm.densityDpi;
			ct.screenH=dm.heightPixels;
		/****************************************************************/
			if(page==SCENE_LOADING){
			setContentView(R.layout.drawloading);
			// decodeResource scales the bitmap to the device density, so its width selects the
			// layout set: width 900 picks GameDrawView_xhdpi with fonts 30 and 24, 600 picks
			// GameDrawView_hdpi with 24 and 22, 480 picks GameDrawView_mdpi with 18 and 16.
			pop=BitmapFactory.decodeResource(getResources(), R.drawable.menubg_1);
			System.out.println("ct.screenW="+ct.screenW+"|ct.screenH="+ct.screenH+"|ct.dpi="+ct.dpi);
			loading=this.findViewById(R.id.loadingview);
			loading.setLoadingListener(new LoadingDrawListener());
			if(pop.getWidth()>= 819){
				ct.gdr=new GameDrawView_xhdpi(this,ct,null);
				Const.fontsize_large=30;
				Const.fontsize_small=24;
			}
			else if(pop.getWidth()>=540){
				ct.gdr=new GameDrawView_hdpi(this,ct,null);
				Const.fontsize_large=24;
				Const.fontsize_small=22;
			}
			else{
				ct.gdr=new GameDrawView_mdpi(this,ct,null);
				Const.fontsize_large=18;
				Const.fontsize_small=16;
			}
			// Hands the saved game string from GameData to the newly chosen drawing object.
			ct.gdr.getwintime(GameData.gamestr);
			}
			else if(page==SCENE_SOUND){
				toSound();
			}
			else if (page==SCENE_INTRO)
			{
        toGointro();
      }
		}

		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			return true;
		}
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event)
		{
			boolean r=false;
			if (event.getAction() == KeyEvent.ACTION_DOWN)
			{
				switch (keyCode)
				{
				case KeyEvent.KEYCODE_BACK: // 返回键
							exitdialog();
					r = true;
					break;

				default:
					r = super.onKeyDown(keyCode, event);
					break;
				}
			}
			else
			{
				r = super.onKeyDown(keyCode, event);
			}
			return r;
		}
		
		/*********************************************************************************/
		private class LoadingDrawListener implements MDrawLoadingListener{

			@Override
			public void onLoadingFinished(boolean finished) {
				// The player is created looping here but only started if the user picks sound on.
				if(finished){
					if(context==null)
						System.out.println("context==null");
					ct.player=MediaPlayer.create(context,R.raw.intro);
					ct.player.setLooping(true);
					System.out.println("ct.screenW="+ct.screenW+"|ct.screenH="+ct.screenH+"|ct.dpi="+ct.dpi);
					page=SCENE_SOUND;
					toSound();
				}
			}
			
		}
		/******************************************************************************/
		public void toSound(){
		// pop must still hold the bitmap decoded in onCreate, because the popup size is taken from
		// it and the reference is cleared at the end.
		setContentView(R.layout.drawsound);
		findViewById(R.id.sound_yes).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ct.isSound=true;
				ct.player.start();
        Message message=new Message();
        message.what=SCENE_INTRO;
        handler.sendMessage(message);
			}
		});
		findViewById(R.id.sound_no).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
      Message message=new Message();
      message.what=SCENE_INTRO;
      handler.sendMessage(message);
			}
		});
		
		// An 819-pixel background on a screen 1200 pixels wide or less gives popw 719; any other
		// case uses the bitmap width as is.
		if(ct.screenW<=1200&&pop.getWidth()==819){
		ct.popw=pop.getWidth()-100;
		}
		else{
		ct.popw=pop.getWidth();
		}
		ct.poph=pop.getHeight();
		pop=null;
	}
		/*****************************跳转*************************************/
		Intent toIntent;
    public void toGointro(){
      setContentView(R.layout.drawintro);
      // A tap posts SCENE_MENU; the handler ignores arg1.
      findViewById(R.id.introview).setOnClickListener(new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
          Message message=new Message();
          message.what=SCENE_MENU;
          message.arg1=0;
          handler.sendMessage(message);
        }
      });
    }
		public void toGomenu(){
			// Same hand-off as in GameActivity: launch by action string, then finish this
			// activity.
			toIntent=new Intent();
			toIntent.setAction("com.brivevik.kingscupderby.MenuActivity");
			startActivity(toIntent);
			MainActivity.this.onDestroy();
			this.finish();
		}

		/***********************************************************************************/
    public void exitdialog(){
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(MainActivity.this);
			builder.setMessage("Do you want to exit?");
			builder.setTitle("Warning");
			builder.setPositiveButton("Yes", new android.content.DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// isSound is set true only by the yes button, which also starts the player.
					if(ct.isSound)
						ct.player.stop();
					MainActivity.this.onDestroy();
					MainActivity.this.finish();
				}
			});

			builder.setNegativeButton("No", new android.content.DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});

			builder.create().show();
		}
		

	}
