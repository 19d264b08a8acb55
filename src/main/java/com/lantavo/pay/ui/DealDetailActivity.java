/*
 * Shows the details of one transaction record. onCreate hides the warning and the progress panel,
 * then loadDeal posts the record id taken from the launching intent to the server. When the server
 * reports success, the parsed data goes to bindDeal. bindDeal sets the type label, amount, time
 * and order id, and delegates the status icon and headline to showStatus. For withdrawals only, it
 * also reveals a three-step progress panel whose highlighted step follows the status.
 */
package com.lantavo.pay.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lantavo.baselib.config.LDHttpConfig;
import com.lantavo.baselib.core.BusProvider;
import com.lantavo.baselib.model.deal.Data;
import com.lantavo.baselib.model.deal.DealDetailBean;
import com.lantavo.baselib.ui.BaseActivity;
import com.lantavo.baselib.util.OKHttpUtil;
import com.lantavo.baselib.util.ToastUtil;
import com.lantavo.pay.R;
import com.lantavo.pay.enums.EDealStatus;
import com.lantavo.pay.enums.EDealType;

import java.util.HashMap;
import java.util.Map;

/**
 * 交易详情
 */
public class DealDetailActivity extends BaseActivity {
    /**
     * ButterKnife fills these fields in onCreate through the generated binding; they are null
     * before that and after the binding is unbound.
     */
    @BindView(R.id.topbar_title)
    TextView mTopbarTitleTX;
    @BindView(R.id.deal_type)
    TextView mTypeTX;
    @BindView(R.id.deal_money)
    TextView mMoneyTX;
    @BindView(R.id.deal_process)
    LinearLayout mProcessLL;
    @BindView(R.id.deal_process1_tip)
    TextView mProcess1TipTX;
    @BindView(R.id.deal_process1_text)
    TextView mProcess1TextTX;
    @BindView(R.id.deal_process2_tip)
    TextView mProcess2TipTX;
    @BindView(R.id.deal_process2_text)
    TextView mProcess2TextTX;
    @BindView(R.id.deal_process2_time)
    TextView mProcess2TimeTX;
    @BindView(R.id.deal_process3_tip)
    TextView mProcess3TipTX;
    @BindView(R.id.deal_process3_text)
    TextView mProcess3TextTX;
    @BindView(R.id.deal_m_tip1)
    TextView mMTip1TX;
    @BindView(R.id.deal_m_tip2)
    TextView mMTip2TX;
    @BindView(R.id.deal_m_tip3)
    TextView mMTip3TX;
    @BindView(R.id.deal_m_tip4)
    TextView mMTip4TX;
    @BindView(R.id.deal_status_img)
    ImageView mStatusIV;
    @BindView(R.id.deal_warn)
    TextView mWarnTX;


    @OnClick(R.id.topbar_left)
    public void backClick() {
        finish();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealdetail);
        ButterKnife.bind(this);
        BusProvider.getBus().register(this);
        mTopbarTitleTX.setText(getString(R.string.topbar_title_10));
        // Both stay hidden until bindDeal decides they apply, so nothing half-filled shows while
        // the request is pending.
        mWarnTX.setVisibility(View.GONE);
        mProcessLL.setVisibility(View.GONE);

