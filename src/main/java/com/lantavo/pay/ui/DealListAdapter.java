/*
 * Shows deal records in a ListView. getView recycles row views and keeps a ViewHoder per row, so
 * the four text views are found only once per inflated row. bind fills them from a Datum: the type
 * label, the time and the absolute amount, plus, for status -1, a warning line whose text
 * getTypeText picks by deal type. setData swaps the whole list and tells the list to redraw.
 */
package com.lantavo.pay.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantavo.baselib.model.deal.Datum;
import com.lantavo.pay.R;
import com.lantavo.pay.enums.EDealType;

import java.util.List;

public class DealListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Read by getCount, getItem and getView, so it must not be null once the list starts asking
     * for rows.
     */
    private List<Datum> items;


    /**
     * An inner, non-static class, so bind can reach the adapter's context for string resources.
     */
    class ViewHoder {

        public TextView titleView;
        public TextView timeView;
        public TextView moneyView;
        public TextView warnView;

        // 构造方法。
        public ViewHoder(View v) {
            titleView = (TextView) v.findViewById(R.id.deal_title);
            timeView = (TextView) v.findViewById(R.id.deal_time);
            moneyView = (TextView) v.findViewById(R.id.deal_money);
            warnView = (TextView) v.findViewById(R.id.deal_warn);
        }

        // 绑定数据的方法。
        public void bind(Datum data) {
            titleView.setText(EDealType.fromCode(data.getType()).toString());
            timeView.setText(data.getAddTime());
            // The sign is dropped: an amount of -12.5 shows as the prefix string followed by 12.5.
            moneyView.setText(context.getString(R.string.money_v_tip)+Math.abs(data.getAmount()));
            // Only status -1 shows the warning. Any other status hides it, which also clears a
            // warning left over on a recycled row.
            if(-1==data.getStatus()){
                warnView.setVisibility(View.VISIBLE);
                warnView.setText(getTypeText(EDealType.fromCode(data.getType())));
            }
            else{
                warnView.setVisibility(View.GONE);
            }
        }
    }


    public DealListAdapter(Context context, List<Datum> items) {
        this.context = context;
        this.items = items;
    }


    /**
     * Deal types outside this chain return the empty string, so their warning line shows blank
     * text.
     */
    private String getTypeText(EDealType type){
        String str = "";

        if(type== EDealType.PICK_UP){
            str = context.getString(R.string.deallist_status1);
        }
        else if(type== EDealType.BALANCE_CHARGE){
            str = context.getString(R.string.deallist_status2);
        }
        else if(type== EDealType.DEPOST_CHARGE){
            str = context.getString(R.string.deallist_status3);
        }
        else if(type== EDealType.BUY_LINE){
            str = context.getString(R.string.deallist_status4);
        }
        else if(type== EDealType.BUY_CDB){
            str = context.getString(R.string.deallist_status5);
        }
        else if(type== EDealType.LDB_PAY){
            str = context.getString(R.string.deallist_status6);
        }

        return str;
    }


    public void setData(List<Datum> items) {
        this.items = items;
        notifyDataSetChanged();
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
        // The position doubles as the id, so after setData the same id can refer to a different
        // record.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHoder viewHoder;

        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_deal, null);
            viewHoder = new ViewHoder(convertView);
            convertView.setTag(R.id.tag_first, viewHoder);
        }
        else{
            // A recycled row already carries its holder under tag_first, set when the row was
            // first inflated.
            viewHoder = (ViewHoder)convertView.getTag(R.id.tag_first);
        }

        viewHoder.bind((Datum)getItem(position));

        // The row also carries its Datum under tag_second, so code that holds only the view can
        // read the record it shows.
        convertView.setTag(R.id.tag_second, getItem(position));

        return convertView;
    }
}
