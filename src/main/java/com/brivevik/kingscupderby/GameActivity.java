/*
 * Runs the race screen and routes nearly all control through one Handler: the view, the back key
 * and the dialogs post messages whose what picks a scene change and whose arg1 picks a sub-action.
 * onCreate points the shared drawing logic in Const at this activity and its handler, then either
 * shows a not-supported layout or posts a start message chosen by Const.page. Saves go to the
 * SharedPreferences file named after app_name, and each exit to the menu goes through toGoMenu,
 * which launches the menu by action string and finishes this activity.
 */
package com.brivevik.kingscupderby;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.brivevik.kingscupderby.Data.GameData;
import com.brivevik.kingscupderby.Data.MSCENCE;
import com.brivevik.kingscupderby.view.MyDrawView;

public class GameActivity extends Activity implements MSCENCE {
	MyDrawView view;
	/************************Handler*****************************************************/
	public Handler handler=new Handler(){
		/*
		 * -99:弹出框
		 * 1:hint1();2:hint2();3:showhistory() of horse arg2
		 * 40:OnBackPressed返回
		 * 41:按钮返回
		 * 42.menu到game
		 * 45:菜单
		 * */
		public void handleMessage(Message msg){
			// Three cases set Const.page before leaving, and onCreate reads it the next time this
			// activity starts: 0 and 1 start a new game, 2 continues the saved one.
			switch(msg.what){
			case GAME_TO_GAMEMENU:
				view.GAME_goto_GameMENU();
				ct.page=1;
				toGoMenu();
				break;
			case ERROR:
				// arg1 selects the dialog; for 3 the horse slot travels in arg2.
				switch(msg.arg1){
				case 1:
					hint1();
					break;
				case 2:
					hint2();
					break;
				case 3:
					// showhistory reads this field rather than a parameter, so it must be set
					// first.
					stkslc=msg.arg2;
					showhistory();
					break;	
				}
			break;
			case GAMEOVER:
				view.GAME_goto_MENU();
				GameData.saveTopScore(getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE).edit());
				// The round is restarted so the next game starts new; page 2 opens the main menu.
				ct.gdr.onRestart();
				// onCreate turns page 2 into MENU_TO_GAMECONTINUE the next time this activity is
				// created.
				ct.page=2;
				toGoMenu();
				break;
			case MENU_TO_NEWGAME:
				view.MENU_goto_GAME();
				break;
			case MENU_TO_GAMECONTINUE:
				view.MENU_goto_GAMEContinue();
				break;
			case GAME_TO_MENU:
				ct.page=0;
				toGoMenu();
				break;
				// arg1 0 saves score and top score then shows the confirmation dialog, 1 saves
				// only the score, 2 saves the game state; each call gets a fresh editor on the
				// same app_name preference file.
				case GAME_SAVE:
					switch(msg.arg1){
					//按钮操作
					case 0:
						GameData.saveScore(getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE).edit());
						GameData.saveTopScore(getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE).edit());
						ScoreSave();//分数情况弹出框
						break;
					case 1:
						GameData.saveScore(getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE).edit());
						break;
					case 2:
						GameData.saveGame(getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE).edit());

					    break;
					}
					break;
			}
		  }
		};
		/*************************************************************************/

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			/********************分辨率判断显示view************************/
			ct=((Const)this.getApplicationContext());
			context=this;
			view=new MyDrawView(this,ct,handler);
			ct.gdr.setConst(ct);
			ct.gdr.setContext(this);
			ct.gdr.setHandler(handler);
			// A density value of 1 or a width of 320 pixels or less shows the shownot layout and
			// posts no start message; the view is still built, so touches still reach it.
			if(ct.dpi==1||ct.screenW<=320){
				setContentView(R.layout.shownot);
			}
			else{
				setContentView(view);
				Message msg=new Message();
				// Pages 0 and 1 both start a new game and 2 continues; any other value sends the
				// message with what left at 0.
				switch(ct.page){
			      case 0:
			      msg.what=MENU_TO_NEWGAME;
			      break;
			      case 1:
			      msg.what=MENU_TO_NEWGAME;
				  break;
			      case 2:
			      msg.what=MENU_TO_GAMECONTINUE;
			      break;
			      }
				handler.sendMessage(msg);
			}
		}

		/***********************返回*******************************************/
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event)
		{
			boolean r=false;
			// Only the down action of the back key is taken; it posts GAME_TO_GAMEMENU so the
			// handler records page 1 and leaves, and returning true consumes the key.
			if (event.getAction() == KeyEvent.ACTION_DOWN)
			{
				switch (keyCode)
				{   
				case KeyEvent.KEYCODE_BACK: // 返回键
					   {
						   Message msg=new Message();
						   msg.what=GAME_TO_GAMEMENU;
						   handler.sendMessage(msg);
					   }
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

		/*****************************************************************************/
		@Override
		public boolean onTouchEvent(MotionEvent event){
			// Touches go to the view's own handler; false is returned only when there is no view.
			return this.view!=null?this.view.TouchEvent(event):false;
		}
		
		/*****************************关于存储**********************************************/
		public void exitdialog(){
			// The view is stopped while the dialog is up; No restarts it, Yes clears the view,
			// finishes and ends the whole process with System.exit.
			view.onStop();
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(GameActivity.this);
			builder.setMessage("Do you want to exit?");

			builder.setTitle("Warning");

			builder.setPositiveButton("Yes", new android.content.DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					view.onClear();//清除背景
					GameActivity.this.onDestroy();
					GameActivity.this.finish();
					System.exit(0);
				}
			});

			builder.setNegativeButton("No", new android.content.DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					view.onStart();
				}
			});

			builder.create().show();
		}
		public Const ct;
		Context context;
		/**
		 * Continue just closes the dialog; Menu posts GAME_TO_MENU, which sets page 0 and leaves
		 * for the menu.
		 */
		public void ScoreSave(){
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
			builder.setMessage("Score saved!");
			builder.setPositiveButton("Continue", new android.content.DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			builder.setNegativeButton("Menu", new android.content.DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Message msg=new Message();
					msg.what=GAME_TO_MENU;
					handler.sendMessage(msg);
				}
			});
			builder.create().show();
		}
		/***********************************菜单栏跳转**************************************************/
		Intent toIntent;
		public void toGoMenu(){
			
			System.out.println("ct.page="+ct.page);
			// Launches whatever activity declares this action and finishes this one, so the game
			// screen does not stay under the menu on the back stack.
			toIntent=new Intent();
			toIntent.setAction("com.brivevik.kingscupderby.MenuActivity");
			startActivity(toIntent);
			GameActivity.this.onDestroy();
			this.finish();
		}

		/********************************popwindow************************************************************/

		public void hint1(){
			// Plain notice dialog whose Back button only dismisses it; it is reached through an
			// ERROR message with arg1 1, and hint2 through arg1 2.
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
			builder.setMessage("Insufficient bet amount. Your bet must be greaterthan the minimum bet amount of 10");
			builder.setTitle("MINIMUM BET LIMIT");
			builder.setPositiveButton("Back", new android.content.DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});

			builder.create().show();
		}
		

		public void hint2(){
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
			builder.setMessage("Please affirm your bet first.");
			builder.setTitle("AFFIRM YOUR BET");
			builder.setPositiveButton("Back", new android.content.DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});

			builder.create().show();
		}
		/**********************************************************************************************/
		int stkslc;
		/**
		 * stkslc must be 0 to 5, since it picks both the description below and the title name from
		 * ct.name; for example 4 gives the Safari text and ct.name[4] is Safari.
		 */
		public void showhistory(){
			String textstr="";
			switch(stkslc){
			case 0:
				textstr="This 4yr old filly has been a past winner of the Kings Cup sired by famous Karibo.Showing good form recently.";
				break;
			case 1:
				textstr="Getting past its prime, Galaxy performs well over longer distances. However, known for surprises when in form";
				break;
			case 2:
				textstr="A young upcoming star from the stables of Ascot Breeders is ridden by the dependable Stuart Smith";
				break;
			case 3:
				textstr="A steady performer,well suited to wet track conditions being ridden by the highly experienced James Appleton";
				break;
			case 4:
				textstr="Winner of 3 majorraces already this year, Safari is always a hot favorite but prone to injury";
				break;
			case 5:
				textstr="This horse is teamed with a new jockey and it is hard to see sparks flying here. Statistics suggest that this horse is going out of form.";
				break;
			}
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
			builder.setMessage(textstr);
			builder.setTitle("Aircraft: "+ct.name[stkslc]);
			builder.setPositiveButton("Back", new android.content.DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});

			builder.create().show();
		}
		
	}
