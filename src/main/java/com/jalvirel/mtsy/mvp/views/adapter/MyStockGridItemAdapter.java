/*
 * Shows stock names in a list whose rows each hold three cells, and sends the tapped stock's id,
 * name and bourse code to a Handler. Row r shows items 3r to 3r + 2, and cells past the end of the
 * list are hidden. setItems only swaps the list, so the caller has to call notifyDataSetChanged
 * for the rows to redraw. Row views are reused through a ViewHolder kept in each view's tag.
 */
package com.jalvirel.mtsy.mvp.views.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.mvp.model.bean.MyStockVO;

import java.util.List;

/**
 * The lint check for passing a colour resource id where a colour value is expected is silenced for
 * the whole class.
 */
@SuppressLint("ResourceAsColor")
public class MyStockGridItemAdapter extends BaseAdapter {

    private Context context;
    private List<MyStockVO> items;
    private LayoutInflater inflater;
    private int red = Color.parseColor("#ff0000");
    private int green = Color.parseColor("#00ff00");
    private Handler mHandler;

    public MyStockGridItemAdapter(Context context, List<MyStockVO> items, Handler mHandler) {
        super();
        this.context = context;
        this.items = items;
        this.mHandler = mHandler;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Does not notify observers; the list keeps showing the old rows until notifyDataSetChanged is
     * called.
     */
    public void setItems(List<MyStockVO> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // One row per three items, rounded up, so 6 items give 2 rows and 7 give 3.
        return items != null ? (items.size() + 2) / 3 : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row index is returned as the id.
        return position;
    }

    class ViewHolder {
        TextView item1;
        TextView item2;
        TextView item3;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view without a tag is inflated afresh rather than cast, so only views that
        // already hold a ViewHolder are reused.
        if (view == null || view.getTag() == null) {
            view = inflater.inflate(R.layout.mystock_grid_item_adapter, null);
            holder = new ViewHolder();
            holder.item1 = (TextView) view.findViewById(R.id.item1);
            holder.item2 = (TextView) view.findViewById(R.id.item2);
            holder.item3 = (TextView) view.findViewById(R.id.item3);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Index of the row's first item; for example, row 2 starts at items[6].
        int pos = position * 3;
        if (pos < items.size()) {
            MyStockVO item = items.get(pos);
            holder.item1.setVisibility(View.VISIBLE);
            holder.item1.setText(item.getStockName());
            // Names of five characters or more drop to 14sp so they fit the cell; shorter names
            // use 16sp.
            if(item.getStockName().length()>=5){
                holder.item1.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            }else {
                holder.item1.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            }
            // A fresh listener is set on every bind, replacing the one left from the view's
            // previous row, so a reused cell reports the stock it now shows.
            holder.item1.setOnClickListener(new MyClickListener(item));
        } else {
            // INVISIBLE rather than GONE keeps the cell's space, so a short last row keeps its
            // cells in their columns.
            holder.item1.setVisibility(View.INVISIBLE);
        }

        pos++;
        if (pos < items.size()) {
            MyStockVO item = items.get(pos);
            holder.item2.setVisibility(View.VISIBLE);
            if (item != null) {
                holder.item2.setText(item.getStockName());
                if(item.getStockName().length()>=5){
                    holder.item2.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                }else {
                    holder.item2.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                }
            }
            holder.item2.setOnClickListener(new MyClickListener(item));
        } else {
            holder.item2.setVisibility(View.INVISIBLE);
        }

        pos++;
        if (pos < items.size()) {
            MyStockVO item = items.get(pos);
            holder.item3.setVisibility(View.VISIBLE);
            if (item != null) {
                holder.item3.setText(item.getStockName());
                if(item.getStockName().length()>=5){
                    holder.item3.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                }else {
                    holder.item3.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                }
            }
            holder.item3.setOnClickListener(new MyClickListener(item));
        } else {
            holder.item3.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    /**
     * Holds the stock a cell showed when it was bound and sends that stock's data when the cell is
     * tapped.
     */
    private class MyClickListener implements View.OnClickListener {
        MyStockVO item;

        MyClickListener(MyStockVO item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // what is left at 0, so the receiving handler reads the stock from the Bundle keys
            // stockId, name and boursecode.
            Message msg = new Message();
            msg.getData().putString("stockId", item.getStockId());
            msg.getData().putString("name", item.getStockName());
            msg.getData().putString("boursecode", item.getBourseCode());
            mHandler.sendMessage(msg);
        }
    }
}
