/*
 * Fills the evaluation fragment's eight view fields from the inflated layout in the constructor
 * and clears all of them in unbind. The constructor and unbind must stay in step: every field
 * assigned in one is nulled in the other, so the fragment keeps no view once unbound.
 */
package com.belrefen.jrzp.fragment.newclassdetailfragment;

import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.jrzp.R;

/**
 * Binds the average score, comment count, the five star bars and the comment list.
 */
public class NewClassEvaluateFragment_ViewBinding<T extends NewClassEvaluateFragment> implements Unbinder {
  protected T target;

  public NewClassEvaluateFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    // progressBar1 to progressBar5 map one to one onto the ids of the same names; the order of
    // these lookups does not affect the result.
    target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar1'", ProgressBar.class);
    target.progressBar2 = Utils.findRequiredViewAsType(source, R.id.progressBar2, "field 'progressBar2'", ProgressBar.class);
    target.progressBar3 = Utils.findRequiredViewAsType(source, R.id.progressBar3, "field 'progressBar3'", ProgressBar.class);
    target.progressBar4 = Utils.findRequiredViewAsType(source, R.id.progressBar4, "field 'progressBar4'", ProgressBar.class);
    target.progressBar5 = Utils.findRequiredViewAsType(source, R.id.progressBar5, "field 'progressBar5'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvScore = null;
    target.tvNum = null;
    target.progressBar1 = null;
    target.progressBar2 = null;
    target.progressBar3 = null;
    target.progressBar4 = null;
    target.progressBar5 = null;
    target.recyclerView = null;

    // target is dropped last, so the binding no longer keeps the fragment reachable.
    this.target = null;
  }
}
