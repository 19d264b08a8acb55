/*
 * Shows a mixed list of record objects in one ListView, choosing how to fill each row by the
 * item's runtime class. getView reuses the holder kept in a recycled row's tag and calls
 * ViewHoder.bind, which dispatches to one of three bind methods: charge orders, cdb Datum records
 * and cdx Datum records. Each bind method sets texts and toggles blocks in the same
 * list_item_record layout, so a row inflated for one kind can later be refilled for another.
 * setItems swaps the whole list and asks the list view to redraw.
 */
package com.lantavo.user.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.baselib.model.ldb.charge.ChargeOrder;
import com.lantavo.baselib.util.ToolUtil;
import com.lantavo.user.R;
import com.lantavo.user.enums.ERecordType;
import com.lantavo.user.model.cdb.Datum;

import java.util.Date;
import java.util.List;

public class RecordAdapter extends BaseAdapter {

    Context context;

    /**
     * Elements are of mixed types; only the three classes checked in ViewHoder.bind produce row
     * content, and any other leaves the row as it was.
     */
    List<Object> items;


    public RecordAdapter(Context context,List<Object> items) {
        this.context = context;
        this.items=items;
    }

    /**
     * Stores the passed reference rather than a copy, so later changes to that list show on the
     * next redraw.
     */
    public void setItems(List<Object> items) {
        this.items=items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder viewHoder;
        if(convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.list_item_record,null);
            viewHoder = new ViewHoder(convertView);
            convertView.setTag(viewHoder);
        }else{
            viewHoder = (ViewHoder)convertView.getTag();
        }

        Object item = getItem(position);

