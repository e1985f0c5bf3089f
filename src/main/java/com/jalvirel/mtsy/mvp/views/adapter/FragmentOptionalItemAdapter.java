/*
 * Drives a RecyclerView of FragmentOptionalBean.DataBean entries, showing each title with markup
 * removed and each creation time as a formatted date-time. onCreateViewHolder passes the adapter's
 * current click listener into each new holder. The holder forwards row clicks to that listener
 * along with the row position. For clicks to reach it, setItemClickListener must therefore be
 * called before the first holders are created.
 */
package com.jalvirel.mtsy.mvp.views.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.mvp.model.bean.FragmentOptionalBean;
import com.jalvirel.mtsy.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * fragment自选新闻
 */

public class FragmentOptionalItemAdapter extends RecyclerView.Adapter<FragmentOptionalItemAdapter.mViewHolder> {

    //单击事件
    private MyItemClickListener mItemClickListener;
    /**
     * Replaced by the constructor with the caller's list. getItemCount calls size() on it, so the
     * caller must pass a non-null list.
     */
    List<FragmentOptionalBean.DataBean> result=new ArrayList<>();

    public FragmentOptionalItemAdapter(List<FragmentOptionalBean.DataBean> result) {
        this.result=result;
    }

    @Override
    public mViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the row use the parent's layout
        // params, while leaving RecyclerView to attach the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragmentoptional, parent, false);
        // The listener is captured at creation time, so holders made before a later
        // setItemClickListener call keep the old listener, which may be null.
        return new mViewHolder(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(mViewHolder holder, int position) {
        String title = result.get(position).getTitle();
        // The four cleanups run innermost first: the HTML tag removal, then the editor start,
        // paragraph break and paragraph end removals, each working on the previous result.
        title =StringUtils.deleteEscapedParagraphEnd(StringUtils.deleteEscapedParagraphBreak( StringUtils.deleteEscapedEditorStart( StringUtils.deleteHtmlTag(title))));

        holder.fragment_optional_title.setText(title);
        // createTime is turned into text and parsed back in stampToDate. A null value becomes the
        // text "null", which cannot be parsed as a number.
        holder.fragment_optional_createTime.setText(stampToDate(result.get(position).getCreateTime()+""));

    }

    @Override
    public int getItemCount() {
        return result.size();
    }
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Parses the text as epoch milliseconds and formats it with the device's default time zone.
     * "1000" gives one second after the epoch, and non-numeric text throws NumberFormatException.
     */
    public static String stampToDate(String timestampString){
        String formats = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formats);
        long lt = new Long(timestampString);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

    class mViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView fragment_optional_title;
        private final TextView fragment_optional_createTime;
        private MyItemClickListener mListener;

        public mViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            fragment_optional_title = (TextView) itemView.findViewById(R.id.fragment_optional_title);
            fragment_optional_createTime = (TextView) itemView.findViewById(R.id.fragment_optional_createTime);

            this.mListener = listener;
            itemView.setOnClickListener(this);

        }


        @Override
        public void onClick(View v) {
            if(mListener != null){
                // getPosition() is read at click time, so the reported position reflects the row's
                // current place rather than the place it had when it was bound.
                mListener.onItemClick(v , getPosition());
            }
        }
    }
    public void setItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }
    //自定义一个单击事件接口
    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }
}
