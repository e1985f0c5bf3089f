/*
 * Tab bar with two tabs, each inflated from action_bar_tab and given an equal share of the width.
 * initView must run first: it builds the tabs, gives each its index as view id and a holder as
 * tag, and attaches the caller's click listener. setSelection and setSelectionTab both highlight a
 * tab through updateUI. Only setSelection also calls ChartActivity.ichart.showFragment with the
 * position.
 */
package com.jalvirel.mtsy.mvp.views.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.mvp.views.activity.ChartActivity;
import com.jalvirel.mtsy.util.CommonUtils;

public class ChartActionBarView extends LinearLayout {
    private Context context;

    private LayoutInflater infalter;
    /**
     * -1 means no tab is highlighted, since tab ids start at 0.
     */
    private int selectedPosition = -1;

    /**
     * These three arrays are indexed by tab position and must be equally long; TAB_NAMES.length
     * sets how many tabs are built.
     */
    public static final int TAB_NAMES[] = new int[]{
            R.string.zoushi, R.string.kxian
    };

    public static final int TAB_ICONS[] = new int[]{
            R.mipmap.zoushi, R.mipmap.zixun
    };

    public static final int TAB_ICONS_HOVER[] = new int[]{
            R.mipmap.zoushi_hover, R.mipmap.zixun_hover
    };


    public ChartActionBarView(Context context) {
        super(context);
        this.context = context;
    }

    public ChartActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @SuppressLint("NewApi")
    public ChartActionBarView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void initView(OnClickListener clickListener) {
        // Clearing first lets initView run again without duplicating tabs.
        this.removeAllViews();
        infalter = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < TAB_NAMES.length; i++) {
            View item = infalter.inflate(R.layout.action_bar_tab, null);
            ActionBarHolder holder = new ActionBarHolder();
            // Zero width with weight 1 splits the bar's width equally among the tabs.
            LayoutParams p = new LayoutParams(
                    CommonUtils.dip2px(context, 0), LayoutParams.MATCH_PARENT);
            p.weight = 1;
            item.setLayoutParams(p);
            // The index doubles as the view id, which updateUI compares with selectedPosition and
            // click listeners can read through getId.
            item.setId(i);
            item.setOnClickListener(clickListener);
            holder.text = (TextView) item.findViewById(R.id.tab_text);
            holder.text.setTextSize(12);
            holder.actionbar_pic = (ImageView) item.findViewById(R.id.actionbar_pic);
            holder.text.setText(TAB_NAMES[i]);
            holder.actionbar_pic.setImageResource(TAB_ICONS[i]);
            item.setTag(holder);
            addView(item);
        }
    }

    public void setSelection(int position) {
        // Only positions below TAB_NAMES.length change the highlight; showFragment below receives
        // the position either way.
        if (position < TAB_NAMES.length) {
            selectedPosition = position;
            updateUI();
        }
        ChartActivity.ichart.showFragment(position,null);
    }

    public void setSelectionTab(int position) {
        if (position < TAB_NAMES.length) {
            selectedPosition = position;
            updateUI();
        }

    }

    public void updateUI() {
        for (int i = 0; i < getChildCount(); i++) {
            View item = getChildAt(i);
            ActionBarHolder holder = (ActionBarHolder) item.getTag();
            // Compares the id rather than i, which is the same here because initView gives child i
            // the id i.
            if (item.getId() == selectedPosition) {
                holder.actionbar_pic.setImageResource(TAB_ICONS_HOVER[i]);
                holder.text.setTextColor(context.getResources().getColor(R.color.AppMain3));
            } else {
                holder.actionbar_pic.setImageResource(TAB_ICONS[i]);
                holder.text.setTextColor(context.getResources().getColor(R.color.white7));
            }
        }
    }

    private class ActionBarHolder {
        TextView text;
        ImageView actionbar_pic;
    }
}
