/*
 * Connects FamilyDetailActivity's bound view fields and click handlers to its inflated layout.
 * bind looks up each view by resource id through the Finder and casts it into the matching field
 * on the target. For each clickable id it installs a DebouncingOnClickListener that forwards to
 * the target's handler method. unbind later nulls the same fields. bind needs the layout to be in
 * place already, because findRequiredView throws for an id it cannot find, and the description
 * string names the field or method in that error.
 */
package com.fennolin.helpool.nnn;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennolin.helpool.R;

public class FamilyDetailActivity$$ViewBinder<T extends FamilyDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in order and every one is required, so a missing id aborts binding and leaves the
   * later fields unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar_title, "field 'topbar_title'");
    target.topbar_title = finder.castView(view, R.id.topbar_title, "field 'topbar_title'");
    view = finder.findRequiredView(source, R.id.head_img, "field 'head_img'");
    target.head_img = finder.castView(view, R.id.head_img, "field 'head_img'");
    view = finder.findRequiredView(source, R.id.pkh_name, "field 'pkh_name'");
    target.pkh_name = finder.castView(view, R.id.pkh_name, "field 'pkh_name'");
    view = finder.findRequiredView(source, R.id.pkh_sex, "field 'pkh_sex'");
    target.pkh_sex = finder.castView(view, R.id.pkh_sex, "field 'pkh_sex'");
    view = finder.findRequiredView(source, R.id.pkh_address, "field 'pkh_address'");
    target.pkh_address = finder.castView(view, R.id.pkh_address, "field 'pkh_address'");
    view = finder.findRequiredView(source, R.id.pkh_phone, "field 'pkh_phone'");
    target.pkh_phone = finder.castView(view, R.id.pkh_phone, "field 'pkh_phone'");
    view = finder.findRequiredView(source, R.id.pkh_prop, "field 'pkh_prop'");
    target.pkh_prop = finder.castView(view, R.id.pkh_prop, "field 'pkh_prop'");
    view = finder.findRequiredView(source, R.id.pkh_chh, "field 'pkh_chh'");
    target.pkh_chh = finder.castView(view, R.id.pkh_chh, "field 'pkh_chh'");
    view = finder.findRequiredView(source, R.id.pkh_card, "field 'pkh_card'");
    target.pkh_card = finder.castView(view, R.id.pkh_card, "field 'pkh_card'");
    view = finder.findRequiredView(source, R.id.pkh_reason, "field 'pkh_reason'");
    target.pkh_reason = finder.castView(view, R.id.pkh_reason, "field 'pkh_reason'");
    view = finder.findRequiredView(source, R.id.pkh_other_reason, "field 'pkh_other_reason'");
    target.pkh_other_reason = finder.castView(view, R.id.pkh_other_reason, "field 'pkh_other_reason'");
    view = finder.findRequiredView(source, R.id.phk_member_ly, "field 'phk_member_ly'");
    target.phk_member_ly = finder.castView(view, R.id.phk_member_ly, "field 'phk_member_ly'");
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    // right_img is both a field and a click target, so a single lookup serves both, and its
    // description names both uses.
    view = finder.findRequiredView(source, R.id.right_img, "field 'right_img' and method 'rightClick'");
    target.right_img = finder.castView(view, R.id.right_img, "field 'right_img'");
    // The debouncing listener drops rapid repeat clicks before calling the handler, so a double
    // tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rightClick();
      }
    });
    // left and the section ids below have no field on the target, only a listener, so unbind has
    // nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.left, "method 'left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.left();
      }
    });
    view = finder.findRequiredView(source, R.id.shareLocate, "method 'shareLocate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.shareLocate();
      }
    });
    view = finder.findRequiredView(source, R.id.s1_lay, "method 's1_lay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.s1_lay();
      }
    });
    view = finder.findRequiredView(source, R.id.s2_lay, "method 's2_lay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.s2_lay();
      }
    });
    view = finder.findRequiredView(source, R.id.s3_lay, "method 's3_lay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.s3_lay();
      }
    });
    view = finder.findRequiredView(source, R.id.s4_lay, "method 's4_lay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.s4_lay();
      }
    });
    view = finder.findRequiredView(source, R.id.s5_lay, "method 's5_lay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.s5_lay();
      }
    });
  }

  /**
   * Only the fourteen view fields are cleared here; the click listeners stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.topbar_title = null;
    target.head_img = null;
    target.pkh_name = null;
    target.pkh_sex = null;
    target.pkh_address = null;
    target.pkh_phone = null;
    target.pkh_prop = null;
    target.pkh_chh = null;
    target.pkh_card = null;
    target.pkh_reason = null;
    target.pkh_other_reason = null;
    target.phk_member_ly = null;
    target.right = null;
    target.right_img = null;
  }
}
