/*
 * Shows a list of strings in a RecyclerView, one title per row, and forwards row taps to an
 * optional MyItemClickListener along with the tapped position. The listener is handed to each
 * holder when the holder is created. setItemClickListener therefore has to be called before the
 * RecyclerView creates its holders. Holders made earlier keep the listener they got, possibly
 * null, and their taps are ignored.
 */
package com.jalvirel.mtsy.mvp.views.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvirel.mtsy.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentMineItemAdapter extends RecyclerView.Adapter<FragmentMineItemAdapter.mViewHolder> {

    List<String> result = new ArrayList<>();
    private MyItemClickListener mItemClickListener;

    public FragmentMineItemAdapter(List<String> result) {
        this.result = result;
    }

    @Override
    public mViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_mine_item, parent, false);
        return new mViewHolder(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(mViewHolder holder, int position) {
        // The string at this position is the row's only content. The list belongs to the caller,
        // so changes to it show only after a notify call.
        holder.fragment_mine_title.setText(result.get(position));
    }

    @Override
    public int getItemCount() {
        return result.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to RecyclerView.Adapter, which gives type 0 for every row, so
        // onCreateViewHolder ignores viewType.
        return super.getItemViewType(position);
    }

    public void setItemClickListener(MyItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }


    class mViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView fragment_mine_title;
        private MyItemClickListener mListener;

        public mViewHolder(View view, MyItemClickListener mListener) {
            super(view);
            this.fragment_mine_title = (TextView) view.findViewById(R.id.title);
            this.mListener = mListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                // The position passed is the one RecyclerView reports for this holder at tap time,
                // not the one it was bound with.
                mListener.onItemClick(view, getPosition());
            }
        }

    }
}