        loadDeal();

    }

    /**
     * Runs only on a successful server result; the type picks which pair of success and failure
     * strings showStatus receives.
     */
    private void bindDeal(Data data) {
        // Status stays DEFAULT when there is no order detail or its status is null; a status of 2,
        // for example, becomes REFUND.
        EDealStatus dealStatus = EDealStatus.DEFAULT;
        if (data.getOrderDetail() != null && data.getOrderDetail().getStatus() != null) {
            dealStatus = EDealStatus.fromCode(data.getOrderDetail().getStatus());
        }
        // An unknown type code gives DEFAULT, which clears the type text and skips showStatus,
        // leaving the icon and headline as laid out.
        EDealType dealType = EDealType.fromCode(data.getType());
        // Only a withdrawal (PICK_UP) turns this on; every other type keeps the progress panel
        // hidden.
        Boolean isShowProcess = false;
        switch (dealType) {
            case PICK_UP:
                isShowProcess = true;
                mTypeTX.setText(EDealType.PICK_UP.toString());
                showStatus(dealType, dealStatus, R.string.dealdetail_w_s_tip1, R.string.dealdetail_w_f_tip1);
                break;
            case BALANCE_CHARGE:
                mTypeTX.setText(EDealType.BALANCE_CHARGE.toString());
                showStatus(dealType, dealStatus, R.string.dealdetail_w_s_tip2, R.string.dealdetail_w_f_tip2);
                break;
            case DEPOST_CHARGE:
                mTypeTX.setText(EDealType.DEPOST_CHARGE.toString());
                // Deposit top-ups reuse the same tip2 strings as balance top-ups.
                showStatus(dealType, dealStatus, R.string.dealdetail_w_s_tip2, R.string.dealdetail_w_f_tip2);
                break;
            case BUY_LINE:
                mTypeTX.setText(EDealType.BUY_LINE.toString());
                showStatus(dealType, dealStatus, R.string.dealdetail_w_s_tip3, R.string.dealdetail_w_f_tip3);
                break;
            case BUY_CDB:
                mTypeTX.setText(EDealType.BUY_CDB.toString());
                showStatus(dealType, dealStatus, R.string.dealdetail_w_s_tip4, R.string.dealdetail_w_f_tip4);
                break;
            case LDB_PAY:
                mTypeTX.setText(EDealType.LDB_PAY.toString());
                showStatus(dealType, dealStatus, R.string.dealdetail_w_s_tip5, R.string.dealdetail_w_f_tip5);
                break;
            default:
                mTypeTX.setText("");
                break;
        }
        // The amount is shown without its sign, so -12.5 and 12.5 both become "12.5" inside the
        // money_v format. A null amount throws here, and the exception reaches the catch in
        // loadDeal.
        mMoneyTX.setText(String.format(getString(R.string.money_v), Math.abs(data.getAmount().doubleValue()) + ""));
        if (data.getOrderDetail() != null) {
            mMTip3TX.setText(data.getOrderDetail().getAddTime());
            mMTip4TX.setText(data.getOrderDetail().getOrderId());
        }
        // Only the step matching the status is recoloured: WORKING highlights step 1, REFUND step
        // 2 and MONEY_BACK step 3. DEFAULT or FAILED hides the panel again.
        if (isShowProcess == true) {
            mProcessLL.setVisibility(View.VISIBLE);
            if (dealStatus == EDealStatus.MONEY_BACK) {
                mProcess3TipTX.setTextColor(getResources().getColor(R.color.text_color_borrow));
                mProcess3TextTX.setTextColor(getResources().getColor(R.color.text_color_text));
            } else if (dealStatus == EDealStatus.REFUND) {
                mProcess2TipTX.setTextColor(getResources().getColor(R.color.text_color_borrow));
                mProcess2TextTX.setTextColor(getResources().getColor(R.color.text_color_text));
                mProcess2TimeTX.setTextColor(getResources().getColor(R.color.text_color_text));
            } else if (dealStatus == EDealStatus.WORKING) {
                mProcess1TipTX.setTextColor(getResources().getColor(R.color.text_color_borrow));
                mProcess1TextTX.setTextColor(getResources().getColor(R.color.text_color_text));

            } else {
                mProcessLL.setVisibility(View.GONE);
            }
            // These texts are filled whenever order detail exists, even if the status branch above
            // has just hidden the panel.
            if (data.getOrderDetail() != null) {
                String third = data.getOrderDetail().getDisposeBy3rd();
                mProcess1TextTX.setText(String.format(getString(R.string.dealdetail_tip2), third));
                mProcess2TipTX.setText(String.format(getString(R.string.dealdetail_tip3), third));
                mProcess2TextTX.setText(String.format(getString(R.string.dealdetail_tip4), third));
                mProcess2TimeTX.setText(data.getOrderDetail().getUpdateTime());
                mProcess3TextTX.setText(String.format(getString(R.string.dealdetail_tip6), third));
            }

        }
    }

    /**
     * MONEY_BACK and REFUND both show the type's success text and differ only in icon. WORKING
     * uses one shared processing text for every type. FAILED shows the failure text with the
     * step-1 icon. DEFAULT changes neither the icon nor the headline.
     */
    private void showStatus(EDealType dealType, EDealStatus dealStatus, int successContent, int failContent) {
        // The warning is reset first, so it ends up visible only for a failed BUY_LINE record.
        mWarnTX.setVisibility(View.GONE);
        if (dealStatus == EDealStatus.MONEY_BACK) {
            mStatusIV.setImageResource(R.mipmap.icon_deal_process3);
            mMTip1TX.setText(getString(successContent));
        } else if (dealStatus == EDealStatus.REFUND) {
            mStatusIV.setImageResource(R.mipmap.icon_deal_process2);
            mMTip1TX.setText(getString(successContent));
        } else if (dealStatus == EDealStatus.WORKING) {
            mStatusIV.setImageResource(R.mipmap.icon_deal_process1);
            mMTip1TX.setText(getString(R.string.dealdetail_w_p_tip));
        } else if (dealStatus == EDealStatus.FAILED) {
            mStatusIV.setImageResource(R.mipmap.icon_deal_process1);
            mMTip1TX.setText(getString(failContent));
            if (EDealType.BUY_LINE == dealType) {
                mWarnTX.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Sends the long "id" extra as recordId, or 0 when the extra is absent, and tags the request
     * with the base activity's first request tag.
     */
    private void loadDeal() {
        Map<String, Object> map = new HashMap<>();
        map.put("recordId", getIntent().getLongExtra("id", 0));
        OKHttpUtil.getInstance().postWithTag("https://mobile-api.service.example/cdt/webTransactionRecordGet", map, requestTags[0], new OKHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String json) {
                try {
                    DealDetailBean dealDetailBean = new Gson().fromJson(json, DealDetailBean.class);
                    // Anything other than the configured success code shows the server's message
                    // instead of binding data.
                    if (LDHttpConfig.successCode == dealDetailBean.getResult()) {
                        bindDeal(dealDetailBean.getData());
                    } else {
                        ToastUtil.showToast(dealDetailBean.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtil.showParseError();
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }
}
