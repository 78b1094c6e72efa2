/*
 * List adapter that shows one button per menu entry and turns a tap into a Message on the supplied
 * Handler. The style given at construction selects the menu row in btntext. getView maps that
 * style and the tapped position to an MSCENCE scene code in what and, for menu actions, a
 * sub-action in arg1.
 */
package com.brivevik.kingscupderby.Unt;

import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brivevik.kingscupderby.Const;
import com.brivevik.kingscupderby.Data.MSCENCE;
import com.brivevik.kingscupderby.MenuActivity;
import com.brivevik.kingscupderby.R;

public class Menulist_Btn extends BaseAdapter {

	/**
	 * The row picked by style is the menu: 0 main menu, 1 in-game menu, 2 a single entry. style
	 * must stay 0 to 2, since every method indexes this array with it.
	 */
	private String[][] btntext = {
			{ "Start Game", "Instructions", "Top Score", "About", "Exit" }, { "Continue",
					"New Game", "Main Menu", "Exit" }, { "Enter Game" } };
	private LayoutInflater mInflater;
	private LinearLayout.LayoutParams params;
	private AssetManager mgr;
	int style = 0;

	private Handler myhandler;

	public Menulist_Btn(MenuActivity activity, int style, Handler myhandler) {
		this.mInflater = LayoutInflater.from(activity);

		this.myhandler = myhandler;
		this.style = style;
		mgr = activity.getAssets(); // 得到AssetManager
	}

	@Override
	public int getCount() {
		return btntext[style].length;
	}

	@Override
	public Object getItem(int index) {
		return btntext[style][index];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int ps, View convertView, ViewGroup parent) {
		// Recycled views are reused, so the text, size and click listener are reset on every call.
		if (convertView == null)
			convertView = mInflater.inflate(R.layout.drawmenu_btn,
					null);

		Button menu_text = convertView.findViewById(R.id.select_btn);
		menu_text.setText(btntext[style][ps]);
		menu_text.setTextSize(Const.fontsize_large);
		System.out.println("Const.fontsize_large="+Const.fontsize_large);
		menu_text.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = new Message();
				// In the main menu, positions 0 to 3 give MENU_START, MENU_INSTRUCT, MENU_TOPSCORE
				// and MENU_ABOUT under SCENE_MENU. The last entry switches what to SCENE_EXIT and
				// leaves arg1 at 0.
				if (style == 0) {
					msg.what = MSCENCE.SCENE_MENU;
					switch (ps) {
					case 0:
						msg.arg1 = MSCENCE.MENU_START;
						break;
					case 1:
						msg.arg1 = MSCENCE.MENU_INSTRUCT;
						break;
					case 2:
						msg.arg1 = MSCENCE.MENU_TOPSCORE;
						break;
					case 3:
						msg.arg1 = MSCENCE.MENU_ABOUT;
						break;
					case 4:
						msg.what = MSCENCE.SCENE_EXIT;
						break;
					}
				} else if (style == 1) {
					// In the in-game menu, positions 0 to 2 give continue, new game and main menu,
					// and the Exit entry at 3 switches what to SCENE_EXIT.
					msg.what = MSCENCE.SCENE_GAMEMENU;
					switch (ps) {
					case 0:
						msg.arg1 = MSCENCE.GAMEMENU_CONTINUE;
						break;
					case 1:
						msg.arg1 = MSCENCE.GAMEMENU_NEWGAME;
						break;
					case 2:
						msg.arg1 = MSCENCE.GAMEMENU_MENU;
						break;
					case 3:
						msg.what = MSCENCE.SCENE_EXIT;
						break;
					}
				} else {
					// The single-entry menu sends SCENE_GAMEPLAY with no arg1.
					msg.what = MSCENCE.SCENE_GAMEPLAY;
				}
				myhandler.sendMessage(msg);

			}
		});

		return convertView;
	}

}
