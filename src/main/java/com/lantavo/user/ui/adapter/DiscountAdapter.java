/*
 * Shows a list of tickets, one row per ticket, through a view holder kept in each row's tag.
 * getView inflates a row only when no recycled view is given, then hands the ticket at that
 * position to ViewHolder.bind. bind picks the texts and badge visibility from the ticket type.
 * Discount values are shown multiplied by ten, and anything below 0.005 counts as free. Strings
 * come from the application instance, except the end-time line, which uses the adapter's context.
 */
package com.lantavo.user.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantavo.baselib.BaseApplication;
import com.lantavo.baselib.model.webticketget.Ticket;
import com.lantavo.user.R;

import java.util.ArrayList;

/**
 * Adapter for ticket rows. Only ticket types 0 and 1 fill the title, subtitle and badges; for any
 * other type they are cleared and only the end time is set.
 */
public class DiscountAdapter extends BaseAdapter {

    /**
     * Held as passed in, not copied; it must be non-null because getCount reads its size directly.
     */
    private ArrayList<Ticket> tickets;
    private Context context;

    public DiscountAdapter(Context context, ArrayList<Ticket> tickets) {
        this.context = context;
        this.tickets = tickets;
    }

    @Override
    public int getCount() {
        return this.tickets.size();
    }

    @Override
    public Object getItem(int item) {
        return this.tickets.get(item);
    }

    @Override
    public long getItemId(int id) {
        // The position itself serves as the row id, so ids do not follow a ticket when the list
        // changes.
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null) {
            // Inflating with a null parent means layout_ attributes on the row's root element are
            // not applied.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.list_item_discount,null);

            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            // A recycled row already carries the holder set on its first inflation, so the view
            // lookups are not repeated.
            viewHolder = (ViewHolder)convertView.getTag();
        }
        Ticket ticket = (Ticket)getItem(position);
        viewHolder.bind(ticket);
        return convertView;
    }

    /**
     * Caches the five text views of one row; as an inner class it reaches the adapter's context
     * for the time line.
     */
    class ViewHolder {

        TextView title;

        TextView subtitle;

        TextView time;

        TextView discount ;
        TextView secondDiscount;


        public ViewHolder(View view){
            title = (TextView) view.findViewById(R.id.item_title);
            subtitle = (TextView) view.findViewById(R.id.item_subtitle);
            time = (TextView) view.findViewById(R.id.item_time);
            discount = (TextView) view.findViewById(R.id.item_discount);
            secondDiscount = (TextView) view.findViewById(R.id.item_discount2);
        }


        /**
         * 格式化折扣
         */
        private String formatDiscount(Ticket ticket) {
            if (isFree(ticket)) {
                return BaseApplication.getInstance().getString(R.string.discount_free);
            }

            Double discount = ticket.getDiscountInfo().getDiscount();
            // Whole tenths get the integer format and others one decimal: 0.8 gives (int)80 % 10
            // == 0 and prints 8, while 0.85 gives 85 % 10 == 5 and prints 8.5 through
            // discount_format_1f. The cast truncates, so only the second decimal place decides.
            if (((int)(discount * 100))%10 == 0) {
                return String.format(BaseApplication.getInstance().getString(R.string.discount_format), (int)(discount*10));
            }else {
                return String.format(BaseApplication.getInstance().getString(R.string.discount_format_1f), discount*10);
            }
        }

        /**
         * 是否免费用户
         */
        private boolean isFree(Ticket ticket) {
            // Any discount under 0.005 counts as free, so a tiny nonzero value is shown as free
            // rather than as 0.
            return ticket.getDiscountInfo().getDiscount() < 0.005;
        }

        public void bind(Ticket ticket) {

            // Type 0 is built from the discount info and type 1 from getMoney; each falls back to
            // its own default title when the name is empty, and getName must not return null since
            // isEmpty is called on it.
            int type = ticket.getType();
            switch (type) {
                case 0:
                    String ticketName = ticket.getName();
                    if (ticketName.isEmpty()) {
                        ticketName = BaseApplication.getInstance().getString(R.string.discount_type_buy_line);
                    }
                    title.setText(ticketName);

                    //体验用户的处理
                    Boolean isFreeUser = isFree(ticket);
                    // Free type-0 tickets get a fixed description; others embed the formatDiscount
                    // text into discount_text.
                    subtitle.setText(isFreeUser ? BaseApplication.getInstance().getString(R.string.discount_free_line_desc) : String.format(BaseApplication.getInstance().getString(R.string.discount_text),formatDiscount(ticket)));

                    discount.setVisibility(View.VISIBLE);
                    // The second badge shows only for non-free type-0 tickets; its text is not set
                    // here.
                    secondDiscount.setVisibility(isFreeUser ? View.GONE : View.VISIBLE);
                    // The badge prints the discount times ten with no decimals, so 0.8 shows 8.
                    discount.setText(isFreeUser ? BaseApplication.getInstance().getString(R.string.discount_free) : String.format("%.0f",ticket.getDiscountInfo().getDiscount()*10));
                    break;
                case 1:
                    String ticketName1 = ticket.getName();
                    if (ticketName1.isEmpty()) {
                        ticketName1 = BaseApplication.getInstance().getString(R.string.discount_type_laidian);
                    }
                    title.setText(ticketName1);
                    subtitle.setText(String.format(BaseApplication.getInstance().getString(R.string.discount_laidian_desc),ticket.getMoney()));

                    discount.setVisibility(View.VISIBLE);
                    secondDiscount.setVisibility(View.GONE);
                    // Type 1 puts the ticket money in the badge through currency_format_1f, with
                    // the second badge hidden.
                    discount.setText(String.format(BaseApplication.getInstance().getString(R.string.currency_format_1f),ticket.getMoney()));
                    break;
                default:
                    // Other types blank the texts so a recycled row does not keep an earlier
                    // ticket's title or badges.
                    title.setText("");
                    subtitle.setText("");
                    discount.setVisibility(View.GONE);
                    secondDiscount.setVisibility(View.GONE);
                    break;
            }


            // The end time is set for every type, after the switch.
            time.setText(String.format(context.getString(R.string.discount_time),ticket.getEndTime()));

        }
    }
}
