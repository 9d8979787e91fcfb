/*
 * Maps personal-module layouts to their generated data-binding classes for the androidx
 * data-binding runtime. A static SparseIntArray turns a layout resource id into a case number from
 * 1 to 3, and getDataBinder checks the root view's tag against the expected tag string before
 * constructing the binding. collectDependencies adds the base-adapters and common-module mappers
 * so their layouts are resolved as well. Two inner tables map tag strings back to layout ids and
 * binding-variable ids to their names.
 */
package com.prilanor.android.module.personal;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prilanor.android.module.personal.databinding.PersonalConcernBindingImpl;
import com.prilanor.android.module.personal.databinding.PersonalHeaderBindingImpl;
import com.prilanor.android.module.personal.databinding.PersonalTitleBarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are layout resource ids and values are local case numbers; SparseIntArray.get returns 0
   * for an absent key, so 0 is never used as a case number.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(3);

  static {
    layoutIds.put(R.layout.personal_concern, 1);
    layoutIds.put(R.layout.personal_header, 2);
    layoutIds.put(R.layout.personal_title_bar, 3);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.prilanor.android.module.common.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int localizedLayoutId) {
    // A layout from outside this module gives 0, the check below fails and the method falls
    // through to return null.
    int layoutId = layoutIds.get(localizedLayoutId);
    if(layoutId > 0) {
      final Object tag = view.getTag();
      // The tag selects the binding class: layout/personal_header_0 matches case 2, while any
      // other tag on that layout throws.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(layoutId) {
        case  1: {
          if("layout/personal_concern_0".equals(tag)) {
            return new PersonalConcernBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_concern is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/personal_header_0".equals(tag)) {
            return new PersonalHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_header is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/personal_title_bar_0".equals(tag)) {
            return new PersonalTitleBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_title_bar is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int localizedLayoutId) {
    // None of the three layouts is bound here from several roots, so after the tag check this
    // method returns null for every input.
    if(views == null || views.length == 0) {
      return null;
    }
    int layoutId = layoutIds.get(localizedLayoutId);
    if(layoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag yields 0, the same value an unknown tag such as layout/other_0 gets.
    if(tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives null, which becomes 0 instead of throwing a NullPointerException on
    // unboxing.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id outside 0 to 2.
    return InnerBrLookup.sKeys.get(localId);
  }

  public static class InnerBrLookup {
    /**
     * Id 0 is the catch-all _all entry, while 1 and 2 name the handler and vm variables.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "handler");
      sKeys.put(2, "vm");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/personal_concern_0", R.layout.personal_concern);
      sKeys.put("layout/personal_header_0", R.layout.personal_header);
      sKeys.put("layout/personal_title_bar_0", R.layout.personal_title_bar);
    }
  }
}
