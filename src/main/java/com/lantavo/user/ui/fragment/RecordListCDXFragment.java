/*
 * Points the shared record list at its own endpoint, parses each response with Gson into
 * BuyLineHistoryBean, and reads the next cursor and page items from that bean.
 */
package com.lantavo.user.ui.fragment;

import com.google.gson.Gson;
import com.lantavo.baselib.model.BaseBean;
import com.lantavo.user.model.cdx.BuyLineHistoryBean;

import java.util.List;

public class RecordListCDXFragment extends RecordBaseFragment {

    @Override
    protected Long getSortTime2(BaseBean baseBean) {
        // The cast holds because parseResponse always builds a BuyLineHistoryBean.
        return ((BuyLineHistoryBean)baseBean).getSortTime();
    }

    @Override
    protected void requestData() {
        requestList("https://mobile-api.chargeapp.example/cdt/webBuyLineHistoryGet");
    }

    @Override
    protected BaseBean parseResponse(String response) {
        return new Gson().fromJson(response,BuyLineHistoryBean.class);
    }

    @Override
    protected List<?> getItems(BaseBean baseBean) {
        return ((BuyLineHistoryBean)baseBean).getData();
    }

}
