/*
 * Connects MainActivity's bottomNavigationView field to the view with that id under the given
 * root, failing if it is absent, and clears it again on unbind.
 */
package com.telvebex.zhushou.activity;

import android.support.design.widget.BottomNavigationView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvebex.zhushou.R;

public class MainActivity_ViewBinding implements Unbinder {

  private  MainActivity target;

  public MainActivity_ViewBinding(
       MainActivity activity){
        this(activity, activity.getWindow().getDecorView());

       }

  public MainActivity_ViewBinding(MainActivity finder, View source) {
    this.target = finder;

    //bottomNavigationView
    finder.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottomNavigationView,
            "field 'bottomNavigationView'", BottomNavigationView.class);
  }


  @Override public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, since the first clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    //bottomNavigationView
    target.bottomNavigationView = null;
  }
}
