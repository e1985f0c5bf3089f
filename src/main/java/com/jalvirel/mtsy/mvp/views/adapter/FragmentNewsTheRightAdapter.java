/*
 * Fills news rows from FragmentNewsTheRightBean.DataBean entries, using the same row layout and
 * twelve-view holder as FragmentNewsItemAdapter. getView resets the three stars, then chooses the
 * status button text, background and colour by matching the entry's category string against three
 * fixed labels, with a fallback for any other category. The entry's priority, turned into text,
 * decides how many stars light up. Its three values are shown with a "--/--" placeholder when
 * missing. Each field is read from the list again through get(i), so the list must not change
 * while a row is being bound.
 */
package com.jalvirel.mtsy.mvp.views.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.retrofit.bean.FragmentNewsTheRightBean;

import java.util.ArrayList;
import java.util.List;

public class FragmentNewsTheRightAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The initializer is overwritten by the constructor with the caller's list, which may be null.
     * getCount reports zero rows for null.
     */
    private List<FragmentNewsTheRightBean.DataBean> datasFragmentNewsTheRight=new ArrayList<>();

    public FragmentNewsTheRightAdapter(Context mContext, List<FragmentNewsTheRightBean.DataBean > datasFragmentNewsTheRight) {
        this.mContext = mContext;
        this.datasFragmentNewsTheRight=datasFragmentNewsTheRight;
    }

    @Override
    public int getCount() {
        return datasFragmentNewsTheRight == null ? 0 : datasFragmentNewsTheRight.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the bean itself, and throws for an index outside the list, as List.get does.
        return datasFragmentNewsTheRight.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A row is inflated when nothing can be recycled or the recycled view has no holder tag.
        // Otherwise the holder from an earlier inflation is reused.
        if (view == null || view.getTag() == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.fragment_news_item_adapter, null);
            viewHolder = new ViewHolder();
            viewHolder.time = (TextView) view.findViewById(R.id.time);
            viewHolder.title = (TextView) view.findViewById(R.id.title);
            viewHolder.previous_value = (TextView) view.findViewById(R.id.previous_value);
            viewHolder.expert_value = (TextView) view.findViewById(R.id.expert_value);
            viewHolder.publish_value = (TextView) view.findViewById(R.id.publish_value);
            viewHolder.btn_status = (Button) view.findViewById(R.id.btn_status);
            viewHolder.impact_layout = (LinearLayout) view.findViewById(R.id.impact_layout);
            viewHolder.value_layout = (LinearLayout) view.findViewById(R.id.value_layout);
            viewHolder.value_layout0 = (LinearLayout) view.findViewById(R.id.value_layout0);
            viewHolder.indicate1 = (ImageView) view.findViewById(R.id.rate_indicate1);
            viewHolder.indicate2 = (ImageView) view.findViewById(R.id.rate_indicate2);
            viewHolder.indicate3 = (ImageView) view.findViewById(R.id.rate_indicate3);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // getDt() must be non-null. Each 'T' is replaced by a space before display.
        viewHolder.time.setText(datasFragmentNewsTheRight.get(i).getDt().replace("T", " "));
        viewHolder.title.setText(datasFragmentNewsTheRight.get(i).getT());
        // The stars are reset before the category branches run. Each branch fills only from the
        // left, so a recycled row that had three stars would otherwise keep stars the new entry
        // does not earn.
        viewHolder.indicate1.setBackgroundResource(R.drawable.news_empty_star);
        viewHolder.indicate2.setBackgroundResource(R.drawable.news_empty_star);
        viewHolder.indicate3.setBackgroundResource(R.drawable.news_empty_star);
        // equals is called on getC() directly, so every entry needs a non-null category. The three
        // known labels each have their own button and star style, and any other value goes to the
        // final branch.
        if (datasFragmentNewsTheRight.get(i).getC().equals("利多")) {
            viewHolder.btn_status.setText("利多金银");
            viewHolder.btn_status.setBackgroundResource(R.drawable.news_btn_liduo);
            viewHolder.btn_status.setTextColor(Color.parseColor("#fc7e7e"));
            // getP() is turned into text before the comparison, so a priority whose text is "1",
            // "2" or "3" fills one, two or three stars. Values such as "0" or "4" leave all stars
            // empty.
            if ("1".equals(String.valueOf(datasFragmentNewsTheRight.get(i).getP()))) {
                viewHolder.indicate1.setBackgroundResource(R.drawable.news_red_star);
            } else if ("2".equals(String.valueOf(datasFragmentNewsTheRight.get(i).getP()))) {
                viewHolder.indicate1.setBackgroundResource(R.drawable.news_red_star);
                viewHolder.indicate2.setBackgroundResource(R.drawable.news_red_star);
            } else if ("3".equals(String.valueOf(datasFragmentNewsTheRight.get(i).getP()))) {
                viewHolder.indicate1.setBackgroundResource(R.drawable.news_red_star);
                viewHolder.indicate2.setBackgroundResource(R.drawable.news_red_star);
                viewHolder.indicate3.setBackgroundResource(R.drawable.news_red_star);
            }
        } else if (datasFragmentNewsTheRight.get(i).getC().equals("利空")) {
            viewHolder.btn_status.setText("利空金银");
            viewHolder.btn_status.setBackgroundResource(R.drawable.news_btn_likong);
            viewHolder.btn_status.setTextColor(Color.parseColor("#c2eaaf"));
            if ("1".equals(String.valueOf(datasFragmentNewsTheRight.get(i).getP()))) {
                viewHolder.indicate1.setBackgroundResource(R.drawable.news_green_star);
            } else if ("2".equals(String.valueOf(datasFragmentNewsTheRight.get(i).getP()))) {
                viewHolder.indicate1.setBackgroundResource(R.drawable.news_green_star);
                viewHolder.indicate2.setBackgroundResource(R.drawable.news_green_star);
            } else if ("3".equals(String.valueOf(datasFragmentNewsTheRight.get(i).getP()))) {
                viewHolder.indicate1.setBackgroundResource(R.drawable.news_green_star);
                viewHolder.indicate2.setBackgroundResource(R.drawable.news_green_star);
                viewHolder.indicate3.setBackgroundResource(R.drawable.news_green_star);
            }
        } else if (datasFragmentNewsTheRight.get(i).getC().equals("影响较小")) {
            viewHolder.btn_status.setText("影响较小");
            viewHolder.btn_status.setBackgroundResource(R.drawable.news_btn_mini_impact);
            viewHolder.btn_status.setTextColor(
                    mContext.getResources().getColor(R.color.news_color_mini_impact));
            if ("1".equals(String.valueOf(datasFragmentNewsTheRight.get(i).getP()))) {
                viewHolder.indicate1.setBackgroundResource(R.drawable.news_yellow_star);
            } else if ("2".equals(String.valueOf(datasFragmentNewsTheRight.get(i).getP()))) {
                viewHolder.indicate1.setBackgroundResource(R.drawable.news_yellow_star);
                viewHolder.indicate2.setBackgroundResource(R.drawable.news_yellow_star);
            } else if ("3".equals(String.valueOf(datasFragmentNewsTheRight.get(i).getP()))) {
                viewHolder.indicate1.setBackgroundResource(R.drawable.news_yellow_star);
                viewHolder.indicate2.setBackgroundResource(R.drawable.news_yellow_star);
                viewHolder.indicate3.setBackgroundResource(R.drawable.news_yellow_star);
            }
        } else {
            // Any unmatched category gets a fixed label and reuses the background, text colour and
            // yellow star scheme of the third branch. Only the label differs.
            viewHolder.btn_status.setText("未公布");
            viewHolder.btn_status.setBackgroundResource(R.drawable.news_btn_mini_impact);
            viewHolder.btn_status.setTextColor(
                    mContext.getResources().getColor(R.color.news_color_mini_impact));
            if ("1".equals(String.valueOf(datasFragmentNewsTheRight.get(i).getP()))) {
                viewHolder.indicate1.setBackgroundResource(R.drawable.news_yellow_star);
            } else if ("2".equals(String.valueOf(datasFragmentNewsTheRight.get(i).getP()))) {
                viewHolder.indicate1.setBackgroundResource(R.drawable.news_yellow_star);
                viewHolder.indicate2.setBackgroundResource(R.drawable.news_yellow_star);
            } else if ("3".equals(String.valueOf(datasFragmentNewsTheRight.get(i).getP()))) {
                viewHolder.indicate1.setBackgroundResource(R.drawable.news_yellow_star);
                viewHolder.indicate2.setBackgroundResource(R.drawable.news_yellow_star);
                viewHolder.indicate3.setBackgroundResource(R.drawable.news_yellow_star);
            }
        }
        // A value is shown as its text unless that text is empty or "null". String.valueOf on a
        // null reference already yields "null", so a missing value and a literal "null" from the
        // server both show "--/--". A value whose text is "3.5" shows as 3.5.
        viewHolder.previous_value.setText((!String.valueOf(datasFragmentNewsTheRight.get(i).getPv()).equals("") && !String.valueOf(datasFragmentNewsTheRight.get(i).getPv()).equals("null") && datasFragmentNewsTheRight.get(i).getPv()!=null)?String.valueOf(datasFragmentNewsTheRight.get(i).getPv()):"--/--");
        viewHolder.expert_value.setText((!String.valueOf(datasFragmentNewsTheRight.get(i).getEv()).equals("") && !String.valueOf(datasFragmentNewsTheRight.get(i).getEv()).equals("null")&& datasFragmentNewsTheRight.get(i).getEv()!=null)?String.valueOf(datasFragmentNewsTheRight.get(i).getEv()):"--/--");
        viewHolder.publish_value.setText((!String.valueOf(datasFragmentNewsTheRight.get(i).getRv()).equals("") && !String.valueOf(datasFragmentNewsTheRight.get(i).getRv()).equals("null")&& datasFragmentNewsTheRight.get(i).getRv()!=null)?String.valueOf(datasFragmentNewsTheRight.get(i).getRv()):"--/--");
        return view;
    }

    /**
     * Holds the same twelve views as the item adapter's holder because both inflate the same
     * layout. Only the time, title, value, button and star views are written here.
     */
    class ViewHolder {
        TextView time;
        TextView title;
        TextView previous_value;
        TextView expert_value;
        TextView publish_value;
        Button btn_status;
        LinearLayout impact_layout;
        LinearLayout value_layout;
        LinearLayout value_layout0;
        ImageView indicate1;
        ImageView indicate2;
        ImageView indicate3;

    }

}
