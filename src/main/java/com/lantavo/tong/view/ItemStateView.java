/*
 * Shows a shop's service state as a compound view. The constructor inflates item_state_view into
 * this LinearLayout and caches the child views. updateState reads a ShopModel and checks the
 * borrow, return and power-bank radio buttons when their counts are positive, hiding the
 * power-bank button when its count is not positive. It also switches the icon, text color and
 * label between the online and offline looks. A lost link forces the borrow and return counts to
 * zero, but the power-bank count is still taken from the model.
 */
package com.lantavo.tong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lantavo.baselib.model.nearbygetList.ShopModel;
import com.lantavo.tong.R;

/*
 * 控制默认状态
 * 返电宝/归还/借电三种情况
 *
 * */
public class ItemStateView extends LinearLayout {
    //borrow
    private RadioButton canBorrowButton;
    //return
    private RadioButton canReturnButton;
    //ZMB--返电宝
    private RadioButton zmbButton;
    //image
    private ImageView stateImage;
    //text
    private TextView stateText;

    /**
     * Inflating with this as the root attaches the layout's children to this view, so the
     * findViewById calls below can find them.
     */
    public ItemStateView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context)
                .inflate(R.layout.item_state_view, this);

        canBorrowButton = (RadioButton) findViewById(R.id.item_can_borrow);
        canReturnButton = (RadioButton) findViewById(R.id.item_can_return);
        zmbButton = (RadioButton) findViewById(R.id.item_zmb);

        stateImage = (ImageView) findViewById(R.id.item_state_image);
        stateText = (TextView) findViewById(R.id.item_state_txt);
    }

    public void updateState(ShopModel model){
        // Any positive lost-link value counts as offline.
        boolean isLostLink = model.getIsLostLink() > 0;

        // When offline, both counts become 0, so the borrow and return buttons show unchecked.
        Integer canBor = isLostLink ? 0 : model.getCanBorrowCnt();
        Integer canRet = isLostLink ? 0 : model.getCanReturnCnt();
        // The power-bank count is not gated by the lost-link flag.
        Integer zmb = model.getLdbNum();

        canBorrowButton.setChecked(canBor > 0);
        canReturnButton.setChecked(canRet > 0);
        zmbButton.setChecked(zmb > 0);
        // A zero or negative count both unchecks the button and removes it from the layout.
        zmbButton.setVisibility(zmb > 0 ? View.VISIBLE : View.GONE);

        canBorrowButton.setText(this.getResources().getString(R.string.charger_brrow));
        canReturnButton.setText(this.getResources().getString(R.string.charger_return));

        stateImage.setImageDrawable(getResources()
                .getDrawable(isLostLink ? R.mipmap.img_node_disable : R.mipmap.img_node_highlight));
        stateText.setTextColor(getResources()
                .getColor(isLostLink ? R.color.btn_item_offline : R.color.btn_item_online));
        // The online and offline labels are literal strings rather than resources.
        stateText.setText(isLostLink ? "暂停服务" : "服务中");
    }
}
