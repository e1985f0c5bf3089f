/*
 * Binds a list of VIPNewsVO items to list rows, one row per item, and reuses inflated rows through
 * a ViewHolder stored as each row's tag. getView takes the item at the position and fills in its
 * time and content. It then picks a button label, button style and star colour from the item's tag
 * code, and lights one to three stars from its level code. Rows whose three values are all empty
 * strings hide the value area. setItems swaps the backing list, and the owner then has to refresh
 * the list view for the new rows to appear.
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
import com.jalvirel.mtsy.mvp.model.bean.VIPNewsVO;

import java.util.List;

public class FragmentNewsItemAdapter extends BaseAdapter {

    /**
     * Backing list read by getCount and getView. It must be non-null, because getCount calls
     * size() on it with no check.
     */
    private List<VIPNewsVO> items;
    /**
     * Kept so that getView can resolve string and colour resources for the status button and
     * title.
     */
    private Context context;
    /**
     * Created once from the context so that each row inflation reuses the same inflater.
     */
    private LayoutInflater inflater;

    public FragmentNewsItemAdapter(Context context, List<VIPNewsVO> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only replaces the list reference. BaseAdapter is not told about the change here, so the
     * caller must call notifyDataSetChanged before the list view shows the new rows.
     */
    public void setItems(List<VIPNewsVO> localNewsList) {
        items = localNewsList;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so an id follows the row slot rather than the news
        // item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item is fetched before the holder is set up. A null entry still returns a row, but
        // the whole binding block below is skipped for it.
        VIPNewsVO news = items.get(position);
        ViewHolder viewHolder = null;
        // A row is inflated when there is nothing to recycle or when the recycled view has no
        // holder tag. Otherwise the cached holder is reused and no findViewById lookups run.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.fragment_news_item_adapter, null);
            viewHolder = new ViewHolder();
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.previous_value = (TextView) convertView.findViewById(R.id.previous_value);
            viewHolder.expert_value = (TextView) convertView.findViewById(R.id.expert_value);
            viewHolder.publish_value = (TextView) convertView.findViewById(R.id.publish_value);
            viewHolder.btn_status = (Button) convertView.findViewById(R.id.btn_status);
            viewHolder.impact_layout = (LinearLayout) convertView.findViewById(R.id.impact_layout);
            viewHolder.value_layout = (LinearLayout) convertView.findViewById(R.id.value_layout);
            viewHolder.value_layout0 = (LinearLayout) convertView.findViewById(R.id.value_layout0);
            viewHolder.indicate1 = (ImageView) convertView.findViewById(R.id.rate_indicate1);
            viewHolder.indicate2 = (ImageView) convertView.findViewById(R.id.rate_indicate2);
            viewHolder.indicate3 = (ImageView) convertView.findViewById(R.id.rate_indicate3);
            // Storing the holder as the tag is what lets the else branch get the twelve child
            // views back when the row is reused.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (news!=null) {
            viewHolder.time.setText(news.getTimeHHMM2());
            viewHolder.title.setText(news.getContent());
            // Only an exact empty string hides the impact area. A null tag fails this test and
            // takes the else branch, which shows the area with three empty stars.
            if ("".equals(
                    news.getTag())) {
                viewHolder.impact_layout.setVisibility(View.GONE);
            } else {
                // All stars are reset first because convertView may be a recycled row. Without the
                // reset, a level NL01 row reused from an NL03 row would keep three filled stars
                // instead of one.
                viewHolder.indicate1.setBackgroundResource(R.drawable.news_empty_star);
                viewHolder.indicate2.setBackgroundResource(R.drawable.news_empty_star);
                viewHolder.indicate3.setBackgroundResource(R.drawable.news_empty_star);
                // Set explicitly because a recycled row may have had this area set to GONE by an
                // item with an empty tag.
                viewHolder.impact_layout.setVisibility(View.VISIBLE);
                // Each of the three tag codes sets its own label, button background, text colour
                // and star drawable. A tag that matches none of them sets no button text, style or
                // star colour in this block.
                if (
                        "NB03".equals(
                                news.getTag())) {
                    viewHolder.btn_status.setText(context.getResources().getString(R.string.yingxiangjiaoxiao));
                    viewHolder.btn_status.setBackgroundResource(R.drawable.news_btn_mini_impact);
                    viewHolder.btn_status.setTextColor(context.getResources().getColor(R.color.news_color_mini_impact));
                    // The level code fills stars from the left: NL01 fills one, NL02 two and NL03
                    // three. Any other level keeps the three empty stars from the reset above.
                    if (
                            "NL01".equals(
                                    news.getLevel())) {
                        viewHolder.indicate1.setBackgroundResource(R.drawable.news_yellow_star);
                    } else if (
                            "NL02".equals(
                                    news.getLevel())) {
                        viewHolder.indicate1.setBackgroundResource(R.drawable.news_yellow_star);
                        viewHolder.indicate2.setBackgroundResource(R.drawable.news_yellow_star);
                    } else if (
                            "NL03".equals(
                                    news.getLevel())) {
                        viewHolder.indicate1.setBackgroundResource(R.drawable.news_yellow_star);
                        viewHolder.indicate2.setBackgroundResource(R.drawable.news_yellow_star);
                        viewHolder.indicate3.setBackgroundResource(R.drawable.news_yellow_star);
                    }
                } else if (
                        "NB02".equals(
                                news.getTag())) {
                    viewHolder.btn_status.setText(context.getResources().getString(R.string.liduojinyin));
                    viewHolder.btn_status.setBackgroundResource(R.drawable.news_btn_liduo);
                    viewHolder.btn_status.setTextColor(Color.parseColor("#fc7e7e"));
                    if (
                            "NL01".equals(
                                    news.getLevel())) {
                        viewHolder.indicate1.setBackgroundResource(R.drawable.news_red_star);
                    } else if (
                            "NL02".equals(
                                    news.getLevel())) {
                        viewHolder.indicate1.setBackgroundResource(R.drawable.news_red_star);
                        viewHolder.indicate2.setBackgroundResource(R.drawable.news_red_star);
                    } else if (
                            "NL03".equals(
                                    news.getLevel())) {
                        viewHolder.indicate1.setBackgroundResource(R.drawable.news_red_star);
                        viewHolder.indicate2.setBackgroundResource(R.drawable.news_red_star);
                        viewHolder.indicate3.setBackgroundResource(R.drawable.news_red_star);
                    }
                } else if ("NB01".equals(news.getTag())) {
                    viewHolder.btn_status.setText(context.getResources().getString(R.string.likongjinyin));
                    viewHolder.btn_status.setBackgroundResource(R.drawable.news_btn_likong);
                    viewHolder.btn_status.setTextColor(Color.parseColor("#c2eaaf"));
                    if ("NL01".equals(news.getLevel())) {
                        viewHolder.indicate1.setBackgroundResource(R.drawable.news_green_star);
                    } else if ("NL02".equals(news.getLevel())) {
                        viewHolder.indicate1.setBackgroundResource(R.drawable.news_green_star);
                        viewHolder.indicate2.setBackgroundResource(R.drawable.news_green_star);
                    } else if (
                            "NL03".equals(
                                    news.getLevel())) {
                        viewHolder.indicate1.setBackgroundResource(R.drawable.news_green_star);
                        viewHolder.indicate2.setBackgroundResource(R.drawable.news_green_star);
                        viewHolder.indicate3.setBackgroundResource(R.drawable.news_green_star);
                    }
                }
            }

            // The value area is hidden only when all three values are exactly empty strings. For
            // example, previous "", forecast "" and publish "1.2" keep it shown, and so does any
            // null value, because "".equals(null) is false.
            if ("".equals(
                    news.getPrevious_value()) && "".equals(news.getForecast_value()) && "".equals(
                    news.getPublish_value())) {
                viewHolder.value_layout.setVisibility(View.GONE);
                viewHolder.value_layout0.setVisibility(View.GONE);
            } else {
                // Both layouts are made visible again because a recycled row may have hidden them.
                // The three texts are only written in this branch, since hidden rows do not show
                // them.
                viewHolder.value_layout.setVisibility(View.VISIBLE);
                viewHolder.value_layout0.setVisibility(View.VISIBLE);
                viewHolder.previous_value.setText(news.getPrevious_value());
                viewHolder.expert_value.setText(news.getForecast_value());
                viewHolder.publish_value.setText(news.getPublish_value());
            }
            if ("NC02".equals(news.getCategory()) || "NC04".equals(news.getCategory())) {
                viewHolder.title.setTextColor(context.getResources().getColor(R.color.textcolor));
            } else {
                viewHolder.title.setTextColor(context.getResources().getColor(R.color.textcolor));
            }
        }
        return convertView;
    }

    /**
     * Caches the child views found once per inflated row, so that rebinding a recycled row only
     * sets text, backgrounds and visibility.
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
