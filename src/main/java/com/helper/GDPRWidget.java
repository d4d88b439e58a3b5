/*
 * Builds a consent row inside a given FrameLayout: a tinted info icon at the start, a Switch at
 * the end, and a title over a description between them. The with-methods change colors and sizes
 * and must be called before build, which reads them once. The Switch starts from the saved consent
 * and writes each change straight back through AwsAppPreferenceManager, so init must have run
 * first.
 */
package com.helper;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * Puts the consent to personalised ads into a frame: an icon, a title, a description and a
 * Switch, whose state is kept in the library's preferences.
 */
public class GDPRWidget {

	private final FrameLayout frame;
	/**
	 * ARGB color ints, as setTextColor and setColorFilter take them.
	 */
	private int descrTextColor = 0xFF757575;
	private int iconColor = 0xFF757575;
	/**
	 * Sizes are in scaled pixels; build applies them with COMPLEX_UNIT_SP.
	 */
	private float titleTextSize = 16;
	private float descrTextSize = 12;

	private GDPRWidget(FrameLayout frame) {
		this.frame = frame;
	}

	public static GDPRWidget create(FrameLayout frame) {
		return new GDPRWidget(frame);
	}

	public GDPRWidget withDescrTextColor(int color) {
		descrTextColor = color;
		return this;
	}

	public GDPRWidget withIconColor(int color) {
		iconColor = color;
		return this;
	}

	public GDPRWidget withTitleTextSize(float size) {
		titleTextSize = size;
		return this;
	}

	public GDPRWidget withDescrTextSize(float size) {
		descrTextSize = size;
		return this;
	}

	/**
	 * Each call adds one more layout to the frame, so calling it twice shows two rows.
	 */
	public void build() {
		Context context = frame.getContext();
		RelativeLayout layout = new RelativeLayout(context);

		ImageView icon = new ImageView(context);
		// Generated ids let the title and description refer to the icon and the Switch in
		// RelativeLayout rules.
		icon.setId(View.generateViewId());
		icon.setImageResource(android.R.drawable.ic_dialog_info);
		Utility.setColorForDrawable(icon, iconColor);
		layout.addView(icon);

		Switch consent = new Switch(context);
		consent.setId(View.generateViewId());
		consent.setChecked(AwsAppPreferenceManager.getInstance().isGdprConsent());
		consent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				AwsAppPreferenceManager.getInstance().setGdprConsent(checked);
			}
		});
		// Pinned to the end edge and centred vertically, so the texts beside it can stop at its
		// start.
		RelativeLayout.LayoutParams params = wrap();
		params.addRule(RelativeLayout.ALIGN_PARENT_END);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		layout.addView(consent, params);

		TextView title = new TextView(context);
		title.setId(View.generateViewId());
		title.setText("Personalised ads");
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
		params = wrap();
		// Placed between the icon and the Switch, so a long title wraps instead of running under
		// the Switch.
		params.addRule(RelativeLayout.END_OF, icon.getId());
		params.addRule(RelativeLayout.START_OF, consent.getId());
		layout.addView(title, params);

		TextView descr = new TextView(context);
		descr.setText("Allow ads chosen for you from how you use the app.");
		descr.setTextColor(descrTextColor);
		descr.setTextSize(TypedValue.COMPLEX_UNIT_SP, descrTextSize);
		params = wrap();
		params.addRule(RelativeLayout.END_OF, icon.getId());
		params.addRule(RelativeLayout.START_OF, consent.getId());
		// Sits below the title; the description needs no id because nothing is placed relative to
		// it.
		params.addRule(RelativeLayout.BELOW, title.getId());
		layout.addView(descr, params);

		// Full width, and as tall as its content.
		frame.addView(layout, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	private static RelativeLayout.LayoutParams wrap() {
		return new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
}
