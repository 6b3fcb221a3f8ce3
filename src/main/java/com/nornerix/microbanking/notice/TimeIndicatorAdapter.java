/*
 * Lists notices grouped under time labels: each row of the outer RecyclerView is one map entry,
 * shown as its key above a nested vertical list of that entry's notices. Row order follows the
 * iteration order of the map passed to the constructor, which replaces the initial LinkedHashMap.
 * Each bind builds a new NoticeListAdapter for the row and hands it the current click listener. So
 * setOnNoticeClickListener should be called before rows are bound, because rows bound earlier keep
 * the listener they got until they are rebound.
 */
package com.nornerix.microbanking.notice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.databinding.LayoutTimeIndicatorBinding;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class TimeIndicatorAdapter extends RecyclerView.Adapter<TimeIndicatorAdapter.MyViewHolder> {
    Map<String, ArrayList<NoticeDetail>> noticeDetailHashMap = new LinkedHashMap<>();
    NoticeListAdapter noticeListAdapter;
    Context context;
    OnNoticeClickListener listener;

    public TimeIndicatorAdapter(Map<String, ArrayList<NoticeDetail>> noticeDetailHashMap, Context context) {
        this.noticeDetailHashMap = noticeDetailHashMap;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutTimeIndicatorBinding binding = LayoutTimeIndicatorBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // The keys are copied to an array on every bind so that position can index the map's
        // iteration order; with keys [Today, Yesterday], position 1 shows Yesterday's notices.
        String[] keys = noticeDetailHashMap.keySet().toArray(new String[noticeDetailHashMap.size()]);
        // The field only ever holds the adapter of the most recently bound row.
        noticeListAdapter = new NoticeListAdapter(context, noticeDetailHashMap.get(keys[position]));
        holder.binding.rvNotification.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        holder.binding.rvNotification.setAdapter(noticeListAdapter);
        noticeListAdapter.setOnNoticeClickListener(listener);
        holder.binding.tvTimeIndicator.setText(keys[position]);
    }

    @Override
    public int getItemCount() {
        return noticeDetailHashMap.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        LayoutTimeIndicatorBinding binding;
        public MyViewHolder(@NonNull LayoutTimeIndicatorBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Passed on to each section's notice list on bind.
     */
    public void setOnNoticeClickListener(OnNoticeClickListener listener){
        this.listener = listener;
    }

    public interface OnNoticeClickListener {
        void onNoticeClick(NoticeDetail noticeDetail);
    }
}
