/*
 * Binds the search fragment's view flipper and its three text fields from the inflated layout into
 * the fragment's fields, and drops its target on unbind.
 */
package com.wellalix.OnTheMap.fragments.search_user;

import android.view.View;
import android.widget.EditText;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellalix.OnTheMap.R;

public class SearchUserFragment_ViewBinding<T extends SearchUserFragment> implements Unbinder {
  protected T target;

  public SearchUserFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or the view has another
    // type; the quoted field name goes into that error.
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
    target.emailView = Utils.findRequiredViewAsType(source, R.id.email, "field 'emailView'", EditText.class);
    target.phoneView = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneView'", EditText.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameView'", EditText.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws; unbind leaves the fragment's fields set and only drops this object's
    // reference to it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
