/*
 * Dialog showing an advertisement image. On create it loads the image from the URL stored under
 * the preference key "ADCover", falling back to a built-in default, and sizes the image from
 * screen metrics. Tapping the image logs an "ad" event and passes the stored "ADActionUrl", or its
 * default, to UtilsWhereAreWeGoing.tryToDo. Tapping the close icon logs "adcancle" and dismisses.
 */
package com.jalvirel.mtsy.mvp.views.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.util.MeasureUtils;
import com.jalvirel.mtsy.util.SharedPreferencesUtils;
import com.jalvirel.mtsy.util.UtilsGlide;
import com.jalvirel.mtsy.util.startTheBest.UtilsWhereAreWeGoing;
import com.umeng.analytics.MobclickAgent;

public class AdDialog extends Dialog implements View.OnClickListener {


    public ImageView imageView;
    public ImageView closeImageView;
    private Context mContext;

    public AdDialog(Context context) {
        super(context, R.style.ADDialogStyle);
        this.mContext = context;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to precede setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_ad_dialog);
        imageView = (ImageView) findViewById(R.id.mm);
        closeImageView = (ImageView) findViewById(R.id.mmm);

        // Appending "" converts the stored preference value into a String.
        UtilsGlide.setImage(mContext, ((SharedPreferencesUtils.getParam(mContext, "ADCover", "http://img.example/APP/POPUP/0d3ed064-bc9b-4a82-b15e-e3b5559ebe71.png")) + ""), imageView);

        imageView.setOnClickListener(this);
        closeImageView.setOnClickListener(this);

        // Runs after the views are found because it reads imageView's layout params.
        initLayoutParams();
    }

    private void initLayoutParams() {

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;

        lp.alpha = 1.0f; // 透明度

        getWindow().setAttributes(lp);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Multiplies MeasureUtils sizes by density to get pixels. Height is the full
        // screenHightDip and width is four fifths of screenWidthDip. For example, 360 wide at
        // density 3 gives 360*4/5*3 = 864 px.
        layoutParams.height = (int) (MeasureUtils.screenHightDip * MeasureUtils.density);
        layoutParams.width = (int) (MeasureUtils.screenWidthDip * 4.0f / 5.0f * MeasureUtils.density);
        imageView.setLayoutParams(layoutParams);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mm: {
                MobclickAgent.onEvent(mContext, "ad");
                // The dialog stays open after this tap; only the close icon dismisses it.
                UtilsWhereAreWeGoing.tryToDo(mContext, (SharedPreferencesUtils.getParam(mContext, "ADActionUrl", "http://promo.example/Mobile/app/ApplyAccount?v=H5MTSY")) + "", "活动");

                break;
            }
            case R.id.mmm: {
                MobclickAgent.onEvent(mContext, "adcancle");
                dismiss();
                break;
            }

        }
    }
}
