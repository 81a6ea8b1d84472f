/*
 * Looks up three required views by id in source, casts them into CFragment's fields, and on unbind
 * sets those fields back to null.
 */
package com.fennolin.helpool.helper.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.fennolin.helpool.R;

public class CFragment$$ViewBinder<T extends CFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The last argument names the field, so a missing id fails with a message pointing at it.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.xrefreshview, "field 'xrefreshview'");
    target.xrefreshview = finder.castView(view, R.id.xrefreshview, "field 'xrefreshview'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
    target.llNoData = finder.castView(view, R.id.ll_no_data, "field 'llNoData'");
  }

  @Override
  public void unbind(T target) {
    // Clearing these lets the views be released while the fragment object lives on.
    target.recyclerview = null;
    target.xrefreshview = null;
    target.llNoData = null;
  }
}
