/*
 * LinearLayout holding eight buttons inflated from dialog_set_cycle_type, with no selection state
 * of its own. Every click sends the handler given at construction an empty message whose what is
 * the clicked view's id. The handler therefore has to switch on those R.id values to tell the
 * buttons apart.
 */
package com.jalvirel.mtsy.mvp.views.view;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirel.mtsy.R;

public class DialogSetCycleType extends LinearLayout implements View.OnClickListener {

    private static final String TAG = "DialogSetCycleType";
    private TextView oneMinsBtn;
    private TextView fiveMinsBtn;
    private TextView fifteenMinsBtn;
    private TextView thirtyMinsBtn;
    private TextView sixtyMinsBtn;
    private TextView dayBtn;
    private TextView weekBtn;
    private TextView monthBtn;
    private Context context;
    private Handler mHandler;

    /**
     * mHandler must not be null, since onClick sends to it without a check.
     */
    public DialogSetCycleType(Context context, Handler mHandler) {
        super(context);
        this.mHandler = mHandler;
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated without a parent, then added with centered WRAP_CONTENT params, which the
        // layout's own root attributes do not override.
        View view = View.inflate(context, R.layout.dialog_set_cycle_type, null);
        oneMinsBtn = (TextView) view.findViewById(R.id.oneMinsBtn);
        fiveMinsBtn = (TextView) view.findViewById(R.id.fiveMinsBtn);
        fifteenMinsBtn = (TextView) view.findViewById(R.id.fifteenMinsBtn);
        thirtyMinsBtn = (TextView) view.findViewById(R.id.thirtyMinsBtn);
        sixtyMinsBtn = (TextView) view.findViewById(R.id.sixtyMinsBtn);
        dayBtn = (TextView) view.findViewById(R.id.dayBtn);
        weekBtn = (TextView) view.findViewById(R.id.weekBtn);
        monthBtn = (TextView) view.findViewById(R.id.monthBtn);
        // All eight buttons share this one listener; onClick tells them apart only by id.
        oneMinsBtn.setOnClickListener(this);
        fiveMinsBtn.setOnClickListener(this);
        fifteenMinsBtn.setOnClickListener(this);
        thirtyMinsBtn.setOnClickListener(this);
        sixtyMinsBtn.setOnClickListener(this);
        dayBtn.setOnClickListener(this);
        weekBtn.setOnClickListener(this);
        monthBtn.setOnClickListener(this);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(view, params);
    }

    @Override
    public void onClick(View v) {
        Log.e(TAG, "onClick() called");
        // For example, a tap on dayBtn sends a message whose what is R.id.dayBtn.
        mHandler.sendEmptyMessage(v.getId());
    }
}
