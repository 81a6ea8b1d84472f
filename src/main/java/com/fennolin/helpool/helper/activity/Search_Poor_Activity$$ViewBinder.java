/*
 * Attaches the views of a Search_Poor_Activity layout to the activity's fields and clears them
 * again. bind looks up each required view by ID, casts it into the matching field, and wires the
 * back button's click to onViewClicked. unbind nulls the same five fields.
 */
package com.fennolin.helpool.helper.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennolin.helpool.R;

public class Search_Poor_Activity$$ViewBinder<T extends com.fennolin.helpool.helper.activity.Search_Poor_Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    // A debouncing listener drops clicks that arrive in quick succession, so a fast double tap on
    // back reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_card, "field 'etCard'");
    target.etCard = finder.castView(view, R.id.et_card, "field 'etCard'");
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure'");
    target.tvSure = finder.castView(view, R.id.tv_sure, "field 'tvSure'");
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views; they must be bound again
    // before use.
    target.llBack = null;
    target.etName = null;
    target.etCard = null;
    target.tvSure = null;
    target.rv = null;
  }
}
