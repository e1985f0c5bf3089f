/*
 * Converts gold and silver amounts between three linked input fields per metal, using rates
 * fetched off the main thread, and shows four rate figures that are cached in SharedPreferences.
 * onCreate loads the cached figures, starts the fetch and binds the views. When the fetch
 * finishes, onPostExecute fills the fields and attaches focus and text listeners on the main
 * thread. The shared focus_index records which field last gained focus, so only that field's
 * watcher recomputes its two partners. Separately, an animated image opens a web page, and
 * onResume/onPause pair analytics calls with the keep-screen-on window flag.
 */
package com.jalvirel.mtsy.mvp.views.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvirel.mtsy.Base.BaseApplication;
import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.util.MiUIUtils;
import com.jalvirel.mtsy.util.SharedPreferencesUtils;
import com.jalvirel.mtsy.util.http.HTTPRequestHelper;
import com.jalvirel.mtsy.util.http.HTTPResponseParser;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class TranslationActivity extends AppCompatActivity {
    /**
     * Opened in onCreate before initData runs; onPostExecute reads the cached figures from it and
     * writes new ones back.
     */
    SharedPreferences sp = null;

    /**
     * Last saved rate figures. They start as "0" and onCreate replaces them from the preference
     * keys of the same names. They are shown whenever a fetch lacks the matching value.
     */
    String default_sjhl = "0";
    String default_jybj = "0";
    String default_hjtd = "0";
    String default_bytd = "0";
    TextView sjhl, jybj, hjtd, bytd;

    /**
     * The fetch in flight, if any; initData cancels a previous one before starting another, so at
     * most one task is tracked here.
     */
    private AsyncTask receiveDataTask;
    /**
     * Replaced in doInBackground by the parser's result, then read on the main thread by
     * onPostExecute and by every text watcher. The keys used are HLUSDCNY, XHAU, XHAG, JYBJ, HJTD
     * and BYTD.
     */
    private Map<String, Float> exchangerateMap = new HashMap<>();

    /**
     * Rounds to at most two decimals and drops trailing zeros, so 3.14159 shows as "3.14" and
     * 12.50 as "12.5".
     */
    DecimalFormat df = new DecimalFormat("#.##");
    /**
     * Divisor linking each group's third field to its second. For gold, field2 = field3 / rate, so
     * 311.035 in field 3 gives 10 in field 2.
     */
    double rate = 31.1035;
    /**
     * Stays 0 until a converter field gains focus, then holds that field's position (1 to 3) in
     * its group. Gold and silver share it, so focusing any second field sets 2 for both groups.
     */
    int focus_index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onPause clears this flag and onResume adds it again.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_translationge);
        application = new BaseApplication();
        // Both the back button and the back key later hand this activity to the same object's
        // finishActivity.
        application.pushActivity(this);
        // Must follow setContentView, because it looks up the animated image by id.
        runKaiHuAnimation();

        sp = this.getSharedPreferences("sp_ifuture.sp", Context.MODE_PRIVATE);
        mContext = TranslationActivity.this;

        // Cached rate figures from the last successful fetch, or "0" on first run.
        default_sjhl = sp.getString("default_sjhl", "0");
        default_jybj = sp.getString("default_jybj", "0");
        default_hjtd = sp.getString("default_hjtd", "0");
        default_bytd = sp.getString("default_bytd", "0");

        findViewById(R.id.back_NeiZhi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                application.finishActivity(TranslationActivity.this);
                overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
            }
        });

        // initData can run before initView because onPostExecute is posted to the main thread and
        // cannot run until onCreate returns, by which time the views below are bound.
        initData();

        initView();

        miUIUtils = new MiUIUtils(this);
        // Passes true to setStatusBarFontDark on a helper kept in a field.
        miUIUtils.setStatusBarFontDark(true);
    }

    /**
     * Binds the six converter fields (three gold, three silver) and the four rate labels that
     * onPostExecute and the listeners write to.
     */
    private void initView() {

        huangjin1 = (EditText) findViewById(R.id.huangjin1);
        huangjin2 = (EditText) findViewById(R.id.huangjin2);
        huangjin3 = (EditText) findViewById(R.id.huangjin3);
        baiyin1 = (EditText) findViewById(R.id.baiyin1);
        baiyin2 = (EditText) findViewById(R.id.baiyin2);
        baiyin3 = (EditText) findViewById(R.id.baiyin3);
        sjhl = (TextView) findViewById(R.id.sjhl);
        jybj = (TextView) findViewById(R.id.jybj);
        hjtd = (TextView) findViewById(R.id.hjtd);
        bytd = (TextView) findViewById(R.id.bytd);
    }

    /**
     * Cancels any earlier fetch, then runs a new one: the background step fetches and parses into
     * exchangerateMap, and the main-thread step fills the views and wires the listeners.
     */
    private void initData() {

        if (receiveDataTask != null && !receiveDataTask.isCancelled()) {
            // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so a stale task
            // never overwrites the views.
            receiveDataTask.cancel(true);
            receiveDataTask = null;
        }
        receiveDataTask = new AsyncTask<Void, Void, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... params) {
                // Network call on the background thread. The task's return value stays null; the
                // data travels through the exchangerateMap field instead.
                String exchangerate = HTTPRequestHelper.getExchangeRate();
                exchangerateMap = HTTPResponseParser.parseGetExchangeRate(exchangerate);

                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // The gold and silver conversions all need HLUSDCNY, and the gold ones also need
                // XHAU. If either is missing, the fields keep their layout defaults, no listeners
                // are attached, no values are saved, and the four rates show their saved values.
                if (null == exchangerateMap.get("HLUSDCNY")
                        || null == exchangerateMap.get("XHAU")) {
                    sjhl.setText(default_sjhl);
                    jybj.setText(default_jybj);
                    hjtd.setText(default_hjtd);
                    bytd.setText(default_bytd);
                    return;
                }

                // Field 1 shows the raw float's string, not a df-formatted one.
                huangjin1.setText(exchangerateMap.get("XHAU") + "");
                // Example: XHAU 2000 and HLUSDCNY 7 give field 3 = 14000 and field 2 = 14000 /
                // 31.1035 ≈ 450.11.
                huangjin2.setText(df.format(exchangerateMap.get("XHAU") * exchangerateMap.get("HLUSDCNY") / rate) + "");
                huangjin3.setText(df.format(exchangerateMap.get("XHAU") * exchangerateMap.get("HLUSDCNY")) + "");

                //监听区
                huangjin1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            focus_index = 1;
                        }
                    }
                });
                huangjin2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            focus_index = 2;
                        }
                    }
                });
                huangjin3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            focus_index = 3;
                        }
                    }
                });
                // Acts only while field 1 has focus. Its setText calls fire the other fields'
                // watchers, but those see focus_index 1 and return, so edits do not loop back.
                huangjin1.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (focus_index == 1) {
                            float editNumber = editNumber(s);
                            // Forward conversion: field2 = x·HLUSDCNY/rate and field3 =
                            // x·HLUSDCNY. An empty field yields 0 in both.
                            huangjin2.setText(df.format(editNumber * exchangerateMap.get("HLUSDCNY") / rate) + "");
                            huangjin3.setText(df.format(editNumber * exchangerateMap.get("HLUSDCNY")) + "");
                        }
                    }
                });
                huangjin2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (focus_index == 2) {
                            float editNumber = editNumber(s);
                            // Inverse of the field-1 formulas: 450.11 · 31.1035 / 7 gives back
                            // about 2000, and 450.11 · 31.1035 gives about 14000.
                            huangjin1.setText(df.format(editNumber * rate / exchangerateMap.get("HLUSDCNY")) + "");
                            huangjin3.setText(df.format(editNumber * rate) + "");
                        }
                    }
                });
                huangjin3.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (focus_index == 3) {
                            float editNumber = editNumber(s);
                            // Field 3 divided by HLUSDCNY gives field 1, and field 3 divided by
                            // rate gives field 2; 14000 / 7 = 2000.
                            huangjin1.setText(df.format(editNumber / exchangerateMap.get("HLUSDCNY")) + "");
                            huangjin2.setText(df.format(editNumber / rate) + "");
                        }
                    }
                });

                //银
                baiyin1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            focus_index = 1;
                        }
                    }
                });
                baiyin2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            focus_index = 2;
                        }
                    }
                });
                baiyin3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            focus_index = 3;
                        }
                    }
                });
                baiyin1.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (focus_index == 1) {
                            float editNumber = editNumber(s);
                            // Silver adds a factor of 1000 to field 2. With XHAG 25 and HLUSDCNY
                            // 7, field 3 = 175 and field 2 = 175 · 1000 / 31.1035 ≈ 5626.38.
                            baiyin2.setText(df.format((float) (editNumber * exchangerateMap.get("HLUSDCNY") * 1000 / rate)) + "");
                            baiyin3.setText(df.format(editNumber * exchangerateMap.get("HLUSDCNY")) + "");
                        }
                    }
                });
                baiyin2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (focus_index == 2) {
                            float editNumber = editNumber(s);
                            // Inverse of the silver field-1 formulas: field1 =
                            // x·rate/(HLUSDCNY·1000) and field3 = x·rate/1000.
                            baiyin1.setText(df.format(editNumber * rate / (exchangerateMap.get("HLUSDCNY") * 1000)) + "");
                            baiyin3.setText(df.format(editNumber * rate / 1000) + "");
                        }
                    }
                });
                baiyin3.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (focus_index == 3) {
                            float editNumber = editNumber(s);
                            // Field 3 divided by HLUSDCNY gives field 1; 175 / 7 = 25.
                            baiyin1.setText(df.format(editNumber / (exchangerateMap.get("HLUSDCNY"))) + "");
                            baiyin2.setText(df.format((float) (editNumber / rate * 1000.0)) + "");

                        }
                    }
                });

                // These lines run after the watchers are attached, but focus_index is still 0 at
                // that point, so no watcher reacts. Without XHAG the silver fields keep their
                // layout defaults.
                if (null != exchangerateMap.get("XHAG")) {
                    baiyin1.setText(exchangerateMap.get("XHAG") + "");
                    baiyin2.setText(df.format(exchangerateMap.get("XHAG") * exchangerateMap.get("HLUSDCNY") / rate * 1000.0) + "");
                    baiyin3.setText(df.format(exchangerateMap.get("XHAG") * exchangerateMap.get("HLUSDCNY")) + "");
                }

                // Collects only the figures that arrived in this fetch. Keys that are not put keep
                // their earlier saved values when committed.
                SharedPreferences.Editor editor = sp.edit();
                if (exchangerateMap.get("HLUSDCNY") != null && !"".equals(exchangerateMap.get("HLUSDCNY"))) {
                    // Each of the four labels shows the fetched value and stores it as the new
                    // cached default, or falls back to the cached default when the key is absent.
                    sjhl.setText(exchangerateMap.get("HLUSDCNY") + "");
                    editor.putString("default_sjhl", exchangerateMap.get("HLUSDCNY") + "");
                } else {
                    sjhl.setText(default_sjhl + "");
                }

                if (exchangerateMap.get("JYBJ") != null && !"".equals(exchangerateMap.get("JYBJ"))) {
                    jybj.setText(exchangerateMap.get("JYBJ") + "");
                    editor.putString("default_jybj", exchangerateMap.get("JYBJ") + "");
                } else {
                    jybj.setText(default_jybj + "");
                }

                if (exchangerateMap.get("HJTD") != null && !"".equals(exchangerateMap.get("HJTD"))) {
                    hjtd.setText(exchangerateMap.get("HJTD") + "");
                    editor.putString("default_hjtd", exchangerateMap.get("HJTD") + "");
                } else {
                    hjtd.setText(default_hjtd);
                }
                // Any "-" in the shown text colours the label green; anything else, including "0",
                // is red.
                if(hjtd.getText().toString().indexOf("-")>=0){
                    hjtd.setTextColor(mContext.getResources().getColor(R.color.green));
                } else{
                    hjtd.setTextColor(mContext.getResources().getColor(R.color.red));
                }

                if (exchangerateMap.get("BYTD") != null && !"".equals(exchangerateMap.get("BYTD"))) {
                    bytd.setText(exchangerateMap.get("BYTD") + "");
                    editor.putString("default_bytd", exchangerateMap.get("BYTD") + "");
                } else {
                    bytd.setText(default_bytd);
                }
                if(bytd.getText().toString().indexOf("-")>=0){
                    bytd.setTextColor(mContext.getResources().getColor(R.color.green));
                }else{
                    bytd.setTextColor(mContext.getResources().getColor(R.color.red));
                }
                // Writes synchronously on the main thread and returns only after the preferences
                // are stored.
                editor.commit();
            }

        }.execute(null, null, null);

    }

    /**
     * The typed number. An empty field, or one that is not a number yet such as "." or "-",
     * counts as 0.
     */
    private float editNumber(Editable s) {
        try {
            // Float.parseFloat accepts a trailing dot, so "12." reads as 12. Only text it rejects
            // falls through to the catch.
            return Float.parseFloat(s.toString().length() > 0 ? s.toString() : "0");
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A back-key press finishes the activity through the shared application object and plays the
     * zoom transition. The call still returns super's result, so default key handling also runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            application.finishActivity(this);
            overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Animated image bound in runKaiHuAnimation. Tapping it opens the web screen.
     */
    private ImageView kaihu;


    /**
     * Starts img_animation on the image with a linear interpolator, so it plays at a constant
     * rate, and wires its click.
     */
    private void runKaiHuAnimation() {
        kaihu = (ImageView) findViewById(R.id.kaihu);
        Animation mAnimation;
        mAnimation = AnimationUtils.loadAnimation(TranslationActivity.this, R.anim.img_animation);
        mAnimation.setInterpolator(new LinearInterpolator());
        kaihu.startAnimation(mAnimation);
        kaihu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TranslationActivity.this, ActivityWebs.class);
                Bundle bundle = new Bundle();
                // Reads the stored "Account" parameter and falls back to the built-in address.
                // Prefixing "" turns whatever getParam returns into a String.
                String url = "" + SharedPreferencesUtils.getParam(TranslationActivity.this, "Account", "http://account.example/Mobile/app/ApplyAccount?v=H5MTSY");
                // ActivityWebs receives the page through the "Url" and "Title" bundle keys.
                bundle.putString("Url", url);
                bundle.putString("Title", "我要开户");
                intent.putExtras(bundle);
                TranslationActivity.this.startActivity(intent);
                TranslationActivity.this.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
            }
        });
    }

    @Override
    public void onResume() {
        // The page name passed to onPageStart must equal the one passed to onPageEnd in onPause so
        // the two calls pair up.
        super.onResume();
        //友盟
        MobclickAgent.onPageStart("单位换算页面"); //统计页面
        //友盟统计
        MobclickAgent.onResume(this);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onPause() {
        super.onPause();
        // mContext is this same activity, set in onCreate, so onPause passes the same object that
        // onResume passes as this.
        MobclickAgent.onPageEnd("单位换算页面");
        MobclickAgent.onPause(mContext);
        // This clears the keep-screen-on flag that onCreate set; onResume sets it again.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * The six converter fields, assigned in initView and read by the listeners that onPostExecute
     * attaches.
     */
    EditText huangjin1, huangjin2, huangjin3, baiyin1, baiyin2, baiyin3;
    /**
     * Set to this activity in onCreate and used for colour resources and analytics.
     */
    private Context mContext;
    /**
     * Created in onCreate, which then registers this activity with it. The back handlers finish
     * through it.
     */
    private BaseApplication application;
    private MiUIUtils miUIUtils;
}