        viewHoder.bind(item);
        return convertView;
    }

    class ViewHoder {
        LinearLayout block;
        TextView checkTime;
        TextView warnTip;
        TextView status;
        LinearLayout returnTimeBlock;
        TextView otherTimeTip;
        TextView returnTime;
        LinearLayout rentItem;
        TextView rentTime;
        TextView payAmount;
        TextView discountAmount;
        TextView charge;
        TextView description;
        TextView orderId;
        LinearLayout secondBlock;
        TextView tipId;
        TextView cdbId;
        TextView shopName;

        LinearLayout cdbIdBlock;

        public ViewHoder(View view) {
            block = (LinearLayout) view.findViewById(R.id.record_block);
            checkTime = (TextView) view.findViewById(R.id.record_checktime);
            warnTip = (TextView) view.findViewById(R.id.record_warn_tip);
            status = (TextView) view.findViewById(R.id.record_status);
            returnTimeBlock = (LinearLayout) view.findViewById(R.id.record_returntime_block);
            otherTimeTip = (TextView) view.findViewById(R.id.record_othertime_tip);
            returnTime = (TextView) view.findViewById(R.id.record_returntime);
            rentItem = (LinearLayout) view.findViewById(R.id.record_rent_item);
            rentTime = (TextView) view.findViewById(R.id.record_renttime);
            payAmount = (TextView) view.findViewById(R.id.record_pay_amount);
            discountAmount = (TextView) view.findViewById(R.id.record_discount_amount);
            charge = (TextView) view.findViewById(R.id.record_charge);
            description = (TextView) view.findViewById(R.id.record_des);
            orderId = (TextView) view.findViewById(R.id.record_orderid);
            secondBlock = (LinearLayout) view.findViewById(R.id.record_block2);
            tipId = (TextView) view.findViewById(R.id.record_tip_id);
            cdbId = (TextView) view.findViewById(R.id.record_cdbid);
            shopName = (TextView) view.findViewById(R.id.record_shopname);

            cdbIdBlock = (LinearLayout) view.findViewById(R.id.record_cdbid_block);
        }

        private void bindChargeOrder(ChargeOrder chargeOrder) {
            // getAddTime is taken by the Date constructor as epoch milliseconds and shown down to
            // seconds.
            checkTime.setText(ToolUtil.formatDate(new Date(chargeOrder.getAddTime()),"yyyy-MM-dd HH:mm:ss"));
            status.setTextColor(ContextCompat.getColor(context,R.color.text_color_title));
            status.setText(chargeOrder.getOrderDesc());

            // Charge orders show the amount block but hide the rent duration and return time rows,
            // which only cdb records fill.
            block.setVisibility(View.VISIBLE);
            rentItem.setVisibility(View.GONE);
            returnTimeBlock.setVisibility(View.GONE);

            payAmount.setText(context.getString(R.string.money_v_tip) + chargeOrder.getMoney());
            discountAmount.setText(context.getString(R.string.money_v_tip) + chargeOrder.getTicketDeduction());
            charge.setText(chargeOrder.getChargeDesc());
            // Appending an empty string turns the id into text before it reaches setText.
            orderId.setText(chargeOrder.getId() + "");
            tipId.setText(context.getString(R.string.record_tip_6_1));
            cdbId.setText(chargeOrder.getTerminal());
            // With a null shop name, the recycled row's shop name is cleared.
            if (chargeOrder.getShopName() != null) {
                shopName.setText(chargeOrder.getShopName());
            } else {
                shopName.setText("");
            }
        }

        private void bindBuyLineDatum(Datum datum) {
            // Check time is set first so it shows even when the type is missing; a null type
            // returns here, before ERecordType.fromCode is reached.
            checkTime.setText(datum.getCheckTime());

            if (datum.getType() == null) {
                return;
            }
            ERecordType type = ERecordType.fromCode(datum.getType());
            status.setText(type.toString());
            status.setTextColor(ContextCompat.getColor(context,R.color.text_color_title));

            // Both blocks are reset to visible before the switch so a row recycled from a FAILED
            // or RENTING record shows them again.
            block.setVisibility(View.VISIBLE);
            cdbIdBlock.setVisibility(View.VISIBLE);

            switch (type) {
                // FAILED has no break and falls through into RENTING: it hides the terminal id
                // block and then, like RENTING, hides the amount block and uses the borrow colour
                // for the status.
                case FAILED :  {
                    cdbIdBlock.setVisibility(View.GONE);
                }
                case RENTING: {
                    block.setVisibility(View.GONE);
                    status.setTextColor(ContextCompat.getColor(context,R.color.text_color_borrow));
                }
                break;
                default: {
                    // Any other type fills return time, rent duration through
                    // ToolUtil.formatDuration, and the paid and deducted amounts prefixed with
                    // money_v_tip; getRentTime must be non-null for intValue.
                    returnTime.setText(datum.getReturnTime());
                    rentTime.setText(ToolUtil.formatDuration(datum.getRentTime().intValue()));
                    payAmount.setText(context.getString(R.string.money_v_tip) + datum.getFactRentMoney());
                    discountAmount.setText(context.getString(R.string.money_v_tip) + datum.getTicketDeduction());
                }

            }

            // These four fields are set for every non-null type, FAILED and RENTING included.
            charge.setText(datum.getCharge());
            orderId.setText(datum.getOrderId());
            cdbId.setText(datum.getCdbId());
            shopName.setText(datum.getShopName());
        }

        private void bindCdxDatum(com.lantavo.user.model.cdx.Datum data) {

            // Purchase records hide both blocks and use the status view for the paid amount rather
            // than a status word.
            block.setVisibility(View.GONE);
            secondBlock.setVisibility(View.GONE);

            checkTime.setText(data.getBuyTime());

            status.setText(context.getString(R.string.money_v_tip) + data.getPayMoney());
            description.setText(context.getString(R.string.record_tip_9));

            orderId.setText(data.getOrderId());

            // Status 1 hides the warning and shows dealdetail_w_s_tip3; any other status shows the
            // warning with dealdetail_money_back and the charge text dealdetail_w_f_tip3.
            if (1 == data.getStatus()) {
                warnTip.setVisibility(View.GONE);
                charge.setText(context.getString(R.string.dealdetail_w_s_tip3));
            }else {
                warnTip.setVisibility(View.VISIBLE);
                charge.setText(context.getString(R.string.dealdetail_w_f_tip3));
                warnTip.setText(context.getString(R.string.dealdetail_money_back));
            }

        }


        public void bind(Object item) {
            // The cdb Datum is matched by its imported name and the cdx Datum by its full name,
            // since both classes are called Datum.
            if (item instanceof Datum) {
                bindBuyLineDatum((Datum)item);
            }else if (item instanceof ChargeOrder) {
                bindChargeOrder((ChargeOrder)item);
            }else if (item instanceof com.lantavo.user.model.cdx.Datum) {
                bindCdxDatum((com.lantavo.user.model.cdx.Datum)item);
            }
        }
    }
}
