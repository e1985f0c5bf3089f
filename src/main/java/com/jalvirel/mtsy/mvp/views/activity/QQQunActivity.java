/*
 * Shows an auto-rolling image carousel, and tapping one of its images opens a group-join link
 * built from one of the fixed keys. initData finds the container and calls runLunBoTu, which
 * builds the pager inside it, starts it on image 0 and starts the rolling. The five-entry images
 * array sets both the position modulo and the start page.
 */
package com.jalvirel.mtsy.mvp.views.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvirel.mtsy.Base.BaseActivity;
import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.mvp.views.view.CustomViewPager;

import java.io.Serializable;

public class QQQunActivity extends BaseActivity {
    private LinearLayout qqqun_viewpager_ll;
    /**
     * Each key is appended to the join link in joinQQGroup; the click listener maps positions 0 to
     * 4 to qun1 through qun5.
     */
    private static final String qun1 = "7rWGOL4hX-I27Ghrgb52Txz0O_qEHyG_";
    private static final String qun2 = "VX--56rbhEAs5f3SnBLnoE-8syg1jfTf";
    private static final String qun3 = "kIHawkuFWTKbHUje5eVvgOEYrPmPvF7t";
    private static final String qun4 = "AakKVCQPWdLFFBgGfZsvMo8J6pWyRtkb";
    private static final String qun5 = "6hzc2OpWfnUC43ECCZbhouSweeQHVjfj";
    private static final String qun10 = "DQUtTvdNdSrsoDrNu3Co5NQbBgntrFbV";

    @Override
    protected int initLayout() {
        return R.layout.activity_qqqun;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void getNetDate(Serializable serializable) {

    }

    @Override
    protected void initData() {
        qqqun_viewpager_ll = (LinearLayout)findViewById(R.id.qqqun_viewpager_ll);
        runLunBoTu();
    }

    private void runLunBoTu(){
        inLunBoTuView();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View view) {

    }
    /**
     * Image index of the current page, set to 0 on each build and updated as pages change.
     */
    int lastPosition = 0;
    private void inLunBoTuView() {
        lastPosition = 0;
        CustomViewPager customViewPager = new CustomViewPager(this);
        qqqun_viewpager_ll.addView(customViewPager);
        customViewPager.setImageUrls(images);
        customViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the pager position to an image index from 0 to images.length - 1.
                position = position%images.length;
                lastPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        customViewPager.setOnItemClickListener(new CustomViewPager.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only positions 0 to 4 open a link; any other position does nothing, and
                // joinQQGroup's result is not checked.
                if (position == 0) {
                    joinQQGroup(qun1);
                }else if (position == 1) {
                    joinQQGroup(qun2);
                }else if (position == 2) {
                    joinQQGroup(qun3);
                }else if (position == 3) {
                    joinQQGroup(qun4);
                }else if (position == 4) {
                    joinQQGroup(qun5);
                }
            }
        });
        // Starts at the largest multiple of images.length not above 100 (100 for 5 images). The
        // first page shown is image 0, with room to scroll both ways.
        customViewPager.setCurrentItem(100 - 100 % images.length);
        customViewPager.startRoll();
    }


        /**
         * Five identical icons; the carousel's length and the page arithmetic both come from this
         * array.
         */
        private int[] images = {R.mipmap.ic_launcher,R.mipmap.ic_launcher,R.mipmap.ic_launcher,R.mipmap.ic_launcher,R.mipmap.ic_launcher};


    /******************
     *
     * 发起添加群流程。
     *
     * @param key 由官网生成的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     ******************/
    public boolean joinQQGroup(String key) {
        // The key is concatenated as is onto a fixed link string. If no installed app handles the
        // link, startActivity throws, and the catch turns that into false without running the
        // transition.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }
}
