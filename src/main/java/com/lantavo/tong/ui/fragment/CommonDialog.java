/*
 * Builds a title-less, non-cancelable dialog on a fixed frame layout with a header, a content
 * container and a two-button bar. init inflates the frame once per construction and caches its
 * child views in fields, and every later setter writes into those cached views. Each kind of body
 * (custom view, list, scrolling message) ends in setContent, which clears the container and
 * refills it, so each call replaces the previous body. The button setters keep the two dividers in
 * step with which buttons are visible, and the view-taking setContentView overloads end in an
 * Error, so callers must use setContent.
 */
package com.lantavo.tong.ui.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lantavo.tong.R;
import com.lantavo.tong.ui.adapter.DialogAdapter;
import com.lantavo.tong.ui.view.DialogTitleView;

public class CommonDialog extends Dialog {

	public OnClickListener listener;

	/**
	 * Fallback used by both button setters when they get a null listener; it only dismisses the
	 * dialog.
	 */
	protected OnClickListener dismissClick = new OnClickListener() {
		@Override
		public void onClick(DialogInterface di, int which) {
			di.dismiss();
		}

	};

    @SuppressLint("InflateParams")
	@TargetApi(11)
	protected void init(Context context) {
        // While non-cancelable, the base Dialog ignores back presses and outside touches;
        // onBackPressed below adds the dismiss back for the back key.
        this.setCancelable(false);
        // Must run before the content view is set; the header row of the inflated frame stands in
        // for the window title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated without a parent, so the root's own layout params are dropped and the dialog
        // window sizes it.
        content = LayoutInflater.from(context).inflate(R.layout.dialog_common_frame, null);

        headerVw = (DialogTitleView)content.findViewById(R.id.dialog_common_header);
        container = (FrameLayout)content.findViewById(R.id.dialog_common_container);
        barDivider = content.findViewById(R.id.dialog_common_button_bar_divider);
        buttonDivider = content.findViewById(R.id.dialog_common_buttons_divider);

        positiveBt = (Button) content.findViewById(R.id.dialog_common_button_positive);
        negativeBt = (Button) content.findViewById(R.id.dialog_common_button_negative);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
        }
        // Calls the base method directly because this class's own setContentView overloads are
        // redirected.
        super.setContentView(content);
    }

    /**
     * Cached children of the inflated frame; they are assigned in init and stay null until it
     * runs.
     */
    protected DialogTitleView headerVw;
    protected Button negativeBt;
    protected Button positiveBt;
    protected FrameLayout container;
    protected View content;
    protected View barDivider;
    protected View buttonDivider;

    /**
     * Uses the CommonDialog style as the default theme.
     */
    public CommonDialog(Context context) {
    	this(context, R.style.CommonDialog);
    }

    public CommonDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    /**
     * The base constructor takes cancelable from the caller, but init then forces it back to
     * false.
     */
    protected CommonDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * Gives direct access to the header's title view for styling; setTitle still decides whether
     * the header is shown.
     */
    public TextView getTitleTextView(){
    	return headerVw.titleTv;
    }

	/**
	 * The base call does nothing here because init made the dialog non-cancelable, so the explicit
	 * dismiss is what closes it.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.dismiss();
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    }

    /**
     * Field initialisers run after the base Dialog constructor and before the constructor body
     * calls init, so getContext already works here. The pixel size is truncated to an int, e.g.
     * 16.5 becomes 16.
     */
    private final int contentPadding = (int)getContext().getResources().getDimension(R.dimen.dialog_content_padding);

    public void setContent(View contentVw) {
    	setContent(contentVw, contentPadding);
    }

    /**
     * Clears the container first, so only one body view is ever present, and applies the same
     * padding to all four sides. The list and message setters pass 0 so their views reach the
     * container edges.
     */
    public void setContent(View contentVw, int contentPadding) {
    	container.removeAllViews();
    	container.setPadding(contentPadding, contentPadding, contentPadding, contentPadding);

    	FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    	container.addView(contentVw, lp);
    }

    @Override
    public void setContentView(int layoutResID) {
    	setContent(null);
    }

    @Override
    public void setContentView(View view) {
    	// Forwards to the two-argument overload, which throws, so a view can only be placed
    	// through setContent.
    	setContentView(null, null);
    }

    @Override
    public void setContentView(View view, LayoutParams params) {
    	throw new Error("Dialog: User setContent (View view) instead!");
    }

    /**
     * Uses the caller's adapter and listener as given; the list is full width with wrap-content
     * height inside a zero-padded container.
     */
    public void setItems(BaseAdapter adapter, OnItemClickListener listener){
    	ListView listView = new ListView(content.getContext());
    	listView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    	listView.setDivider(null);
    	listView.setAdapter(adapter);
    	listView.setOnItemClickListener(listener);
    	setContent(listView, 0);
    }

    /**
     * Builds a DialogAdapter from the items and checkItem, and unlike the other item setters it
     * sets a transparent cache colour hint.
     */
    public void setItems(CharSequence[] items, int checkItem, OnItemClickListener listener) {
    	ListView listView = new ListView(content.getContext());
    	listView.setCacheColorHint(Color.TRANSPARENT);
    	listView.setDivider(null);
    	listView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

    	DialogAdapter dialogAdapter = new DialogAdapter(items, checkItem);
    	listView.setAdapter(dialogAdapter);
    	listView.setOnItemClickListener(listener);

    	setContent(listView, 0);
    }

    public void setItems(CharSequence[] items, OnItemClickListener listener) {
    	ListView listView = new ListView(content.getContext());
    	listView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

    	DialogAdapter dialogAdapter = new DialogAdapter(items);
    	listView.setAdapter(dialogAdapter);
    	listView.setDivider(null);
    	listView.setOnItemClickListener(listener);

    	setContent(listView, 0);
    }

    /**
     * Same as setItems(items, listener) except that setShowChk(false) is passed to the adapter.
     */
    public void setItemsWithoutChk(CharSequence[] items, OnItemClickListener listener) {
    	ListView listView = new ListView(content.getContext());
    	listView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

    	DialogAdapter dialogAdapter = new DialogAdapter(items);
    	dialogAdapter.setShowChk(false);
    	listView.setDivider(null);
    	listView.setAdapter(dialogAdapter);
    	listView.setOnItemClickListener(listener);

    	setContent(listView, 0);
    }

	/**
	 * Resolves the resource and then takes the HTML path, so any markup in the resource text is
	 * interpreted.
	 */
	public void setMessage(int message) {
		setMessage(getContext().getResources().getString(message));
	}

	/**
	 * Wraps a padded text view in a scroll view so long messages scroll; the padding sits on the
	 * text because setContent is given 0.
	 */
	public void setMessage(Spanned message) {
		ScrollView scrv = new ScrollView(getContext());
		scrv.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		TextView textVw = new TextView(getContext());
		textVw.setTextAppearance(getContext(), R.style.DialogMessageText);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		textVw.setLayoutParams(lp);
		textVw.setPadding(contentPadding, contentPadding, contentPadding, contentPadding);
		// Line spacing is 1.3 times the font's normal spacing, with no extra fixed amount.
		textVw.setLineSpacing(0, 1.3F);
		textVw.setText(message);
		textVw.setTextColor(getContext().getResources().getColor(R.color.dialogline_gray_color));
		scrv.addView(textVw, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		setContent(scrv, 0);
	}

	/**
	 * Parses the string with Html.fromHtml, so tags become styling and a literal < must be escaped
	 * to show as typed.
	 */
	public void setMessage(String message) {
		setMessage(Html.fromHtml(message));
	}

	/**
	 * Same layout as setMessage(Spanned) but sets the string as plain text, so markup is shown as
	 * typed.
	 */
	public void setMessageStr(String message) {
		ScrollView scrv = new ScrollView(getContext());
		scrv.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		TextView textVw = new TextView(getContext());
		textVw.setTextAppearance(getContext(), R.style.DialogMessageText);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		textVw.setLayoutParams(lp);
		textVw.setPadding(contentPadding, contentPadding, contentPadding, contentPadding);
		textVw.setLineSpacing(0, 1.3F);
		textVw.setText(message);
		textVw.setTextColor(getContext().getResources().getColor(R.color.dialogline_gray_color));
		scrv.addView(textVw, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		setContent(scrv, 0);
	}

	public void setNegativeButton(int resourceId, OnClickListener listener) {
		setNegativeButton(getContext().getString(resourceId), listener);
	}

	/**
	 * Null or empty text hides this button and the divider between the buttons. Otherwise the
	 * button is shown and wired to the listener, or to dismissClick when the listener is null, and
	 * the listener always gets 0 as which.
	 */
	public void setNegativeButton(String buttonText, final OnClickListener listener) {
		if (!TextUtils.isEmpty(buttonText)) {
			negativeBt.setText(buttonText);
			negativeBt.setOnClickListener(new View.OnClickListener() {

	            @Override
	            public void onClick(View v) {
	                if (listener != null) {
	                    listener.onClick(CommonDialog.this, 0);
	                } else {
	                    dismissClick.onClick(CommonDialog.this, 0);
	                }
	            }
	        });
			negativeBt.setVisibility(View.VISIBLE);
			// The divider between buttons appears only once both are visible; e.g.
			// setPositiveButton then setNegativeButton shows it on the second call, and the
			// reverse order gives the same result.
			if (positiveBt.getVisibility() == View.VISIBLE) {
				buttonDivider.setVisibility(View.VISIBLE);
			}
		}else{
			negativeBt.setVisibility(View.GONE);
			buttonDivider.setVisibility(View.GONE);
		}

		// The bar divider follows whether at least one button is visible now, whatever the state
		// before this call.
		if (positiveBt.getVisibility() == View.VISIBLE ||
				negativeBt.getVisibility() == View.VISIBLE) {
			barDivider.setVisibility(View.VISIBLE);
		}else{
			barDivider.setVisibility(View.GONE);
		}
	}

	public void setPositiveButton(int resourceId, OnClickListener listener) {
		setPositiveButton(getContext().getString(resourceId), listener);
	}

	/**
	 * Mirror of setNegativeButton for the positive button, with the same divider rules.
	 */
	public void setPositiveButton(String buttonText, final OnClickListener listener) {
		if (!TextUtils.isEmpty(buttonText)) {
			positiveBt.setText(buttonText);
			positiveBt.setOnClickListener(new View.OnClickListener() {

	            @Override
	            public void onClick(View v) {
	                if (listener != null) {
	                    listener.onClick(CommonDialog.this, 0);
	                } else {
	                    dismissClick.onClick(CommonDialog.this, 0);
	                }
	            }
	        });
			positiveBt.setVisibility(View.VISIBLE);
			if (negativeBt.getVisibility() == View.VISIBLE) {
				buttonDivider.setVisibility(View.VISIBLE);
			}
		}else{
			positiveBt.setVisibility(View.GONE);
			buttonDivider.setVisibility(View.GONE);
		}

		if (positiveBt.getVisibility() == View.VISIBLE ||
				negativeBt.getVisibility() == View.VISIBLE) {
			barDivider.setVisibility(View.VISIBLE);
		}else{
			barDivider.setVisibility(View.GONE);
		}
	}

	public void setSubTitle(int resourceId) {
		setSubTitle(getContext().getResources().getString(resourceId));
	}

	/**
	 * Null or empty text hides only the subtitle view; showing or hiding the header as a whole is
	 * left to setTitle.
	 */
	public void setSubTitle(CharSequence subText) {
		if (subText != null && subText.length() > 0) {
			headerVw.subTitleTv.setText(subText);
			headerVw.subTitleTv.setVisibility(View.VISIBLE);
		}else{
			headerVw.subTitleTv.setVisibility(View.GONE);
		}
	}

    @Override
    public void setTitle(CharSequence title) {
    	// Null or empty title hides the whole header view rather than just its title text.
    	if (title != null && title.length() > 0) {
			headerVw.titleTv.setText(title);
			headerVw.setVisibility(View.VISIBLE);
		}else{
			headerVw.setVisibility(View.GONE);
		}
    }

    @Override
    public void setTitle(int resId) {
    	setTitle(getContext().getResources().getString(resId));
    }

}
