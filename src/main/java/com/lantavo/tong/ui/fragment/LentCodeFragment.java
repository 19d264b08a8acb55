/*
 * Shows a QR code for a TongInfo passed as "tong_info" in a non-cancelable, translucent
 * full-screen dialog. onCreate reads the argument, and onCreateView binds the views and the
 * back-key handling before calling initView. initView writes the serial text and builds the QR
 * payload from the item id and the current user's name, which Create2DCode renders into a bitmap.
 * The back button and the back key both dismiss.
 */
package com.lantavo.tong.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.lantavo.tong.R;
import com.lantavo.tong.TongApplication;
import com.lantavo.tong.model.TongInfo;

/**
 * The lint check is suppressed because of the constructor that takes a Context. When the system
 * recreates a fragment it uses the no-argument constructor, so mCtx stays null in that case.
 */
@SuppressLint("ValidFragment")
public class LentCodeFragment extends DialogFragment implements View.OnClickListener {

    private Context mCtx;
    private View mBackBtn;
    private ImageView mCodeV;
    private TextView mCodeT;

    public LentCodeFragment() {
    }

    public LentCodeFragment(Context texrViewCtx) {
        super();
        this.mCtx = texrViewCtx;
    }

    private TongInfo mInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar);
        // Read in onCreate so it is ready before onCreateView. A missing key leaves mInfo null,
        // and initView then leaves both views blank.
        mInfo = (TongInfo) getArguments().getSerializable("tong_info");
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialog = inflater.inflate(R.layout.frag_bar_code, null);
        mBackBtn = dialog.findViewById(R.id.code_back);
        mBackBtn.setOnClickListener(this);
        mCodeV = (ImageView) dialog.findViewById(R.id.code_view);
        mCodeT = (TextView) dialog.findViewById(R.id.code_text);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean handled = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    handled = true;
                }
                return handled;
            }
        });
        initView();
        return dialog;
    }

    private void initView() {
        if (mInfo != null) {
            mCodeT.setText("S/N：" + mInfo.getCdb());
            try {
            	// The payload joins a fixed prefix, the item id and the logged-in user's name, for
            	// example id 12 and user "u1" give "borrowToUser_12_u1".
            	String code = "borrowToUser_" + mInfo.id + "_" + TongApplication.getMineInfo(getActivity()).userName;
                Bitmap bit = Create2DCode(code);
                mCodeV.setImageBitmap(bit);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks ZXing for a 300 by 300 QR matrix and copies it row by row into an ARGB array at index y
     * * width + x, so x=5, y=2 lands at 605. Set modules become opaque black. The rest stay 0,
     * which is fully transparent in ARGB_8888, so the dialog background shows through.
     */
    public Bitmap Create2DCode(String str) throws WriterException {
        BitMatrix matrix = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, 300, 300);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * width + x] = 0xff000000;
                }
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    @Override
    public void onClick(View v) {
        if (v == mBackBtn) {
            dismiss();
        }
    }

}
