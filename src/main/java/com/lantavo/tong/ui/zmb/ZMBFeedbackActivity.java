/*
 * Lets the user report why charging failed, either by picking one reason from a server-provided
 * list or by choosing "other" and typing a remark. onCreate loads the reasons and wires up list
 * taps and input focus. The two handlers keep the choice exclusive, tracked by selectedFailureId
 * and the other radio button. commitClick sends the report only when a choice exists, and a
 * successful reply closes the screen. One loading flag is shared by the list and report requests,
 * so neither starts while the other is in flight.
 */
package com.lantavo.tong.ui.zmb;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lantavo.baselib.config.LDHttpConfig;
import com.lantavo.baselib.model.BaseBean;
import com.lantavo.baselib.model.ldb.failure.Datum;
import com.lantavo.baselib.model.ldb.failure.FailureBean;
import com.lantavo.baselib.ui.BaseActivity;
import com.lantavo.baselib.util.ImageLoaderUtil;
import com.lantavo.baselib.util.OKHttpUtil;
import com.lantavo.baselib.util.ToastUtil;
import com.lantavo.tong.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 充电失败原因反馈页面
 */
public class ZMBFeedbackActivity extends BaseActivity {


  @BindView(R.id.topbar_title)
  TextView mTopbarTitleTX;
  @BindView(R.id.feedback_listview)
  ListView mListView;
  @BindView(R.id.feedback_input)
  EditText mInputTX;
  @BindView(R.id.feedback_rb_other)
  RadioButton mOtherRB;

  /**
   * The same list object the adapter displays, so changing checked flags here and then notifying
   * the adapter redraws the rows.
   */
  List<Datum> failures;
  private Boolean loading = false;
  /**
   * Id of the chosen reason, or -1 when nothing is chosen or "other" is chosen.
   */
  private int selectedFailureId = -1;

  /**
   * Runs on focus changes of the text input, not the radio, so tapping into the remark field
   * switches the choice to "other".
   */
  private void onOtherRadioFocusChanged(View v, boolean hasFocus) {
    if (hasFocus) {
      // Before the list loads there are no rows to clear, and only the radio gets checked.
      if (null != failures) {
        for (Datum item : failures) {
          item.setChecked(false);
        }
        selectedFailureId = -1;
        FeedBackListAdapter adapter = (FeedBackListAdapter) mListView.getAdapter();
        adapter.notifyDataSetChanged();
      }

      mOtherRB.setChecked(true);
      mInputTX.requestFocus();
    }
  }

  private void onFailureItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Only the tapped row ends up checked. For example, tapping position 2 sets selectedFailureId
    // to that item's id and unchecks every other item.
    for (int i = 0; i < failures.size(); i++) {
      Datum item = failures.get(i);
      if (i == position) {
        item.setChecked(true);
        selectedFailureId = item.getId();
      } else {
        item.setChecked(false);
      }
    }

    FeedBackListAdapter adapter = (FeedBackListAdapter) mListView.getAdapter();
    adapter.notifyDataSetChanged();

    // Drops "other", the input focus and the keyboard so the list choice takes over. Losing focus
    // calls onOtherRadioFocusChanged with hasFocus false, which does nothing.
    mOtherRB.setChecked(false);
    mInputTX.clearFocus();

    InputMethodManager imm = (InputMethodManager) mInputTX.getContext().getSystemService(INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(mInputTX.getWindowToken(), 0);
  }

  public void loadFailures() {
    // Ignored while any request is pending, which also blocks submitFeedback until the list
    // arrives or fails.
    if (this.loading) {
      return;
    }
    this.loading = true;

    OKHttpUtil.getInstance().postWithTag("https://charge-api.example/ldb/ldbFailureGet", null, requestTags[0], new OKHttpUtil.HttpCallback() {
      @Override
      public void onSuccess(String result) {
        ZMBFeedbackActivity.this.loading = false;
        try {
          FailureBean gsonObject = new Gson().fromJson(result, FailureBean.class);
          if (LDHttpConfig.successCode == gsonObject.getResult()) {
            ZMBFeedbackActivity.this.failures = gsonObject.getData();
            // An empty list leaves the ListView without an adapter.
            if (failures.size() > 0) {
              mListView.setAdapter(new FeedBackListAdapter(ZMBFeedbackActivity.this, failures));
            }
          } else {
            ToastUtil.showToast(gsonObject.getMsg());
          }
        } catch (Exception jsonException) {
          ToastUtil.showParseError();
        }
      }

      @Override
      public void onError(String error) {
        // Cleared on error so a later load or submit can run.
        ZMBFeedbackActivity.this.loading = false;
      }
    });
  }

