/*
 * Points the shared record list at its own endpoint, parses each response with Gson into
 * CheckHistoryGetBean, and reads the next cursor and page items from that bean.
 */
package com.lantavo.user.ui.fragment;

import com.google.gson.Gson;
import com.lantavo.baselib.model.BaseBean;
import com.lantavo.user.model.cdb.CheckHistoryGetBean;

import java.util.List;

public class RecordListCDBFragment extends RecordBaseFragment {

    @Override
    protected Long getSortTime2(BaseBean baseBean) {
        // The cast holds because parseResponse always builds a CheckHistoryGetBean.
        return ((CheckHistoryGetBean)baseBean).getSortTime();
    }

    @Override
    protected void requestData() {
        requestList("https://mobile-api.chargeapp.example/cdt/webCheckHistoryGet");
    }

    @Override
    protected BaseBean parseResponse(String response) {
        return new Gson().fromJson(response,CheckHistoryGetBean.class);
    }

    @Override
    protected List<?> getItems(BaseBean baseBean) {
        return ((CheckHistoryGetBean)baseBean).getData();
    }

}
