/*
 * Builds a title-less, non-cancelable progress dialog whose message text can be changed or hidden.
 * Every constructor runs init, which inflates the layout and keeps the message TextView. The
 * static helpers either act on a given instance, doing nothing for null, or forward to a Context
 * that implements DialogControl.
 */
package com.lantavo.tong.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lantavo.tong.R;
import com.lantavo.tong.ui.interfaces.DialogControl;

public class WaitDialog extends Dialog {

  /**
   * Assigned in init, which every constructor calls, so setMessage and hideMessage can rely on it.
   */
  private TextView _messageTv;
  
  public WaitDialog(Context context) {
    super(context);
    init(context);
  }
  
  protected WaitDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
    init(context);
  }
  
  public WaitDialog(Context context, int theme) {
    super(context, theme);
    init(context);
  }
  
  
  /**
   * Returns true only when dialog is null and nothing was done, false after dismissing; the hide
   * and show helpers follow the same rule.
   */
  public static boolean dismiss(WaitDialog dialog){
    if(dialog != null){
      dialog.dismiss();
      return false;
    }
    return true;
  }
  /**
   * Silently does nothing when the context does not implement DialogControl.
   */
  public static void hide(Context context) {
    if(context instanceof DialogControl){
      DialogControl dialogControl = (DialogControl)context;
      dialogControl.hideWaitDialog();
    }
  }
  public static boolean hide(WaitDialog dialog){
    if(dialog != null){
      dialog.hide();
      return false;
    }
    return true;
  }
  
  private void init(Context context) {
    setCancelable(false);
    // The title feature must be requested before setContentView on the next lines.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    View view = LayoutInflater.from(context).inflate(R.layout.view_quan_zi_black_mengfloatingactivity_mengprogressbar, null);
    _messageTv = (TextView) view.findViewById(R.id.progressTv);
    setContentView(view);
    
  }
  
  public static void show(Context context) {
    if(context instanceof DialogControl){
      DialogControl dialogControl = (DialogControl)context;
      dialogControl.showWaitDialog();
    }
  }
  public static boolean show(WaitDialog dialog){
    if(dialog != null){
      dialog.show();
      return false;
    }
    return true;
  }
  
  public void hideMessage(){
    _messageTv.setVisibility(View.GONE);
  }
  
  /**
   * Because init made the dialog non-cancelable, the inherited handling does not close it, so
   * dismiss is called explicitly.
   */
  @Override
   public void onBackPressed() {
    super.onBackPressed();
    dismiss();
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
  
  public void setMessage(int msgId){
    _messageTv.setText(msgId);
  }
  public void setMessage(String msg){
    _messageTv.setText(msg);
  }
}
