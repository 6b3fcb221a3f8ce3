/*
 * Shows the bank's notices. On create it sets up the toolbar and the list, reads the stored token
 * and asks the server for the notices. When the answer arrives, it gives the map of sections to
 * TimeIndicatorAdapter with a click listener that opens a notice in an info dialog. The list stays
 * empty until that answer comes.
 */
package com.nornerix.microbanking.notice;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.base.ScreenCallback;
import com.nornerix.microbanking.databinding.ActivityNoticeListBinding;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.utilities.Constant;
import com.nornerix.microbanking.utilities.Utility;

/**
 * The bank's notices from the server, one row per time section (TimeIndicatorAdapter); a tapped
 * notice opens in full. Reached from the home.
 */
public class NoticeListActivity extends BaseActivity {

    ActivityNoticeListBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notice_list);
        setSupportActionBar(binding.layoutToolbar.toolbar);
        getSupportActionBar().setTitle(R.string.notice_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.layoutToolbar.toolbar.setNavigationOnClickListener(v -> finish());
        binding.rvContent.setLayoutManager(new LinearLayoutManager(this));

        // The first stored token row is used, so this screen needs a token saved by an earlier
        // login; loadAll().get(0) throws when the table is empty.
        String token = Utility.getToken(((MoboScanApplication) getApplication()).getDaoSession().getTokenResponseDao().loadAll().get(0));
        NetworkUtil.getInstance().getRetrofit().create(NetworkService.class).getNotices(token, Constant.CLIENT_ID)
                .enqueue(new ScreenCallback<NoticeResponse>(this) {
                    @Override
                    protected void onAnswer(NoticeResponse body) {
                        // The adapter gets the whole map of section name to notice list, in the
                        // order the server sent it.
                        TimeIndicatorAdapter adapter = new TimeIndicatorAdapter(body.getDetails(), NoticeListActivity.this);
                        // The dialog's title is the notice title, and its text is the date, a
                        // blank line, then the message.
                        adapter.setOnNoticeClickListener(notice -> Utility.showInfoDialog(NoticeListActivity.this,
                                notice.getTitle(), notice.getDateTime() + "\n\n" + notice.getMessage()));
                        binding.rvContent.setAdapter(adapter);
                    }
                });
    }
}
