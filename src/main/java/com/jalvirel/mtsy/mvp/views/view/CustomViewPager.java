/*
 * Auto-rolling pager over drawable resource ids. The adapter reports Integer.MAX_VALUE pages and
 * maps each position onto the array by modulo. startRoll posts NEXT messages that advance one page
 * every 3333 ms while isRunning holds. A press pauses rolling, and release or cancel restarts it.
 * A short, nearly still press reports the image index to the OnItemClickListener, and detaching
 * stops rolling.
 */
package com.jalvirel.mtsy.mvp.views.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.util.BitMapUtils;
import com.jalvirel.mtsy.util.WindowUtils;

public class CustomViewPager extends ViewPager {
    private static final int NEXT = 99;

    private boolean isRunning = false;

    private int[] imageUrls;

    /**
     * Bound to the creating thread's looper. Each NEXT advances one page and posts the next, so
     * the chain ends only when isRunning is false or the messages are removed.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            // The isRunning check drops a NEXT that was already queued when rolling paused.
            if(msg.what == NEXT && isRunning){
                int next = getCurrentItem();
                next++;
                setCurrentItem(next);
                handler.sendEmptyMessageDelayed(NEXT, 3333);
            }
        }
    };

    private OnItemClickListener onItemClickListener;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomViewPager(Context context) {
        this(context, null);
    }

    public void setImageUrls(int[] imageUrls) {
        this.imageUrls = imageUrls;

        // The array must be non-empty, since the adapter and the tap handler both take positions
        // modulo its length.
        setAdapter(new MyRollViePagerAdatper());
    }

    /**
     * 开始轮播
     */
    public void startRoll(){
        isRunning = true;
        handler.sendEmptyMessageDelayed(NEXT, 3333);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                // The cast truncates the clock, but the difference taken on ACTION_UP stays
                // correct because both values are truncated the same way.
                downTime = (int) System.currentTimeMillis();

                // 按下停止轮播
                isRunning = false;
                handler.removeMessages(NEXT);
                break;
            case MotionEvent.ACTION_CANCEL:
                // 取消时恢复轮播
                startRoll();
                break;
            case MotionEvent.ACTION_UP:
                int x = (int) ev.getX();
                int y = (int) ev.getY();

                int offsetX = Math.abs(x - downX);
                int offsetY = Math.abs(y - downY);

                int up = (int) System.currentTimeMillis();

                // A tap is a press under 500 ms that travels less than 5 px either way.
                if (up - downTime < 500 && offsetX < 5 && offsetY < 5) {
                    // 点击事件
                    if(onItemClickListener != null){
                        // The current item can be far past the array size, so the modulo maps it
                        // back. For example, page 7 with 3 images reports index 1.
                        onItemClickListener.onItemClick(getCurrentItem()%imageUrls.length);
                    }
                }
                startRoll();
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops queued NEXT messages from paging a view that is no longer attached.
        isRunning = false;
        handler.removeMessages(NEXT);
    }

    class MyRollViePagerAdatper extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // The huge count lets forward rolling go on indefinitely, while instantiateItem maps
            // each position back onto the images.
            return Integer.MAX_VALUE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int selectpositon = position % imageUrls.length;
            //添加自己布局到ViewPager中的容器
            ImageView imageview = (ImageView) View.inflate(getContext(), R.layout.qqqun_viewpager_item,null);

            // getContext must be an Activity here, or the cast throws ClassCastException.
            double screenWidth = WindowUtils.getScreenWidth((Activity) getContext());
            Log.e("xxxxxxxxxxx",""+screenWidth);
            // Decodes the resource down-sampled toward the screen width and a height of 166.
            imageview.setImageBitmap(BitMapUtils.decodeSampleBitmapFormResource(getResources(), imageUrls[selectpositon], (int) screenWidth, 166));

            container.addView(imageview);
            return imageview;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // Removes exactly the view instantiateItem returned, matching isViewFromObject's
            // identity test.
            container.removeView((View) object);
        }
    }

    /**
     * item点击监听的接口
     *
     */
    public static interface OnItemClickListener{
        void onItemClick(int position);
    }

    private int downTime = 0;
    private int downX = 0;
    private int downY = 0;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