  @OnClick(R.id.topbar_left)
  public void backClick() {
    finish();
  }

  public void submitFeedback() {
    if (this.loading) {
      return;
    }
    this.loading = true;

    Map<String, Object> queryParams = new HashMap<>();
    // The id and terminal come from the opening intent's "id" and "t" extras; the id falls back to
    // -1 when absent.
    queryParams.put("chargeHistoryId", getIntent().getLongExtra("id", -1));
    queryParams.put("terminal", getIntent().getStringExtra("t"));
    // Exactly one of failureId or remark is sent. With "other" checked, "remark" carries the typed
    // text; otherwise "failureId" carries selectedFailureId.
    queryParams.put(!mOtherRB.isChecked() ? "failureId" : "remark",
            !mOtherRB.isChecked() ? selectedFailureId : mInputTX.getText().toString());

    OKHttpUtil.getInstance().postWithTag("https://charge-api.example/ldb/ldbFailureReport", queryParams, requestTags[1], new OKHttpUtil.HttpCallback() {
      @Override
      public void onError(String error) {
        ZMBFeedbackActivity.this.loading = false;
      }

      @Override
      public void onSuccess(String result) {
        ZMBFeedbackActivity.this.loading = false;
        try {
          BaseBean gsonObject = new Gson().fromJson(result, BaseBean.class);
          // The server's message is shown either way, but only a success code closes the screen.
          ToastUtil.showToast(gsonObject.getMsg());
          if (LDHttpConfig.successCode == gsonObject.getResult()) {
            ZMBFeedbackActivity.this.finish();
          }
        } catch (Exception jsonException) {
          ToastUtil.showParseError();
        }
      }
    });
  }

  @OnClick(R.id.feedback_ok)
  public void commitClick() {
    // Nothing is sent until a reason or "other" is chosen. With "other" checked, an empty remark
    // still passes.
    if (-1 == this.selectedFailureId && !mOtherRB.isChecked()) {
      return;
    }
    submitFeedback();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_zmb_feedback);
    ButterKnife.bind(this);

    mTopbarTitleTX.setText(R.string.topbar_title_14);

    this.loadFailures();

    // List taps and input focus are wired here, after the request is started. The handlers
    // tolerate failures still being null.
    mListView.setOnItemClickListener((AdapterView.OnItemClickListener) (AdapterView<?> parent, View view, int position, long id) -> {
      onFailureItemClick(parent, view, position, id);
    });

    mInputTX.setOnFocusChangeListener((View v, boolean hasFocus) -> {
      onOtherRadioFocusChanged(v, hasFocus);
    });

  }


  /**
   * Renders each reason as a row with an icon, a title and a radio whose state mirrors the item's
   * checked flag.
   */
  class FeedBackListAdapter extends BaseAdapter {

    private Context context;
    List<Datum> items;

    public FeedBackListAdapter(Context context, List<Datum> items) {
      this.context = context;
      this.items = items;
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
      // Uses the row position as the id.
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // Reuses convertView when one is offered, which is why every row field below is set each
      // time.
      if (null == convertView) {
        convertView = LayoutInflater.from(context).inflate(R.layout.list_item_feedback, null);
      }

      Datum item = (Datum) getItem(position);

      ImageView icon = (ImageView) convertView.findViewById(R.id.feedback_icon);
      // A null or empty icon URL skips loading and clears the reused row's icon.
      if (null != item.getIconUrl() && !item.getIconUrl().isEmpty()) {
        ImageLoaderUtil.getInstance().displayImageWithCorner(item.getIconUrl(), icon, 58);
      } else {
        icon.setImageDrawable(null);
      }
      ((TextView) convertView.findViewById(R.id.feedback_text)).setText(item.getFailuretitle());
      ((RadioButton) convertView.findViewById(R.id.feedback_rb)).setChecked(item.getChecked());

      return convertView;
    }
  }
}
