/*
 * Connects ChooseDeliveryModeActivity to its layout. The constructor fills 24 activity fields from
 * views under a root view. Twelve of them also get a debouncing click listener: ten are routed to
 * onViewClicked, and the two payment checkboxes go to setSupportPayOnDelivery, each passing the
 * tapped view. Views that only display are assigned and not kept here, while each clickable view
 * is also held in a private field so unbind can remove its listener. unbind nulls every activity
 * field and listener and may run once per binding.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class ChooseDeliveryModeActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; it doubles as the flag that the bindings have been cleared.
   */
  private ChooseDeliveryModeActivity target;

  /**
   * One reference per clickable view, kept only to clear its listener in unbind; these are
   * separate from the activity's own fields, which unbind nulls first.
   */
  private View deliveryTimeLayoutClickView;
  private View deliveryPriceLayoutClickView;
  private View deliveryChargeLayoutClickView;
  private View deliveryRangeLayoutClickView;
  private View cbDeliveryModeClickView;
  private View cbSelfMentionClickView;
  private View deliverySelfDateLayoutClickView;
  private View deliveryModelLayoutClickView;
  private View deliveryHorsemanLayoutClickView;
  private View cbReceiveNoticeHorsemanClickView;
  private View cbPayOnDeliverClickView;
  private View cbPayOnStoreClickView;

  @UiThread
  public ChooseDeliveryModeActivity_ViewBinding(ChooseDeliveryModeActivity target) {
    // Binding an activity directly searches its whole window decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so a layout lacking any one of the 24 ids throws here. No later line
   * runs, and the fields assigned before it stay set.
   */
  @UiThread
  public ChooseDeliveryModeActivity_ViewBinding(final ChooseDeliveryModeActivity target,
      View source) {
    this.target = target;

    View view;
    // Icons and text views are plain typed lookups: they are assigned to the activity but get no
    // listener and need no reference of their own here.
    target.deliveryRangeIv = Utils.findRequiredViewAsType(source, R.id.delivery_range_iv, "field 'deliveryRangeIv'", ImageView.class);
    target.deliveryTimeIv = Utils.findRequiredViewAsType(source, R.id.delivery_time_iv, "field 'deliveryTimeIv'", ImageView.class);
    target.deliveryPriceIv = Utils.findRequiredViewAsType(source, R.id.delivery_price_iv, "field 'deliveryPriceIv'", ImageView.class);
    // Clickable views take two steps: findRequiredView gets the raw view, then castView checks
    // that it is a RelativeLayout before storing it. A wrong widget type in the layout therefore
    // fails with the field named in the message.
    view = Utils.findRequiredView(source, R.id.delivery_time_layout, "field 'deliveryTimeLayout' and method 'onViewClicked'");
    target.deliveryTimeLayout = Utils.castView(view, R.id.delivery_time_layout, "field 'deliveryTimeLayout'", RelativeLayout.class);
    deliveryTimeLayoutClickView = view;
    // All ten onViewClicked listeners share one handler, which receives the tapped view as p0 and
    // must tell them apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delivery_price_layout, "field 'deliveryPriceLayout' and method 'onViewClicked'");
    target.deliveryPriceLayout = Utils.castView(view, R.id.delivery_price_layout, "field 'deliveryPriceLayout'", RelativeLayout.class);
    deliveryPriceLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delivery_charge_layout, "field 'deliveryChargeLayout' and method 'onViewClicked'");
    target.deliveryChargeLayout = Utils.castView(view, R.id.delivery_charge_layout, "field 'deliveryChargeLayout'", RelativeLayout.class);
    deliveryChargeLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Assigned for display only; no listener is attached to these two text views.
    target.deliveryPriceTv = Utils.findRequiredViewAsType(source, R.id.delivery_price_tv, "field 'deliveryPriceTv'", TextView.class);
    target.deliveryTimeTv = Utils.findRequiredViewAsType(source, R.id.delivery_time_tv, "field 'deliveryTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delivery_range_layout, "field 'deliveryRangeLayout' and method 'onViewClicked'");
    target.deliveryRangeLayout = Utils.castView(view, R.id.delivery_range_layout, "field 'deliveryRangeLayout'", RelativeLayout.class);
    deliveryRangeLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both delivery checkboxes go to onViewClicked like the layouts; a CheckBox toggles its own
    // checked state during the click before the listener runs, so the handler sees the new state.
    view = Utils.findRequiredView(source, R.id.cb_delivery_mode, "field 'cbDeliveryMode' and method 'onViewClicked'");
    target.cbDeliveryMode = Utils.castView(view, R.id.cb_delivery_mode, "field 'cbDeliveryMode'", CheckBox.class);
    cbDeliveryModeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_self_mention, "field 'cbSelfMention' and method 'onViewClicked'");
    target.cbSelfMention = Utils.castView(view, R.id.cb_self_mention, "field 'cbSelfMention'", CheckBox.class);
    cbSelfMentionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRange = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'tvRange'", TextView.class);
    target.tvDeliverySelfDate = Utils.findRequiredViewAsType(source, R.id.delivery_self_date_tv, "field 'tvDeliverySelfDate'", TextView.class);
    // The id delivery_self_date_layout fills the field rlDeliverySelfDate; here and below several
    // field names do not follow their ids, so match by id when editing the layout.
    view = Utils.findRequiredView(source, R.id.delivery_self_date_layout, "field 'rlDeliverySelfDate' and method 'onViewClicked'");
    target.rlDeliverySelfDate = Utils.castView(view, R.id.delivery_self_date_layout, "field 'rlDeliverySelfDate'", RelativeLayout.class);
    deliverySelfDateLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delivery_model_layout, "field 'rlDeliveryModelLayout' and method 'onViewClicked'");
    target.rlDeliveryModelLayout = Utils.castView(view, R.id.delivery_model_layout, "field 'rlDeliveryModelLayout'", RelativeLayout.class);
    deliveryModelLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delivery_horseman_layout, "field 'deliveryHorsemanLayout' and method 'onViewClicked'");
    target.deliveryHorsemanLayout = Utils.castView(view, R.id.delivery_horseman_layout, "field 'deliveryHorsemanLayout'", RelativeLayout.class);
    deliveryHorsemanLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDeliveryChannel = Utils.findRequiredViewAsType(source, R.id.tv_delivery_channel, "field 'tvDeliveryChannel'", TextView.class);
    // delivery_notice_horseman is bound without a listener; only the checkbox bound next reacts to
    // taps.
    target.deliveryNoticeHorsemanLayout = Utils.findRequiredViewAsType(source, R.id.delivery_notice_horseman, "field 'deliveryNoticeHorsemanLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_receive_notice_horseman, "field 'cbReceiveNoticeHorseman' and method 'onViewClicked'");
    target.cbReceiveNoticeHorseman = Utils.castView(view, R.id.cb_receive_notice_horseman, "field 'cbReceiveNoticeHorseman'", CheckBox.class);
    cbReceiveNoticeHorsemanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three containers are only assigned; the payment taps are bound on the two checkboxes
    // that follow.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout, "field 'linearLayout'", LinearLayout.class);
    target.payOnDeliveryLayout = Utils.findRequiredViewAsType(source, R.id.rl_pay_on_delivery, "field 'payOnDeliveryLayout'", RelativeLayout.class);
    target.payOnStoreLayout = Utils.findRequiredViewAsType(source, R.id.rl_pay_on_store, "field 'payOnStoreLayout'", RelativeLayout.class);
    // Both payment checkboxes, cb_pay_on_delivery and cb_pay_on_store, call
    // setSupportPayOnDelivery with the tapped view, so that method must check the view's id to
    // know which option changed.
    view = Utils.findRequiredView(source, R.id.cb_pay_on_delivery, "field 'cbPayOnDeliver' and method 'setSupportPayOnDelivery'");
    target.cbPayOnDeliver = Utils.castView(view, R.id.cb_pay_on_delivery, "field 'cbPayOnDeliver'", CheckBox.class);
    cbPayOnDeliverClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSupportPayOnDelivery(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_pay_on_store, "field 'cbPayOnStore' and method 'setSupportPayOnDelivery'");
    // Same handler as the checkbox above; only the view passed as p0 differs.
    target.cbPayOnStore = Utils.castView(view, R.id.cb_pay_on_store, "field 'cbPayOnStore'", CheckBox.class);
    cbPayOnStoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSupportPayOnDelivery(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseDeliveryModeActivity target = this.target;
    // A second unbind throws because the first one set this.target to null; the local copy lets
    // the rest of the method still reach the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the 24 fields filled by the constructor is nulled, so the activity holds no view
    // references after unbind and any later use of them meets null.
    target.deliveryRangeIv = null;
    target.deliveryTimeIv = null;
    target.deliveryPriceIv = null;
    target.deliveryTimeLayout = null;
    target.deliveryPriceLayout = null;
    target.deliveryChargeLayout = null;
    target.deliveryPriceTv = null;
    target.deliveryTimeTv = null;
    target.deliveryRangeLayout = null;
    target.cbDeliveryMode = null;
    target.cbSelfMention = null;
    target.tvRange = null;
    target.tvDeliverySelfDate = null;
    target.rlDeliverySelfDate = null;
    target.rlDeliveryModelLayout = null;
    target.deliveryHorsemanLayout = null;
    target.tvDeliveryChannel = null;
    target.deliveryNoticeHorsemanLayout = null;
    target.cbReceiveNoticeHorseman = null;
    target.linearLayout = null;
    target.payOnDeliveryLayout = null;
    target.payOnStoreLayout = null;
    target.cbPayOnDeliver = null;
    target.cbPayOnStore = null;

    // Listeners are removed before the references are dropped, so taps on views that outlive the
    // binding no longer call into the activity.
    deliveryTimeLayoutClickView.setOnClickListener(null);
    deliveryTimeLayoutClickView = null;
    deliveryPriceLayoutClickView.setOnClickListener(null);
    deliveryPriceLayoutClickView = null;
    deliveryChargeLayoutClickView.setOnClickListener(null);
    deliveryChargeLayoutClickView = null;
    deliveryRangeLayoutClickView.setOnClickListener(null);
    deliveryRangeLayoutClickView = null;
    cbDeliveryModeClickView.setOnClickListener(null);
    cbDeliveryModeClickView = null;
    cbSelfMentionClickView.setOnClickListener(null);
    cbSelfMentionClickView = null;
    deliverySelfDateLayoutClickView.setOnClickListener(null);
    deliverySelfDateLayoutClickView = null;
    deliveryModelLayoutClickView.setOnClickListener(null);
    deliveryModelLayoutClickView = null;
    deliveryHorsemanLayoutClickView.setOnClickListener(null);
    deliveryHorsemanLayoutClickView = null;
    cbReceiveNoticeHorsemanClickView.setOnClickListener(null);
    cbReceiveNoticeHorsemanClickView = null;
    cbPayOnDeliverClickView.setOnClickListener(null);
    cbPayOnDeliverClickView = null;
    cbPayOnStoreClickView.setOnClickListener(null);
    cbPayOnStoreClickView = null;
  }
}
