/*
 * Lists the tickets and funnels both a row tap and the no-use button through returnTicket. The
 * caller therefore gets RESULT_OK with a "ticket" extra in either case, and the extra is null when
 * no coupon is chosen. Only the top-bar back button finishes without setting a result, which
 * leaves the platform's default cancelled result.
 */
package com.lantavo.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lantavo.baselib.model.webticketget.Ticket;
import com.lantavo.baselib.ui.BaseActivity;
import com.lantavo.user.R;
import com.lantavo.user.ui.adapter.DiscountAdapter;

import java.util.ArrayList;

/**
 * 选择优惠券：列出 extra "ticketList" 中的券，选中的券以 "ticket" 返回；不使用优惠券时返回空的 "ticket"
 */
public class DiscountActivity extends BaseActivity {
    @BindView(R.id.topbar_title)
    TextView mTopbarTitleTX;
    @BindView(R.id.discount_list)
    ListView mListView;

    private ArrayList<Ticket> tickets;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount);
        ButterKnife.bind(this);
        mTopbarTitleTX.setText(getString(R.string.topbar_title_8));

        // The list starts empty, so a missing bundle or a null extra still gives the adapter a
        // list rather than null. The click listener's position indexes this same list that the
        // adapter receives.
        tickets = new ArrayList<>();
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getSerializable("ticketList") != null) {
            // The unchecked cast relies on the sender putting an ArrayList of Ticket under
            // "ticketList". The entries are added into this activity's own list.
            tickets.addAll((ArrayList<Ticket>) extras.getSerializable("ticketList"));
        }
        mListView.setAdapter(new DiscountAdapter(this, tickets));
        mListView.setOnItemClickListener((parent, view, position, id) -> returnTicket(tickets.get(position)));
    }

    @OnClick(R.id.topbar_left)
    public void backClick() {
        finish();
    }

    @OnClick(R.id.discount_noused)
    public void noUsedClick() {
        returnTicket(null);
    }

    // 调用方从 extras 中读取 "ticket"，所以不使用时也放入该键
    private void returnTicket(Ticket ticket) {
        Intent intent = new Intent();
        intent.putExtra("ticket", ticket);
        setResult(RESULT_OK, intent);
        finish();
    }
}
