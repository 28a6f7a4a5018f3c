package com.evvetia.miramobile;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * The letter index beside the authors list. Touching a letter moves the list to the first author
 * whose last name starts with it; a letter with no author leaves the list where it is.
 */
public class AuthlistSideBar extends View {

	static final char[] letters = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
	ListView list;
	Paint paint = new Paint();

	public AuthlistSideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setAntiAlias(true);
	}

	public void setListView(ListView list) {
		this.list = list;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int index = (int) (event.getY() * letters.length / getHeight());
		index = Math.max(0, Math.min(letters.length - 1, index));
		int position = ((SectionIndexer) list.getAdapter()).getPositionForSection(letters[index]);
		if (position != -1) {
			list.setSelection(position);
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float height = (float) getHeight() / letters.length;
		paint.setTextSize(height * 0.8f);
		for (int i = 0; i < letters.length; i++) {
			canvas.drawText(String.valueOf(letters[i]), getWidth() / 2f, height * (i + 1) - height * 0.2f, paint);
		}
	}
}
