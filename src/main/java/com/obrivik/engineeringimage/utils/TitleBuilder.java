/*
 * Fluent helper for a title bar laid out under R.id.rl_titlebar. The constructor finds the title
 * text, the left and right icons and the spinner, and each setter changes one of them and returns
 * the builder for chaining. Icon setters decide visibility, and click listeners attach only to
 * visible icons, so an image has to be set before its listener.
 */
package com.obrivik.engineeringimage.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.obrivik.engineeringimage.R;

public class TitleBuilder {
    private View viewTitle;
    private TextView tvTitle;
    private ImageView ivLeft, ivRight;
    private Spinner mSpinner;

    /**
     * The activity's layout must contain rl_titlebar, because every later lookup runs on that
     * view.
     */
    public TitleBuilder(Activity activity) {
        viewTitle = activity.findViewById(R.id.rl_titlebar);
        ivLeft = (ImageView) viewTitle.findViewById(R.id.titlebar_iv_left);
        ivRight = (ImageView) viewTitle.findViewById(R.id.titlebar_iv_right);
        tvTitle = (TextView) viewTitle.findViewById(R.id.titlebar_tv);
        mSpinner = (Spinner) viewTitle.findViewById(R.id.title_spinner);
    }

    /**
     * Performs the same lookups inside the given view instead of an activity.
     */
    public TitleBuilder(View view) {
        viewTitle = view.findViewById(R.id.rl_titlebar);
        tvTitle = (TextView) viewTitle.findViewById(R.id.titlebar_tv);
        ivLeft = (ImageView) viewTitle.findViewById(R.id.titlebar_iv_left);
        ivRight = (ImageView) viewTitle.findViewById(R.id.titlebar_iv_right);
        mSpinner = (Spinner) viewTitle.findViewById(R.id.title_spinner);
    }

    /**
     * The value goes to setBackgroundColor, so it is taken as a colour, not a resource id.
     */
    public TitleBuilder setTitleBgRes(int resId) {
        viewTitle.setBackgroundColor(resId);
        return this;
    }

    public Spinner getSpinner() {

        return mSpinner;
    }

    public TitleBuilder setSpinnerVisib() {
        mSpinner.setVisibility(View.VISIBLE);

        return this;
    }

    /**
     * Null or empty text hides the title; the text is set either way.
     */
    public TitleBuilder setTitleText(String text) {
        if (TextUtils.isEmpty(text))
            tvTitle.setVisibility(View.GONE);
        else
            tvTitle.setVisibility(View.VISIBLE);

        tvTitle.setText(text);
        return this;
    }

    public TitleBuilder setTitleText(int resId) {
        // Ids of 0 or below hide the title and set no text.
        if (resId <= 0) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(resId);
        }
        return this;
    }


    /**
     * An id of 0 or below hides the icon, and setImageResource still receives that id.
     */
    public TitleBuilder setLeftImage(int resId) {
        if (resId <= 0)
            ivLeft.setVisibility(View.GONE);
        else
            ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(resId);
        return this;
    }

    /**
     * Does nothing unless the left icon is visible, so setLeftImage with a positive id has to come
     * first.
     */
    public TitleBuilder setLeftOnclickListener(View.OnClickListener onclickListener) {
        if (ivLeft.getVisibility() == View.VISIBLE)
            ivLeft.setOnClickListener(onclickListener);
        return this;
    }

    public TitleBuilder setRightImage(int resId) {
        if (resId <= 0)
            ivRight.setVisibility(View.GONE);
        else
            ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(resId);
        return this;
    }

    /**
     * Follows the same visibility rule as the left listener.
     */
    public TitleBuilder setRightOnclickListener(View.OnClickListener onclickListener) {
        if (ivRight.getVisibility() == View.VISIBLE)
            ivRight.setOnClickListener(onclickListener);

        return this;
    }
}
