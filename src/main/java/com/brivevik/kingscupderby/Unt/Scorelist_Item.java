/*
 * Adapter for the top score list, where each row shows a rank and the matching entry of
 * GameData.Topscore. The scores are read at bind time, so the list reflects whatever is in memory
 * then. The two layouts in each row alternate to stripe the list.
 */
package com.brivevik.kingscupderby.Unt;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivevik.kingscupderby.Const;
import com.brivevik.kingscupderby.Data.GameData;
import com.brivevik.kingscupderby.MenuActivity;
import com.brivevik.kingscupderby.R;

public class Scorelist_Item extends BaseAdapter {

	private LayoutInflater mInflater;
	private LinearLayout.LayoutParams params;
	private AssetManager mgr;
	private Typeface typeface;
	int style = 0;


	private Handler myhandler;

	public Scorelist_Item(MenuActivity activity, Handler myhandler) {
		this.mInflater = LayoutInflater.from(activity);

		this.myhandler = myhandler;

		mgr = activity.getAssets(); // 得到AssetManager
	}

	@Override
	public int getCount() {
		// The constructor leaves style at 0, so five rows show: ranks 1 to 5 of the six stored
		// scores.
		return style == 0 ? 5 : 10;
	}

	@Override
	public Object getItem(int index) {
		return index;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int ps, View convertView, ViewGroup parent) {
		// Views are recycled, and both layouts' visibility is set on every call so that a reused
		// row shows the right one.
		if (convertView == null)
			convertView = mInflater.inflate(R.layout.drawitm_score,
					null);

		LinearLayout l1 = convertView.findViewById(R.id.linear1);
		LinearLayout l2 = convertView.findViewById(R.id.linear2);
		TextView menu_text1 = convertView
				.findViewById(R.id.textView1);
		TextView menu_text10 = convertView
				.findViewById(R.id.textView10);
		TextView menu_text2 = convertView
				.findViewById(R.id.textView2);
		TextView menu_text20 = convertView
				.findViewById(R.id.textView20);
		menu_text1.setTextSize(Const.fontsize_small);
		menu_text10.setTextSize(Const.fontsize_small);
		menu_text2.setTextSize(Const.fontsize_small);
		menu_text20.setTextSize(Const.fontsize_small);

		// 奇偶行使用不同的布局
		if (ps % 2 == 0) {
			// Even positions (ranks 1, 3 and 5) use linear2, and odd ones use linear1; for
			// example, position 2 shows rank 3 with Topscore[2].
			l1.setVisibility(View.GONE);
			l2.setVisibility(View.VISIBLE);
			menu_text2.setText("" + (ps + 1));
			menu_text20.setText("" + GameData.Topscore[ps]);

		} else {
			l1.setVisibility(View.VISIBLE);
			l2.setVisibility(View.GONE);
			menu_text1.setText("" + (ps + 1));
			menu_text10.setText("" + GameData.Topscore[ps]);
		}

		return convertView;
	}

}
