/*
 * Connects a main-screen activity to views in its inflated layout. The constructor looks up five
 * menu buttons and ten image and text views and stores them in the activity's fields. It then
 * routes clicks on the five buttons to one shared handler on the activity. unbind reverses this:
 * it nulls the activity's fields, detaches each button listener and drops the activity reference.
 * The constructor must run once the layout exists, and unbind can succeed only once per instance.
 */
package com.belrefen.jrzp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.view.HomeMenuButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class MainActivityNewCpa_ViewBinding<T extends MainActivityNewCpa> implements Unbinder {
  /**
   * Activity that receives the bindings. It is null after unbind, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Each of these five fields keeps one clicked button, so unbind can still remove its listener
   * after the activity's own fields have been nulled.
   */
  private View view2131296559;

  private View view2131296551;

  private View view2131296563;

  private View view2131296554;

  private View view2131296556;

  /**
   * Every lookup is required: a missing id or a view of the wrong type throws at bind time, with
   * the field description passed in as the message.
   */
  public MainActivityNewCpa_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lin_homepage, "field 'linHomePage' and method 'fragmentChangeClick'");
    target.linHomePage = Utils.castView(view, R.id.lin_homepage, "field 'linHomePage'", HomeMenuButton.class);
    view2131296559 = view;
    // A debounced listener drops a click that arrives before the re-enable posted by the previous
    // click has run, so one tap does not switch fragments twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Instrumentation enter and exit bracket the handler call. All five button listeners share
        // this shape and pass the clicked view to the same fragmentChangeClick.
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.fragmentChangeClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_answer, "field 'linAnswer' and method 'fragmentChangeClick'");
    target.linAnswer = Utils.castView(view, R.id.lin_answer, "field 'linAnswer'", HomeMenuButton.class);
    view2131296551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.fragmentChangeClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_mine, "field 'linMine' and method 'fragmentChangeClick'");
    target.linMine = Utils.castView(view, R.id.lin_mine, "field 'linMine'", HomeMenuButton.class);
    view2131296563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.fragmentChangeClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_bkzn, "field 'linBkzn' and method 'fragmentChangeClick'");
    target.linBkzn = Utils.castView(view, R.id.lin_bkzn, "field 'linBkzn'", HomeMenuButton.class);
    view2131296554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.fragmentChangeClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Icons and labels get no listener, so they need no saved field, and unbind only nulls them.
    target.ivHomepage = Utils.findRequiredViewAsType(source, R.id.iv_homepage, "field 'ivHomepage'", ImageView.class);
    target.ivAnswer = Utils.findRequiredViewAsType(source, R.id.iv_answer, "field 'ivAnswer'", ImageView.class);
    target.ivMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'ivMine'", ImageView.class);
    target.ivBkzn = Utils.findRequiredViewAsType(source, R.id.iv_bkzn, "field 'ivBkzn'", ImageView.class);
    target.tvHomepage = Utils.findRequiredViewAsType(source, R.id.tv_homepage, "field 'tvHomepage'", TextView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
    target.tvBkzn = Utils.findRequiredViewAsType(source, R.id.tv_bkzn, "field 'tvBkzn'", TextView.class);
    target.ivClass = Utils.findRequiredViewAsType(source, R.id.iv_class, "field 'ivClass'", ImageView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    // The fifth button is bound after its icon and label. Lookup order does not matter, since each
    // lookup reads the same source view.
    view = Utils.findRequiredView(source, R.id.lin_class, "field 'linClass' and method 'fragmentChangeClick'");
    target.linClass = Utils.castView(view, R.id.lin_class, "field 'linClass'", HomeMenuButton.class);
    view2131296556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.fragmentChangeClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linHomePage = null;
    target.linAnswer = null;
    target.linMine = null;
    target.linBkzn = null;
    target.ivHomepage = null;
    target.ivAnswer = null;
    target.ivMine = null;
    target.ivBkzn = null;
    target.tvHomepage = null;
    target.tvAnswer = null;
    target.tvMine = null;
    target.tvBkzn = null;
    target.ivClass = null;
    target.tvClass = null;
    target.linClass = null;

    // Detaching the listeners lets go of the anonymous classes, which hold the activity through
    // the captured target, so these views no longer keep the activity reachable.
    view2131296559.setOnClickListener(null);
    view2131296559 = null;
    view2131296551.setOnClickListener(null);
    view2131296551 = null;
    view2131296563.setOnClickListener(null);
    view2131296563 = null;
    view2131296554.setOnClickListener(null);
    view2131296554 = null;
    view2131296556.setOnClickListener(null);
    view2131296556 = null;

    this.target = null;
  }
}
