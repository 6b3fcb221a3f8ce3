/*
 * Binds one section's list of NoticeDetail to row_notice rows that show the title and date. A tap
 * on a row is passed to the listener given through setOnNoticeClickListener, which uses
 * TimeIndicatorAdapter's OnNoticeClickListener type.
 */
package com.nornerix.microbanking.notice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.R;

import java.util.ArrayList;

/**
 * The notices of one time section: title and date; a tap goes to the listener.
 */
public class NoticeListAdapter extends RecyclerView.Adapter<NoticeListAdapter.NoticeViewHolder> {

    private final Context context;
    private final ArrayList<NoticeDetail> notices;
    /**
     * The field is read when a row is tapped, not when it is bound, so setting it after rows are
     * bound still takes effect.
     */
    private TimeIndicatorAdapter.OnNoticeClickListener listener;

    public NoticeListAdapter(Context context, ArrayList<NoticeDetail> notices) {
        this.context = context;
        // The list is kept as given, not copied, and getItemCount reads its size.
        this.notices = notices;
    }

    public void setOnNoticeClickListener(TimeIndicatorAdapter.OnNoticeClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public NoticeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent but not attached, because RecyclerView adds the
        // row itself.
        return new NoticeViewHolder(LayoutInflater.from(context).inflate(R.layout.row_notice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NoticeViewHolder holder, int position) {
        NoticeDetail notice = notices.get(position);
        holder.tvNoticeTitle.setText(notice.getTitle());
        holder.tvNoticeDate.setText(notice.getDateTime());
        // The lambda captures this position's notice, and each bind gives a recycled holder a new
        // listener.
        holder.itemView.setOnClickListener(v -> listener.onNoticeClick(notice));
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    static class NoticeViewHolder extends RecyclerView.ViewHolder {
        final TextView tvNoticeTitle, tvNoticeDate;

        NoticeViewHolder(View itemView) {
            super(itemView);
            tvNoticeTitle = itemView.findViewById(R.id.tvNoticeTitle);
            tvNoticeDate = itemView.findViewById(R.id.tvNoticeDate);
        }
    }
}
