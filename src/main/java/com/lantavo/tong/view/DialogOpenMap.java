/*
 * Each map row stays visible only when MapUtil reports that its app is installed. A tap hands the
 * activity and the shop to the matching MapUtil open method, then dismisses the dialog. The cancel
 * row just dismisses. Views are bound in onCreateView and released in onDestroyView through the
 * stored Unbinder. The shop survives recreation because it is written and read under the Bundle
 * key "shopModel".
 */
package com.lantavo.tong.view;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lantavo.baselib.model.nearbygetList.ShopModel;
import com.lantavo.tong.R;
import com.lantavo.tong.util.MapUtil;

/**
 * Lets the user pick a map app to navigate to shopModel. setShopModel must be called before the
 * dialog is shown; the shop is kept in the saved state.
 */
public class DialogOpenMap extends DialogFragment {
    /**
     * Set in onCreateView and used in onDestroyView to clear the bound views.
     */
    private Unbinder unbinder;
    ShopModel shopModel;

    @BindView(R.id.map_gd)
    TextView mMapGDTX;

    @BindView(R.id.map_bd)
    TextView mMapBDTX;

    @BindView(R.id.map_tx)
    TextView mMapTXTX;

    @BindView(R.id.map_gg)
    TextView mMapGGTX;

    public void setShopModel(ShopModel model){
        this.shopModel = model;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // A dialog the system recreates gets its shop back from the saved state.
        if (savedInstanceState != null) {
            shopModel = savedInstanceState.getParcelable("shopModel");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one that onCreate reads back.
        outState.putParcelable("shopModel", shopModel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.dialog_openmap, container);

        unbinder = ButterKnife.bind(this, content);

        // The window background is the page_alpha_transparent color, so the page behind the dialog
        // shows through it.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.page_alpha_transparent)));

        // If no map app is installed, all four rows are hidden and only the cancel row remains.
        if(!MapUtil.isAmapInstalled()){
            mMapGDTX.setVisibility(View.GONE);
        }
        if(!MapUtil.isBaiduMapInstalled()){
            mMapBDTX.setVisibility(View.GONE);
        }
        if(!MapUtil.isTencentMapInstalled()){
            mMapTXTX.setVisibility(View.GONE);
        }
        if(!MapUtil.isGoogleMapInstalled()){
            mMapGGTX.setVisibility(View.GONE);
        }

        return content;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This releases the views bound in onCreateView, and the binding throws if it is unbound a
        // second time.
        unbinder.unbind();
    }

    @OnClick(R.id.map_gd)
    public void gaodeMapClick(){
        // shopModel is passed as it is, and it is null when neither setShopModel nor the saved
        // state supplied it.
        MapUtil.openAmap(getActivity(),shopModel);

        // The dialog is dismissed right after the open call, whatever that call did.
        dismiss();
    }

    @OnClick(R.id.map_bd)
    public void baiduMapClick(){
        MapUtil.openBaiduMap(getActivity(),shopModel);

        dismiss();
    }

    @OnClick(R.id.map_tx)
    public void tengxunMapClick(){
        MapUtil.openQqMap(getActivity(),shopModel);

        dismiss();
    }

    @OnClick(R.id.map_gg)
    public void googleMapClick(){
        MapUtil.openGoogleMaps(getActivity(),shopModel);

        dismiss();
    }

    @OnClick(R.id.map_cancel)
    public void cancelClick(){
        dismiss();
    }
}
