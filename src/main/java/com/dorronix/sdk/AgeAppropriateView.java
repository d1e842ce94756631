/*
 * Keeps one age-tip image over the activity's content at the top left, through a lazily created
 * singleton. insertAgeView builds and adds the view on the UI thread and remembers the activity.
 * hideAgeView uses that activity to remove the view on the UI thread and clears the field, so a
 * later insert adds it again.
 */
package com.dorronix.sdk;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bengpaodeguodongren.vivo.R;

/**
 * The age tip badge, shown over the game in the top left corner.
 */
public class AgeAppropriateView {
	
	private static AgeAppropriateView instance;
	
	private Activity activity;
	private ImageView ageView;
	
	public static synchronized AgeAppropriateView getInstance(){
		if(instance == null){
			instance = new AgeAppropriateView();
		}
		return instance;
	}
	
	public void insertAgeView(final Activity activity){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A second insert while the tip shows does nothing.
				if(ageView != null){
					return;
				}
				// Remembered so hideAgeView has an activity whose UI thread it can post to.
				AgeAppropriateView.this.activity = activity;
				ageView = new ImageView(activity);
				ageView.setImageResource(R.drawable.age_tip);
				activity.addContentView(ageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
			}
		});
	}
	
	public void hideAgeView(){
		// Before any insert there is no activity to post to, so hide does nothing.
		if(activity == null){
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(ageView != null){
					((ViewGroup) ageView.getParent()).removeView(ageView);
					ageView = null;
				}
			}
		});
	}
}
