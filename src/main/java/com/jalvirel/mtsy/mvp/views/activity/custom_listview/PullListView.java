/*
 * Adds pull-down refresh and load-more to ListView, using a header that a top padding slides into
 * view and a clickable footer. onTouchEvent tracks a pull from the top of the list through four
 * states, DONE, PULL, RELEASE and REFRESHING. setState maps each state to its header text and
 * padding, and letting go in RELEASE enters REFRESHING and calls the refresh listener. Load-more
 * is guarded by the gettingMore flag, so its listener runs once until getMoreComplete clears the
 * flag. The list registers itself as its own scroll listener so it can tell when it has come to
 * rest at the bottom.
 */
package com.jalvirel.mtsy.mvp.views.activity.custom_listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的ListView：顶部拉出刷新头，松手后回调 OnRefreshListener；
 * 滑到底部停下或点击底部的“加载更多”回调 OnGetMoreListener。数据回来后由调用方调用
 * refreshComplete / getMoreComplete 收起状态。
 */
public class PullListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnGetMoreListener {
        void onGetMore();
    }

    /**
     * DONE hides the header. PULL and RELEASE show it partly or fully while the finger is down,
     * and REFRESHING pins it fully open until refreshComplete.
     */
    private static final int STATE_DONE = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;
    /** 手指移动距离与刷新头露出距离之比 */
    private static final float RATIO = 2f;

    private LinearLayout header;
    private TextView headerText;
    /**
     * The header's natural height, measured once in init; a top padding of minus this value hides
     * the header.
     */
    private int headerHeight;
    private TextView footer;
    private int state = STATE_DONE;
    /**
     * True from getMore until getMoreComplete, and blocks further load-more calls in between.
     */
    private boolean gettingMore;
    /**
     * The Y position where the current pull is measured from, or -1 when no pull is being tracked.
     */
    private float startY = -1;
    private OnRefreshListener onRefreshListener;
    private OnGetMoreListener onGetMoreListener;

    public PullListView(Context context) {
        super(context);
        init(context);
    }

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // 12 dp converted to pixels; for example, 36 px at density 3.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);

        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        headerText.setPadding(0, padding, 0, padding);
        headerText.setText("下拉刷新");
        header = new LinearLayout(context);
        header.addView(headerText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Measured with unspecified sizes before any layout, so headerHeight is known at once. A
        // negative top padding equal to it pushes the header fully above the list.
        header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = header.getMeasuredHeight();
        header.setPadding(0, -headerHeight, 0, 0);
        // The false flag makes the header, and the footer below, non-selectable as list items.
        addHeaderView(header, null, false);

        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, padding, 0, padding);
        footer.setText("加载更多");
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getMore();
            }
        });
        addFooterView(footer, null, false);

        // super.setOnScrollListener is used to register this class itself, so that
        // onScrollStateChanged can detect the bottom.
        super.setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnGetMoreListener(OnGetMoreListener onGetMoreListener) {
        this.onGetMoreListener = onGetMoreListener;
    }

    /** 显示正在刷新的状态，不回调 onRefresh（由调用方自己发请求） */
    public void performRefresh() {
        // Pins the header open and scrolls to the top without calling onRefresh.
        setState(STATE_REFRESHING);
        setSelection(0);
    }

    /** 收起刷新头 */
    public void refreshComplete() {
        setState(STATE_DONE);
    }

    /** 结束加载更多，可以再次加载 */
    public void getMoreComplete() {
        gettingMore = false;
        footer.setText("加载更多");
    }

    private void getMore() {
        // Ignores the request while a load is running or when no listener is set, so a bottom
        // scroll and a footer click together start at most one load.
        if (gettingMore || onGetMoreListener == null) {
            return;
        }
        gettingMore = true;
        footer.setText("正在加载...");
        onGetMoreListener.onGetMore();
    }

    private void setState(int newState) {
        state = newState;
        switch (newState) {
            case STATE_DONE:
                header.setPadding(0, -headerHeight, 0, 0);
                headerText.setText("下拉刷新");
                break;
            case STATE_PULL:
                headerText.setText("下拉刷新");
                break;
            case STATE_RELEASE:
                headerText.setText("释放立即刷新");
                break;
            case STATE_REFRESHING:
                header.setPadding(0, 0, 0, 0);
                headerText.setText("正在刷新...");
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A pull is tracked from ACTION_DOWN only if the header row is the first visible
                // position; otherwise startY stays -1.
                startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // While refreshing, moves go straight to normal ListView scrolling and cannot
                // start a new pull.
                if (state == STATE_REFRESHING) {
                    break;
                }
                // Lets a drag that began lower in the list start a pull once the list scrolls back
                // to the top.
                if (startY < 0 && getFirstVisiblePosition() == 0) {
                    startY = ev.getY();
                }
                if (startY >= 0) {
                    // Finger travel is divided by RATIO. With headerHeight 120 px, a 300 px move
                    // gives pulled 150, a top padding of 30 and RELEASE. A 200 px move gives 100,
                    // a padding of -20 and PULL.
                    int pulled = (int) ((ev.getY() - startY) / RATIO);
                    if (pulled > 0 && getFirstVisiblePosition() == 0) {
                        if (state == STATE_DONE) {
                            // 开始下拉：让列表放弃这次按下，不再当作点击或滚动
                            MotionEvent cancel = MotionEvent.obtain(ev);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            super.onTouchEvent(cancel);
                            cancel.recycle();
                        }
                        header.setPadding(0, pulled - headerHeight, 0, 0);
                        setState(pulled >= headerHeight ? STATE_RELEASE : STATE_PULL);
                        // Returning true before reaching super consumes the move, so the list
                        // itself does not scroll while the header is being pulled.
                        return true;
                    } else if (state != STATE_DONE) {
                        setState(STATE_DONE);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling ends the pull. Only RELEASE starts a refresh, while a
                // shorter pull simply snaps back.
                startY = -1;
                if (state == STATE_RELEASE) {
                    setState(STATE_REFRESHING);
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh();
                    }
                } else if (state == STATE_PULL) {
                    setState(STATE_DONE);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and the footer, so the last position is the footer, and
        // coming to rest with it in view requests more. For example, 10 data rows give a count of
        // 12 with the footer at position 11.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            getMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
