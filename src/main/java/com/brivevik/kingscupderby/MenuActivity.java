/*
 * Runs the game's menu screen, which has a button list in btnadd and a content panel in popadd;
 * both are filled with views inflated once in onCreate and swapped in and out as needed. Scene
 * changes go through handler as Messages: what picks the scene method and arg1 picks the page
 * within it. The handler is also given to the Menulist_Btn and Scorelist_Item adapters. The
 * application object ct holds state shared with the rest of the game: the sound flag and player,
 * the current page, and the gdr object reset for new games. The page values written here decide
 * which buttons the next onCreate shows.
 */
package com.brivevik.kingscupderby;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brivevik.kingscupderby.Data.MSCENCE;
import com.brivevik.kingscupderby.Unt.Menulist_Btn;
import com.brivevik.kingscupderby.Unt.Scorelist_Item;

public class MenuActivity extends Activity implements MSCENCE{

	/**
	 * Application-wide state, cast from getApplicationContext in onCreate, so the manifest's
	 * application class must be Const.
	 */
	public Const ct;
	
	Intent toIntent;
	int page=0;
	
	Button sound_btn,menu_btn;
	LinearLayout.LayoutParams params; 
	
	LinearLayout btnadd,popadd;
	View popview1,popview2,popview3;
	TextView text_title,text_instr,text_text,TOPSCOREtext_title;
	ListView menubtnlist,scorelist;
	View btnview;
	
	Menulist_Btn menulist_btn;
	Scorelist_Item scorelist_item;

	Context context;
	
	/**
	 * Created with no Looper argument, so it binds to the UI thread that builds the activity and
	 * runs each message there later, not inside sendMessage.
	 */
	public Handler handler = new Handler(){
		public void handleMessage(Message msg){	
			switch(msg.what)
			{
			case SCENE_EXIT:exitdialog();
				break;
				
			// arg1 selects the panel in toGomenu, such as MENU_START or MENU_TOPSCORE.
			case SCENE_MENU:toGomenu(msg.arg1);
				break;	
				
			case SCENE_GAMEPLAY: toGogame();
				break;
				
			case SCENE_GAMEMENU:
				toGogamemenu(msg.arg1);
					break;
			
			case SCENE_SCORE:toGoSCORE();
				break;

			}
		}
	};
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		    super.onCreate(savedInstanceState);
		    ct=(Const)getApplicationContext();

		    setContentView(R.layout.drawmenu);
		    context=this;
		    sound_btn=findViewById(R.id.sound_btn_menu);
		    menu_btn=findViewById(R.id.back_btn_menu);
		    popadd=findViewById(R.id.menupop);
		    btnadd=findViewById(R.id.menubtnlist);

		    
		    if(ct.isSound){
		    	ct.player.start();
		    	sound_btn.setBackgroundResource(R.drawable.btnsound_yes1);
		    }else {
		    	sound_btn.setBackgroundResource(R.drawable.btnsound_no1);
		    }
		    
		    
		    //pop view..
		    params=new LinearLayout.LayoutParams(ct.popw,ct.poph);
		    
		    LayoutInflater mLi=LayoutInflater.from(this);
		    //btn
		    btnview=mLi.inflate(R.layout.drawlist, null);
		    menubtnlist=btnview.findViewById(R.id.listView1);
		    //text
		    popview1=mLi.inflate(R.layout.drawtext, null);
		    text_title=popview1.findViewById(R.id.textView_title);
		    text_title.setTextSize(Const.fontsize_large);
		    text_instr=popview1.findViewById(R.id.textView_text);
		    text_instr.setTextSize(Const.fontsize_small);
		    //score list
		    popview2=mLi.inflate(R.layout.drawlist, null);
		    TOPSCOREtext_title=popview2.findViewById(R.id.menulist_tt);
		    TOPSCOREtext_title.setTextSize(Const.fontsize_large);
		    scorelist=popview2.findViewById(R.id.listView1);

		    
		    //gamemenu
		    popview3=mLi.inflate(R.layout.drawtext2, null);
		    text_text=popview3.findViewById(R.id.textView2_text);
		    text_text.setTextSize(Const.fontsize_small);
		    
