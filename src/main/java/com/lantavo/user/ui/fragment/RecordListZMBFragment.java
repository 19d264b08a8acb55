/*
 * Points the shared record list at its own endpoint, parses each response with Gson into
 * ChargeListBean, and reads the next cursor and page items from that bean.
 */
package com.lantavo.user.ui.fragment;

import com.google.gson.Gson;
import com.lantavo.baselib.model.BaseBean;
import com.lantavo.user.model.ChargeListBean;

import java.util.List;

public class RecordListZMBFragment extends RecordBaseFragment {

    @Override
    protected Long getSortTime2(BaseBean baseBean) {
        // The cast holds because parseResponse always builds a ChargeListBean.
        return ((ChargeListBean)baseBean).getSortTime();
    }

    @Override
    protected void requestData() {
        requestList("https://zmb-api.chargeapp.example/ldb/ldbChargeList");
    }


    @Override
    protected BaseBean parseResponse(String response) {
        return new Gson().fromJson(response,ChargeListBean.class);
    }

    @Override
    protected List<?> getItems(BaseBean baseBean) {
        return ((ChargeListBean)baseBean).getData();
    }

}
