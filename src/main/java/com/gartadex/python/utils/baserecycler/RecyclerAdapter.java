/*
 * Abstract list adapter: subclasses map a view type to a layout and fill each row, while the
 * adapter inflates rows, binds them from the list by position and routes row clicks to one
 * optional listener.
 */
package com.gartadex.python.utils.baserecycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Shows the caller's list itself: the caller changes it and calls notifyDataSetChanged().
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    /**
     * The caller's list itself, not a copy, so its size and order are what the view shows.
     */
    private final List<T> list;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Adds no methods; setOnItemClickListener accepts it like any OnItemClickListener.
     */
    public interface MyItemClickListener extends OnItemClickListener {
    }

    public RecyclerAdapter(List<T> list) {
        this.list = list;
    }

    protected abstract int getLayoutIdType(int viewType);

    protected abstract void bindData(RecyclerViewHolder holder, T item, int position);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new RecyclerViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(getLayoutIdType(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        bindData(holder, list.get(position), position);
        // The listener is read when the click happens, so setting it after rows are bound still
        // works.
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                // getAdapterPosition gives the row's position at click time, not at bind time, and
                // can be -1 (NO_POSITION) while a change is pending.
                onItemClickListener.onItemClick(view, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