		    // ct.page is left by earlier visits: 1 reopens the in-game menu, while 0 and 2 both
		    // rebuild the main menu. Any other value sends no message and sets no adapter.
		    Message msg=new Message();
		    if(ct.page==0){
		    	setMenuBtn();
		    	msg.what=SCENE_MENU;
		    	msg.arg1=MENU_START;
		    	// The message is queued, so toGomenu runs after onCreate has finished setting up
		    	// the listeners below.
		    	handler.sendMessage(msg);
		    	
		    }else if(ct.page==1){  
		    	setGameMenuBtn();
		    	msg.what=SCENE_GAMEMENU;
		    	msg.arg1=0;
		    	handler.sendMessage(msg);
		    	
		    }else if(ct.page==2){
		    	setMenuBtn();  	
		    	msg.what=SCENE_MENU;
		    	msg.arg1=MENU_START;
		    	handler.sendMessage(msg);
		    }

		    //sound off or on!!!!!!
		    sound_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!ct.isSound){
						ct.isSound=true;
						ct.player.start();
						sound_btn.setBackgroundResource(R.drawable.btnsound_yes1);
					}else{
	        			ct.isSound=false;
	        			ct.player.pause();
	        			sound_btn.setBackgroundResource(R.drawable.btnsound_no1);
		        	}
				}
			});
		   
		    // setMenuBtn runs at once, before the queued SCENE_MENU message is handled, so the
		    // main buttons are already in place when toGomenu updates the panel.
		    menu_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ct.page=0;
					// Resets the shared game object so that a later game starts fresh rather than
					// resuming.
					ct.gdr.onRestart();
					Message msg=new Message();	
					msg.what=SCENE_MENU;
					msg.arg1=MENU_START;
					handler.sendMessage(msg);
					setMenuBtn();			
				}
			});
		    
		    if(ct.isSound == true)ct.player.start();		    	
		    System.out.println("GGGGGGGGGGGGGG");
		    
      }

	    public void toGogame(){
	    	if(ct.isSound == true)ct.player.pause();
		    toIntent =new Intent();
		    toIntent.setAction("com.brivevik.kingscupderby.GameActivity");
		    startActivity(toIntent);
		    // Launches the game screen by its action name and closes this activity, so returning
		    // later runs onCreate again and reads ct.page.
		    onDestroy();
		    finish();

	    }

		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event){
			boolean isTrue=false;
			if(event.getAction()==KeyEvent.ACTION_DOWN){
				switch(keyCode){
				// Back is consumed here with a confirm dialog; other keys fall through to the
				// default handling.
				case KeyEvent.KEYCODE_BACK:exitdialog();
					isTrue=true;
					break;
				}
			}if(!isTrue){
				isTrue=super.onKeyDown(keyCode, event);
			}
			return isTrue;
		}
		
		/**
		 * The three set methods differ only in the mode passed to Menulist_Btn (0 main, 1 in-game,
		 * 2 game entry). The same btnview is reused, so removeAllViews must detach it first,
		 * because a view already attached to a parent cannot be added to another.
		 */
		public void setMenuBtn(){
			menubtnlist.setDivider(null);
		    menulist_btn=new Menulist_Btn(this,0,handler);
		    menubtnlist.setAdapter(menulist_btn);
		    btnadd.removeAllViews();
		    btnadd.addView(btnview);
		}
	
		public void setGameMenuBtn(){
			menubtnlist.setDivider(null);
		    menulist_btn=new Menulist_Btn(this,1,handler);
		    menubtnlist.setAdapter(menulist_btn);
		    btnadd.removeAllViews();
		    btnadd.addView(btnview);
		}
		
		public void setGameEnter(){
			menubtnlist.setDivider(null);
		    menulist_btn=new Menulist_Btn(this,2,handler);
		    menubtnlist.setAdapter(menulist_btn);
		    btnadd.removeAllViews();
		    btnadd.addView(btnview);
		}
  
		/**
		 * Each case puts one of the prebuilt panels into popadd after clearing it, and makes the
		 * button list visible again. A page value with no matching case changes nothing.
		 */
		public void toGomenu(int page) {
			switch (page) {
			case 0:
			
				btnadd.setVisibility(View.VISIBLE);
				text_text.setText(R.string.gamestart_text);	
			    popadd.removeAllViews();
			    popadd.addView(popview3);		
			    popadd.setLayoutParams(params);	
				break;

			case MENU_START:
				// a second request in a row switches to the game entry buttons
				if (ct.page == MENU_START)
				{
					ct.page = 1;
					setGameEnter();
					btnadd.setVisibility(View.VISIBLE);
					text_text.setText(R.string.gamestart_text);
					popadd.removeAllViews();
					popadd.addView(popview3);
				} 
				else 
				{
					ct.page = MENU_START;
					btnadd.setVisibility(View.VISIBLE);
					text_text.setText(R.string.gamestart_text);
					popadd.removeAllViews();
					popadd.addView(popview3);
				}
				popadd.setLayoutParams(params);
				break; 
			case MENU_INSTRUCT:
				btnadd.setVisibility(View.VISIBLE);
				text_title.setText(R.string.Instructions);
				text_instr.setText(R.string.gamestart_text);
				popadd.removeAllViews();
				popadd.addView(popview1);
				
				popadd.setLayoutParams(params);		
				break;
			
			case MENU_TOPSCORE:
				btnadd.setVisibility(View.VISIBLE);
				TOPSCOREtext_title.setText(R.string.Top_Score);
				TOPSCOREtext_title.setVisibility(View.VISIBLE);
				// A new adapter is built on each visit, so the list reflects the scores as they
				// are now.
				scorelist_item=new Scorelist_Item(this,handler);
				scorelist.setAdapter(scorelist_item);
				
				popadd.removeAllViews();
				popadd.addView(popview2);		
				popadd.setLayoutParams(params);		
				break;
			
			case MENU_ABOUT:
				btnadd.setVisibility(View.VISIBLE);
				text_title.setText(R.string.About);
				text_instr.setText(R.string.CompanyInfo);
				popadd.removeAllViews();
				popadd.addView(popview1);
				popadd.setLayoutParams(params);		
				break;
			
			default:
			}
		}
		
		public void toGogamemenu(int page){
			Message msg= new Message();
			switch (page){
			// Page 2 is set before the hand-off, so coming back to this activity rebuilds the main
			// menu.
			case GAMEMENU_CONTINUE:
				
					ct.page=2;
					msg.what=SCENE_GAMEPLAY;
					handler.sendMessage(msg);	
				
				break;
				
            case GAMEMENU_NEWGAME:
            	
            	ct.page=2;
            	// Clears the stored level before restarting, so the scorecard shows 0 until new
            	// play changes it.
            	Const.pastlevel=0;
            	
            	ct.gdr.onRestart();

            	setGameEnter();
            	btnadd.setVisibility(View.VISIBLE);
			    text_text.setText(R.string.gamestart_text);		
			    popadd.removeAllViews();
			    popadd.addView(popview3);
			    popadd.setLayoutParams(params);
			    break;
            	
            case GAMEMENU_MENU:
            	
            	setMenuBtn();
				ct.page=0;

				ct.gdr.onRestart();
				
			    popadd.setLayoutParams(params);
			    // Because ct.page was just set to 0, the queued MENU_START request takes the
			    // branch that only records the page.
			    msg.what=SCENE_MENU;
				msg.arg1=MENU_START;
				handler.sendMessage(msg);
				break;
								
			default:
			}	
		}
		
		/**
		 * Shows Const.pastlevel as plain text in the shared title and text panel; a value of 3,
		 * for example, is shown as "3". The panel keeps whatever layout params popadd already has.
		 */
		public void toGoSCORE(){
			
			btnadd.setVisibility(View.VISIBLE);
			text_title.setText(R.string.scorecard);
			text_instr.setText(""+Const.pastlevel);
		    popadd.removeAllViews();
		    popadd.addView(popview1);
		}
	
		
		public void exitdialog(){
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Do you want to exit?");
			builder.setTitle("Warning");
			builder.setPositiveButton("Yes", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which) {
						if(ct.isSound==true){
							ct.player.stop();
						}
						onDestroy();
						finish();
						// Ends the whole process after finishing, so no other activity of the app
						// stays in the back stack.
						System.exit(0);
					}
				});
				builder.setNegativeButton("No", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which) {
						// Declining restarts the sound service only if sound is switched on, so a
						// muted game stays silent.
						if(ct.isSound==true){
							Intent i = new Intent(MenuActivity.this, MySoundService.class);
							startService(i);
						}
					}
				});
				builder.create().show();
		}
}
