/*
 * Stacks one inflated row per comment vertically, each showing the nickname with a full-width
 * colon followed by the comment text. The rows are built once in the constructor and carry no
 * listeners.
 */
package com.melvalia.funparty.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvalia.funparty.R;
import com.melvalia.funparty.bean.Comment_wonderfulDetail;

import java.util.ArrayList;
import java.util.List;

public class View_comment_wonderfulDetail extends LinearLayout {
	private Context mContext;
	private List<Comment_wonderfulDetail> array = new ArrayList<Comment_wonderfulDetail>();

	public View_comment_wonderfulDetail(Context context,
			List<Comment_wonderfulDetail> array) {
		super(context);
		mContext = context;
		this.array = array;
		init();
	}

	private void init() {
		setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setOrientation(LinearLayout.VERTICAL);
		// An empty list adds no rows, and a null list fails here because size() is called on it.
		for (int i = 0; i < array.size(); i++) {
			LinearLayout item = (LinearLayout) LayoutInflater.from(mContext)
					.inflate(R.layout.view_comment_wonderfuldetail, null);
			TextView tv_name = (TextView) item.findViewById(R.id.tv_name);
			TextView tv_contant = (TextView) item.findViewById(R.id.tv_content);

			// A full-width colon is appended to the nickname, so a null nickname shows as the text
			// "null：".
			tv_name.setText(array.get(i).getNickName() + "：");
			tv_contant.setText(array.get(i).getContent());

			addView(item);
		}

	}

}
