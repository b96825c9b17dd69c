/*
 * Builds an exit-confirmation popup entirely in code, sized to half the screen in each direction.
 * The constructor measures the screen, creates and shows an AlertDialog, then replaces its window
 * content with the layout from createContentViews, which also stores the confirm and cancel
 * buttons. Callers attach click actions through the two setters after construction. dismiss closes
 * that AlertDialog rather than the superclass dialog.
 */
package com.fennelia.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class GameExitDialog extends Dialog {

	private Activity activity = null;
	private int dialogWidth = 0;
	private int dialogHeight;
	private Button cancelButton;
	private Button confirmButton;
	private AlertDialog alertDialog;

	public GameExitDialog(Activity activity) {
		super(activity);
		this.activity = activity;
		// Takes half the screen size, rounded to the nearest pixel: a width of 1080 gives 540.5,
		// truncated to 540, and 1081 gives 541. Both sizes must be set before createContentViews
		// runs, because it reads them.
		this.dialogWidth = (int) (this.getScreenWidth_px(this.activity) * 0.5d + 0.5d);
		this.dialogHeight = (int) (this.getScreenHeight_px(this.activity) * 0.5d + 0.5d);
		this.alertDialog = new AlertDialog.Builder(activity).create();
		// The dialog is shown first so that its own layout is already installed; setting the
		// window content afterwards replaces that layout with the custom view.
		this.alertDialog.show();
		this.alertDialog.getWindow().setContentView(this.createContentViews(this.activity));
	}

	/**
	 * Nests a full-size transparent root, a full-size transparent frame and a centered dialogWidth
	 * by dialogHeight panel. The panel holds the title, a one-pixel separator, the centered
	 * message and a bottom row of two buttons. The method assigns confirmButton and cancelButton
	 * as a side effect, and the listener setters depend on that.
	 */
	public View createContentViews(Activity activity) {
		RelativeLayout.LayoutParams _layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout layoutContentView = new RelativeLayout(activity);
		layoutContentView.setBackgroundColor(Color.parseColor("#00000000"));
		layoutContentView.setLayoutParams(_layoutParams);

		RelativeLayout.LayoutParams _firstLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout firstLayout = new RelativeLayout(activity);
		firstLayout.setBackgroundColor(Color.parseColor("#00000000"));
		firstLayout.setLayoutParams(_firstLayoutParams);

		RelativeLayout.LayoutParams _contentLayoutParams = new RelativeLayout.LayoutParams(dialogWidth, dialogHeight);
		_contentLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		_contentLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

		RelativeLayout contentLayout = new RelativeLayout(activity);
		contentLayout.setBackgroundColor(Color.parseColor("#FFFAFA"));
		contentLayout.setLayoutParams(_contentLayoutParams);

		RelativeLayout.LayoutParams _titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		_titleParams.topMargin = 20;
		_titleParams.leftMargin = 20;

		TextView titleTextView = new TextView(activity);
		titleTextView.setId(489);
		titleTextView.setText("退出游戏");
		titleTextView.setTextSize(20);
		titleTextView.setTextColor(Color.GRAY);
		titleTextView.setLayoutParams(_titleParams);

		RelativeLayout.LayoutParams _separatorParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 1);
		_separatorParams.topMargin = 20;
		// Places the separator under the title by the id set on titleTextView, so the two ids must
		// stay equal.
		_separatorParams.addRule(RelativeLayout.BELOW, 489);

		View separatorView = new View(activity);
		separatorView.setId(189);
		separatorView.setBackgroundColor(Color.GRAY);
		separatorView.setLayoutParams(_separatorParams);

		RelativeLayout.LayoutParams _messageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		_messageParams.topMargin = 36;
		_messageParams.bottomMargin = 29;
		_messageParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

		TextView messageTextView = new TextView(activity);
		messageTextView.setId(589);
		messageTextView.setText("亲爱的主人  你确定要退出了吗 ~ 555");
		messageTextView.setTextSize(18);
		messageTextView.setTextColor(Color.GRAY);
		messageTextView.setLayoutParams(_messageParams);

		LinearLayout buttonLineLayout = new LinearLayout(activity);
		RelativeLayout.LayoutParams _buttonLineParams = new RelativeLayout.LayoutParams(dialogWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
		_buttonLineParams.topMargin = 11;
		// Pins the button row to the panel's bottom edge, at the panel's full width.
		_buttonLineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		buttonLineLayout.setLayoutParams(_buttonLineParams);
		buttonLineLayout.setOrientation(LinearLayout.HORIZONTAL);

		// Both buttons share this one params object, so any change to it affects both, and the
		// identical params give the two buttons the same size.
		LinearLayout.LayoutParams _buttonParams = new LinearLayout.LayoutParams(dialogWidth,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		_buttonParams.weight = 1;
		_buttonParams.setMargins(18, 0, 18, 29);

		this.confirmButton = new Button(activity);
		confirmButton.setId(920722);
		confirmButton.setText("确认");
		confirmButton.setTextSize(18);
		confirmButton.setTextColor(Color.WHITE);
		confirmButton.setGravity(Gravity.CENTER);
		confirmButton.setBackgroundColor(Color.parseColor("#5CBED6"));
		// Changes the color on press and on release. Returning false leaves the event unconsumed,
		// so the button still handles it and fires the click listener set later.
		confirmButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(final View button, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					button.setBackgroundColor(Color.parseColor("#5E9AE2"));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					button.setBackgroundColor(Color.parseColor("#6BABF7"));
				}
				return false;
			}
		});

		confirmButton.setLayoutParams(_buttonParams);

		this.cancelButton = new Button(activity);
		cancelButton.setId(920723);
		cancelButton.setText("取消");
		cancelButton.setTextSize(18);
		cancelButton.setTextColor(Color.WHITE);
		cancelButton.setBackgroundColor(Color.parseColor("#CCCCCC"));
		cancelButton.setGravity(Gravity.CENTER);
		// Darkens on press and restores the base gray on release; as with confirm, returning false
		// lets clicks through.
		cancelButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(final View button, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					button.setBackgroundColor(Color.parseColor("#B5B5B5"));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					button.setBackgroundColor(Color.parseColor("#CCCCCC"));
				}
				return false;
			}
		});
		cancelButton.setLayoutParams(_buttonParams);

		// Confirm is added first, so it comes before cancel in the horizontal row.
		buttonLineLayout.addView(confirmButton);
		buttonLineLayout.addView(cancelButton);

		contentLayout.addView(titleTextView);
		contentLayout.addView(separatorView);
		contentLayout.addView(messageTextView);
		contentLayout.addView(buttonLineLayout);

		firstLayout.addView(contentLayout);
		layoutContentView.addView(firstLayout);
		return layoutContentView;
	}

	/**
	 * Closes only the AlertDialog built in the constructor, without calling the superclass
	 * dismiss.
	 */
	@Override
	public void dismiss() {
		if (this.alertDialog != null) {
			this.alertDialog.dismiss();
		}
	}

	/**
	 * Reads the default display's metrics through the activity's window manager; the constructor
	 * uses the result for sizing.
	 */
	public int getScreenHeight_px(Activity mActivity) {
		DisplayMetrics metrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}

	public int getScreenWidth_px(Activity mActivity) {
		DisplayMetrics metrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	/**
	 * Has an effect only once createContentViews has created the button, which the constructor
	 * ensures; passing null clears the click action.
	 */
	public void setNegativeOnClickListener(View.OnClickListener negativeOnClickListener) {
		if (this.alertDialog != null) {
			if (this.cancelButton != null) {
				this.cancelButton.setOnClickListener(negativeOnClickListener);
			}
		}
	}

	public void setPositiveOnClickListener(View.OnClickListener positiveOnClickListener) {
		if (this.alertDialog != null) {
			if (this.confirmButton != null) {
				this.confirmButton.setOnClickListener(positiveOnClickListener);
			}
		}
	}
}
